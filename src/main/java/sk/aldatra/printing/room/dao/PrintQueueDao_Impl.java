/*
 * Implements print-queue storage over a Room database, mapping rows of the print_queue table to
 * PrintQueueItemEntity objects and back. The constructor prepares an insert adapter, a
 * delete-by-document_id adapter and two reusable DELETE statements, which the write methods
 * borrow, run inside their own transaction and then return. Both list queries order rows by
 * priority, highest first, then by larger timestamp first. Every method first asserts it is not
 * inside a suspending transaction, so it must be called from blocking code rather than from a
 * coroutine transaction.
 */
package sk.aldatra.printing.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sk.aldatra.printing.room.entity.PrintQueueItemEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PrintQueueDao_Impl implements PrintQueueDao {
  // Database all statements run against; its beginTransaction and endTransaction calls bracket
  // every write.
  private final RoomDatabase __db;

  // Writes a whole item with INSERT OR REPLACE, so a row clashing on a unique key is replaced
  // instead of raising a conflict.
  private final EntityInsertionAdapter<PrintQueueItemEntity> __insertionAdapterOfPrintQueueItemEntity;

  // Deletes one entity by matching only its document_id; the other fields of the passed entity
  // play no part.
  private final EntityDeletionOrUpdateAdapter<PrintQueueItemEntity> __deletionAdapterOfPrintQueueItemEntity;

  // Reusable statement that clears the whole table; acquire and release let repeated calls share
  // one compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPrintQueueItems;

  // Reusable statement that clears the rows of one host device; its single placeholder is bound
  // anew on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPrintQueueItems_1;

  public PrintQueueDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrintQueueItemEntity = new EntityInsertionAdapter<PrintQueueItemEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif stores NULL instead of 0 for document_id, so an id of 0 is never written
        // literally; a nonzero id such as 42 is written as is and, with REPLACE, overwrites a
        // clashing row.
        return "INSERT OR REPLACE INTO `print_queue` (`data`,`hint`,`host_device_id`,`timestamp`,`document_id`,`priority`) VALUES (?,?,?,?,nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrintQueueItemEntity value) {
        // Nullable text fields are bound as SQL NULL when absent; placeholder indexes 1 to 6
        // follow the column order of the INSERT.
        if (value.getData() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getData());
        }
        if (value.getHint() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHint());
        }
        // Primitive fields bind directly; documentId lands on placeholder 5, the one wrapped in
        // nullif.
        stmt.bindLong(3, value.getHostDeviceId());
        stmt.bindLong(4, value.getTimestamp());
        stmt.bindLong(5, value.getDocumentId());
        stmt.bindLong(6, value.getPriority());
      }
    };
    this.__deletionAdapterOfPrintQueueItemEntity = new EntityDeletionOrUpdateAdapter<PrintQueueItemEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `print_queue` WHERE `document_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrintQueueItemEntity value) {
        // Only the key is bound, matching the single placeholder of the DELETE.
        stmt.bindLong(1, value.getDocumentId());
      }
    };
    this.__preparedStmtOfDeleteAllPrintQueueItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM print_queue";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllPrintQueueItems_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM print_queue WHERE host_device_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertPrintQueueItemEntity(final PrintQueueItemEntity printQueueItemEntity) {
    // Changes commit only after setTransactionSuccessful; if the insert throws, endTransaction in
    // finally rolls the transaction back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Result is the row id reported by the insert, which Android SQLite gives as -1 when the
      // insert fails.
      final long _result = __insertionAdapterOfPrintQueueItemEntity.insertAndReturnId(printQueueItemEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int removePrintQueueItemEntity(final PrintQueueItemEntity printQueueItemEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Count of rows the delete affected, 0 when no row has this document_id.
      _total += __deletionAdapterOfPrintQueueItemEntity.handle(printQueueItemEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllPrintQueueItems() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPrintQueueItems.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllPrintQueueItems.release(_stmt);
    }
  }

  @Override
  public void deleteAllPrintQueueItems(final long hostDeviceId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPrintQueueItems_1.acquire();
    // The host device id is bound before the transaction opens and fills the only placeholder.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, hostDeviceId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllPrintQueueItems_1.release(_stmt);
    }
  }

  @Override
  public List<PrintQueueItemEntity> getPrintQueueItems() {
    // Ties on priority fall back to timestamp; e.g. rows (priority 2, ts 10), (2, 30), (5, 1) come
    // back as (5, 1), (2, 30), (2, 10).
    final String _sql = "SELECT * FROM print_queue ORDER BY priority DESC, timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is closed and the pooled query object released in finally, even if mapping a row
    // throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws rather
      // than reading the wrong field.
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hint");
      final int _cursorIndexOfHostDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "host_device_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "document_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<PrintQueueItemEntity> _result = new ArrayList<PrintQueueItemEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PrintQueueItemEntity _item;
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final String _tmpHint;
        if (_cursor.isNull(_cursorIndexOfHint)) {
          _tmpHint = null;
        } else {
          _tmpHint = _cursor.getString(_cursorIndexOfHint);
        }
        final long _tmpHostDeviceId;
        _tmpHostDeviceId = _cursor.getLong(_cursorIndexOfHostDeviceId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final long _tmpDocumentId;
        _tmpDocumentId = _cursor.getLong(_cursorIndexOfDocumentId);
        // priority is not a constructor argument, so it is set on the item after construction.
        _item = new PrintQueueItemEntity(_tmpData,_tmpHint,_tmpHostDeviceId,_tmpTimestamp,_tmpDocumentId);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PrintQueueItemEntity> getPrintQueueItems(final long hostDeviceId) {
    // Same row mapping and ordering as the unfiltered query, restricted to rows whose
    // host_device_id equals the argument.
    final String _sql = "SELECT * FROM print_queue WHERE host_device_id = ? ORDER BY priority DESC, timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, hostDeviceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hint");
      final int _cursorIndexOfHostDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "host_device_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "document_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final List<PrintQueueItemEntity> _result = new ArrayList<PrintQueueItemEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PrintQueueItemEntity _item;
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final String _tmpHint;
        if (_cursor.isNull(_cursorIndexOfHint)) {
          _tmpHint = null;
        } else {
          _tmpHint = _cursor.getString(_cursorIndexOfHint);
        }
        final long _tmpHostDeviceId;
        _tmpHostDeviceId = _cursor.getLong(_cursorIndexOfHostDeviceId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final long _tmpDocumentId;
        _tmpDocumentId = _cursor.getLong(_cursorIndexOfDocumentId);
        _item = new PrintQueueItemEntity(_tmpData,_tmpHint,_tmpHostDeviceId,_tmpTimestamp,_tmpDocumentId);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getMaxPriorityValue() {
    // An aggregate always yields one row, so the else branch covers only a cursor with no rows; an
    // empty table reaches getInt with a NULL maximum.
    final String _sql = "SELECT MAX(priority) FROM print_queue";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Every column maps to a String, long or int, so no type converters are listed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
