/*
 * Reads and writes contact and address rows. Inserts, updates and deletes take ContactEntity
 * objects, while the bulk deletes remove addressEntity rows chosen by a subquery on contactEntity.
 * Three listing queries join each contact with its address and one customer card, and return
 * UniqueContactAddressCard rows. Room re-emits those results when the queried tables change.
 */
package sk.aldatra.contacts.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.SkipQueryVerification
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import sk.aldatra.contacts.room.entity.ContactEntity
import sk.aldatra.contacts.room.view.UniqueContactAddressCard

// CONCAT is newer than the SQLite that Room verifies queries with, and the address queries fill
// ContactEntity from addressEntity rows: the given SQL is kept and checked at run time only.
@SkipQueryVerification
@Dao
interface ContactDao {

    /**
     * ABORT makes a key clash throw and leaves the table unchanged; the returned Long is the new
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(contactEntity: ContactEntity): Long

    /**
     * Row ids come back in list order; one conflicting item throws, and Room's wrapping
     * transaction rolls back the whole batch.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAll(items: List<ContactEntity>): List<Long>

    /**
     * The row is found by primary key; REPLACE means a unique-key clash with another row deletes
     * that other row instead of failing.
     */
    @Update(entity = ContactEntity::class, onConflict = OnConflictStrategy.REPLACE)
    fun update(contactEntity: ContactEntity)

    @Delete
    fun delete(contactEntity: ContactEntity)

    /**
     * Removes addressEntity rows whose contact_fetk points to a contactEntity with isCompany = 1;
     * the contactEntity rows stay.
     */
    @Query(
        """
        DELETE 
        FROM addressEntity 
        WHERE contact_fetk IN (
            SELECT id 
            FROM contactEntity
            WHERE isCompany = 1
        )
        """
    )
    fun deleteCompanies()

    /**
     * Mirrors deleteCompanies for isCompany = 0; a NULL isCompany matches neither query.
     */
    @Query("DELETE FROM addressEntity WHERE contact_fetk IN (SELECT id FROM contactEntity WHERE isCompany = 0)")
    fun deleteNonCompanyIndividuals()

    @Query("DELETE FROM AddressEntity")
    fun clear()

    @Query("DELETE FROM AddressEntity WHERE contact_fetk IN (SELECT id FROM contactEntity where portalId = :portalId)")
    fun deleteByPortalId(portalId: Int)

    /**
     * Room expands idList into one bind parameter per element; an empty list matches nothing.
     */
    @Query("DELETE FROM AddressEntity WHERE contact_fetk IN (SELECT id FROM contactEntity where portalId IN (:idList))")
    fun deleteByPortalIds(idList: List<Int>)

    @Transaction
    @Query("SELECT * FROM addressEntity")
    fun getAll(): List<ContactEntity>

    @Transaction
    @Query("SELECT * FROM addressEntity WHERE contact_fetk IN (SELECT id FROM contactEntity where portalId = :portalId)")
    fun getByPortalId(portalId: Int): List<ContactEntity>

    /**
     * Each contact gets the number and uuid of one customer_cards row with its contact_fetk, or
     * NULL when it has none; with several cards and no ORDER BY, SQLite picks which one. The LEFT
     * JOIN keeps contacts without an address, and they sort as address id 0, after positive ids. A
     * NULL isAccountingContact also drops the row, since NULL != 1 is not true.
     */
    @Transaction
    @Query(
        """SELECT * FROM (
                                SELECT *, (
                                    SELECT number FROM customer_cards WHERE customer_cards.contact_fetk = contactEntity.id LIMIT 1
                                ) as cardNumber, 
                                (
                                    SELECT uuid FROM customer_cards WHERE customer_cards.contact_fetk = contactEntity.id LIMIT 1
                                ) as uui
                                FROM contactEntity
                            ) AS t1
                            
                            LEFT JOIN addressEntity AS t2
                            ON t1.addressId = t2.id
                            WHERE (t1.companyName LIKE :input OR t1.uui LIKE :input
                            OR t1.cardNumber LIKE :input
                          
                            OR t1.email LIKE :input 
                            OR t1.phoneNumbers LIKE :input 
                            OR CONCAT('%', REPLACE(IFNULL(t1.companyId,''), ' ', ''), '%') LIKE :input 
                            OR CONCAT('%', REPLACE(IFNULL(t1.taxNumber,''), ' ', ''), '%') LIKE :input 
                            OR CONCAT('%', REPLACE(IFNULL(t1.vatNumber,''), ' ', ''), '%') LIKE :input 
                            OR CONCAT('%', REPLACE(IFNULL(t1.customerId,''), ' ', ''), '%') LIKE :input)
                            AND isAccountingContact != 1
                            ORDER BY IFNULL(t2.id, 0) DESC, t1.companyName ASC LIMIT :limit"""
    )
    /**
     * :input is the LIKE pattern as given, so callers add their own % wildcards, and ASCII letters
     * match regardless of case. For companyId, taxNumber, vatNumber and customerId, spaces are
     * removed, NULL becomes empty, and literal percent signs wrap the value. For example,
     * companyId "12 345" becomes "%12345%", which the input "%12345%" matches. The default limit
     * leaves the list uncapped.
     */
    fun getUniqueContactAddressCardRecords(
        input: String,
        limit: Int = Int.MAX_VALUE
    ): Flow<List<UniqueContactAddressCard>>

    @Transaction
    @Query(
        """SELECT * FROM (
                                SELECT *, (
                                    SELECT number FROM customer_cards WHERE customer_cards.contact_fetk = contactEntity.id LIMIT 1
                                ) as cardNumber, (
                                    SELECT uuid FROM customer_cards WHERE customer_cards.contact_fetk = contactEntity.id LIMIT 1
                                ) as uui
                                FROM contactEntity
                            ) AS t1
                            
                            LEFT JOIN addressEntity AS t2
                            ON t1.addressId = t2.id
                            WHERE (t1.companyName LIKE :input 
                            OR t1.uui LIKE :input
                            OR t1.cardNumber LIKE :input
                          
                            OR t1.email LIKE :input 
                            OR t1.phoneNumbers LIKE :input
                            OR CONCAT('%', REPLACE(IFNULL(t1.companyId,''), ' ', ''), '%') LIKE :input 
                            OR CONCAT('%', REPLACE(IFNULL(t1.taxNumber,''), ' ', ''), '%') LIKE :input 
                            OR CONCAT('%', REPLACE(IFNULL(t1.vatNumber,''), ' ', ''), '%') LIKE :input 
                            OR CONCAT('%', REPLACE(IFNULL(t1.customerId,''), ' ', ''), '%') LIKE :input)
                            AND isAccountingContact != 1
                            ORDER BY IFNULL(t2.id, 0) DESC, t1.companyName ASC"""
    )
    /**
     * Same filter and order as getUniqueContactAddressCardRecords, with no row limit, observed as
     * LiveData.
     */
    fun getUniqueContactAddressCardByNumberOrCompanyId(
        input: String
    ): LiveData<List<UniqueContactAddressCard>>

    @Transaction
    @Query(
        """SELECT * FROM (
                                SELECT *, (
                                    SELECT number FROM customer_cards WHERE customer_cards.contact_fetk = contactEntity.id LIMIT 1
                                ) as cardNumber, (
                                    SELECT uuid FROM customer_cards WHERE customer_cards.contact_fetk = contactEntity.id LIMIT 1
                                ) as uui
                                FROM contactEntity
                            ) AS t1
                            
                            LEFT JOIN addressEntity AS t2
                            ON t1.addressId = t2.id
                            WHERE isAccountingContact != 1
                            ORDER BY IFNULL(t2.id, 0) DESC, t1.lastName ASC LIMIT :limit
                            """
    )
    /**
     * Lists every non-accounting contact with no search filter, sorted by address id and then by
     * lastName instead of companyName.
     */
    fun getAllUniqueContactAddressCards(
        limit: Int = Int.MAX_VALUE
    ): Flow<List<UniqueContactAddressCard>>

}
