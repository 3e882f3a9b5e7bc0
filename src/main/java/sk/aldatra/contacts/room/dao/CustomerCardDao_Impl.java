/*
 * Implements CustomerCardDao on the customer_cards table of a Room database. The constructor
 * builds three entity adapters (insert, delete, update) and one shared clear statement once, and
 * the methods reuse them. Each write checks that no suspending transaction is active, opens a
 * transaction, runs one statement, marks it successful and ends it in finally, so a thrown
 * exception rolls the change back. getAll reads every row through a cursor and maps the columns
 * onto new entities: the active flag comes back from an integer, and a null card number stays
 * null.
 */
package sk.aldatra.contacts.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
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

import sk.aldatra.contacts.room.entity.CustomerCardEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomerCardDao_Impl implements CustomerCardDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CustomerCardEntity> __insertionAdapterOfCustomerCardEntity;

  private final EntityDeletionOrUpdateAdapter<CustomerCardEntity> __deletionAdapterOfCustomerCardEntity;

  private final EntityDeletionOrUpdateAdapter<CustomerCardEntity> __updateAdapterOfCustomerCardEntity;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public CustomerCardDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomerCardEntity = new EntityInsertionAdapter<CustomerCardEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) stores NULL instead of an id of 0, and OR REPLACE replaces a row that
        // conflicts on a unique key rather than failing the insert.
        return "INSERT OR REPLACE INTO `customer_cards` (`customer_card_id`,`contact_id`,`card_nr`,`active`,`p_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final CustomerCardEntity entity) {
        // Placeholders are 1-based and follow the column order in createQuery, and the active
        // boolean is written as 1 or 0.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getContactId());
        if (entity.getCardNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCardNumber());
        }
        final int _tmp = entity.isActive() ? 1 : 0;
        statement.bindLong(4, _tmp);
        statement.bindLong(5, entity.getPortalId());
      }
    };
    this.__deletionAdapterOfCustomerCardEntity = new EntityDeletionOrUpdateAdapter<CustomerCardEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `customer_cards` WHERE `customer_card_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final CustomerCardEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfCustomerCardEntity = new EntityDeletionOrUpdateAdapter<CustomerCardEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The full row is bound, then the id again at position 6 for the WHERE clause, so the
        // entity's own id picks the row; OR ABORT makes a constraint failure undo this statement.
        return "UPDATE OR ABORT `customer_cards` SET `customer_card_id` = ?,`contact_id` = ?,`card_nr` = ?,`active` = ?,`p_id` = ? WHERE `customer_card_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final CustomerCardEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getContactId());
        if (entity.getCardNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCardNumber());
        }
        final int _tmp = entity.isActive() ? 1 : 0;
        statement.bindLong(4, _tmp);
        statement.bindLong(5, entity.getPortalId());
        statement.bindLong(6, entity.getId());
      }
    };
    // The clear statement is compiled once and handed out through acquire and release, so repeated
    // clear calls reuse it instead of preparing new SQL.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM customer_cards";
        return _query;
      }
    };
  }

  @Override
  public long insert(final CustomerCardEntity customerCardEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid reported for the written row, or -1 if the insert did not happen.
      final long _result = __insertionAdapterOfCustomerCardEntity.insertAndReturnId(customerCardEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<CustomerCardEntity> customerCardEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity is written inside one transaction, so an exception on any element leaves none
      // of them stored, and an empty list commits an empty transaction.
      __insertionAdapterOfCustomerCardEntity.insert(customerCardEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CustomerCardEntity customerCardEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches on id only; an entity whose id is in no row changes nothing and raises no error.
      __deletionAdapterOfCustomerCardEntity.handle(customerCardEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CustomerCardEntity customerCardEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose id matches no row updates nothing, and the method reports no error.
      __updateAdapterOfCustomerCardEntity.handle(customerCardEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back to the shared slot even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<CustomerCardEntity> getAll() {
    final String _sql = "SELECT * FROM customer_cards";
    // The query has no arguments, so the pooled statement is taken with 0 bind slots, and it is
    // released with the cursor in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is looked up by name once, before the loop, and a missing column
      // throws instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_card_id");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "card_nr");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfPortalId = CursorUtil.getColumnIndexOrThrow(_cursor, "p_id");
      final List<CustomerCardEntity> _result = new ArrayList<CustomerCardEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CustomerCardEntity _item;
        _item = new CustomerCardEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        _item.setContactId(_tmpContactId);
        final String _tmpCardNumber;
        // card_nr may be NULL, and it is carried over as null rather than as an empty string.
        if (_cursor.isNull(_cursorIndexOfCardNumber)) {
          _tmpCardNumber = null;
        } else {
          _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        }
        _item.setCardNumber(_tmpCardNumber);
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        // Any non-zero stored value reads as active, which matches the 1 or 0 written by the
        // adapters.
        _tmpActive = _tmp != 0;
        _item.setActive(_tmpActive);
        final int _tmpPortalId;
        _tmpPortalId = _cursor.getInt(_cursorIndexOfPortalId);
        _item.setPortalId(_tmpPortalId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The list is empty because every column maps directly to a long, int, boolean or String.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
