/*
 * Checks the address-book download against the contacts Room database by feeding two JSON answers
 * straight into proceedJsonObject, with no network. The first pass stores type 5 and two addresses
 * linked to it; KEY_TIMESTAMP is then stored, and the second pass sends the same type id under a
 * new name with no addresses. The test then reads the tag back from the database and checks that
 * its name changed and both links remain.
 */
package com.zallador.a3pos.api.network

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.zallador.a3pos.api.network.interfaces.DownloadContactsListener
import com.zallador.a3pos.utils.SPManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sk.aldatra.contacts.room.ContactsDatabaseClient

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadCompaniesAsyncTaskTest {

    /**
     * Every callback is ignored; the results are read from the database, not from the listener.
     */
    private val listener = object : DownloadContactsListener {
        override fun onDownloadSuccess() {}
        override fun onDownloadFailure(exception: Exception) {}
        override fun onProgressUpdate(fetchedProducts: Int, totalProducts: Int) {}
    }

    // Room refuses the main thread, so the downloads and checks run on Dispatchers.IO.
    @Test
    fun updatedTagKeepsTheCompaniesThatAreNotInTheResponse() = runBlocking(Dispatchers.IO) {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // First pass: type 5 named VIP and addresses 1 and 2, each listing 5 in abtid, so both end
        // up linked to tag 5.
        DownloadCompaniesAsyncTask(context, "A", "SN", false, listener).proceedJsonObject(JSONObject("""{"types": [{"id": 5, "n": "VIP"}],
            "addresses": [{"id": 1, "et": 1, "abtid": [5]}, {"id": 2, "et": 1, "abtid": [5]}]}"""))
        // The timestamp is stored only between the passes, so the first pass runs without it and
        // the second with it.
        SPManager(context).putStringValue(DownloadCompaniesAsyncTask.KEY_TIMESTAMP, "1")
        DownloadCompaniesAsyncTask(context, "A", "SN", false, listener).proceedJsonObject(JSONObject("""{"types": [{"id": 5, "n": "VIP gold"}], "addresses": []}"""))

        // single fails if the second pass left no tag with portalId 5 or added a second one, so
        // the rename must update the existing tag row.
        val tag = ContactsDatabaseClient.INSTANCE(context).contactsDatabase.contactTagDao().getTagsWithContacts().single { it.tag.portalId == 5 }
        assertEquals("VIP gold", tag.tag.name)
        // Addresses 1 and 2 are absent from the second answer, yet both must still be linked to
        // the renamed tag.
        assertEquals(setOf(1, 2), tag.contacts.map { it.portalId }.toSet())
    }
}
