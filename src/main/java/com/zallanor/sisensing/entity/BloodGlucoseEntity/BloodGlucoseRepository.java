/*
 * Keeps one shared repository holding the blood glucose DAO from AppDatabase, and passes each
 * update or per-device delete Completable to RoomTask.Companion.CompletableTask.
 */
package com.zallanor.sisensing.entity.BloodGlucoseEntity;

import com.zallanor.sisensing.database.AppDatabase;
import com.zallanor.sisensing.database.RoomTask;

public class BloodGlucoseRepository {
    private final BloodGlucoseEntityDao mBloodGlucoseEntityDao;

    /**
     * The JVM creates INSTANCE only when getInstance first touches Inner, so the DAO lookup waits
     * until then.
     */
    private static class Inner{
        private static final BloodGlucoseRepository INSTANCE = new BloodGlucoseRepository();
    }

    private BloodGlucoseRepository(){
        mBloodGlucoseEntityDao = AppDatabase.getInstance().getBloodEntityDao();
    }

    public static BloodGlucoseRepository getInstance(){
        return Inner.INSTANCE;
    }

    public void update(BloodGlucoseEntity bloodGlucoseEntity){
        RoomTask.Companion.CompletableTask(mBloodGlucoseEntityDao.update(bloodGlucoseEntity));
    }



    public void deleteDeviceAllBsDataByDeviceName(String name){
        RoomTask.Companion.CompletableTask(mBloodGlucoseEntityDao.deleteDeviceAllBsDataByDeviceName(name));
    }
}
