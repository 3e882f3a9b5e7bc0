/*
 * Drives SpecialActivity through intents whose FUNCTION_NAME_KEY extra picks the function to run,
 * as another app would, with the stub portal server started before each test and stopped after it.
 * The export test launches the activity with FUNCTION_EXPORT_LOGS and checks that files appear
 * under Documents/LogExports. It then polls the portal's uploadedFiles while idling the main
 * looper, so that queued broadcasts and the upload work can run. The settings test first stores a
 * device id and pid key through SPManager, then launches with FUNCTION_GET_PORTAL_SETTINGS and
 * reads the JSON string in the result intent's "portal_settings" extra.
 */
package com.zallador.a3pos.update

import android.app.Activity
import android.content.Intent
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.zallador.a3pos.AldaTraApplication
import com.zallador.a3pos.SpecialActivity
import com.zallador.a3pos.utils.SPManager
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubservers.Servers

/** Another app asks SpecialActivity for a log export (copied to Documents, then uploaded to the portal) and for the portal settings. */
@RunWith(RobolectricTestRunner::class)
class LogsJobsTest {

    private val app = ApplicationProvider.getApplicationContext<AldaTraApplication>()

    @Before
    fun setUp() {
        // Only the portal kind is started; the Servers.portal!! reads below expect it to be
        // running for the whole test.
        Servers.start(setOf(Servers.Kind.PORTAL))
    }

    @After
    fun tearDown() = Servers.stop()

    @Test
    fun logsAreExportedForAnotherAppAndUploadedToThePortal() {
        val intent = Intent(app, SpecialActivity::class.java).putExtra(SpecialActivity.FUNCTION_NAME_KEY, SpecialActivity.FUNCTION_EXPORT_LOGS)
        // setup() takes the activity through create, start and resume, and the test expects the
        // exported files to exist as soon as it returns.
        Robolectric.buildActivity(SpecialActivity::class.java, intent).setup()
        // orEmpty turns a null listFiles (the folder was never created) into an empty array, so
        // the next assertion fails instead of throwing.
        val exported = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "LogExports").listFiles().orEmpty()
        assertTrue(exported.isNotEmpty())
        // The export's broadcast reaches ExportLogsReceiver (the manifest's), whose worker uploads the files.
        val deadline = System.currentTimeMillis() + 20_000
        // Polls for up to 20 s: each pass idles the main looper so posted broadcasts and callbacks
        // run, then sleeps 20 ms to let background threads progress; the loop ends as soon as the
        // portal holds a file.
        while (Servers.portal!!.uploadedFiles.isEmpty() && System.currentTimeMillis() < deadline) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // Reached after the deadline too, so this is what fails when nothing was uploaded in time.
        assertTrue(Servers.portal!!.uploadedFiles.isNotEmpty())
    }

    @Test
    fun portalSettingsAreReturnedToTheCallingApp() {
        // Written before the launch, so the activity finds these values when it builds its answer.
        SPManager(app).apply { deviceId = "LOGS0001"; pidKey = "PID-LOGS" }
        val intent = Intent(app, SpecialActivity::class.java).putExtra(SpecialActivity.FUNCTION_NAME_KEY, SpecialActivity.FUNCTION_GET_PORTAL_SETTINGS)
        val activity = Robolectric.buildActivity(SpecialActivity::class.java, intent).setup().get()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The extra carries a JSON object as a string; the two fields are read back from it by
        // name.
        val settings = JsonParser.parseString(shadowOf(activity).resultIntent.getStringExtra("portal_settings")).asJsonObject
        assertEquals("LOGS0001", settings.get("deviceId").asString)
        assertEquals("PID-LOGS", settings.get("pidKey").asString)
    }
}
