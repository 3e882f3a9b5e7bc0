/*
 * Stores and reads entries of the parking_queue table through the one Room database handle passed
 * to the constructor. Writes go through adapters or shared statements built once in the
 * constructor. Each write runs in its own transaction, committed by setTransactionSuccessful and
 * closed in a finally block. Reads bind their arguments, map every cursor row into a
 * ParkingDataEntity and return entries ordered by descending priority, then descending timestamp.
 * Rows can be removed one at a time by data_id, all at once, or for one parking_config_id, and the
 * highest stored priority can be read.
 */
package sk.aldatra.parking.room.dao;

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

import sk.aldatra.parking.room.entity.ParkingDataEntity;

public final class ParkingDataDao_Impl implements ParkingDataDao {
  /**
   * Database that every query and transaction runs against; all adapters and statements below are
   * bound to it.
   */
  private final RoomDatabase __db;

  /**
   * Prepared insert reused by insertData; it binds seven columns in the order of its column list.
   */
  private final EntityInsertionAdapter<ParkingDataEntity> __insertionAdapterOfParkingDataEntity;

  /**
   * Deletes by the data_id key alone, so a removal matches a stored row only through that field.
   */
  private final EntityDeletionOrUpdateAdapter<ParkingDataEntity> __deletionAdapterOfParkingDataEntity;

  /**
   * Cached statement that empties the whole table; deleteData() acquires and releases it around
   * each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteData;

  /**
   * Cached statement for the rows of one parking_config_id; its single placeholder is rebound on
   * every call before executing.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteData_1;

  public ParkingDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfParkingDataEntity = new EntityInsertionAdapter<ParkingDataEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a row whose key already exists leave the old one in place instead of
        // failing. nullif turns a dataId of 0 into NULL, so the database generates the id rather
        // than storing 0.
        return "INSERT OR IGNORE INTO `parking_queue` (`operation`,`data`,`extension`,`data_id`,`parking_config_id`,`priority`,`timestamp`) VALUES (?,?,?,nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ParkingDataEntity value) {
        // Indexes must follow the column list: operation 1, data 2, extension 3, dataId 4, then
        // config id, priority and timestamp as 5 to 7.
        stmt.bindLong(1, value.getOperation());
        // data and extension may be null; those are bound as SQL NULL instead of as a string.
        if (value.getData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getData());
        }
        if (value.getExtension() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExtension());
        }
        stmt.bindLong(4, value.getDataId());
        stmt.bindLong(5, value.getParkingConfigId());
        stmt.bindLong(6, value.getPriority());
        stmt.bindLong(7, value.getTimestamp());
      }
    };
    this.__deletionAdapterOfParkingDataEntity = new EntityDeletionOrUpdateAdapter<ParkingDataEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `parking_queue` WHERE `data_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ParkingDataEntity value) {
        stmt.bindLong(1, value.getDataId());
      }
    };
    this.__preparedStmtOfDeleteData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM parking_queue";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteData_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM parking_queue WHERE parking_config_id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the row id of the inserted row, or -1 when it was ignored. Without setTransactionSuccessful before
   * endTransaction, the insert would be rolled back.
   */
  @Override
  public long insertData(final ParkingDataEntity parkingDataEntity) {
    // Room's guard against running this blocking call inside a suspending transaction; each DAO
    // method here calls it before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfParkingDataEntity.insertAndReturnId(parkingDataEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows whose data_id equals the entity's dataId, so 0 when none matches;
   * no other field of the entity is compared.
   */
  @Override
  public int removeData(final ParkingDataEntity parkingDataEntity) {
    __db.assertNotSuspendingTransaction();
    // _total takes the adapter's count; with a single entity it equals that one call's result.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfParkingDataEntity.handle(parkingDataEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released only in the finally,
    // after endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteData.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so callers cannot tell how many rows were removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteData.release(_stmt);
    }
  }

  @Override
  public void deleteData(final long parkingConfigId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteData_1.acquire();
    int _argIndex = 1;
    // Bound before the transaction opens; because the statement is reused across calls, each call
    // rebinds its only argument.
    _stmt.bindLong(_argIndex, parkingConfigId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteData_1.release(_stmt);
    }
  }

  /**
   * Reads every queued entry, highest priority first; among equal priorities the larger timestamp
   * comes first, e.g. (priority 2, t 100), (2, 50), (1, 300).
   */
  @Override
  public List<ParkingDataEntity> allData() {
    final String _sql = "SELECT * FROM parking_queue ORDER BY priority DESC, timestamp DESC";
    // Taken from Room's query pool with zero bind arguments and released in the finally after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "data_id");
      final int _cursorIndexOfParkingConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_config_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // Sized to the row count so the list does not grow while filling; an empty table gives an
      // empty list, not null.
      final List<ParkingDataEntity> _result = new ArrayList<ParkingDataEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final int _tmpOperation;
        _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
        final String _tmpData;
        // Nullable text columns are checked with isNull so that a stored NULL comes back as a null
        // field.
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final String _tmpExtension;
        if (_cursor.isNull(_cursorIndexOfExtension)) {
          _tmpExtension = null;
        } else {
          _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
        }
        // The constructor takes only operation, data and extension; the other four columns are
        // copied in through setters afterwards.
        final ParkingDataEntity _item = new ParkingDataEntity(_tmpOperation,_tmpData,_tmpExtension);
        final long _tmpDataId;
        _tmpDataId = _cursor.getLong(_cursorIndexOfDataId);
        _item.setDataId(_tmpDataId);
        final long _tmpParkingConfigId;
        _tmpParkingConfigId = _cursor.getLong(_cursorIndexOfParkingConfigId);
        _item.setParkingConfigId(_tmpParkingConfigId);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same mapping and ordering as allData(), limited to rows whose parking_config_id equals the
   * argument; an id with no rows yields an empty list.
   */
  @Override
  public List<ParkingDataEntity> allData(final long parkingConfigId) {
    final String _sql = "SELECT * FROM parking_queue WHERE parking_config_id = ? ORDER BY priority DESC, timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The config id fills the one placeholder this pooled query was acquired with.
    _statement.bindLong(_argIndex, parkingConfigId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "data_id");
      final int _cursorIndexOfParkingConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_config_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final List<ParkingDataEntity> _result = new ArrayList<ParkingDataEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final int _tmpOperation;
        _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final String _tmpExtension;
        if (_cursor.isNull(_cursorIndexOfExtension)) {
          _tmpExtension = null;
        } else {
          _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
        }
        final ParkingDataEntity _item = new ParkingDataEntity(_tmpOperation,_tmpData,_tmpExtension);
        final long _tmpDataId;
        _tmpDataId = _cursor.getLong(_cursorIndexOfDataId);
        _item.setDataId(_tmpDataId);
        final long _tmpParkingConfigId;
        _tmpParkingConfigId = _cursor.getLong(_cursorIndexOfParkingConfigId);
        _item.setParkingConfigId(_tmpParkingConfigId);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the largest priority in the table, or 0 when the cursor has no first row.
   */
  @Override
  public int getMaxPriorityValue() {
    final String _sql = "SELECT MAX(priority) FROM parking_queue";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // On an empty table MAX still returns one row holding NULL, so this branch runs and the
      // value comes from getInt on that NULL, not from the else.
      if (_cursor.moveToFirst()) {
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

  /**
   * No type converters are needed, since every column maps to a long, an int or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
