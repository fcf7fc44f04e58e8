/*
 * Gives the app one shared entry point for writing CgmFingerBloodEntity rows. The single instance
 * is built on the first getInstance call, and its initializer fetches the DAO from
 * FingerBloodDatabase at that moment. update and insert then hand the DAO's deferred Completables
 * to RoomTask.
 */
package com.zallanor.sisensing.entity.CgmFingerBloodEntity;

import com.zallanor.sisensing.database.FingerBloodDatabase;
import com.zallanor.sisensing.database.RoomTask;

public class CgmFingerBloodRepository {
    private CgmFingerBloodRepository(){
    }

    private static class Inner{
        /**
         * Created when Inner is first initialized, which the JVM does once and under its own
         * locking, so concurrent first calls share one instance.
         */
        private static final CgmFingerBloodRepository INSTANCE = new CgmFingerBloodRepository();
    }

    public static CgmFingerBloodRepository getInstance(){
        return CgmFingerBloodRepository.Inner.INSTANCE;
    }

    private final CgmFingerBloodEntityDao mCgmFingerBloodEntityDao;

    /**
     * 更新数据
     * @param cgmFingerBloodEntity
     */
    public void update(CgmFingerBloodEntity cgmFingerBloodEntity)
    {
        // The DAO call only builds a Completable, which runs nothing until it is subscribed, so
        // whether and where the update runs is up to RoomTask.Companion.CompletableTask.
        RoomTask.Companion.CompletableTask(mCgmFingerBloodEntityDao.update(cgmFingerBloodEntity));

    }
    /**
     * 向数据库插入数据
     * @param cgmFingerBloodEntity
     */
    public void insert(CgmFingerBloodEntity cgmFingerBloodEntity)
    {
        RoomTask.Companion.CompletableTask(mCgmFingerBloodEntityDao.insert(cgmFingerBloodEntity));

    }
    {
        // Instance initializers run before the constructor body, so the DAO is set before
        // getInstance can hand out the instance.
        mCgmFingerBloodEntityDao =  FingerBloodDatabase.getInstance().getCgmFingerBloodEntityDao();
    }

}
