/*
 * Runs the Oberon login and order-notes downloads of DataUpdateAsyncTasks against the Oberon
 * server from Servers on port 18098. The task starters report through callbacks, and await turns
 * each one into a returned value by idling the main looper until the callback fires. The login
 * returns a GUID that the notes download needs, and the notes end up in the app's database.
 */
package sk.aldatra.update

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.ProductOrderNote
import com.zallador.a3pos.utils.SPManager
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sk.aldatra.update.task.DataUpdateAsyncTasks
import stubservers.Servers

/** The Oberon steps of the data update (login GUID, order notes), against the Oberon stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OberonDataUpdateTest {

    private val port = 18098
    private lateinit var tasks: DataUpdateAsyncTasks

    /** Collaborators the Oberon steps never touch. */
    private inline fun <reified T> unused(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
        throw UnsupportedOperationException(m.name)
    } as T

    @Before
    fun setUp() {
        Servers.start(setOf(Servers.Kind.OBERON), Servers.Options(oberonPort = port))
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The four unused() calls take their types from the constructor's parameters, so any call
        // into them during the Oberon steps fails the test.
        tasks = DataUpdateAsyncTasks(context, SPManager(context), "A3Mobile", unused(), unused(), unused(), unused())
    }

    @After
    fun tearDown() = Servers.stop()

    private fun <T> await(start: ((T) -> Unit) -> Unit): T {
        // NONE marks that no result has come yet, so a callback that passes null (no GUID) still
        // ends the wait.
        var result: Any? = NONE
        start { result = it }
        val deadline = System.currentTimeMillis() + 20_000
        while (result === NONE && System.currentTimeMillis() < deadline) {
            // Idling runs the callbacks posted to the main looper, and the sleep gives work off
            // the main thread time until the 20-second deadline.
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        @Suppress("UNCHECKED_CAST") return result as T
    }

    @Test
    fun loginThenNotesAreStored() {
        val guid = await<String?> { done -> tasks.startDownloadOberonGuidAsyncTask("127.0.0.1", port, "obsluha", "1234") { ok, g -> done(if (ok) g else null) } }
        assertNotNull(guid)

        assertEquals(true, await<Boolean> { done -> tasks.startDownloadOberonNotesAsyncTask("127.0.0.1", port, guid!!, done) })
        val notes = DBHelper.getInstance(ApplicationProvider.getApplicationContext()).getDao(ProductOrderNote::class.java).queryForAll()
        // Once sorted by sortNumber, the first two names must match; take(2) lets other notes
        // follow them.
        assertEquals(listOf("bez cibule", "na odnos"), notes.sortedBy { it.sortNumber }.map { it.name }.take(2))
    }

    @Test
    fun wrongPasswordGivesNoGuid() {
        assertNull(await<String?> { done -> tasks.startDownloadOberonGuidAsyncTask("127.0.0.1", port, "obsluha", "0000") { ok, g -> done(if (ok) g else null) } })
    }

    private companion object { val NONE = Any() }
}
