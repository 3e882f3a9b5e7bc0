/*
 * Room database implementation holding a single print_queue table at schema version 1.
 * createOpenHelper wires up a RoomOpenHelper delegate that creates, drops, validates and opens the
 * schema, and forwards lifecycle events to any registered RoomDatabase callbacks.
 * createInvalidationTracker watches print_queue so that observers learn of changes. The DAO is
 * created lazily and shared, clearAllTables empties the table and compacts the file, and the
 * remaining overrides declare no auto-migrations and list the type converters the DAO needs.
 */
package sk.aldatra.printing.room;

import androidx.annotation.NonNull;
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sk.aldatra.printing.room.dao.PrintQueueDao;
import sk.aldatra.printing.room.dao.PrintQueueDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PrintQueueDatabase_Impl extends PrintQueueDatabase {
  // Volatile so that the double-checked locking in printQueueDao publishes a fully constructed DAO
  // to other threads.
  private volatile PrintQueueDao _printQueueDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // The 1 is the schema version. The two hash strings passed after the delegate let
    // RoomOpenHelper check, through room_master_table, that the stored schema matches this code
    // before it opens the database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `print_queue` (`data` TEXT NOT NULL, `hint` TEXT NOT NULL, `host_device_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `document_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `priority` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity hash under the fixed row id 42. INSERT OR REPLACE means
        // repeated runs overwrite this row instead of adding another.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3cb77b3bab9d7c839f45bbd7c6154550')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `print_queue`");
        // Callbacks are told of the destructive migration only after the table has been dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        // Stores the open database and starts invalidation tracking before the user callbacks run,
        // so those callbacks see an initialised database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull SupportSQLiteDatabase _db) {
        // Expected shape of print_queue: six non-null columns, with document_id as primary key
        // position 1, and no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsPrintQueue = new HashMap<String, TableInfo.Column>(6);
        _columnsPrintQueue.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintQueue.put("hint", new TableInfo.Column("hint", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintQueue.put("host_device_id", new TableInfo.Column("host_device_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintQueue.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintQueue.put("document_id", new TableInfo.Column("document_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintQueue.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrintQueue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrintQueue = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrintQueue = new TableInfo("print_queue", _columnsPrintQueue, _foreignKeysPrintQueue, _indicesPrintQueue);
        final TableInfo _existingPrintQueue = TableInfo.read(_db, "print_queue");
        // Any difference from the table actually read, such as a missing column or a changed type,
        // returns false with both descriptions, and RoomOpenHelper then fails the open.
        if (!_infoPrintQueue.equals(_existingPrintQueue)) {
          return new RoomOpenHelper.ValidationResult(false, "print_queue(sk.aldatra.printing.room.entity.PrintQueueItemEntity).\n"
                  + " Expected:\n" + _infoPrintQueue + "\n"
                  + " Found:\n" + _existingPrintQueue);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3cb77b3bab9d7c839f45bbd7c6154550", "80e24312b0a288ec4f8f5a8282ba2e5a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only print_queue is observed, since there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "print_queue");
  }

  @Override
  public void clearAllTables() {
    // Deleting all rows does blocking disk work, so a call from the main thread is rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `print_queue`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens even if the delete fails. The full WAL checkpoint writes
      // pending pages back to the main file. VACUUM, which SQLite forbids inside a transaction,
      // runs only when no outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the converter classes that PrintQueueDao_Impl reports as required, keyed by the
    // DAO interface.
    _typeConvertersMap.put(PrintQueueDao.class, PrintQueueDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations exist for this schema, which matches the empty spec set above.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public PrintQueueDao printQueueDao() {
    // Fast path without locking. The synchronized block checks again because another thread may
    // have created the DAO between this check and taking the lock.
    if (_printQueueDao != null) {
      return _printQueueDao;
    } else {
      synchronized(this) {
        if(_printQueueDao == null) {
          _printQueueDao = new PrintQueueDao_Impl(this);
        }
        return _printQueueDao;
      }
    }
  }
}
