package com.zallanor.sisensing.entity.CgmFingerBloodEntity;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * <p>
 * Description: 指血校准数据修改data access object
 * <p>
 */

@Dao
public interface CgmFingerBloodEntityDao {

    //查询线程
    @Query("SELECT * FROM CgmFingerBloodEntity")
    Single<List<CgmFingerBloodEntity>> getAll();

    //插入线程
    @Insert(onConflict = OnConflictStrategy.ABORT)
    Completable insert(CgmFingerBloodEntity entity);

    //更新线程
    @Update(onConflict = OnConflictStrategy.ABORT)
    Completable update(CgmFingerBloodEntity entity);

    //删除线程
    @Delete()
    Completable delete(CgmFingerBloodEntity entity);

    //清除本地全部数据
    @Query("DELETE FROM CgmFingerBloodEntity")
    void deleteAllEntries();
}
