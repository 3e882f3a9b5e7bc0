/*
 * Tests contact search on an in-memory Room ContactsDatabase. Two contacts are inserted, and a
 * card is attached to the second one by its returned row id. getUniqueContactAddressCardRecords is
 * then queried with SQL LIKE patterns: once matching the card number and once matching the company
 * id. first() takes the first list the query's Flow emits. Main-thread queries are allowed because
 * runBlocking runs everything on the test thread.
 */
package sk.aldatra.contacts

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sk.aldatra.contacts.room.ContactsDatabase
import sk.aldatra.contacts.room.entity.ContactEntity
import sk.aldatra.contacts.room.entity.CustomerCardEntity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactsSearchTest {

    @Test
    fun contactIsFoundByCardNumberAndCompanyId() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), ContactsDatabase::class.java)
            .allowMainThreadQueries().build()
        val company = ContactEntity().apply { companyName = "Alfa s.r.o."; companyId = "12345678"; subjectType = 1 }
        val customer = ContactEntity().apply { lastName = "Novak"; subjectType = ContactEntity.CUSTOMER_SUBJECT_TYPE }
        // insertAll returns row ids in list order, so ids[1] is the customer's.
        val ids = db.contactDao().insertAll(listOf(company, customer))
        db.customerCardDao().insert(CustomerCardEntity().apply { contactId = ids[1]; cardNumber = "C-777"; isActive = true })

        // "%777%" matches any value containing 777; only the customer's card does, so exactly one
        // row comes back, carrying the card holder's name.
        val byCard = db.contactDao().getUniqueContactAddressCardRecords("%777%").first()
        assertEquals(listOf("C-777"), byCard.map { it.cardNumber })
        assertEquals("Novak", byCard.single().lastName)

        // Only the first contact has this company id; single() fails if the customer also matched.
        val byCompanyId = db.contactDao().getUniqueContactAddressCardRecords("%12345678%").first()
        assertEquals("Alfa s.r.o.", byCompanyId.single().companyName)
        // Closing releases the in-memory database; nothing outlives the test.
        db.close()
    }
}
