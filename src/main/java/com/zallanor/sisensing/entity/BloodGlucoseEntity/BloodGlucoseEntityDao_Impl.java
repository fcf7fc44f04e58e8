/*
 * Stores and reads BloodGlucoseEntity rows in a Room SQLite table, mapping each of the entity's 22
 * properties to a column of the BloodGlucoseEntity table. Writes go through insertion, update and
 * deletion adapters and two shared DELETE statements. All of these are built once in the
 * constructor, reused, and run inside their own transaction on the single RoomDatabase held in
 * __db. insert and delete block the calling thread, while update and the two named deletes return
 * a Completable or Single that runs only on subscription. Each read builds its own RoomSQLiteQuery
 * and binds the arguments at once, but queries only when the returned Single is subscribed,
 * copying every cursor row into a new entity. Every read, and deleteBloodGlucoseByBle, matches a
 * user by the given userId or by rows whose userId is NULL.
 */
package com.zallanor.sisensing.entity.BloodGlucoseEntity;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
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

/**
 * Each write path has one statement holder in a field, while each read call acquires its own
 * RoomSQLiteQuery, so bound read arguments are never shared between two calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BloodGlucoseEntityDao_Impl implements BloodGlucoseEntityDao {
  // The one database that every adapter, shared statement and query in this class runs against;
  // its transaction methods wrap each write, and DBUtil.query uses it for each read.
  private final RoomDatabase __db;

  // Holds the INSERT for a whole entity; the adapter creates its statement from createQuery when
  // first needed and binds one entity per call through the bind override in the constructor.
  private final EntityInsertionAdapter<BloodGlucoseEntity> __insertionAdapterOfBloodGlucoseEntity;

  // Deletes a row by its id alone; the bind method of this adapter ignores every other property of
  // the entity passed in.
  private final EntityDeletionOrUpdateAdapter<BloodGlucoseEntity> __deletionAdapterOfBloodGlucoseEntity;

  // Rewrites every column of the row whose id equals the entity's id, binding the same 22 values
  // as the insert plus the id once more for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<BloodGlucoseEntity> __updateAdapterOfBloodGlucoseEntity;

  // Shared compiled DELETE that removes every row of one bleName for all users; it is acquired and
  // released around each run in deleteDeviceAllBsDataByDeviceName.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDeviceAllBsDataByDeviceName;

  // Shared compiled DELETE used by deleteBloodGlucoseByBle; unlike the statement above it also
  // filters by userId, so rows of other non-null users with the same bleName survive.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBloodGlucoseByBle;

  // Only stores the database and builds the statement holders; no SQL is compiled here, because
  // each holder creates its statement from createQuery when it is first acquired.
  public BloodGlucoseEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBloodGlucoseEntity = new EntityInsertionAdapter<BloodGlucoseEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list and the placeholders must stay in the same order as the bind positions
        // below: 22 columns, 22 placeholders. nullif(?, 0) sends NULL instead of an id of 0, so an
        // entity whose id was never set is written without an explicit key value, while any other
        // id is stored as given. OR ABORT makes any constraint failure throw and undo this
        // statement.
        return "INSERT OR ABORT INTO `BloodGlucoseEntity` (`id`,`index`,`validIndex`,`macAddress`,`bleName`,`deviceType`,`temperatureValue`,`glucoseValue`,`processedTimeMill`,`temperatureWarning`,`currentWarning`,`glucoseWarning`,`glucoseTrend`,`shedding`,`userId`,`numOfUnreceived`,`alarmStatus`,`electric`,`calibrationIndex`,`currentValue`,`stateValue`,`uploadStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodGlucoseEntity value) {
        // Position 1 is the value that nullif checks: an id of 0 is stored as NULL, an id of 42 as
        // 42.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIndex());
        stmt.bindLong(3, value.getValidIndex());
        // Each nullable String goes through bindNull when null, because bindString does not accept
        // a null value; a null macAddress is therefore stored as SQL NULL.
        if (value.getMacAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMacAddress());
        }
        if (value.getBleName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBleName());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDeviceType());
        }
        // Positions 7 and 8 are written as REAL with bindDouble; the read methods bring these
        // columns back with getFloat, matching the float setters.
        stmt.bindDouble(7, value.getTemperatureValue());
        stmt.bindDouble(8, value.getGlucoseValue());
        stmt.bindLong(9, value.getProcessedTimeMill());
        stmt.bindLong(10, value.getTemperatureWarning());
        stmt.bindLong(11, value.getCurrentWarning());
        stmt.bindLong(12, value.getGlucoseWarning());
        stmt.bindLong(13, value.getGlucoseTrend());
        stmt.bindLong(14, value.getShedding());
        // A null userId is stored as SQL NULL, and such a row is then matched by every read below
        // through its "userId is null" branch, whichever userId the caller asks for.
        if (value.getUserId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUserId());
        }
        stmt.bindLong(16, value.getNumOfUnreceived());
        stmt.bindLong(17, value.getAlarmStatus());
        stmt.bindLong(18, value.getElectric());
        stmt.bindLong(19, value.getCalibrationIndex());
        stmt.bindDouble(20, value.getCurrentValue());
        stmt.bindLong(21, value.getStateValue());
        // Position 22 is the last placeholder; adding a column means changing createQuery, this
        // bind, the update bind and the cursor mapping in every read method together.
        stmt.bindLong(22, value.getUploadStatus());
      }
    };
    this.__deletionAdapterOfBloodGlucoseEntity = new EntityDeletionOrUpdateAdapter<BloodGlucoseEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row; an id that matches no row deletes nothing and raises no
        // error.
        return "DELETE FROM `BloodGlucoseEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodGlucoseEntity value) {
        // Binds only the id into the single placeholder; every other property is irrelevant to
        // this delete.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfBloodGlucoseEntity = new EntityDeletionOrUpdateAdapter<BloodGlucoseEntity>(__db) {
      @Override
      public String createQuery() {
        // Finds the row by id and overwrites every column, id included; OR ABORT makes a
        // constraint failure throw instead of skipping the row.
        return "UPDATE OR ABORT `BloodGlucoseEntity` SET `id` = ?,`index` = ?,`validIndex` = ?,`macAddress` = ?,`bleName` = ?,`deviceType` = ?,`temperatureValue` = ?,`glucoseValue` = ?,`processedTimeMill` = ?,`temperatureWarning` = ?,`currentWarning` = ?,`glucoseWarning` = ?,`glucoseTrend` = ?,`shedding` = ?,`userId` = ?,`numOfUnreceived` = ?,`alarmStatus` = ?,`electric` = ?,`calibrationIndex` = ?,`currentValue` = ?,`stateValue` = ?,`uploadStatus` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodGlucoseEntity value) {
        // Positions 1 to 22 mirror the insert bind, except that the raw id is bound without
        // nullif, so an id of 0 stays 0 in this statement.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIndex());
        stmt.bindLong(3, value.getValidIndex());
        if (value.getMacAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMacAddress());
        }
        if (value.getBleName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBleName());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDeviceType());
        }
        stmt.bindDouble(7, value.getTemperatureValue());
        stmt.bindDouble(8, value.getGlucoseValue());
        stmt.bindLong(9, value.getProcessedTimeMill());
        stmt.bindLong(10, value.getTemperatureWarning());
        stmt.bindLong(11, value.getCurrentWarning());
        stmt.bindLong(12, value.getGlucoseWarning());
        stmt.bindLong(13, value.getGlucoseTrend());
        stmt.bindLong(14, value.getShedding());
        if (value.getUserId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUserId());
        }
        stmt.bindLong(16, value.getNumOfUnreceived());
        stmt.bindLong(17, value.getAlarmStatus());
        stmt.bindLong(18, value.getElectric());
        stmt.bindLong(19, value.getCalibrationIndex());
        stmt.bindDouble(20, value.getCurrentValue());
        stmt.bindLong(21, value.getStateValue());
        stmt.bindLong(22, value.getUploadStatus());
        // Position 23 fills the WHERE clause with the same id as position 1, so the key of the
        // updated row is left unchanged.
        stmt.bindLong(23, value.getId());
      }
    };
    this.__preparedStmtOfDeleteDeviceAllBsDataByDeviceName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No user filter: rows of every userId with this bleName are removed, and a NULL bleName
        // argument matches nothing because "= NULL" is never true in SQL.
        final String _query = "delete from BloodGlucoseEntity where bleName = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBloodGlucoseByBle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes rows of one bleName that belong to the given user or to no user; placeholder 1
        // takes the name and placeholder 2 the userId, the opposite of the method's parameter
        // order.
        final String _query = "delete from BloodGlucoseEntity where bleName = ? and (userId=? or userId is null)";
        return _query;
      }
    };
  }

  // Inserts synchronously on the calling thread inside its own transaction; a thrown constraint
  // error skips the commit, leaves the table unchanged and reaches the caller.
  @Override
  public void insert(final BloodGlucoseEntity bloodGlucoseEntity) {
    // Room's check that this blocking call is not made from within a suspending transaction; it is
    // done before beginTransaction opens a new one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its shared INSERT, binds the entity through bind above, executes it
      // and releases the statement.
      __insertionAdapterOfBloodGlucoseEntity.insert(bloodGlucoseEntity);
      // Marks the transaction for commit; when insert throws, this line is skipped and
      // endTransaction below rolls the work back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path, committing or rolling back; without it the transaction would stay open
      // on this thread.
      __db.endTransaction();
    }
  }

  // Deletes synchronously on the calling thread in its own transaction, identifying the row only
  // by the entity's id.
  @Override
  public void delete(final BloodGlucoseEntity bloodGlucoseEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows were removed, but the count is not passed back, so the caller
      // cannot tell whether any row matched.
      __deletionAdapterOfBloodGlucoseEntity.handle(bloodGlucoseEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns a Completable whose update runs only when subscribed, on whatever thread the
  // subscriber arranges; each new subscription runs the update again.
  @Override
  public Completable update(final BloodGlucoseEntity bloodGlucoseEntity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The whole update runs in one transaction that commits only if handle returns normally.
        __db.beginTransaction();
        try {
          // Updates the row whose id matches; if none does, zero rows change and the Completable
          // still completes.
          __updateAdapterOfBloodGlucoseEntity.handle(bloodGlucoseEntity);
          __db.setTransactionSuccessful();
          // Completable.fromCallable ignores the returned value, so null here simply signals
          // success.
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Returns a Completable that, when subscribed, deletes all rows whose bleName equals deviceName
  // for every user.
  @Override
  public Completable deleteDeviceAllBsDataByDeviceName(final String deviceName) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // acquire hands out the shared compiled statement; it has to be handed back with release,
        // which the finally block below does even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDeviceAllBsDataByDeviceName.acquire();
        int _argIndex = 1;
        // A null deviceName is bound as NULL, and "bleName = NULL" matches no row, so the call
        // deletes nothing but still completes.
        if (deviceName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, deviceName);
        }
        // The argument is bound before the transaction opens; only executeUpdateDelete runs inside
        // it.
        __db.beginTransaction();
        try {
          // The number of removed rows is returned by this call but not used by the Completable.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // The statement is released only after endTransaction, so it goes back for reuse once
          // the transaction is closed, whether it committed or rolled back.
          __preparedStmtOfDeleteDeviceAllBsDataByDeviceName.release(_stmt);
        }
      }
    });
  }

  // Emits how many rows were deleted for one bleName and user. For example, with four rows for the
  // name, two with this userId, one with a NULL userId and one with another userId, three rows go,
  // 3 is emitted and the fourth row stays.
  @Override
  public Single<Integer> deleteBloodGlucoseByBle(final String userId, final String deviceName) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Same acquire and release pairing as the delete above; the finally block returns the
        // statement even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBloodGlucoseByBle.acquire();
        int _argIndex = 1;
        // deviceName goes to placeholder 1 because the SQL tests bleName first, even though it is
        // the method's second parameter.
        if (deviceName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, deviceName);
        }
        _argIndex = 2;
        // A null userId is bound as NULL; then only rows whose userId is NULL are deleted, because
        // "userId = NULL" is never true.
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
        }
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the count of removed rows, boxed into the Integer the
          // Single emits; 0 is a normal result, not an error.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteBloodGlucoseByBle.release(_stmt);
        }
      }
    });
  }

  // Finds the row with the highest index for this exact bleName and user, with no range or
  // validity filter; the Single fails instead of emitting when nothing matches.
  @Override
  public Single<BloodGlucoseEntity> getLastBloodGlucose(final String userId, final String deviceName) {
    // Ordering by index descending with limit 1 picks the largest index: among rows with index 3,
    // 70 and 20200, the 20200 row is returned. If several rows share the largest index, which of
    // them comes back is not fixed by the SQL.
    final String _sql = "select * from BloodGlucoseEntity where  bleName = ? and (userId=? or userId is null) order by `index` desc limit 1";
    // Acquires a pooled query object sized for two arguments; it stays bound for the life of the
    // returned Single and is returned only in finalize below, so every subscription reruns the
    // same bound query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Placeholder 1 is bleName and placeholder 2 is userId, following the order in the SQL text
    // rather than the parameter list.
    if (deviceName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceName);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // RxRoom.createSingle defers the callable until subscription, so this method itself touches no
    // table data.
    return RxRoom.createSingle(new Callable<BloodGlucoseEntity>() {
      @Override
      public BloodGlucoseEntity call() throws Exception {
        // DBUtil.query runs the statement on __db; false asks it not to copy the cursor, and null
        // means no cancellation signal is attached.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name on each run, since select * fixes no column order in this
          // code; getColumnIndexOrThrow throws if any expected column is missing, and the Single
          // then fails with that error.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfValidIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "validIndex");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfBleName = CursorUtil.getColumnIndexOrThrow(_cursor, "bleName");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfTemperatureValue = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureValue");
          final int _cursorIndexOfGlucoseValue = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseValue");
          final int _cursorIndexOfProcessedTimeMill = CursorUtil.getColumnIndexOrThrow(_cursor, "processedTimeMill");
          final int _cursorIndexOfTemperatureWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureWarning");
          final int _cursorIndexOfCurrentWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "currentWarning");
          final int _cursorIndexOfGlucoseWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseWarning");
          final int _cursorIndexOfGlucoseTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseTrend");
          final int _cursorIndexOfShedding = CursorUtil.getColumnIndexOrThrow(_cursor, "shedding");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfNumOfUnreceived = CursorUtil.getColumnIndexOrThrow(_cursor, "numOfUnreceived");
          final int _cursorIndexOfAlarmStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmStatus");
          final int _cursorIndexOfElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "electric");
          final int _cursorIndexOfCalibrationIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationIndex");
          final int _cursorIndexOfCurrentValue = CursorUtil.getColumnIndexOrThrow(_cursor, "currentValue");
          final int _cursorIndexOfStateValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stateValue");
          final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
          final BloodGlucoseEntity _result;
          // Only the first row is read, since the SQL limits the result to one; on an empty cursor
          // moveToFirst returns false and the null branch below is taken.
          if(_cursor.moveToFirst()) {
            _result = new BloodGlucoseEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            _result.setIndex(_tmpIndex);
            final int _tmpValidIndex;
            _tmpValidIndex = _cursor.getInt(_cursorIndexOfValidIndex);
            _result.setValidIndex(_tmpValidIndex);
            final String _tmpMacAddress;
            // Text columns are checked with isNull so that SQL NULL becomes Java null; the int,
            // long and float columns are read without such a check.
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            _result.setMacAddress(_tmpMacAddress);
            final String _tmpBleName;
            if (_cursor.isNull(_cursorIndexOfBleName)) {
              _tmpBleName = null;
            } else {
              _tmpBleName = _cursor.getString(_cursorIndexOfBleName);
            }
            _result.setBleName(_tmpBleName);
            final String _tmpDeviceType;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmpDeviceType = null;
            } else {
              _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            }
            _result.setDeviceType(_tmpDeviceType);
            // getFloat matches the float type that the setter takes for this REAL column.
            final float _tmpTemperatureValue;
            _tmpTemperatureValue = _cursor.getFloat(_cursorIndexOfTemperatureValue);
            _result.setTemperatureValue(_tmpTemperatureValue);
            final float _tmpGlucoseValue;
            _tmpGlucoseValue = _cursor.getFloat(_cursorIndexOfGlucoseValue);
            _result.setGlucoseValue(_tmpGlucoseValue);
            final long _tmpProcessedTimeMill;
            _tmpProcessedTimeMill = _cursor.getLong(_cursorIndexOfProcessedTimeMill);
            _result.setProcessedTimeMill(_tmpProcessedTimeMill);
            final int _tmpTemperatureWarning;
            _tmpTemperatureWarning = _cursor.getInt(_cursorIndexOfTemperatureWarning);
            _result.setTemperatureWarning(_tmpTemperatureWarning);
            final int _tmpCurrentWarning;
            _tmpCurrentWarning = _cursor.getInt(_cursorIndexOfCurrentWarning);
            _result.setCurrentWarning(_tmpCurrentWarning);
            final int _tmpGlucoseWarning;
            _tmpGlucoseWarning = _cursor.getInt(_cursorIndexOfGlucoseWarning);
            _result.setGlucoseWarning(_tmpGlucoseWarning);
            final int _tmpGlucoseTrend;
            _tmpGlucoseTrend = _cursor.getInt(_cursorIndexOfGlucoseTrend);
            _result.setGlucoseTrend(_tmpGlucoseTrend);
            final int _tmpShedding;
            _tmpShedding = _cursor.getInt(_cursorIndexOfShedding);
            _result.setShedding(_tmpShedding);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _result.setUserId(_tmpUserId);
            final int _tmpNumOfUnreceived;
            _tmpNumOfUnreceived = _cursor.getInt(_cursorIndexOfNumOfUnreceived);
            _result.setNumOfUnreceived(_tmpNumOfUnreceived);
            final int _tmpAlarmStatus;
            _tmpAlarmStatus = _cursor.getInt(_cursorIndexOfAlarmStatus);
            _result.setAlarmStatus(_tmpAlarmStatus);
            // electric is read as a long, like id and processedTimeMill; every other numeric
            // column here is an int or a float.
            final long _tmpElectric;
            _tmpElectric = _cursor.getLong(_cursorIndexOfElectric);
            _result.setElectric(_tmpElectric);
            final int _tmpCalibrationIndex;
            _tmpCalibrationIndex = _cursor.getInt(_cursorIndexOfCalibrationIndex);
            _result.setCalibrationIndex(_tmpCalibrationIndex);
            final float _tmpCurrentValue;
            _tmpCurrentValue = _cursor.getFloat(_cursorIndexOfCurrentValue);
            _result.setCurrentValue(_tmpCurrentValue);
            final int _tmpStateValue;
            _tmpStateValue = _cursor.getInt(_cursorIndexOfStateValue);
            _result.setStateValue(_tmpStateValue);
            final int _tmpUploadStatus;
            _tmpUploadStatus = _cursor.getInt(_cursorIndexOfUploadStatus);
            _result.setUploadStatus(_tmpUploadStatus);
          } else {
            _result = null;
          }
          // An empty result is reported as EmptyResultSetException carrying the SQL text, because
          // an RxJava Single cannot emit null; subscribers receive it through onError.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when the exception just above is thrown.
          _cursor.close();
        }
      }

      // The pooled query goes back to Room only when this callable is garbage-collected, not after
      // each run, which is what lets repeated subscriptions reuse the bound arguments.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Finds the row with the highest index among rows whose index lies from 60 to 20160 inclusive
  // and whose validIndex is above 0, matching bleName with LIKE rather than =.
  @Override
  public Single<BloodGlucoseEntity> getLastValidBloodGlucose(final String userId,
      final String deviceName) {
    // Worked case: rows with index 59, 70 and 20200, all with validIndex 1, yield the 70 row,
    // since 59 and 20200 fall outside the range; a row with validIndex 0 is skipped even inside
    // it. LIKE treats % and _ in deviceName as wildcards and, in SQLite, ignores the case of ASCII
    // letters by default.
    final String _sql = "select * from BloodGlucoseEntity where `index`>=60 and `index`<=20160  and validIndex>0 and (userId=? or userId is null) and  bleName like ? order by `index` desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Here userId takes placeholder 1 and deviceName placeholder 2, the reverse of
    // getLastBloodGlucose, because this SQL tests userId before bleName.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (deviceName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceName);
    }
    // Same deferred single-row read as getLastBloodGlucose; only the SQL and its bound arguments
    // differ.
    return RxRoom.createSingle(new Callable<BloodGlucoseEntity>() {
      @Override
      public BloodGlucoseEntity call() throws Exception {
        // The query opens a new cursor on each subscription, so a row inserted after this method
        // was called is still seen by a later subscriber.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfValidIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "validIndex");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfBleName = CursorUtil.getColumnIndexOrThrow(_cursor, "bleName");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfTemperatureValue = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureValue");
          final int _cursorIndexOfGlucoseValue = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseValue");
          final int _cursorIndexOfProcessedTimeMill = CursorUtil.getColumnIndexOrThrow(_cursor, "processedTimeMill");
          final int _cursorIndexOfTemperatureWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureWarning");
          final int _cursorIndexOfCurrentWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "currentWarning");
          final int _cursorIndexOfGlucoseWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseWarning");
          final int _cursorIndexOfGlucoseTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseTrend");
          final int _cursorIndexOfShedding = CursorUtil.getColumnIndexOrThrow(_cursor, "shedding");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfNumOfUnreceived = CursorUtil.getColumnIndexOrThrow(_cursor, "numOfUnreceived");
          final int _cursorIndexOfAlarmStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmStatus");
          final int _cursorIndexOfElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "electric");
          final int _cursorIndexOfCalibrationIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationIndex");
          final int _cursorIndexOfCurrentValue = CursorUtil.getColumnIndexOrThrow(_cursor, "currentValue");
          final int _cursorIndexOfStateValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stateValue");
          final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
          final BloodGlucoseEntity _result;
          // An empty cursor skips the mapping and ends in EmptyResultSetException below, so "no
          // valid row" reaches the subscriber as an error rather than a value.
          if(_cursor.moveToFirst()) {
            _result = new BloodGlucoseEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            _result.setIndex(_tmpIndex);
            final int _tmpValidIndex;
            _tmpValidIndex = _cursor.getInt(_cursorIndexOfValidIndex);
            _result.setValidIndex(_tmpValidIndex);
            // Field by field, the mapping matches getLastBloodGlucose: every column of the single
            // row is copied through its setter into a new entity.
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            _result.setMacAddress(_tmpMacAddress);
            final String _tmpBleName;
            if (_cursor.isNull(_cursorIndexOfBleName)) {
              _tmpBleName = null;
            } else {
              _tmpBleName = _cursor.getString(_cursorIndexOfBleName);
            }
            _result.setBleName(_tmpBleName);
            final String _tmpDeviceType;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmpDeviceType = null;
            } else {
              _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            }
            _result.setDeviceType(_tmpDeviceType);
            final float _tmpTemperatureValue;
            _tmpTemperatureValue = _cursor.getFloat(_cursorIndexOfTemperatureValue);
            _result.setTemperatureValue(_tmpTemperatureValue);
            final float _tmpGlucoseValue;
            _tmpGlucoseValue = _cursor.getFloat(_cursorIndexOfGlucoseValue);
            _result.setGlucoseValue(_tmpGlucoseValue);
            final long _tmpProcessedTimeMill;
            _tmpProcessedTimeMill = _cursor.getLong(_cursorIndexOfProcessedTimeMill);
            _result.setProcessedTimeMill(_tmpProcessedTimeMill);
            final int _tmpTemperatureWarning;
            _tmpTemperatureWarning = _cursor.getInt(_cursorIndexOfTemperatureWarning);
            _result.setTemperatureWarning(_tmpTemperatureWarning);
            final int _tmpCurrentWarning;
            _tmpCurrentWarning = _cursor.getInt(_cursorIndexOfCurrentWarning);
            _result.setCurrentWarning(_tmpCurrentWarning);
            final int _tmpGlucoseWarning;
            _tmpGlucoseWarning = _cursor.getInt(_cursorIndexOfGlucoseWarning);
            _result.setGlucoseWarning(_tmpGlucoseWarning);
            final int _tmpGlucoseTrend;
            _tmpGlucoseTrend = _cursor.getInt(_cursorIndexOfGlucoseTrend);
            _result.setGlucoseTrend(_tmpGlucoseTrend);
            final int _tmpShedding;
            _tmpShedding = _cursor.getInt(_cursorIndexOfShedding);
            _result.setShedding(_tmpShedding);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _result.setUserId(_tmpUserId);
            final int _tmpNumOfUnreceived;
            _tmpNumOfUnreceived = _cursor.getInt(_cursorIndexOfNumOfUnreceived);
            _result.setNumOfUnreceived(_tmpNumOfUnreceived);
            final int _tmpAlarmStatus;
            _tmpAlarmStatus = _cursor.getInt(_cursorIndexOfAlarmStatus);
            _result.setAlarmStatus(_tmpAlarmStatus);
            final long _tmpElectric;
            _tmpElectric = _cursor.getLong(_cursorIndexOfElectric);
            _result.setElectric(_tmpElectric);
            final int _tmpCalibrationIndex;
            _tmpCalibrationIndex = _cursor.getInt(_cursorIndexOfCalibrationIndex);
            _result.setCalibrationIndex(_tmpCalibrationIndex);
            final float _tmpCurrentValue;
            _tmpCurrentValue = _cursor.getFloat(_cursorIndexOfCurrentValue);
            _result.setCurrentValue(_tmpCurrentValue);
            final int _tmpStateValue;
            _tmpStateValue = _cursor.getInt(_cursorIndexOfStateValue);
            _result.setStateValue(_tmpStateValue);
            final int _tmpUploadStatus;
            _tmpUploadStatus = _cursor.getInt(_cursorIndexOfUploadStatus);
            _result.setUploadStatus(_tmpUploadStatus);
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns this two-argument query to Room's pool once the callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Lists rows of one device and user whose index is from 60 to 20160 and whose processedTimeMill
  // lies in the given window, in ascending index order; no match gives an empty list, not an
  // error.
  @Override
  public Single<List<BloodGlucoseEntity>> getPeriodBloodGlucose(final String userId,
      final String bleName, final long startTimeMill, final long endTimeMill) {
    // BETWEEN includes both ends: with start 1000 and end 2000, rows at 1000 and 2000 are kept and
    // a row at 2001 is not. If start is greater than end, no row matches and the list is empty.
    final String _sql = "select * from BloodGlucoseEntity where `index`>=60 and `index`<=20160 and processedTimeMill between? and ? and bleName like ? and (userId=? or userId is null) ORDER BY `index` ASC";
    // Four arguments, bound below in SQL order: start, end, bleName, then userId, which reverses
    // the userId-first parameter list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // The time bounds are longs and need no null check, unlike the two String arguments after
    // them.
    _statement.bindLong(_argIndex, startTimeMill);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTimeMill);
    _argIndex = 3;
    // A null bleName binds NULL, and "bleName like NULL" is never true, so the list comes back
    // empty.
    if (bleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bleName);
    }
    _argIndex = 4;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The list is built inside the deferred callable, so each subscription reads the table again
    // and sees rows written since the previous run.
    return RxRoom.createSingle(new Callable<List<BloodGlucoseEntity>>() {
      @Override
      public List<BloodGlucoseEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfValidIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "validIndex");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfBleName = CursorUtil.getColumnIndexOrThrow(_cursor, "bleName");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfTemperatureValue = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureValue");
          final int _cursorIndexOfGlucoseValue = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseValue");
          final int _cursorIndexOfProcessedTimeMill = CursorUtil.getColumnIndexOrThrow(_cursor, "processedTimeMill");
          final int _cursorIndexOfTemperatureWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureWarning");
          final int _cursorIndexOfCurrentWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "currentWarning");
          final int _cursorIndexOfGlucoseWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseWarning");
          final int _cursorIndexOfGlucoseTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseTrend");
          final int _cursorIndexOfShedding = CursorUtil.getColumnIndexOrThrow(_cursor, "shedding");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfNumOfUnreceived = CursorUtil.getColumnIndexOrThrow(_cursor, "numOfUnreceived");
          final int _cursorIndexOfAlarmStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmStatus");
          final int _cursorIndexOfElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "electric");
          final int _cursorIndexOfCalibrationIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationIndex");
          final int _cursorIndexOfCurrentValue = CursorUtil.getColumnIndexOrThrow(_cursor, "currentValue");
          final int _cursorIndexOfStateValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stateValue");
          final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
          // getCount sizes the list up front so it does not need to grow while rows are added.
          final List<BloodGlucoseEntity> _result = new ArrayList<BloodGlucoseEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once, in the
          // order the SQL returned, here ascending index.
          while(_cursor.moveToNext()) {
            final BloodGlucoseEntity _item;
            _item = new BloodGlucoseEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            _item.setIndex(_tmpIndex);
            final int _tmpValidIndex;
            _tmpValidIndex = _cursor.getInt(_cursorIndexOfValidIndex);
            _item.setValidIndex(_tmpValidIndex);
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            _item.setMacAddress(_tmpMacAddress);
            final String _tmpBleName;
            if (_cursor.isNull(_cursorIndexOfBleName)) {
              _tmpBleName = null;
            } else {
              _tmpBleName = _cursor.getString(_cursorIndexOfBleName);
            }
            _item.setBleName(_tmpBleName);
            final String _tmpDeviceType;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmpDeviceType = null;
            } else {
              _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            }
            _item.setDeviceType(_tmpDeviceType);
            final float _tmpTemperatureValue;
            _tmpTemperatureValue = _cursor.getFloat(_cursorIndexOfTemperatureValue);
            _item.setTemperatureValue(_tmpTemperatureValue);
            final float _tmpGlucoseValue;
            _tmpGlucoseValue = _cursor.getFloat(_cursorIndexOfGlucoseValue);
            _item.setGlucoseValue(_tmpGlucoseValue);
            final long _tmpProcessedTimeMill;
            _tmpProcessedTimeMill = _cursor.getLong(_cursorIndexOfProcessedTimeMill);
            _item.setProcessedTimeMill(_tmpProcessedTimeMill);
            final int _tmpTemperatureWarning;
            _tmpTemperatureWarning = _cursor.getInt(_cursorIndexOfTemperatureWarning);
            _item.setTemperatureWarning(_tmpTemperatureWarning);
            final int _tmpCurrentWarning;
            _tmpCurrentWarning = _cursor.getInt(_cursorIndexOfCurrentWarning);
            _item.setCurrentWarning(_tmpCurrentWarning);
            final int _tmpGlucoseWarning;
            _tmpGlucoseWarning = _cursor.getInt(_cursorIndexOfGlucoseWarning);
            _item.setGlucoseWarning(_tmpGlucoseWarning);
            final int _tmpGlucoseTrend;
            _tmpGlucoseTrend = _cursor.getInt(_cursorIndexOfGlucoseTrend);
            _item.setGlucoseTrend(_tmpGlucoseTrend);
            final int _tmpShedding;
            _tmpShedding = _cursor.getInt(_cursorIndexOfShedding);
            _item.setShedding(_tmpShedding);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            final int _tmpNumOfUnreceived;
            _tmpNumOfUnreceived = _cursor.getInt(_cursorIndexOfNumOfUnreceived);
            _item.setNumOfUnreceived(_tmpNumOfUnreceived);
            final int _tmpAlarmStatus;
            _tmpAlarmStatus = _cursor.getInt(_cursorIndexOfAlarmStatus);
            _item.setAlarmStatus(_tmpAlarmStatus);
            final long _tmpElectric;
            _tmpElectric = _cursor.getLong(_cursorIndexOfElectric);
            _item.setElectric(_tmpElectric);
            final int _tmpCalibrationIndex;
            _tmpCalibrationIndex = _cursor.getInt(_cursorIndexOfCalibrationIndex);
            _item.setCalibrationIndex(_tmpCalibrationIndex);
            final float _tmpCurrentValue;
            _tmpCurrentValue = _cursor.getFloat(_cursorIndexOfCurrentValue);
            _item.setCurrentValue(_tmpCurrentValue);
            final int _tmpStateValue;
            _tmpStateValue = _cursor.getInt(_cursorIndexOfStateValue);
            _item.setStateValue(_tmpStateValue);
            final int _tmpUploadStatus;
            _tmpUploadStatus = _cursor.getInt(_cursorIndexOfUploadStatus);
            _item.setUploadStatus(_tmpUploadStatus);
            // Each row becomes its own entity object; no instance is reused between rows.
            _result.add(_item);
          }
          // An empty cursor returns an empty list; unlike the single-row reads, nothing is thrown.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases this four-argument query to the pool only when the callable is collected, keeping
      // it bound for repeated subscriptions until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Pages forward through one device's rows: returns up to 100 rows whose index is greater than
  // the given index and at most 20160, lowest index first.
  @Override
  public Single<List<BloodGlucoseEntity>> getMoreThanIndexBloodGlucose(final String userId,
      final String bleName, final int index) {
    // (? + 1) makes the lower bound exclusive: with index 150 the rows run from 151 upward, at
    // most 100 of them, so passing the largest index of one batch fetches the next batch. With
    // index 20160 or more the range is empty. There is no cutoff at 60 here, so index 0 starts
    // from row index 1.
    final String _sql = "SELECT * FROM BloodGlucoseEntity WHERE (userId = ? OR userId IS NULL) AND `index` BETWEEN (? + 1) AND 20160 AND  bleName LIKE ? ORDER BY `index` ASC LIMIT 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // index is bound as a long at placeholder 2, between the userId and bleName placeholders.
    _statement.bindLong(_argIndex, index);
    _argIndex = 3;
    // A null bleName binds NULL, and "bleName LIKE NULL" is never true, so no rows are returned.
    if (bleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bleName);
    }
    return RxRoom.createSingle(new Callable<List<BloodGlucoseEntity>>() {
      @Override
      public List<BloodGlucoseEntity> call() throws Exception {
        // Each subscription reruns the page query with the same bound index, so it returns the
        // same page unless rows changed in between.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfValidIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "validIndex");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfBleName = CursorUtil.getColumnIndexOrThrow(_cursor, "bleName");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfTemperatureValue = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureValue");
          final int _cursorIndexOfGlucoseValue = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseValue");
          final int _cursorIndexOfProcessedTimeMill = CursorUtil.getColumnIndexOrThrow(_cursor, "processedTimeMill");
          final int _cursorIndexOfTemperatureWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureWarning");
          final int _cursorIndexOfCurrentWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "currentWarning");
          final int _cursorIndexOfGlucoseWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseWarning");
          final int _cursorIndexOfGlucoseTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseTrend");
          final int _cursorIndexOfShedding = CursorUtil.getColumnIndexOrThrow(_cursor, "shedding");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfNumOfUnreceived = CursorUtil.getColumnIndexOrThrow(_cursor, "numOfUnreceived");
          final int _cursorIndexOfAlarmStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmStatus");
          final int _cursorIndexOfElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "electric");
          final int _cursorIndexOfCalibrationIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationIndex");
          final int _cursorIndexOfCurrentValue = CursorUtil.getColumnIndexOrThrow(_cursor, "currentValue");
          final int _cursorIndexOfStateValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stateValue");
          final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
          // The LIMIT in the SQL keeps this initial capacity, and the list, at 100 entries or
          // fewer.
          final List<BloodGlucoseEntity> _result = new ArrayList<BloodGlucoseEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BloodGlucoseEntity _item;
            _item = new BloodGlucoseEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            _item.setIndex(_tmpIndex);
            final int _tmpValidIndex;
            _tmpValidIndex = _cursor.getInt(_cursorIndexOfValidIndex);
            _item.setValidIndex(_tmpValidIndex);
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            _item.setMacAddress(_tmpMacAddress);
            final String _tmpBleName;
            if (_cursor.isNull(_cursorIndexOfBleName)) {
              _tmpBleName = null;
            } else {
              _tmpBleName = _cursor.getString(_cursorIndexOfBleName);
            }
            _item.setBleName(_tmpBleName);
            final String _tmpDeviceType;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmpDeviceType = null;
            } else {
              _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            }
            _item.setDeviceType(_tmpDeviceType);
            final float _tmpTemperatureValue;
            _tmpTemperatureValue = _cursor.getFloat(_cursorIndexOfTemperatureValue);
            _item.setTemperatureValue(_tmpTemperatureValue);
            final float _tmpGlucoseValue;
            _tmpGlucoseValue = _cursor.getFloat(_cursorIndexOfGlucoseValue);
            _item.setGlucoseValue(_tmpGlucoseValue);
            final long _tmpProcessedTimeMill;
            _tmpProcessedTimeMill = _cursor.getLong(_cursorIndexOfProcessedTimeMill);
            _item.setProcessedTimeMill(_tmpProcessedTimeMill);
            final int _tmpTemperatureWarning;
            _tmpTemperatureWarning = _cursor.getInt(_cursorIndexOfTemperatureWarning);
            _item.setTemperatureWarning(_tmpTemperatureWarning);
            final int _tmpCurrentWarning;
            _tmpCurrentWarning = _cursor.getInt(_cursorIndexOfCurrentWarning);
            _item.setCurrentWarning(_tmpCurrentWarning);
            final int _tmpGlucoseWarning;
            _tmpGlucoseWarning = _cursor.getInt(_cursorIndexOfGlucoseWarning);
            _item.setGlucoseWarning(_tmpGlucoseWarning);
            final int _tmpGlucoseTrend;
            _tmpGlucoseTrend = _cursor.getInt(_cursorIndexOfGlucoseTrend);
            _item.setGlucoseTrend(_tmpGlucoseTrend);
            final int _tmpShedding;
            _tmpShedding = _cursor.getInt(_cursorIndexOfShedding);
            _item.setShedding(_tmpShedding);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            final int _tmpNumOfUnreceived;
            _tmpNumOfUnreceived = _cursor.getInt(_cursorIndexOfNumOfUnreceived);
            _item.setNumOfUnreceived(_tmpNumOfUnreceived);
            final int _tmpAlarmStatus;
            _tmpAlarmStatus = _cursor.getInt(_cursorIndexOfAlarmStatus);
            _item.setAlarmStatus(_tmpAlarmStatus);
            final long _tmpElectric;
            _tmpElectric = _cursor.getLong(_cursorIndexOfElectric);
            _item.setElectric(_tmpElectric);
            final int _tmpCalibrationIndex;
            _tmpCalibrationIndex = _cursor.getInt(_cursorIndexOfCalibrationIndex);
            _item.setCalibrationIndex(_tmpCalibrationIndex);
            final float _tmpCurrentValue;
            _tmpCurrentValue = _cursor.getFloat(_cursorIndexOfCurrentValue);
            _item.setCurrentValue(_tmpCurrentValue);
            final int _tmpStateValue;
            _tmpStateValue = _cursor.getInt(_cursorIndexOfStateValue);
            _item.setStateValue(_tmpStateValue);
            final int _tmpUploadStatus;
            _tmpUploadStatus = _cursor.getInt(_cursorIndexOfUploadStatus);
            _item.setUploadStatus(_tmpUploadStatus);
            _result.add(_item);
          }
          // The list is already in ascending index order from the SQL, so the last entry holds the
          // largest index of the page.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Keeps the three-argument query bound until the callable is collected, then returns it to
      // the pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns every row of one device and user with index from 60 to 20160 and validIndex above 0;
  // the SQL has no ORDER BY, so the list order is whatever SQLite yields.
  @Override
  public Single<List<BloodGlucoseEntity>> getAllValidBloodGlucose(final String userId,
      final String deviceName) {
    // The validity filter of getLastValidBloodGlucose without the limit: for rows with index 61
    // and validIndex 2, index 65 and validIndex 0, and index 10 and validIndex 3, only the index
    // 61 row is returned.
    final String _sql = "select * from BloodGlucoseEntity where (userId=? or userId is null) and `index`>=60 and `index`<=20160 and validIndex>0 and  bleName like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // userId fills placeholder 1 and the LIKE pattern placeholder 2, in the order the SQL names
    // them.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (deviceName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceName);
    }
    // No match gives an empty list; the query runs again on every subscription.
    return RxRoom.createSingle(new Callable<List<BloodGlucoseEntity>>() {
      @Override
      public List<BloodGlucoseEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfValidIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "validIndex");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfBleName = CursorUtil.getColumnIndexOrThrow(_cursor, "bleName");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfTemperatureValue = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureValue");
          final int _cursorIndexOfGlucoseValue = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseValue");
          final int _cursorIndexOfProcessedTimeMill = CursorUtil.getColumnIndexOrThrow(_cursor, "processedTimeMill");
          final int _cursorIndexOfTemperatureWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureWarning");
          final int _cursorIndexOfCurrentWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "currentWarning");
          final int _cursorIndexOfGlucoseWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseWarning");
          final int _cursorIndexOfGlucoseTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseTrend");
          final int _cursorIndexOfShedding = CursorUtil.getColumnIndexOrThrow(_cursor, "shedding");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfNumOfUnreceived = CursorUtil.getColumnIndexOrThrow(_cursor, "numOfUnreceived");
          final int _cursorIndexOfAlarmStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmStatus");
          final int _cursorIndexOfElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "electric");
          final int _cursorIndexOfCalibrationIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationIndex");
          final int _cursorIndexOfCurrentValue = CursorUtil.getColumnIndexOrThrow(_cursor, "currentValue");
          final int _cursorIndexOfStateValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stateValue");
          final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
          final List<BloodGlucoseEntity> _result = new ArrayList<BloodGlucoseEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BloodGlucoseEntity _item;
            _item = new BloodGlucoseEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            _item.setIndex(_tmpIndex);
            final int _tmpValidIndex;
            _tmpValidIndex = _cursor.getInt(_cursorIndexOfValidIndex);
            _item.setValidIndex(_tmpValidIndex);
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            _item.setMacAddress(_tmpMacAddress);
            final String _tmpBleName;
            if (_cursor.isNull(_cursorIndexOfBleName)) {
              _tmpBleName = null;
            } else {
              _tmpBleName = _cursor.getString(_cursorIndexOfBleName);
            }
            _item.setBleName(_tmpBleName);
            final String _tmpDeviceType;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmpDeviceType = null;
            } else {
              _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            }
            _item.setDeviceType(_tmpDeviceType);
            final float _tmpTemperatureValue;
            _tmpTemperatureValue = _cursor.getFloat(_cursorIndexOfTemperatureValue);
            _item.setTemperatureValue(_tmpTemperatureValue);
            final float _tmpGlucoseValue;
            _tmpGlucoseValue = _cursor.getFloat(_cursorIndexOfGlucoseValue);
            _item.setGlucoseValue(_tmpGlucoseValue);
            final long _tmpProcessedTimeMill;
            _tmpProcessedTimeMill = _cursor.getLong(_cursorIndexOfProcessedTimeMill);
            _item.setProcessedTimeMill(_tmpProcessedTimeMill);
            final int _tmpTemperatureWarning;
            _tmpTemperatureWarning = _cursor.getInt(_cursorIndexOfTemperatureWarning);
            _item.setTemperatureWarning(_tmpTemperatureWarning);
            final int _tmpCurrentWarning;
            _tmpCurrentWarning = _cursor.getInt(_cursorIndexOfCurrentWarning);
            _item.setCurrentWarning(_tmpCurrentWarning);
            final int _tmpGlucoseWarning;
            _tmpGlucoseWarning = _cursor.getInt(_cursorIndexOfGlucoseWarning);
            _item.setGlucoseWarning(_tmpGlucoseWarning);
            final int _tmpGlucoseTrend;
            _tmpGlucoseTrend = _cursor.getInt(_cursorIndexOfGlucoseTrend);
            _item.setGlucoseTrend(_tmpGlucoseTrend);
            final int _tmpShedding;
            _tmpShedding = _cursor.getInt(_cursorIndexOfShedding);
            _item.setShedding(_tmpShedding);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            final int _tmpNumOfUnreceived;
            _tmpNumOfUnreceived = _cursor.getInt(_cursorIndexOfNumOfUnreceived);
            _item.setNumOfUnreceived(_tmpNumOfUnreceived);
            final int _tmpAlarmStatus;
            _tmpAlarmStatus = _cursor.getInt(_cursorIndexOfAlarmStatus);
            _item.setAlarmStatus(_tmpAlarmStatus);
            final long _tmpElectric;
            _tmpElectric = _cursor.getLong(_cursorIndexOfElectric);
            _item.setElectric(_tmpElectric);
            final int _tmpCalibrationIndex;
            _tmpCalibrationIndex = _cursor.getInt(_cursorIndexOfCalibrationIndex);
            _item.setCalibrationIndex(_tmpCalibrationIndex);
            final float _tmpCurrentValue;
            _tmpCurrentValue = _cursor.getFloat(_cursorIndexOfCurrentValue);
            _item.setCurrentValue(_tmpCurrentValue);
            final int _tmpStateValue;
            _tmpStateValue = _cursor.getInt(_cursorIndexOfStateValue);
            _item.setStateValue(_tmpStateValue);
            final int _tmpUploadStatus;
            _tmpUploadStatus = _cursor.getInt(_cursorIndexOfUploadStatus);
            _item.setUploadStatus(_tmpUploadStatus);
            _result.add(_item);
          }
          // Unlike getPeriodBloodGlucose, this list is not sorted by the SQL, so callers that need
          // index order have to sort it.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the bound two-argument query to the pool when the callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Lists one device's rows for the user with index from 1 to 20160 in ascending index order;
  // bleName is compared with =, so % and _ in deviceName match only themselves.
  @Override
  public Single<List<BloodGlucoseEntity>> getAllBloodGlucose(final String userId,
      final String deviceName) {
    // The lower cutoff is index>0 rather than the >=60 of the valid-row queries, so low indexes
    // are included: rows at index 1, 59 and 60 all come back, in that order, while a row at index
    // 0 does not.
    final String _sql = "select * from BloodGlucoseEntity where  (userId=? or userId is null) and `index`>0 and`index`<=20160 and  bleName = ? ORDER BY `index` ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // A null deviceName binds NULL, which "bleName = NULL" never matches, giving an empty list.
    if (deviceName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceName);
    }
    // Deferred like the other reads; an empty table or no match gives an empty list.
    return RxRoom.createSingle(new Callable<List<BloodGlucoseEntity>>() {
      @Override
      public List<BloodGlucoseEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfValidIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "validIndex");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfBleName = CursorUtil.getColumnIndexOrThrow(_cursor, "bleName");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfTemperatureValue = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureValue");
          final int _cursorIndexOfGlucoseValue = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseValue");
          final int _cursorIndexOfProcessedTimeMill = CursorUtil.getColumnIndexOrThrow(_cursor, "processedTimeMill");
          final int _cursorIndexOfTemperatureWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureWarning");
          final int _cursorIndexOfCurrentWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "currentWarning");
          final int _cursorIndexOfGlucoseWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseWarning");
          final int _cursorIndexOfGlucoseTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseTrend");
          final int _cursorIndexOfShedding = CursorUtil.getColumnIndexOrThrow(_cursor, "shedding");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfNumOfUnreceived = CursorUtil.getColumnIndexOrThrow(_cursor, "numOfUnreceived");
          final int _cursorIndexOfAlarmStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmStatus");
          final int _cursorIndexOfElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "electric");
          final int _cursorIndexOfCalibrationIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationIndex");
          final int _cursorIndexOfCurrentValue = CursorUtil.getColumnIndexOrThrow(_cursor, "currentValue");
          final int _cursorIndexOfStateValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stateValue");
          final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
          final List<BloodGlucoseEntity> _result = new ArrayList<BloodGlucoseEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BloodGlucoseEntity _item;
            _item = new BloodGlucoseEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            _item.setIndex(_tmpIndex);
            final int _tmpValidIndex;
            _tmpValidIndex = _cursor.getInt(_cursorIndexOfValidIndex);
            _item.setValidIndex(_tmpValidIndex);
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            _item.setMacAddress(_tmpMacAddress);
            final String _tmpBleName;
            if (_cursor.isNull(_cursorIndexOfBleName)) {
              _tmpBleName = null;
            } else {
              _tmpBleName = _cursor.getString(_cursorIndexOfBleName);
            }
            _item.setBleName(_tmpBleName);
            final String _tmpDeviceType;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmpDeviceType = null;
            } else {
              _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            }
            _item.setDeviceType(_tmpDeviceType);
            final float _tmpTemperatureValue;
            _tmpTemperatureValue = _cursor.getFloat(_cursorIndexOfTemperatureValue);
            _item.setTemperatureValue(_tmpTemperatureValue);
            final float _tmpGlucoseValue;
            _tmpGlucoseValue = _cursor.getFloat(_cursorIndexOfGlucoseValue);
            _item.setGlucoseValue(_tmpGlucoseValue);
            final long _tmpProcessedTimeMill;
            _tmpProcessedTimeMill = _cursor.getLong(_cursorIndexOfProcessedTimeMill);
            _item.setProcessedTimeMill(_tmpProcessedTimeMill);
            final int _tmpTemperatureWarning;
            _tmpTemperatureWarning = _cursor.getInt(_cursorIndexOfTemperatureWarning);
            _item.setTemperatureWarning(_tmpTemperatureWarning);
            final int _tmpCurrentWarning;
            _tmpCurrentWarning = _cursor.getInt(_cursorIndexOfCurrentWarning);
            _item.setCurrentWarning(_tmpCurrentWarning);
            final int _tmpGlucoseWarning;
            _tmpGlucoseWarning = _cursor.getInt(_cursorIndexOfGlucoseWarning);
            _item.setGlucoseWarning(_tmpGlucoseWarning);
            final int _tmpGlucoseTrend;
            _tmpGlucoseTrend = _cursor.getInt(_cursorIndexOfGlucoseTrend);
            _item.setGlucoseTrend(_tmpGlucoseTrend);
            final int _tmpShedding;
            _tmpShedding = _cursor.getInt(_cursorIndexOfShedding);
            _item.setShedding(_tmpShedding);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            final int _tmpNumOfUnreceived;
            _tmpNumOfUnreceived = _cursor.getInt(_cursorIndexOfNumOfUnreceived);
            _item.setNumOfUnreceived(_tmpNumOfUnreceived);
            final int _tmpAlarmStatus;
            _tmpAlarmStatus = _cursor.getInt(_cursorIndexOfAlarmStatus);
            _item.setAlarmStatus(_tmpAlarmStatus);
            final long _tmpElectric;
            _tmpElectric = _cursor.getLong(_cursorIndexOfElectric);
            _item.setElectric(_tmpElectric);
            final int _tmpCalibrationIndex;
            _tmpCalibrationIndex = _cursor.getInt(_cursorIndexOfCalibrationIndex);
            _item.setCalibrationIndex(_tmpCalibrationIndex);
            final float _tmpCurrentValue;
            _tmpCurrentValue = _cursor.getFloat(_cursorIndexOfCurrentValue);
            _item.setCurrentValue(_tmpCurrentValue);
            final int _tmpStateValue;
            _tmpStateValue = _cursor.getInt(_cursorIndexOfStateValue);
            _item.setStateValue(_tmpStateValue);
            final int _tmpUploadStatus;
            _tmpUploadStatus = _cursor.getInt(_cursorIndexOfUploadStatus);
            _item.setUploadStatus(_tmpUploadStatus);
            _result.add(_item);
          }
          // Rows arrive sorted by index, from the lowest index above 0 to the highest up to 20160.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Overload that adds a time cutoff: rows with processedTimeMill strictly greater than timestamp
  // and index strictly greater than 60, up to 20160, for one exact bleName, in ascending index
  // order.
  @Override
  public Single<List<BloodGlucoseEntity>> getAllBloodGlucose(final String userId,
      final String deviceName, final long timestamp) {
    // Both comparisons are strict: a row with index 60, or with processedTimeMill equal to
    // timestamp, is left out, while a row with index 61 at timestamp + 1 is kept. Index 60 is
    // therefore included by getPeriodBloodGlucose but excluded here.
    final String _sql = "select * from BloodGlucoseEntity where (userId=? or userId is null) and `index`>60 and `index`<=20160 and bleName = ? and processedTimeMill > ? ORDER BY `index` ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (deviceName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceName);
    }
    _argIndex = 3;
    // timestamp fills the third placeholder, after userId and deviceName, following the SQL order.
    _statement.bindLong(_argIndex, timestamp);
    return RxRoom.createSingle(new Callable<List<BloodGlucoseEntity>>() {
      @Override
      public List<BloodGlucoseEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfValidIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "validIndex");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfBleName = CursorUtil.getColumnIndexOrThrow(_cursor, "bleName");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfTemperatureValue = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureValue");
          final int _cursorIndexOfGlucoseValue = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseValue");
          final int _cursorIndexOfProcessedTimeMill = CursorUtil.getColumnIndexOrThrow(_cursor, "processedTimeMill");
          final int _cursorIndexOfTemperatureWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureWarning");
          final int _cursorIndexOfCurrentWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "currentWarning");
          final int _cursorIndexOfGlucoseWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseWarning");
          final int _cursorIndexOfGlucoseTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseTrend");
          final int _cursorIndexOfShedding = CursorUtil.getColumnIndexOrThrow(_cursor, "shedding");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfNumOfUnreceived = CursorUtil.getColumnIndexOrThrow(_cursor, "numOfUnreceived");
          final int _cursorIndexOfAlarmStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmStatus");
          final int _cursorIndexOfElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "electric");
          final int _cursorIndexOfCalibrationIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationIndex");
          final int _cursorIndexOfCurrentValue = CursorUtil.getColumnIndexOrThrow(_cursor, "currentValue");
          final int _cursorIndexOfStateValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stateValue");
          final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
          // Reserves room for every matched row before the loop; with no rows after the timestamp
          // the capacity and the list are both empty.
          final List<BloodGlucoseEntity> _result = new ArrayList<BloodGlucoseEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BloodGlucoseEntity _item;
            _item = new BloodGlucoseEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            _item.setIndex(_tmpIndex);
            final int _tmpValidIndex;
            _tmpValidIndex = _cursor.getInt(_cursorIndexOfValidIndex);
            _item.setValidIndex(_tmpValidIndex);
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            _item.setMacAddress(_tmpMacAddress);
            final String _tmpBleName;
            if (_cursor.isNull(_cursorIndexOfBleName)) {
              _tmpBleName = null;
            } else {
              _tmpBleName = _cursor.getString(_cursorIndexOfBleName);
            }
            _item.setBleName(_tmpBleName);
            final String _tmpDeviceType;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmpDeviceType = null;
            } else {
              _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            }
            _item.setDeviceType(_tmpDeviceType);
            final float _tmpTemperatureValue;
            _tmpTemperatureValue = _cursor.getFloat(_cursorIndexOfTemperatureValue);
            _item.setTemperatureValue(_tmpTemperatureValue);
            final float _tmpGlucoseValue;
            _tmpGlucoseValue = _cursor.getFloat(_cursorIndexOfGlucoseValue);
            _item.setGlucoseValue(_tmpGlucoseValue);
            final long _tmpProcessedTimeMill;
            _tmpProcessedTimeMill = _cursor.getLong(_cursorIndexOfProcessedTimeMill);
            _item.setProcessedTimeMill(_tmpProcessedTimeMill);
            final int _tmpTemperatureWarning;
            _tmpTemperatureWarning = _cursor.getInt(_cursorIndexOfTemperatureWarning);
            _item.setTemperatureWarning(_tmpTemperatureWarning);
            final int _tmpCurrentWarning;
            _tmpCurrentWarning = _cursor.getInt(_cursorIndexOfCurrentWarning);
            _item.setCurrentWarning(_tmpCurrentWarning);
            final int _tmpGlucoseWarning;
            _tmpGlucoseWarning = _cursor.getInt(_cursorIndexOfGlucoseWarning);
            _item.setGlucoseWarning(_tmpGlucoseWarning);
            final int _tmpGlucoseTrend;
            _tmpGlucoseTrend = _cursor.getInt(_cursorIndexOfGlucoseTrend);
            _item.setGlucoseTrend(_tmpGlucoseTrend);
            final int _tmpShedding;
            _tmpShedding = _cursor.getInt(_cursorIndexOfShedding);
            _item.setShedding(_tmpShedding);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            final int _tmpNumOfUnreceived;
            _tmpNumOfUnreceived = _cursor.getInt(_cursorIndexOfNumOfUnreceived);
            _item.setNumOfUnreceived(_tmpNumOfUnreceived);
            final int _tmpAlarmStatus;
            _tmpAlarmStatus = _cursor.getInt(_cursorIndexOfAlarmStatus);
            _item.setAlarmStatus(_tmpAlarmStatus);
            final long _tmpElectric;
            _tmpElectric = _cursor.getLong(_cursorIndexOfElectric);
            _item.setElectric(_tmpElectric);
            final int _tmpCalibrationIndex;
            _tmpCalibrationIndex = _cursor.getInt(_cursorIndexOfCalibrationIndex);
            _item.setCalibrationIndex(_tmpCalibrationIndex);
            final float _tmpCurrentValue;
            _tmpCurrentValue = _cursor.getFloat(_cursorIndexOfCurrentValue);
            _item.setCurrentValue(_tmpCurrentValue);
            final int _tmpStateValue;
            _tmpStateValue = _cursor.getInt(_cursorIndexOfStateValue);
            _item.setStateValue(_tmpStateValue);
            final int _tmpUploadStatus;
            _tmpUploadStatus = _cursor.getInt(_cursorIndexOfUploadStatus);
            _item.setUploadStatus(_tmpUploadStatus);
            _result.add(_item);
          }
          // Returns rows newer than timestamp in ascending index order, or an empty list when none
          // qualify.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Fetches the row whose index is exactly 1 for the user and a LIKE-matched bleName, failing with
  // EmptyResultSetException when there is none.
  @Override
  public Single<BloodGlucoseEntity> getFirstBloodGlucose(final String userId,
      final String bleName) {
    // There is no ORDER BY or LIMIT: if several rows have index 1, for example for two devices
    // matched by one wildcard pattern, only the first row the cursor returns is mapped and the
    // rest are ignored. No index range applies here.
    final String _sql = "select * from BloodGlucoseEntity where (userId=? or userId is null) and `index` =1 and bleName like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // A null bleName binds NULL and LIKE NULL matches nothing, so the Single then fails with
    // EmptyResultSetException.
    if (bleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bleName);
    }
    return RxRoom.createSingle(new Callable<BloodGlucoseEntity>() {
      @Override
      public BloodGlucoseEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfValidIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "validIndex");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfBleName = CursorUtil.getColumnIndexOrThrow(_cursor, "bleName");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfTemperatureValue = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureValue");
          final int _cursorIndexOfGlucoseValue = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseValue");
          final int _cursorIndexOfProcessedTimeMill = CursorUtil.getColumnIndexOrThrow(_cursor, "processedTimeMill");
          final int _cursorIndexOfTemperatureWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureWarning");
          final int _cursorIndexOfCurrentWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "currentWarning");
          final int _cursorIndexOfGlucoseWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseWarning");
          final int _cursorIndexOfGlucoseTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseTrend");
          final int _cursorIndexOfShedding = CursorUtil.getColumnIndexOrThrow(_cursor, "shedding");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfNumOfUnreceived = CursorUtil.getColumnIndexOrThrow(_cursor, "numOfUnreceived");
          final int _cursorIndexOfAlarmStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmStatus");
          final int _cursorIndexOfElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "electric");
          final int _cursorIndexOfCalibrationIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationIndex");
          final int _cursorIndexOfCurrentValue = CursorUtil.getColumnIndexOrThrow(_cursor, "currentValue");
          final int _cursorIndexOfStateValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stateValue");
          final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
          final BloodGlucoseEntity _result;
          // moveToFirst reads just one row even when the query matched more.
          if(_cursor.moveToFirst()) {
            _result = new BloodGlucoseEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            _result.setIndex(_tmpIndex);
            final int _tmpValidIndex;
            _tmpValidIndex = _cursor.getInt(_cursorIndexOfValidIndex);
            _result.setValidIndex(_tmpValidIndex);
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            _result.setMacAddress(_tmpMacAddress);
            final String _tmpBleName;
            if (_cursor.isNull(_cursorIndexOfBleName)) {
              _tmpBleName = null;
            } else {
              _tmpBleName = _cursor.getString(_cursorIndexOfBleName);
            }
            _result.setBleName(_tmpBleName);
            final String _tmpDeviceType;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmpDeviceType = null;
            } else {
              _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            }
            _result.setDeviceType(_tmpDeviceType);
            final float _tmpTemperatureValue;
            _tmpTemperatureValue = _cursor.getFloat(_cursorIndexOfTemperatureValue);
            _result.setTemperatureValue(_tmpTemperatureValue);
            final float _tmpGlucoseValue;
            _tmpGlucoseValue = _cursor.getFloat(_cursorIndexOfGlucoseValue);
            _result.setGlucoseValue(_tmpGlucoseValue);
            final long _tmpProcessedTimeMill;
            _tmpProcessedTimeMill = _cursor.getLong(_cursorIndexOfProcessedTimeMill);
            _result.setProcessedTimeMill(_tmpProcessedTimeMill);
            final int _tmpTemperatureWarning;
            _tmpTemperatureWarning = _cursor.getInt(_cursorIndexOfTemperatureWarning);
            _result.setTemperatureWarning(_tmpTemperatureWarning);
            final int _tmpCurrentWarning;
            _tmpCurrentWarning = _cursor.getInt(_cursorIndexOfCurrentWarning);
            _result.setCurrentWarning(_tmpCurrentWarning);
            final int _tmpGlucoseWarning;
            _tmpGlucoseWarning = _cursor.getInt(_cursorIndexOfGlucoseWarning);
            _result.setGlucoseWarning(_tmpGlucoseWarning);
            final int _tmpGlucoseTrend;
            _tmpGlucoseTrend = _cursor.getInt(_cursorIndexOfGlucoseTrend);
            _result.setGlucoseTrend(_tmpGlucoseTrend);
            final int _tmpShedding;
            _tmpShedding = _cursor.getInt(_cursorIndexOfShedding);
            _result.setShedding(_tmpShedding);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _result.setUserId(_tmpUserId);
            final int _tmpNumOfUnreceived;
            _tmpNumOfUnreceived = _cursor.getInt(_cursorIndexOfNumOfUnreceived);
            _result.setNumOfUnreceived(_tmpNumOfUnreceived);
            final int _tmpAlarmStatus;
            _tmpAlarmStatus = _cursor.getInt(_cursorIndexOfAlarmStatus);
            _result.setAlarmStatus(_tmpAlarmStatus);
            final long _tmpElectric;
            _tmpElectric = _cursor.getLong(_cursorIndexOfElectric);
            _result.setElectric(_tmpElectric);
            final int _tmpCalibrationIndex;
            _tmpCalibrationIndex = _cursor.getInt(_cursorIndexOfCalibrationIndex);
            _result.setCalibrationIndex(_tmpCalibrationIndex);
            final float _tmpCurrentValue;
            _tmpCurrentValue = _cursor.getFloat(_cursorIndexOfCurrentValue);
            _result.setCurrentValue(_tmpCurrentValue);
            final int _tmpStateValue;
            _tmpStateValue = _cursor.getInt(_cursorIndexOfStateValue);
            _result.setStateValue(_tmpStateValue);
            final int _tmpUploadStatus;
            _tmpUploadStatus = _cursor.getInt(_cursorIndexOfUploadStatus);
            _result.setUploadStatus(_tmpUploadStatus);
          } else {
            _result = null;
          }
          // No row with index 1 becomes an error for the subscriber rather than a null value.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Keeps the bound query until the callable is collected, then returns it to Room's pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Lists rows for the user across all devices, since the SQL has no bleName or deviceType filter,
  // with index from 60 to 20160 and processedTimeMill inside the inclusive window. validIndex is
  // not part of the filter, and the list has no set order.
  @Override
  public Single<List<BloodGlucoseEntity>> getAllDeviceValidBloodGlucose(final String userId,
      final long startTimeMill, final long endTimeMill) {
    // A row with validIndex 0 at index 100 inside the window is returned here, though
    // getAllValidBloodGlucose would skip it.
    final String _sql = "select * from BloodGlucoseEntity where (userId=? or userId is null) and `index`>=60 and`index`<=20160  and processedTimeMill between? and ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // Start and end bind to placeholders 2 and 3, after userId; both are inclusive through
    // BETWEEN.
    _statement.bindLong(_argIndex, startTimeMill);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTimeMill);
    return RxRoom.createSingle(new Callable<List<BloodGlucoseEntity>>() {
      @Override
      public List<BloodGlucoseEntity> call() throws Exception {
        // The cursor can hold rows from several devices, so the bleName and deviceType of each
        // mapped entity show which device each row came from.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfValidIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "validIndex");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfBleName = CursorUtil.getColumnIndexOrThrow(_cursor, "bleName");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfTemperatureValue = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureValue");
          final int _cursorIndexOfGlucoseValue = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseValue");
          final int _cursorIndexOfProcessedTimeMill = CursorUtil.getColumnIndexOrThrow(_cursor, "processedTimeMill");
          final int _cursorIndexOfTemperatureWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureWarning");
          final int _cursorIndexOfCurrentWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "currentWarning");
          final int _cursorIndexOfGlucoseWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseWarning");
          final int _cursorIndexOfGlucoseTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseTrend");
          final int _cursorIndexOfShedding = CursorUtil.getColumnIndexOrThrow(_cursor, "shedding");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfNumOfUnreceived = CursorUtil.getColumnIndexOrThrow(_cursor, "numOfUnreceived");
          final int _cursorIndexOfAlarmStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmStatus");
          final int _cursorIndexOfElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "electric");
          final int _cursorIndexOfCalibrationIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationIndex");
          final int _cursorIndexOfCurrentValue = CursorUtil.getColumnIndexOrThrow(_cursor, "currentValue");
          final int _cursorIndexOfStateValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stateValue");
          final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
          final List<BloodGlucoseEntity> _result = new ArrayList<BloodGlucoseEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BloodGlucoseEntity _item;
            _item = new BloodGlucoseEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            _item.setIndex(_tmpIndex);
            final int _tmpValidIndex;
            _tmpValidIndex = _cursor.getInt(_cursorIndexOfValidIndex);
            _item.setValidIndex(_tmpValidIndex);
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            _item.setMacAddress(_tmpMacAddress);
            final String _tmpBleName;
            if (_cursor.isNull(_cursorIndexOfBleName)) {
              _tmpBleName = null;
            } else {
              _tmpBleName = _cursor.getString(_cursorIndexOfBleName);
            }
            _item.setBleName(_tmpBleName);
            final String _tmpDeviceType;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmpDeviceType = null;
            } else {
              _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            }
            _item.setDeviceType(_tmpDeviceType);
            final float _tmpTemperatureValue;
            _tmpTemperatureValue = _cursor.getFloat(_cursorIndexOfTemperatureValue);
            _item.setTemperatureValue(_tmpTemperatureValue);
            final float _tmpGlucoseValue;
            _tmpGlucoseValue = _cursor.getFloat(_cursorIndexOfGlucoseValue);
            _item.setGlucoseValue(_tmpGlucoseValue);
            final long _tmpProcessedTimeMill;
            _tmpProcessedTimeMill = _cursor.getLong(_cursorIndexOfProcessedTimeMill);
            _item.setProcessedTimeMill(_tmpProcessedTimeMill);
            final int _tmpTemperatureWarning;
            _tmpTemperatureWarning = _cursor.getInt(_cursorIndexOfTemperatureWarning);
            _item.setTemperatureWarning(_tmpTemperatureWarning);
            final int _tmpCurrentWarning;
            _tmpCurrentWarning = _cursor.getInt(_cursorIndexOfCurrentWarning);
            _item.setCurrentWarning(_tmpCurrentWarning);
            final int _tmpGlucoseWarning;
            _tmpGlucoseWarning = _cursor.getInt(_cursorIndexOfGlucoseWarning);
            _item.setGlucoseWarning(_tmpGlucoseWarning);
            final int _tmpGlucoseTrend;
            _tmpGlucoseTrend = _cursor.getInt(_cursorIndexOfGlucoseTrend);
            _item.setGlucoseTrend(_tmpGlucoseTrend);
            final int _tmpShedding;
            _tmpShedding = _cursor.getInt(_cursorIndexOfShedding);
            _item.setShedding(_tmpShedding);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            final int _tmpNumOfUnreceived;
            _tmpNumOfUnreceived = _cursor.getInt(_cursorIndexOfNumOfUnreceived);
            _item.setNumOfUnreceived(_tmpNumOfUnreceived);
            final int _tmpAlarmStatus;
            _tmpAlarmStatus = _cursor.getInt(_cursorIndexOfAlarmStatus);
            _item.setAlarmStatus(_tmpAlarmStatus);
            final long _tmpElectric;
            _tmpElectric = _cursor.getLong(_cursorIndexOfElectric);
            _item.setElectric(_tmpElectric);
            final int _tmpCalibrationIndex;
            _tmpCalibrationIndex = _cursor.getInt(_cursorIndexOfCalibrationIndex);
            _item.setCalibrationIndex(_tmpCalibrationIndex);
            final float _tmpCurrentValue;
            _tmpCurrentValue = _cursor.getFloat(_cursorIndexOfCurrentValue);
            _item.setCurrentValue(_tmpCurrentValue);
            final int _tmpStateValue;
            _tmpStateValue = _cursor.getInt(_cursorIndexOfStateValue);
            _item.setStateValue(_tmpStateValue);
            final int _tmpUploadStatus;
            _tmpUploadStatus = _cursor.getInt(_cursorIndexOfUploadStatus);
            _item.setUploadStatus(_tmpUploadStatus);
            _result.add(_item);
          }
          // Returns every matching row of every device, or an empty list when the window holds
          // none.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Like getAllDeviceValidBloodGlucose but limited to rows whose deviceType equals the given
  // string; placeholders run userId, deviceType, start, end, which differs from the parameter
  // order.
  @Override
  public Single<List<BloodGlucoseEntity>> getAllCGMDeviceValidBloodGlucose(final String userId,
      final long startTimeMill, final long endTimeMill, final String deviceType) {
    // deviceType uses =, so a null deviceType argument matches nothing and yields an empty list,
    // and rows stored with a NULL deviceType are never included.
    final String _sql = "select * from BloodGlucoseEntity where (userId=? or userId is null) and `index`>=60 and`index`<=20160 and deviceType =? and processedTimeMill between? and ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // deviceType is bound at placeholder 2 even though it is the method's last parameter, because
    // the SQL tests it before the time window.
    if (deviceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceType);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTimeMill);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTimeMill);
    return RxRoom.createSingle(new Callable<List<BloodGlucoseEntity>>() {
      @Override
      public List<BloodGlucoseEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfValidIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "validIndex");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfBleName = CursorUtil.getColumnIndexOrThrow(_cursor, "bleName");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfTemperatureValue = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureValue");
          final int _cursorIndexOfGlucoseValue = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseValue");
          final int _cursorIndexOfProcessedTimeMill = CursorUtil.getColumnIndexOrThrow(_cursor, "processedTimeMill");
          final int _cursorIndexOfTemperatureWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureWarning");
          final int _cursorIndexOfCurrentWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "currentWarning");
          final int _cursorIndexOfGlucoseWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseWarning");
          final int _cursorIndexOfGlucoseTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseTrend");
          final int _cursorIndexOfShedding = CursorUtil.getColumnIndexOrThrow(_cursor, "shedding");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfNumOfUnreceived = CursorUtil.getColumnIndexOrThrow(_cursor, "numOfUnreceived");
          final int _cursorIndexOfAlarmStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmStatus");
          final int _cursorIndexOfElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "electric");
          final int _cursorIndexOfCalibrationIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationIndex");
          final int _cursorIndexOfCurrentValue = CursorUtil.getColumnIndexOrThrow(_cursor, "currentValue");
          final int _cursorIndexOfStateValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stateValue");
          final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
          // Sized from the cursor before any row is read; the window and deviceType filters have
          // already been applied by SQLite.
          final List<BloodGlucoseEntity> _result = new ArrayList<BloodGlucoseEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BloodGlucoseEntity _item;
            _item = new BloodGlucoseEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            _item.setIndex(_tmpIndex);
            final int _tmpValidIndex;
            _tmpValidIndex = _cursor.getInt(_cursorIndexOfValidIndex);
            _item.setValidIndex(_tmpValidIndex);
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            _item.setMacAddress(_tmpMacAddress);
            final String _tmpBleName;
            if (_cursor.isNull(_cursorIndexOfBleName)) {
              _tmpBleName = null;
            } else {
              _tmpBleName = _cursor.getString(_cursorIndexOfBleName);
            }
            _item.setBleName(_tmpBleName);
            final String _tmpDeviceType;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmpDeviceType = null;
            } else {
              _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            }
            _item.setDeviceType(_tmpDeviceType);
            final float _tmpTemperatureValue;
            _tmpTemperatureValue = _cursor.getFloat(_cursorIndexOfTemperatureValue);
            _item.setTemperatureValue(_tmpTemperatureValue);
            final float _tmpGlucoseValue;
            _tmpGlucoseValue = _cursor.getFloat(_cursorIndexOfGlucoseValue);
            _item.setGlucoseValue(_tmpGlucoseValue);
            final long _tmpProcessedTimeMill;
            _tmpProcessedTimeMill = _cursor.getLong(_cursorIndexOfProcessedTimeMill);
            _item.setProcessedTimeMill(_tmpProcessedTimeMill);
            final int _tmpTemperatureWarning;
            _tmpTemperatureWarning = _cursor.getInt(_cursorIndexOfTemperatureWarning);
            _item.setTemperatureWarning(_tmpTemperatureWarning);
            final int _tmpCurrentWarning;
            _tmpCurrentWarning = _cursor.getInt(_cursorIndexOfCurrentWarning);
            _item.setCurrentWarning(_tmpCurrentWarning);
            final int _tmpGlucoseWarning;
            _tmpGlucoseWarning = _cursor.getInt(_cursorIndexOfGlucoseWarning);
            _item.setGlucoseWarning(_tmpGlucoseWarning);
            final int _tmpGlucoseTrend;
            _tmpGlucoseTrend = _cursor.getInt(_cursorIndexOfGlucoseTrend);
            _item.setGlucoseTrend(_tmpGlucoseTrend);
            final int _tmpShedding;
            _tmpShedding = _cursor.getInt(_cursorIndexOfShedding);
            _item.setShedding(_tmpShedding);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            final int _tmpNumOfUnreceived;
            _tmpNumOfUnreceived = _cursor.getInt(_cursorIndexOfNumOfUnreceived);
            _item.setNumOfUnreceived(_tmpNumOfUnreceived);
            final int _tmpAlarmStatus;
            _tmpAlarmStatus = _cursor.getInt(_cursorIndexOfAlarmStatus);
            _item.setAlarmStatus(_tmpAlarmStatus);
            final long _tmpElectric;
            _tmpElectric = _cursor.getLong(_cursorIndexOfElectric);
            _item.setElectric(_tmpElectric);
            final int _tmpCalibrationIndex;
            _tmpCalibrationIndex = _cursor.getInt(_cursorIndexOfCalibrationIndex);
            _item.setCalibrationIndex(_tmpCalibrationIndex);
            final float _tmpCurrentValue;
            _tmpCurrentValue = _cursor.getFloat(_cursorIndexOfCurrentValue);
            _item.setCurrentValue(_tmpCurrentValue);
            final int _tmpStateValue;
            _tmpStateValue = _cursor.getInt(_cursorIndexOfStateValue);
            _item.setStateValue(_tmpStateValue);
            final int _tmpUploadStatus;
            _tmpUploadStatus = _cursor.getInt(_cursorIndexOfUploadStatus);
            _item.setUploadStatus(_tmpUploadStatus);
            _result.add(_item);
          }
          // No ORDER BY in the SQL, so the list follows whatever order SQLite returns.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs the same filter as getAllCGMDeviceValidBloodGlucose, since the SQL differs only in
  // whitespace; the deviceType passed in alone decides which rows come back.
  @Override
  public Single<List<BloodGlucoseEntity>> getAllCKMDeviceValidBloodGlucose(final String userId,
      final long startTimeMill, final long endTimeMill, final String deviceType) {
    // Window bounds are inclusive: for start 0 and end 5000, a row at processedTimeMill 5000 is
    // returned and one at 5001 is not.
    final String _sql = "select * from BloodGlucoseEntity where (userId=? or userId is null) and `index`>=60 and`index`<=20160  and deviceType =? and processedTimeMill between? and ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // A null deviceType is bound as NULL; as in the method above, this makes the result empty.
    if (deviceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceType);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTimeMill);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTimeMill);
    return RxRoom.createSingle(new Callable<List<BloodGlucoseEntity>>() {
      @Override
      public List<BloodGlucoseEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfValidIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "validIndex");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfBleName = CursorUtil.getColumnIndexOrThrow(_cursor, "bleName");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfTemperatureValue = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureValue");
          final int _cursorIndexOfGlucoseValue = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseValue");
          final int _cursorIndexOfProcessedTimeMill = CursorUtil.getColumnIndexOrThrow(_cursor, "processedTimeMill");
          final int _cursorIndexOfTemperatureWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureWarning");
          final int _cursorIndexOfCurrentWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "currentWarning");
          final int _cursorIndexOfGlucoseWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseWarning");
          final int _cursorIndexOfGlucoseTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseTrend");
          final int _cursorIndexOfShedding = CursorUtil.getColumnIndexOrThrow(_cursor, "shedding");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfNumOfUnreceived = CursorUtil.getColumnIndexOrThrow(_cursor, "numOfUnreceived");
          final int _cursorIndexOfAlarmStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmStatus");
          final int _cursorIndexOfElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "electric");
          final int _cursorIndexOfCalibrationIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationIndex");
          final int _cursorIndexOfCurrentValue = CursorUtil.getColumnIndexOrThrow(_cursor, "currentValue");
          final int _cursorIndexOfStateValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stateValue");
          final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
          // The capacity equals the number of matched rows, so the list is filled without
          // resizing.
          final List<BloodGlucoseEntity> _result = new ArrayList<BloodGlucoseEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BloodGlucoseEntity _item;
            _item = new BloodGlucoseEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            _item.setIndex(_tmpIndex);
            final int _tmpValidIndex;
            _tmpValidIndex = _cursor.getInt(_cursorIndexOfValidIndex);
            _item.setValidIndex(_tmpValidIndex);
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            _item.setMacAddress(_tmpMacAddress);
            final String _tmpBleName;
            if (_cursor.isNull(_cursorIndexOfBleName)) {
              _tmpBleName = null;
            } else {
              _tmpBleName = _cursor.getString(_cursorIndexOfBleName);
            }
            _item.setBleName(_tmpBleName);
            final String _tmpDeviceType;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmpDeviceType = null;
            } else {
              _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            }
            _item.setDeviceType(_tmpDeviceType);
            final float _tmpTemperatureValue;
            _tmpTemperatureValue = _cursor.getFloat(_cursorIndexOfTemperatureValue);
            _item.setTemperatureValue(_tmpTemperatureValue);
            final float _tmpGlucoseValue;
            _tmpGlucoseValue = _cursor.getFloat(_cursorIndexOfGlucoseValue);
            _item.setGlucoseValue(_tmpGlucoseValue);
            final long _tmpProcessedTimeMill;
            _tmpProcessedTimeMill = _cursor.getLong(_cursorIndexOfProcessedTimeMill);
            _item.setProcessedTimeMill(_tmpProcessedTimeMill);
            final int _tmpTemperatureWarning;
            _tmpTemperatureWarning = _cursor.getInt(_cursorIndexOfTemperatureWarning);
            _item.setTemperatureWarning(_tmpTemperatureWarning);
            final int _tmpCurrentWarning;
            _tmpCurrentWarning = _cursor.getInt(_cursorIndexOfCurrentWarning);
            _item.setCurrentWarning(_tmpCurrentWarning);
            final int _tmpGlucoseWarning;
            _tmpGlucoseWarning = _cursor.getInt(_cursorIndexOfGlucoseWarning);
            _item.setGlucoseWarning(_tmpGlucoseWarning);
            final int _tmpGlucoseTrend;
            _tmpGlucoseTrend = _cursor.getInt(_cursorIndexOfGlucoseTrend);
            _item.setGlucoseTrend(_tmpGlucoseTrend);
            final int _tmpShedding;
            _tmpShedding = _cursor.getInt(_cursorIndexOfShedding);
            _item.setShedding(_tmpShedding);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            final int _tmpNumOfUnreceived;
            _tmpNumOfUnreceived = _cursor.getInt(_cursorIndexOfNumOfUnreceived);
            _item.setNumOfUnreceived(_tmpNumOfUnreceived);
            final int _tmpAlarmStatus;
            _tmpAlarmStatus = _cursor.getInt(_cursorIndexOfAlarmStatus);
            _item.setAlarmStatus(_tmpAlarmStatus);
            final long _tmpElectric;
            _tmpElectric = _cursor.getLong(_cursorIndexOfElectric);
            _item.setElectric(_tmpElectric);
            final int _tmpCalibrationIndex;
            _tmpCalibrationIndex = _cursor.getInt(_cursorIndexOfCalibrationIndex);
            _item.setCalibrationIndex(_tmpCalibrationIndex);
            final float _tmpCurrentValue;
            _tmpCurrentValue = _cursor.getFloat(_cursorIndexOfCurrentValue);
            _item.setCurrentValue(_tmpCurrentValue);
            final int _tmpStateValue;
            _tmpStateValue = _cursor.getInt(_cursorIndexOfStateValue);
            _item.setStateValue(_tmpStateValue);
            final int _tmpUploadStatus;
            _tmpUploadStatus = _cursor.getInt(_cursorIndexOfUploadStatus);
            _item.setUploadStatus(_tmpUploadStatus);
            _result.add(_item);
          }
          // Returns the matched rows in no guaranteed order, or an empty list.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns this four-argument query to the pool once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because no column here needs a type converter; every column maps to a
  // Java primitive or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
