/*
 * Opens the SQLite database behind FingerBloodDatabase through Room and hands out its one DAO.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, opens and checks the
 * single CgmFingerBloodEntity table at schema version 1. The delegate's table columns must match
 * both the CREATE statement and onValidateSchema, or opening fails. The invalidation tracker
 * watches that same table. clearAllTables, the converter and migration lists and the lazily built
 * DAO all work on the database this helper opens.
 */
package com.zallanor.sisensing.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zallanor.sisensing.entity.CgmFingerBloodEntity.CgmFingerBloodEntityDao;
import com.zallanor.sisensing.entity.CgmFingerBloodEntity.CgmFingerBloodEntityDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FingerBloodDatabase_Impl extends FingerBloodDatabase {
  /**
   * Written once under the lock in getCgmFingerBloodEntityDao; volatile lets the unlocked first
   * read see a fully built DAO.
   */
  private volatile CgmFingerBloodEntityDao _cgmFingerBloodEntityDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version; the two strings passed after the delegate are the identity
    // hashes RoomOpenHelper compares with the row in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and NOT NULL flags here must stay in step with onValidateSchema
        // below, since that check reads this exact shape back from SQLite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CgmFingerBloodEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dataId` TEXT, `surveyTime` INTEGER NOT NULL, `rId` INTEGER NOT NULL, `glucoseValue` REAL NOT NULL, `isCheck` INTEGER NOT NULL, `glucoseTime` INTEGER NOT NULL, `upload` INTEGER NOT NULL, `bleName` TEXT, `phoneNumber` TEXT, `calibrationIndex` INTEGER NOT NULL, `isReCali` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single identity row, so re-running creation overwrites it
        // instead of adding a duplicate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a35a4d06bd2f855cda5b8d18d5631a8b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // All stored finger-blood rows are lost here, then each registered callback is told the
        // migration was destructive.
        _db.execSQL("DROP TABLE IF EXISTS `CgmFingerBloodEntity`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the tracker initialised before user callbacks run, so a callback's
        // onOpen already sees a usable database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 12 matches the twelve entity columns.
        final HashMap<String, TableInfo.Column> _columnsCgmFingerBloodEntity = new HashMap<String, TableInfo.Column>(12);
        // Arguments are name, SQL type, NOT NULL, position in the primary key (1 only for id, 0
        // elsewhere) and default value (none).
        _columnsCgmFingerBloodEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCgmFingerBloodEntity.put("dataId", new TableInfo.Column("dataId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCgmFingerBloodEntity.put("surveyTime", new TableInfo.Column("surveyTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCgmFingerBloodEntity.put("rId", new TableInfo.Column("rId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCgmFingerBloodEntity.put("glucoseValue", new TableInfo.Column("glucoseValue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCgmFingerBloodEntity.put("isCheck", new TableInfo.Column("isCheck", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCgmFingerBloodEntity.put("glucoseTime", new TableInfo.Column("glucoseTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCgmFingerBloodEntity.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCgmFingerBloodEntity.put("bleName", new TableInfo.Column("bleName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCgmFingerBloodEntity.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCgmFingerBloodEntity.put("calibrationIndex", new TableInfo.Column("calibrationIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCgmFingerBloodEntity.put("isReCali", new TableInfo.Column("isReCali", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCgmFingerBloodEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCgmFingerBloodEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCgmFingerBloodEntity = new TableInfo("CgmFingerBloodEntity", _columnsCgmFingerBloodEntity, _foreignKeysCgmFingerBloodEntity, _indicesCgmFingerBloodEntity);
        // Reads the table's real schema from SQLite; any difference in columns, keys or indices
        // fails the equality check.
        final TableInfo _existingCgmFingerBloodEntity = TableInfo.read(_db, "CgmFingerBloodEntity");
        if (!_infoCgmFingerBloodEntity.equals(_existingCgmFingerBloodEntity)) {
          // A false result carries the expected and found schemas, and RoomOpenHelper stops the
          // open with this message.
          return new RoomOpenHelper.ValidationResult(false, "CgmFingerBloodEntity(com.zallanor.sisensing.entity.CgmFingerBloodEntity.CgmFingerBloodEntity).\n"
                  + " Expected:\n" + _infoCgmFingerBloodEntity + "\n"
                  + " Found:\n" + _existingCgmFingerBloodEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a35a4d06bd2f855cda5b8d18d5631a8b", "d8a65b09f1e41bab5c581e2ebeb92007");
    // The helper gets the app context, the database file name and the callback above, then the
    // configured factory builds it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views exist, so only CgmFingerBloodEntity changes notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CgmFingerBloodEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete, checkpoint and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CgmFingerBloodEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction so the WAL is checkpointed, and VACUUM only when no outer
      // transaction is open, since SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO reports the converters it needs, so Room can check they were supplied.
    _typeConvertersMap.put(CgmFingerBloodEntityDao.class, CgmFingerBloodEntityDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations exist, so the list is empty.
    return Arrays.asList();
  }

  @Override
  public CgmFingerBloodEntityDao getCgmFingerBloodEntityDao() {
    // Fast path without locking. The null check repeats inside the lock so two threads never both
    // create a DAO.
    if (_cgmFingerBloodEntityDao != null) {
      return _cgmFingerBloodEntityDao;
    } else {
      synchronized(this) {
        if(_cgmFingerBloodEntityDao == null) {
          _cgmFingerBloodEntityDao = new CgmFingerBloodEntityDao_Impl(this);
        }
        return _cgmFingerBloodEntityDao;
      }
    }
  }
}
