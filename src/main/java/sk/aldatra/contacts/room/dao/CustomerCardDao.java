/*
 * Declares Room's operations on the customer_cards table: single and batch inserts that replace
 * clashing rows, a delete and an update matched by primary key, a full clear, and a read of every
 * row.
 */
package sk.aldatra.contacts.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import sk.aldatra.contacts.room.entity.CustomerCardEntity;

@Dao
public interface CustomerCardDao {

    /**
     * The whole list is inserted in one call, and each row that clashes on a unique key replaces
     * the existing one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<CustomerCardEntity> customerCards);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(CustomerCardEntity customerCard);

    @Delete
    void delete(CustomerCardEntity customerCard);

    /**
     * No conflict strategy is given, so Room's default abort applies if the update clashes with
     * another row.
     */
    @Update
    void update(CustomerCardEntity customerCard);

    @Query("DELETE FROM customer_cards")
    void clear();

    @Query("SELECT * FROM customer_cards")
    List<CustomerCardEntity> getAll();
}
