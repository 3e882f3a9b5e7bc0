/*
 * Stores and reads the rows of the contact_tag_refs link table, where each row pairs one contact
 * id with one contact tag id. The constructor prepares one insertion, deletion or update adapter,
 * or one shared statement, for each write. Each write method runs its statement in its own
 * database transaction, which commits only if the statement returns normally. getAll maps every
 * row back into a cross-ref object. Every DAO method blocks the calling thread and first checks
 * that no suspending transaction is active. All of them share the single RoomDatabase passed to
 * the constructor.
 */
package sk.aldatra.contacts.room.dao;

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

import sk.aldatra.contacts.room.entity.ContactContactTagCrossRef;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactContactTagCrossRefDao_Impl implements ContactContactTagCrossRefDao {
  // The database that every adapter, statement and transaction in this class runs against; it is
  // set once in the constructor.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContactContactTagCrossRef> __insertionAdapterOfContactContactTagCrossRef;

  private final EntityDeletionOrUpdateAdapter<ContactContactTagCrossRef> __deletionAdapterOfContactContactTagCrossRef;

  private final EntityDeletionOrUpdateAdapter<ContactContactTagCrossRef> __updateAdapterOfContactContactTagCrossRef;

  // Each shared statement compiles its SQL once and hands the compiled statement to one caller at
  // a time, so every acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfClearByContactTagId;

  private final SharedSQLiteStatement __preparedStmtOfClearByContactId;

  public ContactContactTagCrossRefDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactContactTagCrossRef = new EntityInsertionAdapter<ContactContactTagCrossRef>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: if the new pair clashes with an existing row on a unique constraint, SQLite
        // removes that row and inserts this one instead of failing.
        return "INSERT OR REPLACE INTO `contact_tag_refs` (`contact_id`,`contact_tag_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactContactTagCrossRef value) {
        // Bind positions follow the column list: 1 is contact_id and 2 is contact_tag_id.
        stmt.bindLong(1, value.getContactId());
        stmt.bindLong(2, value.getContactTagId());
      }
    };
    this.__deletionAdapterOfContactContactTagCrossRef = new EntityDeletionOrUpdateAdapter<ContactContactTagCrossRef>(__db) {
      @Override
      public String createQuery() {
        // The pair of ids alone identifies the row; a pair with no matching row deletes nothing
        // and raises no error.
        return "DELETE FROM `contact_tag_refs` WHERE `contact_id` = ? AND `contact_tag_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactContactTagCrossRef value) {
        stmt.bindLong(1, value.getContactId());
        stmt.bindLong(2, value.getContactTagId());
      }
    };
    this.__updateAdapterOfContactContactTagCrossRef = new EntityDeletionOrUpdateAdapter<ContactContactTagCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `contact_tag_refs` SET `contact_id` = ?,`contact_tag_id` = ? WHERE `contact_id` = ? AND `contact_tag_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactContactTagCrossRef value) {
        // Positions 1 and 2 feed SET and positions 3 and 4 feed WHERE with the same two ids, so
        // the statement targets the row whose pair equals the entity's and writes that same pair
        // back.
        stmt.bindLong(1, value.getContactId());
        stmt.bindLong(2, value.getContactTagId());
        stmt.bindLong(3, value.getContactId());
        stmt.bindLong(4, value.getContactTagId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contact_tag_refs";
        return _query;
      }
    };
    this.__preparedStmtOfClearByContactTagId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contact_tag_refs WHERE contact_tag_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearByContactId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contact_tag_refs WHERE contact_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ContactContactTagCrossRef contactContactTagCrossRef) {
    // This is Room's guard against running a blocking call while a suspending transaction is
    // active; it throws rather than continuing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted row. The change is kept only if
      // setTransactionSuccessful runs before endTransaction; an exception skips it and rolls the
      // insert back.
      long _result = __insertionAdapterOfContactContactTagCrossRef.insertAndReturnId(contactContactTagCrossRef);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ContactContactTagCrossRef contactContactTagCrossRef) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the DELETE; how many rows it affected is not reported to
      // the caller.
      __deletionAdapterOfContactContactTagCrossRef.handle(contactContactTagCrossRef);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ContactContactTagCrossRef contactContactTagCrossRef) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfContactContactTagCrossRef.handle(contactContactTagCrossRef);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally, so the next
    // caller can reuse it even after a failure.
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
  public void clearByContactTagId(final long contactTagId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearByContactTagId.acquire();
    int _argIndex = 1;
    // The id is bound on every call, overwriting the value left on the shared statement by the
    // previous caller.
    _stmt.bindLong(_argIndex, contactTagId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearByContactTagId.release(_stmt);
    }
  }

  @Override
  public void clearByContactId(final long contactId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearByContactId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, contactId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearByContactId.release(_stmt);
    }
  }

  @Override
  public List<ContactContactTagCrossRef> getAll() {
    final String _sql = "SELECT * FROM contact_tag_refs";
    // Takes a pooled query object with zero bind arguments; the release in finally returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name; if a column is missing this throws rather
      // than reading the wrong data.
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfContactTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_tag_id");
      // The list is presized to the row count, and an empty table yields an empty list rather than
      // null.
      final List<ContactContactTagCrossRef> _result = new ArrayList<ContactContactTagCrossRef>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactContactTagCrossRef _item;
        _item = new ContactContactTagCrossRef();
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        _item.setContactId(_tmpContactId);
        final long _tmpContactTagId;
        _tmpContactTagId = _cursor.getLong(_cursorIndexOfContactTagId);
        _item.setContactTagId(_tmpContactTagId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because no column in this table needs a type converter instance.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
