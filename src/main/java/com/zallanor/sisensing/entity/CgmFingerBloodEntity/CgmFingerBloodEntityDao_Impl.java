/*
 * Stores and reads CgmFingerBloodEntity rows in a Room database through prepared SQLite
 * statements. The constructor builds an insertion adapter, a deletion adapter, an update adapter
 * and a shared delete-all statement, all tied to __db, and later calls reuse them. insert, delete
 * and update return Completables whose callables each run one statement inside a transaction, so
 * the table is not touched until something subscribes. deleteAllEntries runs at once on the
 * calling thread. getAll returns a Single that maps each cursor row back into a new entity.
 */
package com.zallanor.sisensing.entity.CgmFingerBloodEntity;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class CgmFingerBloodEntityDao_Impl implements CgmFingerBloodEntityDao {
  /**
   * The database that every statement and transaction in this class runs against; the constructor
   * also passes it to each adapter and to the shared statement.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CgmFingerBloodEntity> __insertionAdapterOfCgmFingerBloodEntity;

  private final EntityDeletionOrUpdateAdapter<CgmFingerBloodEntity> __deletionAdapterOfCgmFingerBloodEntity;

  private final EntityDeletionOrUpdateAdapter<CgmFingerBloodEntity> __updateAdapterOfCgmFingerBloodEntity;

  /**
   * Compiled once and shared: deleteAllEntries must release it after each acquire so that later
   * calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEntries;

  public CgmFingerBloodEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCgmFingerBloodEntity = new EntityInsertionAdapter<CgmFingerBloodEntity>(__db) {
      @Override
      public String createQuery() {
        // The nullif turns an id of 0 into NULL, so a new entity with id 0 gets an auto-assigned
        // rowid; a nonzero id that already exists aborts the insert and leaves that row as it was.
        return "INSERT OR ABORT INTO `CgmFingerBloodEntity` (`id`,`dataId`,`surveyTime`,`rId`,`glucoseValue`,`isCheck`,`glucoseTime`,`upload`,`bleName`,`phoneNumber`,`calibrationIndex`,`isReCali`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgmFingerBloodEntity value) {
        // Slots follow the column list in createQuery one to one, so adding a column means adding
        // both a column name and a bind at the same position.
        stmt.bindLong(1, value.getId());
        // Nullable strings are bound as SQL NULL instead of being passed to bindString, which does
        // not accept null.
        if (value.getDataId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDataId());
        }
        stmt.bindLong(3, value.getSurveyTime());
        stmt.bindLong(4, value.getRId());
        stmt.bindDouble(5, value.getGlucoseValue());
        stmt.bindLong(6, value.getIsCheck());
        stmt.bindLong(7, value.getGlucoseTime());
        stmt.bindLong(8, value.getUpload());
        if (value.getBleName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBleName());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhoneNumber());
        }
        stmt.bindLong(11, value.getCalibrationIndex());
        final int _tmp;
        // The boolean is stored as an integer, true as 1 and false as 0; getAll reads any nonzero
        // value back as true.
        _tmp = value.getIsReCali() ? 1 : 0;
        stmt.bindLong(12, _tmp);
      }
    };
    this.__deletionAdapterOfCgmFingerBloodEntity = new EntityDeletionOrUpdateAdapter<CgmFingerBloodEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CgmFingerBloodEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgmFingerBloodEntity value) {
        // Only the id is bound, so the row is matched by primary key alone and the entity's other
        // fields are ignored; if no row has that id, nothing is deleted.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCgmFingerBloodEntity = new EntityDeletionOrUpdateAdapter<CgmFingerBloodEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT backs out just this statement on a constraint violation, and the error
        // then surfaces through update's Completable.
        return "UPDATE OR ABORT `CgmFingerBloodEntity` SET `id` = ?,`dataId` = ?,`surveyTime` = ?,`rId` = ?,`glucoseValue` = ?,`isCheck` = ?,`glucoseTime` = ?,`upload` = ?,`bleName` = ?,`phoneNumber` = ?,`calibrationIndex` = ?,`isReCali` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgmFingerBloodEntity value) {
        // Slots 1 to 12 set every column, including the id itself.
        stmt.bindLong(1, value.getId());
        if (value.getDataId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDataId());
        }
        stmt.bindLong(3, value.getSurveyTime());
        stmt.bindLong(4, value.getRId());
        stmt.bindDouble(5, value.getGlucoseValue());
        stmt.bindLong(6, value.getIsCheck());
        stmt.bindLong(7, value.getGlucoseTime());
        stmt.bindLong(8, value.getUpload());
        if (value.getBleName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBleName());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhoneNumber());
        }
        stmt.bindLong(11, value.getCalibrationIndex());
        final int _tmp;
        _tmp = value.getIsReCali() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        // Slot 13 fills the WHERE clause with the same id, so an entity whose id is not in the
        // table changes nothing and raises no error.
        stmt.bindLong(13, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllEntries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CgmFingerBloodEntity";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final CgmFingerBloodEntity entity) {
    // fromCallable defers the work: each subscription opens its own transaction and runs the
    // insert once, and nothing is written if nobody subscribes.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCgmFingerBloodEntity.insert(entity);
          // Marking success before endTransaction is what commits. If the adapter throws, this
          // line is skipped, endTransaction rolls back, and the exception reaches the subscriber
          // as an error.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final CgmFingerBloodEntity entity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity's id and runs the DELETE built in the constructor.
          __deletionAdapterOfCgmFingerBloodEntity.handle(entity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable update(final CgmFingerBloodEntity entity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfCgmFingerBloodEntity.handle(entity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void deleteAllEntries() {
    // Unlike the other writes, this runs synchronously on the caller's thread, and Room's check
    // here fails if the call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEntries.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; an empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, after the transaction ends, so the statement goes back for reuse even
      // when the delete throws.
      __preparedStmtOfDeleteAllEntries.release(_stmt);
    }
  }

  @Override
  public Single<List<CgmFingerBloodEntity>> getAll() {
    final String _sql = "select * from CgmFingerBloodEntity";
    // The query takes no arguments, hence 0 bind slots; it is held until the finalize below
    // releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createSingle defers the query until subscription; an empty table yields an empty list, not
    // an error.
    return RxRoom.createSingle(new Callable<List<CgmFingerBloodEntity>>() {
      @Override
      public List<CgmFingerBloodEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, and a missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
          final int _cursorIndexOfSurveyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyTime");
          final int _cursorIndexOfRId = CursorUtil.getColumnIndexOrThrow(_cursor, "rId");
          final int _cursorIndexOfGlucoseValue = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseValue");
          final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheck");
          final int _cursorIndexOfGlucoseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseTime");
          final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
          final int _cursorIndexOfBleName = CursorUtil.getColumnIndexOrThrow(_cursor, "bleName");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfCalibrationIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationIndex");
          final int _cursorIndexOfIsReCali = CursorUtil.getColumnIndexOrThrow(_cursor, "isReCali");
          // Sized to the row count so the list does not need to grow while rows are added.
          final List<CgmFingerBloodEntity> _result = new ArrayList<CgmFingerBloodEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CgmFingerBloodEntity _item;
            _item = new CgmFingerBloodEntity();
            // Each row becomes a fresh entity filled through its setters, and string columns
            // holding SQL NULL stay null.
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            final String _tmpDataId;
            if (_cursor.isNull(_cursorIndexOfDataId)) {
              _tmpDataId = null;
            } else {
              _tmpDataId = _cursor.getString(_cursorIndexOfDataId);
            }
            _item.setDataId(_tmpDataId);
            _item.setSurveyTime(_cursor.getInt(_cursorIndexOfSurveyTime));
            _item.setRId(_cursor.getInt(_cursorIndexOfRId));
            _item.setGlucoseValue(_cursor.getFloat(_cursorIndexOfGlucoseValue));
            _item.setIsCheck(_cursor.getInt(_cursorIndexOfIsCheck));
            _item.setGlucoseTime(_cursor.getLong(_cursorIndexOfGlucoseTime));
            _item.setUpload(_cursor.getInt(_cursorIndexOfUpload));
            final String _tmpBleName;
            if (_cursor.isNull(_cursorIndexOfBleName)) {
              _tmpBleName = null;
            } else {
              _tmpBleName = _cursor.getString(_cursorIndexOfBleName);
            }
            _item.setBleName(_tmpBleName);
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            _item.setPhoneNumber(_tmpPhoneNumber);
            _item.setCalibrationIndex(_cursor.getInt(_cursorIndexOfCalibrationIndex));
            final boolean _tmpIsReCali;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsReCali);
            // Any nonzero stored value counts as true, which matches the 1 or 0 written by the
            // insert and update adapters.
            _tmpIsReCali = _tmp != 0;
            _item.setIsReCali(_tmpIsReCali);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if a getter or setter throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query to Room's pool only when this callable is garbage collected, so each
        // new subscription to the same Single can run the statement again.
        _statement.release();
      }
    });
  }

  /**
   * Empty because every mapped field is a primitive, a boolean or a String, none of which needs a
   * type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
