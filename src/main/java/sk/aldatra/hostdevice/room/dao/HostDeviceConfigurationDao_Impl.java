/*
 * Stores host device configurations in the host_device_configuration table through Room by
 * implementing the HostDeviceConfigurationDao interface with hand-bound SQLite statements. Writes
 * go through an insertion adapter, an update adapter and two shared UPDATE statements for the
 * active flag, and each write runs in its own transaction. Reads run a SELECT and map every cursor
 * row back to an entity. The three converter fields are used both when binding and when reading,
 * so stored values round-trip only while both directions go through them. The ip and port columns
 * together hold the entity's IPv4Address.
 */
package sk.aldatra.hostdevice.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zallador.a3pos.models.IPv4Address;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import sk.aldatra.hostdevice.model.HostDevice;
import sk.aldatra.hostdevice.room.converter.CommunicationTypeConverter;
import sk.aldatra.hostdevice.room.converter.ProtocolConverter;
import sk.aldatra.hostdevice.room.converter.SetOfUsageModeConverter;
import sk.aldatra.hostdevice.room.entity.HostDeviceConfigurationEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HostDeviceConfigurationDao_Impl implements HostDeviceConfigurationDao {
  // Database that every statement, query and transaction in this class runs against; it is
  // supplied by the constructor and shared by all adapters.
  private final RoomDatabase __db;

  // Binds an entity's nine columns to the INSERT built in the constructor; insert reuses it for
  // each call.
  private final EntityInsertionAdapter<HostDeviceConfigurationEntity> __insertionAdapterOfHostDeviceConfigurationEntity;

  // Converters are created once per DAO and shared by the write path (from... methods) and the
  // read path (to... methods).
  private final CommunicationTypeConverter __communicationTypeConverter = new CommunicationTypeConverter();

  private final ProtocolConverter __protocolConverter = new ProtocolConverter();

  private final SetOfUsageModeConverter __setOfUsageModeConverter = new SetOfUsageModeConverter();

  private final EntityDeletionOrUpdateAdapter<HostDeviceConfigurationEntity> __updateAdapterOfHostDeviceConfigurationEntity;

  // Shared statements are acquired for a single call and released in a finally block, so the
  // compiled UPDATE can be reused by later calls.
  private final SharedSQLiteStatement __preparedStmtOfSetAllActive;

  private final SharedSQLiteStatement __preparedStmtOfSetActiveById;

  public HostDeviceConfigurationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHostDeviceConfigurationEntity = new EntityInsertionAdapter<HostDeviceConfigurationEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT means a row whose id already exists fails with a constraint error instead of
        // replacing it. The id is always bound explicitly from the entity.
        return "INSERT OR ABORT INTO `host_device_configuration` (`id`,`ordinalNumber`,`name`,`communicationType`,`protocol`,`usageModes`,`active`,`ip`,`port`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HostDeviceConfigurationEntity entity) {
        // Placeholder indexes 1 to 9 follow the column list in createQuery, so reordering one
        // requires reordering the other.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getOrdinalNumber());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        // Communication type and protocol are stored as integers; the readers turn them back with
        // toCommunicationType and toProtocol.
        statement.bindLong(4, __communicationTypeConverter.fromCommunicationType(entity.getCommunicationType()));
        statement.bindLong(5, __protocolConverter.fromProtocol(entity.getProtocol()));
        // The whole usage mode set is serialized into one string column. A null result is stored
        // as SQL NULL.
        final String _tmp = __setOfUsageModeConverter.fromSetOfUsageMode(entity.getUsageModes());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        // Booleans are stored as 1 or 0, so true becomes 1. The readers treat any nonzero value as
        // true.
        final int _tmp_1 = entity.getActive() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        // The address is split into the ip and port columns. A null address makes both columns
        // NULL, which is the exact case the readers turn back into null. An address with a null ip
        // still binds its port, so it reads back as an IPv4Address with a null ip.
        final IPv4Address _tmpIpv4address = entity.getIpv4address();
        if (_tmpIpv4address != null) {
          if (_tmpIpv4address.getIp() == null) {
            statement.bindNull(8);
          } else {
            statement.bindString(8, _tmpIpv4address.getIp());
          }
          statement.bindLong(9, _tmpIpv4address.getPort());
        } else {
          statement.bindNull(8);
          statement.bindNull(9);
        }
      }
    };
    this.__updateAdapterOfHostDeviceConfigurationEntity = new EntityDeletionOrUpdateAdapter<HostDeviceConfigurationEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The SET list rewrites every column, including id, of the row that matches the entity's
        // id. With OR ABORT, a constraint violation aborts the statement.
        return "UPDATE OR ABORT `host_device_configuration` SET `id` = ?,`ordinalNumber` = ?,`name` = ?,`communicationType` = ?,`protocol` = ?,`usageModes` = ?,`active` = ?,`ip` = ?,`port` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HostDeviceConfigurationEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getOrdinalNumber());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        statement.bindLong(4, __communicationTypeConverter.fromCommunicationType(entity.getCommunicationType()));
        statement.bindLong(5, __protocolConverter.fromProtocol(entity.getProtocol()));
        final String _tmp = __setOfUsageModeConverter.fromSetOfUsageMode(entity.getUsageModes());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        final int _tmp_1 = entity.getActive() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        final IPv4Address _tmpIpv4address = entity.getIpv4address();
        if (_tmpIpv4address != null) {
          if (_tmpIpv4address.getIp() == null) {
            statement.bindNull(8);
          } else {
            statement.bindString(8, _tmpIpv4address.getIp());
          }
          statement.bindLong(9, _tmpIpv4address.getPort());
        } else {
          statement.bindNull(8);
          statement.bindNull(9);
        }
        // The tenth placeholder is the WHERE id and gets the same value as placeholder 1, so the
        // key does not change. An entity whose id matches no row updates nothing and raises no
        // error.
        statement.bindLong(10, entity.getId());
      }
    };
    this.__preparedStmtOfSetAllActive = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so the flag is written to every row in the table.
        final String _query = "UPDATE host_device_configuration SET active = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetActiveById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The active value is placeholder 1 and the id is placeholder 2, which is the order
        // setActiveById binds them in.
        final String _query = "UPDATE host_device_configuration SET active = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final HostDeviceConfigurationEntity hostDeviceConfigurationEntity) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // insert back.
      __insertionAdapterOfHostDeviceConfigurationEntity.insert(hostDeviceConfigurationEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final HostDeviceConfigurationEntity hostDeviceConfigurationEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, but this method does not use it.
      __updateAdapterOfHostDeviceConfigurationEntity.handle(hostDeviceConfigurationEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setAllActive(final boolean active) {
    __db.assertNotSuspendingTransaction();
    // The value is bound before the transaction starts. The finally block ends the transaction
    // before releasing the statement, so the statement goes back to the pool even when the update
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAllActive.acquire();
    int _argIndex = 1;
    final int _tmp = active ? 1 : 0;
    // Same 1 or 0 encoding as the adapters, so setAllActive(true) stores 1 in every row.
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetAllActive.release(_stmt);
    }
  }

  @Override
  public void setActiveById(final long id, final boolean active) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetActiveById.acquire();
    int _argIndex = 1;
    final int _tmp = active ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // Binding order matches the SQL text: active first, then the id in the WHERE clause. An id
    // that matches no row changes nothing.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetActiveById.release(_stmt);
    }
  }

  @Override
  public List<HostDeviceConfigurationEntity> getAll(final boolean activeOnly) {
    // Rows are filtered on active equal to the argument, so false returns only rows whose active
    // is 0. There is no ORDER BY, so SQL does not fix the row order here.
    final String _sql = "SELECT * FROM host_device_configuration WHERE active = ?";
    // Takes a pooled query sized for one argument. It is released in the finally block after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = activeOnly ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. If any of the nine columns is
      // missing from the result, the lookup throws instead of reading the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOrdinalNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinalNumber");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCommunicationType = CursorUtil.getColumnIndexOrThrow(_cursor, "communicationType");
      final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
      final int _cursorIndexOfUsageModes = CursorUtil.getColumnIndexOrThrow(_cursor, "usageModes");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      // Capacity is preallocated from the cursor's row count, so the list does not grow while rows
      // are added.
      final List<HostDeviceConfigurationEntity> _result = new ArrayList<HostDeviceConfigurationEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HostDeviceConfigurationEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpOrdinalNumber;
        _tmpOrdinalNumber = _cursor.getLong(_cursorIndexOfOrdinalNumber);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final HostDevice.CommunicationType _tmpCommunicationType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCommunicationType);
        _tmpCommunicationType = __communicationTypeConverter.toCommunicationType(_tmp_1);
        final HostDevice.Protocol _tmpProtocol;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfProtocol);
        _tmpProtocol = __protocolConverter.toProtocol(_tmp_2);
        final Set<HostDevice.UsageMode> _tmpUsageModes;
        final String _tmp_3;
        // A NULL usageModes column is passed to the converter as null, mirroring the write side,
        // so the converter decides which set a null becomes.
        if (_cursor.isNull(_cursorIndexOfUsageModes)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfUsageModes);
        }
        _tmpUsageModes = __setOfUsageModeConverter.toSetOfUsageMode(_tmp_3);
        final boolean _tmpActive;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfActive);
        // Any nonzero stored value reads as true, not just 1.
        _tmpActive = _tmp_4 != 0;
        final IPv4Address _tmpIpv4address;
        // An address is built unless both ip and port are NULL. For example, ip NULL with port
        // 8080 gives IPv4Address(null, 8080), while NULL in both gives a null address.
        if (!(_cursor.isNull(_cursorIndexOfIp) && _cursor.isNull(_cursorIndexOfPort))) {
          final String _tmpIp;
          if (_cursor.isNull(_cursorIndexOfIp)) {
            _tmpIp = null;
          } else {
            _tmpIp = _cursor.getString(_cursorIndexOfIp);
          }
          final int _tmpPort;
          _tmpPort = _cursor.getInt(_cursorIndexOfPort);
          _tmpIpv4address = new IPv4Address(_tmpIp,_tmpPort);
        } else {
          _tmpIpv4address = null;
        }
        // The constructor takes the address before the active flag, which differs from the table's
        // column order.
        _item = new HostDeviceConfigurationEntity(_tmpId,_tmpOrdinalNumber,_tmpName,_tmpCommunicationType,_tmpProtocol,_tmpUsageModes,_tmpIpv4address,_tmpActive);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<HostDeviceConfigurationEntity>> getAllFlow(final boolean activeOnly) {
    // Same filter as getAll, but rows come back sorted by ordinalNumber.
    final String _sql = "SELECT * FROM host_device_configuration WHERE active = ? ORDER BY ordinalNumber";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = activeOnly ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // The flow watches host_device_configuration. Each change to that table reruns the callable
    // and emits a freshly built list. The false argument means the query is not wrapped in a
    // transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"host_device_configuration"}, new Callable<List<HostDeviceConfigurationEntity>>() {
      @Override
      @NonNull
      public List<HostDeviceConfigurationEntity> call() throws Exception {
        // The same bound _statement is reused for every emission, so it cannot be released after a
        // single query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrdinalNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinalNumber");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCommunicationType = CursorUtil.getColumnIndexOrThrow(_cursor, "communicationType");
          final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
          final int _cursorIndexOfUsageModes = CursorUtil.getColumnIndexOrThrow(_cursor, "usageModes");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          // Each emission builds a new list, so a collector never sees a list that is changed
          // afterwards.
          final List<HostDeviceConfigurationEntity> _result = new ArrayList<HostDeviceConfigurationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HostDeviceConfigurationEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpOrdinalNumber;
            _tmpOrdinalNumber = _cursor.getLong(_cursorIndexOfOrdinalNumber);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final HostDevice.CommunicationType _tmpCommunicationType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCommunicationType);
            _tmpCommunicationType = __communicationTypeConverter.toCommunicationType(_tmp_1);
            final HostDevice.Protocol _tmpProtocol;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfProtocol);
            _tmpProtocol = __protocolConverter.toProtocol(_tmp_2);
            final Set<HostDevice.UsageMode> _tmpUsageModes;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUsageModes)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfUsageModes);
            }
            _tmpUsageModes = __setOfUsageModeConverter.toSetOfUsageMode(_tmp_3);
            final boolean _tmpActive;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_4 != 0;
            final IPv4Address _tmpIpv4address;
            // Same rule as in getAll: the address is null only when both ip and port are NULL.
            if (!(_cursor.isNull(_cursorIndexOfIp) && _cursor.isNull(_cursorIndexOfPort))) {
              final String _tmpIp;
              if (_cursor.isNull(_cursorIndexOfIp)) {
                _tmpIp = null;
              } else {
                _tmpIp = _cursor.getString(_cursorIndexOfIp);
              }
              final int _tmpPort;
              _tmpPort = _cursor.getInt(_cursorIndexOfPort);
              _tmpIpv4address = new IPv4Address(_tmpIp,_tmpPort);
            } else {
              _tmpIpv4address = null;
            }
            _item = new HostDeviceConfigurationEntity(_tmpId,_tmpOrdinalNumber,_tmpName,_tmpCommunicationType,_tmpProtocol,_tmpUsageModes,_tmpIpv4address,_tmpActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement lives as long as the callable.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when the callable is finalized, because every flow
        // emission needs it.
        _statement.release();
      }
    });
  }

  @Override
  public HostDeviceConfigurationEntity getById(final long id) {
    // Filters by id, and only the first matching row is read.
    final String _sql = "SELECT * FROM host_device_configuration WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOrdinalNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinalNumber");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCommunicationType = CursorUtil.getColumnIndexOrThrow(_cursor, "communicationType");
      final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
      final int _cursorIndexOfUsageModes = CursorUtil.getColumnIndexOrThrow(_cursor, "usageModes");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final HostDeviceConfigurationEntity _result;
      // When no row matches, moveToFirst returns false and the method returns null instead of
      // throwing.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpOrdinalNumber;
        _tmpOrdinalNumber = _cursor.getLong(_cursorIndexOfOrdinalNumber);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final HostDevice.CommunicationType _tmpCommunicationType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCommunicationType);
        _tmpCommunicationType = __communicationTypeConverter.toCommunicationType(_tmp);
        final HostDevice.Protocol _tmpProtocol;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfProtocol);
        _tmpProtocol = __protocolConverter.toProtocol(_tmp_1);
        final Set<HostDevice.UsageMode> _tmpUsageModes;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUsageModes)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUsageModes);
        }
        _tmpUsageModes = __setOfUsageModeConverter.toSetOfUsageMode(_tmp_2);
        final boolean _tmpActive;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_3 != 0;
        final IPv4Address _tmpIpv4address;
        // Same null rule as the list readers: an address is built unless both ip and port are
        // NULL.
        if (!(_cursor.isNull(_cursorIndexOfIp) && _cursor.isNull(_cursorIndexOfPort))) {
          final String _tmpIp;
          if (_cursor.isNull(_cursorIndexOfIp)) {
            _tmpIp = null;
          } else {
            _tmpIp = _cursor.getString(_cursorIndexOfIp);
          }
          final int _tmpPort;
          _tmpPort = _cursor.getInt(_cursorIndexOfPort);
          _tmpIpv4address = new IPv4Address(_tmpIp,_tmpPort);
        } else {
          _tmpIpv4address = null;
        }
        // The single row is mapped with the same steps and argument order as the list readers.
        _result = new HostDeviceConfigurationEntity(_tmpId,_tmpOrdinalNumber,_tmpName,_tmpCommunicationType,_tmpProtocol,_tmpUsageModes,_tmpIpv4address,_tmpActive);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query goes back to the pool whether the row was found, missing, or failed to read.
      _statement.release();
    }
  }

  // Returns an empty list because this DAO creates its converters as its own fields and needs none
  // supplied by the database.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
