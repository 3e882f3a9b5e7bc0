/*
 * Checks two background jobs against the stub portal: resending documents saved offline, and the
 * portal status report. Each test first calls activated(), which registers a device on the portal
 * and writes matching activation state into SPManager, so the app and the portal agree on device
 * id and pairing id. The resend test creates an offline file through
 * UploadDocumentAsyncTask.handleError and triggers trySendAllSavedXml. It then uses waitFor until
 * the file disappears. The status test calls the worker's doWork directly, using
 * workerParameters(), without WorkManager.
 */
package com.zallador.a3pos.update

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import com.zallador.a3pos.AldaTraApplication
import com.zallador.a3pos.api.network.UploadDocumentAsyncTask
import com.zallador.a3pos.manager.portal.status.data.PortalUpdateStatusCoroutineWorker
import com.zallador.a3pos.utils.SPManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sk.aldatra.kit.provider.platform.serialnumber.data.SerialNumberLocalDataSource
import stubservers.PortalServer
import stubservers.Servers

/** Documents left unsent are sent again from their offline files; the portal status worker reports the device. */
@RunWith(RobolectricTestRunner::class)
class SynchronizationJobsTest {

    private val app = ApplicationProvider.getApplicationContext<AldaTraApplication>()

    @Before
    fun setUp() {
        Servers.start(setOf(Servers.Kind.PORTAL))
    }

    @After
    fun tearDown() = Servers.stop()

    private fun activated(serial: String): PortalServer.Device {
        val device = PortalServer.Device("A3Mobile", serial).apply { status = 1; companyId = "12345678" }
        // The key joins the device type and serial with "|", for example "A3Mobile|SYNC0001".
        Servers.portal!!.devices["A3Mobile|$serial"] = device
        // deviceId is set to the serial and pidKey to the device's own pairingId, so the app
        // identifies itself as this registered device.
        SPManager(app).apply { isActivated = true; isFirstRun = false; isSKEnvironment = true; deviceId = serial; pidKey = device.pairingId }
        return device
    }

    /**
     * Polls every 20 s-idle step like the other loops, but check throws IllegalStateException
     * naming what it waited for once 30 s pass, so a timeout fails with a clear message.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
    }

    /**
     * Offline documents are recognised only by the "portal_document_" name prefix in filesDir;
     * orEmpty covers a null listing.
     */
    private fun offlineFiles() = app.filesDir.listFiles().orEmpty().filter { it.name.startsWith("portal_document_") }

    @Test
    fun unsentDocumentsAreSentAgainAndTheirFilesRemoved() {
        activated("SYNC0001")
        // A failed send of this XML must leave exactly one offline file, which the next line
        // checks.
        UploadDocumentAsyncTask.handleError(app, "<Document><DayIdentifier>7</DayIdentifier></Document>")
        assertEquals(1, offlineFiles().size)

        UploadDocumentAsyncTask.trySendAllSavedXml(app, false)
        // The file being removed is the signal that the resend finished.
        waitFor("the upload") { offlineFiles().isEmpty() }
        // single() also fails if more than one document reached the portal.
        assertTrue(Servers.portal!!.documents.single().xml!!.contains("<DayIdentifier>7</DayIdentifier>"))
    }

    @Test
    fun portalStatusWorkerReportsTheDevice() {
        // Uses the serial the app itself reads, so the device registered on the portal is the one
        // the worker reports; !! fails the test if none is found.
        val serial = runBlocking { SerialNumberLocalDataSource(app).getSerialNumber() }!!
        val device = activated(serial)

        // doWork is called directly on this thread, not scheduled through WorkManager.
        val result = runBlocking { PortalUpdateStatusCoroutineWorker(app, workerParameters()).doWork() }
        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals(serial, device.statusReports.single().get("SerialNumber").asString)
    }
}
