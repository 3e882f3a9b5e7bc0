/*
 * Implements the contact tag DAO against the contact_tags table and, for getTagsWithContacts,
 * joins contacts through the contact_tag_refs link table. Each single-row write and the clear
 * statement runs in its own transaction, and getAll and getByPortalId map rows to ContactTagEntity
 * in the same way. getTagsWithContacts reads the tags and collects their distinct ids into a
 * LongSparseArray of empty lists. The private fetch method then fills those lists with one join
 * query, or one query per 999 ids, and each tag is paired with its list. The whole read runs in
 * one transaction, so both queries see the same data.
 */
package sk.aldatra.contacts.room.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import sk.aldatra.contacts.room.converter.BigDecimalConverter;
import sk.aldatra.contacts.room.converter.DateConverter;
import sk.aldatra.contacts.room.entity.ContactEntity;
import sk.aldatra.contacts.room.entity.ContactTagEntity;
import sk.aldatra.contacts.room.relation.TagWithContacts;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactTagDao_Impl implements ContactTagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContactTagEntity> __insertionAdapterOfContactTagEntity;

  private final EntityDeletionOrUpdateAdapter<ContactTagEntity> __deletionAdapterOfContactTagEntity;

  private final EntityDeletionOrUpdateAdapter<ContactTagEntity> __updateAdapterOfContactTagEntity;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ContactTagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactTagEntity = new EntityInsertionAdapter<ContactTagEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an entity whose id is still 0 is not stored
        // under key 0. If contact_tag_id is an integer primary key, SQLite then picks a new id,
        // which insert returns. OR REPLACE removes any row that clashes on a unique constraint.
        return "INSERT OR REPLACE INTO `contact_tags` (`contact_tag_id`,`nr`,`name`,`p_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactTagEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getNumber());
        // A null name has to go through bindNull, because bindString rejects null.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getPortalId());
      }
    };
    this.__deletionAdapterOfContactTagEntity = new EntityDeletionOrUpdateAdapter<ContactTagEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id alone; the entity's other fields play no part.
        return "DELETE FROM `contact_tags` WHERE `contact_tag_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactTagEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfContactTagEntity = new EntityDeletionOrUpdateAdapter<ContactTagEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is bound both to SET (position 1) and to WHERE (position 5), so the row keeps its
        // key and only nr, name and p_id change. OR REPLACE removes any other row that a new value
        // would clash with on a unique constraint.
        return "UPDATE OR REPLACE `contact_tags` SET `contact_tag_id` = ?,`nr` = ?,`name` = ?,`p_id` = ? WHERE `contact_tag_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactTagEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getNumber());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getPortalId());
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contact_tags";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ContactTagEntity contactTagEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row; the insert is rolled back if anything throws before
      // setTransactionSuccessful.
      long _result = __insertionAdapterOfContactTagEntity.insertAndReturnId(contactTagEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ContactTagEntity contactTagEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE for the entity's id; if no row has that id, nothing changes and no error
      // is raised.
      __deletionAdapterOfContactTagEntity.handle(contactTagEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ContactTagEntity contactTagEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfContactTagEntity.handle(contactTagEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released in finally, so the shared
    // statement is always handed back.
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
  public List<ContactTagEntity> getAll() {
    final String _sql = "SELECT * FROM contact_tags";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No transaction is opened because this is a single read; the cursor and the pooled query are
    // both freed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_tag_id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nr");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPortalId = CursorUtil.getColumnIndexOrThrow(_cursor, "p_id");
      final List<ContactTagEntity> _result = new ArrayList<ContactTagEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactTagEntity _item;
        _item = new ContactTagEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final short _tmpNumber;
        // nr is read as a short to match the entity's field type.
        _tmpNumber = _cursor.getShort(_cursorIndexOfNumber);
        _item.setNumber(_tmpNumber);
        final String _tmpName;
        // name is the only column here that is null-checked; the numeric columns are read
        // directly.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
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

  @Override
  public List<TagWithContacts> getTagsWithContacts() {
    final String _sql = "SELECT * FROM contact_tags";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The tag query and the contacts query below run in one transaction, so links cannot change
    // between the two reads.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_tag_id");
        final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nr");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfPortalId = CursorUtil.getColumnIndexOrThrow(_cursor, "p_id");
        // Keyed by tag id, with each value being the list that the fetch method fills. Keys are
        // unique, so rows that share a tag id also share one list.
        final LongSparseArray<ArrayList<ContactEntity>> _collectionContacts = new LongSparseArray<ArrayList<ContactEntity>>();
        while (_cursor.moveToNext()) {
          // A row with a null id has no key, so it gets no slot and is skipped by the fetch.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<ContactEntity> _tmpContactsCollection = _collectionContacts.get(_tmpKey);
            if (_tmpContactsCollection == null) {
              _tmpContactsCollection = new ArrayList<ContactEntity>();
              _collectionContacts.put(_tmpKey, _tmpContactsCollection);
            }
          }
        }
        // Rewinds to before the first row, so the second loop's moveToNext starts again at row 0.
        _cursor.moveToPosition(-1);
        // Afterwards each list in the map holds that tag's contacts, and tags without links keep
        // their empty list. Example: tags 5 and 7 with links (1,5) and (2,5) give {5:[contact 1,
        // contact 2], 7:[]}.
        __fetchRelationshipcontactsAsskAldatraContactsRoomEntityContactEntity(_collectionContacts);
        final List<TagWithContacts> _result = new ArrayList<TagWithContacts>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final ContactTagEntity _tmpTag;
          // Only a row with all four columns NULL yields a null tag instead of an entity of zeros.
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPortalId)) {
            _tmpTag = null;
          } else {
            _tmpTag = new ContactTagEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _tmpTag.setId(_tmpId);
            final short _tmpNumber;
            _tmpNumber = _cursor.getShort(_cursorIndexOfNumber);
            _tmpTag.setNumber(_tmpNumber);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _tmpTag.setName(_tmpName);
            final int _tmpPortalId;
            _tmpPortalId = _cursor.getInt(_cursorIndexOfPortalId);
            _tmpTag.setPortalId(_tmpPortalId);
          }
          ArrayList<ContactEntity> _tmpContactsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _tmpContactsCollection_1 = _collectionContacts.get(_tmpKey_1);
          }
          // A tag with a null id, or with no slot in the map, gets a fresh empty list, so contacts
          // is never null.
          if (_tmpContactsCollection_1 == null) {
            _tmpContactsCollection_1 = new ArrayList<ContactEntity>();
          }
          final TagWithContacts _item;
          _item = new TagWithContacts();
          _item.setTag(_tmpTag);
          _item.setContacts(_tmpContactsCollection_1);
          _result.add(_item);
        }
        // Nothing was written; the transaction is marked successful so that it ends normally after
        // both reads.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ContactTagEntity> getByPortalId(final int portalId) {
    final String _sql = "SELECT * FROM contact_tags WHERE p_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int portalId is widened to long for binding to the single placeholder.
    _statement.bindLong(_argIndex, portalId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_tag_id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nr");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPortalId = CursorUtil.getColumnIndexOrThrow(_cursor, "p_id");
      final List<ContactTagEntity> _result = new ArrayList<ContactTagEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactTagEntity _item;
        _item = new ContactTagEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final short _tmpNumber;
        _tmpNumber = _cursor.getShort(_cursorIndexOfNumber);
        _item.setNumber(_tmpNumber);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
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

  // Empty because the converters used by the fetch method are called as static methods, so no
  // converter instances have to be supplied.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills the lists in _map in place. For each key, which is a tag id, it adds one ContactEntity
  // for every contact_tag_refs row with that tag id, joined to the matching contacts row. Nothing
  // is returned; callers read the results through the lists they put into the map. It runs inside
  // the caller's transaction and opens none of its own.
  private void __fetchRelationshipcontactsAsskAldatraContactsRoomEntityContactEntity(
      final LongSparseArray<ArrayList<ContactEntity>> _map) {
    // With no keys there is nothing to look up, and an empty IN () list is never built.
    if (_map.isEmpty()) {
      return;
    }
    // A statement may bind at most MAX_BIND_PARAMETER_CNT values, so larger maps are split into
    // chunks of 999 and each chunk is handled recursively. The chunks hold the same list objects,
    // so filling a chunk fills the caller's lists. Example: 2500 ids give chunks of 999, 999 and
    // 502.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<ContactEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<ContactEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipcontactsAsskAldatraContactsRoomEntityContactEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ContactEntity>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the last, partly filled chunk; when the size is an exact multiple of 999, this chunk
      // is empty and is skipped.
      if (_tmpIndex > 0) {
        __fetchRelationshipcontactsAsskAldatraContactsRoomEntityContactEntity(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The columns are listed explicitly in a fixed order, so the hard-coded cursor positions below
    // rely on this order and must change with it.
    _stringBuilder.append("SELECT `contacts`.`contact_id` AS `contact_id`,`contacts`.`c_num` AS `c_num`,`contacts`.`f_name` AS `f_name`,`contacts`.`l_name` AS `l_name`,`contacts`.`sex` AS `sex`,`contacts`.`b_date` AS `b_date`,`contacts`.`c_name` AS `c_name`,`contacts`.`c_id` AS `c_id`,`contacts`.`country` AS `country`,`contacts`.`s_type` AS `s_type`,`contacts`.`reg` AS `reg`,`contacts`.`v_pay` AS `v_pay`,`contacts`.`v_id` AS `v_id`,`contacts`.`v_nr` AS `v_nr`,`contacts`.`d_days` AS `d_days`,`contacts`.`p_per` AS `p_per`,`contacts`.`agree` AS `agree`,`contacts`.`credit` AS `credit`,`contacts`.`p_id` AS `p_id`,_junction.`contact_tag_id` FROM `contact_tag_refs` AS _junction INNER JOIN `contacts` ON (_junction.`contact_id` = `contacts`.`contact_id`) WHERE _junction.`contact_tag_id` IN (");
    final int _inputSize = _map.size();
    // Appends one placeholder per key; for example, three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in map order to positions 1 through n, so each key matches one placeholder.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.contact_tag_id;
      final int _itemKeyIndex = 19;
      final int _cursorIndexOfContactId = 0;
      final int _cursorIndexOfCustomerNumber = 1;
      final int _cursorIndexOfFirstName = 2;
      final int _cursorIndexOfLastName = 3;
      final int _cursorIndexOfSex = 4;
      final int _cursorIndexOfBirthDate = 5;
      final int _cursorIndexOfCompanyName = 6;
      final int _cursorIndexOfCompanyId = 7;
      final int _cursorIndexOfCountryCode = 8;
      final int _cursorIndexOfSubjectType = 9;
      final int _cursorIndexOfRegistration = 10;
      final int _cursorIndexOfVatPayer = 11;
      final int _cursorIndexOfVatId = 12;
      final int _cursorIndexOfVatNr = 13;
      final int _cursorIndexOfDueDays = 14;
      final int _cursorIndexOfPenaltyPercentage = 15;
      final int _cursorIndexOfEiAgreement = 16;
      final int _cursorIndexOfCredit = 17;
      final int _cursorIndexOfPortalId = 18;
      while (_cursor.moveToNext()) {
        // Each row is routed to its tag's list, so a contact linked to two tags becomes two
        // separate ContactEntity objects, one in each list.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<ContactEntity> _tmpRelation = _map.get(_tmpKey);
          // The guard skips a row whose tag id has no list in this chunk.
          if (_tmpRelation != null) {
            final ContactEntity _item_1;
            _item_1 = new ContactEntity();
            final long _tmpContactId;
            _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
            _item_1.setId(_tmpContactId);
            final Integer _tmpCustomerNumber;
            // Each nullable column is null-checked before reading, so that NULL maps to a Java
            // null instead of 0 or an empty value.
            if (_cursor.isNull(_cursorIndexOfCustomerNumber)) {
              _tmpCustomerNumber = null;
            } else {
              _tmpCustomerNumber = _cursor.getInt(_cursorIndexOfCustomerNumber);
            }
            _item_1.setCustomerNumber(_tmpCustomerNumber);
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            _item_1.setFirstName(_tmpFirstName);
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            _item_1.setLastName(_tmpLastName);
            final Character _tmpSex;
            if (_cursor.isNull(_cursorIndexOfSex)) {
              _tmpSex = null;
            } else {
              // sex is stored as an integer code and cast to char; for example, 77 becomes 'M'.
              _tmpSex = (char) _cursor.getInt(_cursorIndexOfSex);
            }
            _item_1.setSex(_tmpSex);
            final Date _tmpBirthDate;
            final Long _tmp;
            // The birth date is read as a Long, with NULL kept as null, and then handed to
            // DateConverter.
            if (_cursor.isNull(_cursorIndexOfBirthDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfBirthDate);
            }
            _tmpBirthDate = DateConverter.toDate(_tmp);
            _item_1.setBirthDate(_tmpBirthDate);
            final String _tmpCompanyName;
            if (_cursor.isNull(_cursorIndexOfCompanyName)) {
              _tmpCompanyName = null;
            } else {
              _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            }
            _item_1.setCompanyName(_tmpCompanyName);
            final String _tmpCompanyId;
            if (_cursor.isNull(_cursorIndexOfCompanyId)) {
              _tmpCompanyId = null;
            } else {
              _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            }
            _item_1.setCompanyId(_tmpCompanyId);
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            _item_1.setCountryCode(_tmpCountryCode);
            final int _tmpSubjectType;
            // subject_type is read as a plain int with no null check.
            _tmpSubjectType = _cursor.getInt(_cursorIndexOfSubjectType);
            _item_1.setSubjectType(_tmpSubjectType);
            final String _tmpRegistration;
            if (_cursor.isNull(_cursorIndexOfRegistration)) {
              _tmpRegistration = null;
            } else {
              _tmpRegistration = _cursor.getString(_cursorIndexOfRegistration);
            }
            _item_1.setRegistration(_tmpRegistration);
            final boolean _tmpVatPayer;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfVatPayer);
            // The flag is stored as an integer: any non-zero value gives true, so both 1 and 2
            // become true and 0 becomes false.
            _tmpVatPayer = _tmp_1 != 0;
            _item_1.setVatPayer(_tmpVatPayer);
            final String _tmpVatId;
            if (_cursor.isNull(_cursorIndexOfVatId)) {
              _tmpVatId = null;
            } else {
              _tmpVatId = _cursor.getString(_cursorIndexOfVatId);
            }
            _item_1.setVatId(_tmpVatId);
            final String _tmpVatNr;
            if (_cursor.isNull(_cursorIndexOfVatNr)) {
              _tmpVatNr = null;
            } else {
              _tmpVatNr = _cursor.getString(_cursorIndexOfVatNr);
            }
            _item_1.setVatNr(_tmpVatNr);
            final Short _tmpDueDays;
            if (_cursor.isNull(_cursorIndexOfDueDays)) {
              _tmpDueDays = null;
            } else {
              _tmpDueDays = _cursor.getShort(_cursorIndexOfDueDays);
            }
            _item_1.setDueDays(_tmpDueDays);
            final BigDecimal _tmpPenaltyPercentage;
            // The penalty is read as text, with NULL kept as null, and BigDecimalConverter turns
            // it into a BigDecimal.
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPenaltyPercentage)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfPenaltyPercentage);
            }
            _tmpPenaltyPercentage = BigDecimalConverter.toBigDecimal(_tmp_2);
            _item_1.setPenaltyPercentage(_tmpPenaltyPercentage);
            final boolean _tmpEiAgreement;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfEiAgreement);
            _tmpEiAgreement = _tmp_3 != 0;
            _item_1.setEiAgreement(_tmpEiAgreement);
            final BigDecimal _tmpCredit;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCredit)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfCredit);
            }
            _tmpCredit = BigDecimalConverter.toBigDecimal(_tmp_4);
            _item_1.setCredit(_tmpCredit);
            final int _tmpPortalId;
            _tmpPortalId = _cursor.getInt(_cursorIndexOfPortalId);
            _item_1.setPortalId(_tmpPortalId);
            // Contacts are appended in cursor order, so a list holds its contacts in the order the
            // join returned them.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor is closed in finally, so it is freed even if mapping a row throws.
      _cursor.close();
    }
  }
}
