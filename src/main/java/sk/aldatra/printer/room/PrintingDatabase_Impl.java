/*
 * Implements the printing database on SQLite through Room. It creates, validates and drops two
 * tables: print_queue, with rows carrying data, hint, priority and timestamp for a printer config
 * id, and printer_configs, with name, model, IP address and port. createOpenHelper wires a
 * callback that Room invokes to create the schema on a fresh file, check it on open and notify
 * registered callbacks. The invalidation tracker watches both tables so that observers learn of
 * changes. DAOs for each table are created lazily, and clearAllTables empties both tables in one
 * transaction.
 */
package sk.aldatra.printer.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import sk.aldatra.printer.room.dao.PrintDocumentDao;
import sk.aldatra.printer.room.dao.PrintDocumentDao_Impl;
import sk.aldatra.printer.room.dao.PrinterConfigDao;
import sk.aldatra.printer.room.dao.PrinterConfigDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PrintingDatabase_Impl extends PrintingDatabase {
  // Marked volatile so that a DAO published under the lock by one thread is seen fully built by
  // other threads on the unlocked fast path.
  private volatile PrintDocumentDao _printDocumentDao;

  private volatile PrinterConfigDao _printerConfigDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given schema version 3. The two hash strings passed after it are compared by
    // Room with the hash stored in room_master_table to decide whether the file on disk matches
    // this schema before onValidateSchema runs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // document_id uses AUTOINCREMENT, so SQLite never reuses an id, even after rows are
        // deleted from the queue.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `print_queue` (`document_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `printer_config_id` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `data` TEXT NOT NULL, `hint` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `printer_configs` (`printer_config_id` INTEGER NOT NULL, `printer_config_name` TEXT NOT NULL, `printer_model` INTEGER NOT NULL, `ip_address` TEXT NOT NULL, `port` INTEGER NOT NULL, PRIMARY KEY(`printer_config_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one identity row, so recreating the tables
        // overwrites the stored hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '01bb7a68c87d68b8d0597084eda21fb2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs only during a destructive migration. The registered callbacks are told afterwards,
        // once the data is already gone.
        _db.execSQL("DROP TABLE IF EXISTS `print_queue`");
        _db.execSQL("DROP TABLE IF EXISTS `printer_configs`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored on the base class and change tracking is started before
        // the user callbacks run, so those callbacks see a ready database.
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
        // Removes full-text-search sync triggers before any migration step alters the tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of print_queue column by column. The third argument true means
        // NOT NULL, and the fourth is the primary-key position, which is 1 for document_id and 0
        // for every other column.
        final HashMap<String, TableInfo.Column> _columnsPrintQueue = new HashMap<String, TableInfo.Column>(6);
        _columnsPrintQueue.put("document_id", new TableInfo.Column("document_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintQueue.put("printer_config_id", new TableInfo.Column("printer_config_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintQueue.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintQueue.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintQueue.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintQueue.put("hint", new TableInfo.Column("hint", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrintQueue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrintQueue = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrintQueue = new TableInfo("print_queue", _columnsPrintQueue, _foreignKeysPrintQueue, _indicesPrintQueue);
        final TableInfo _existingPrintQueue = TableInfo.read(_db, "print_queue");
        // Any difference in columns, types, nullability or key fails validation. For example, a
        // file whose print_queue lacks hint is rejected, and the message shows the expected and
        // found layouts.
        if (! _infoPrintQueue.equals(_existingPrintQueue)) {
          return new RoomOpenHelper.ValidationResult(false, "print_queue(sk.aldatra.printer.room.entity.PrintDocumentEntity).\n"
                  + " Expected:\n" + _infoPrintQueue + "\n"
                  + " Found:\n" + _existingPrintQueue);
        }
        final HashMap<String, TableInfo.Column> _columnsPrinterConfigs = new HashMap<String, TableInfo.Column>(5);
        // Here printer_config_id is the primary key at position 1. Unlike document_id, its CREATE
        // statement has no AUTOINCREMENT.
        _columnsPrinterConfigs.put("printer_config_id", new TableInfo.Column("printer_config_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrinterConfigs.put("printer_config_name", new TableInfo.Column("printer_config_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrinterConfigs.put("printer_model", new TableInfo.Column("printer_model", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrinterConfigs.put("ip_address", new TableInfo.Column("ip_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrinterConfigs.put("port", new TableInfo.Column("port", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrinterConfigs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrinterConfigs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrinterConfigs = new TableInfo("printer_configs", _columnsPrinterConfigs, _foreignKeysPrinterConfigs, _indicesPrinterConfigs);
        final TableInfo _existingPrinterConfigs = TableInfo.read(_db, "printer_configs");
        if (! _infoPrinterConfigs.equals(_existingPrinterConfigs)) {
          return new RoomOpenHelper.ValidationResult(false, "printer_configs(sk.aldatra.printer.room.entity.PrinterConfigurationEntity).\n"
                  + " Expected:\n" + _infoPrinterConfigs + "\n"
                  + " Found:\n" + _existingPrinterConfigs);
        }
        // Reached only when both tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "01bb7a68c87d68b8d0597084eda21fb2", "399af8d952da1fb66d0e427e3c20d4bb");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables and no views, so both maps stay empty and only the two
    // named tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "print_queue","printer_configs");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes, checkpoint and VACUUM all block on
    // disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `print_queue`");
      _db.execSQL("DELETE FROM `printer_configs`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the deletions into the main file
      // and VACUUM then shrinks it. VACUUM cannot run inside a transaction, which is why it is
      // skipped while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PrintDocumentDao printDocumentDao() {
    // Double-checked creation: the unlocked read serves the common case, and the second check
    // inside the lock stops two threads from each building a DAO.
    if (_printDocumentDao != null) {
      return _printDocumentDao;
    } else {
      synchronized(this) {
        if(_printDocumentDao == null) {
          _printDocumentDao = new PrintDocumentDao_Impl(this);
        }
        return _printDocumentDao;
      }
    }
  }

  @Override
  public PrinterConfigDao printerConfigDao() {
    // Same pattern as printDocumentDao. It uses its own field but locks on the same database
    // object.
    if (_printerConfigDao != null) {
      return _printerConfigDao;
    } else {
      synchronized(this) {
        if(_printerConfigDao == null) {
          _printerConfigDao = new PrinterConfigDao_Impl(this);
        }
        return _printerConfigDao;
      }
    }
  }
}
