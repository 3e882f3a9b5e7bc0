package sk.aldatra.update.task

import android.os.Looper
import com.google.gson.JsonObject
import androidx.test.core.app.ApplicationProvider
import com.zallador.a3pos.AldaTraApplication
import com.zallador.a3pos.utils.MigrationUtilsEntryPoint
import com.zallador.a3pos.utils.SPManager
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sk.aldatra.kit.provider.platform.serialnumber.data.SerialNumberLocalDataSource
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.kit.provider.synchronization.settings.domain.SettingsSynchronizationEvent
import sk.aldatra.update.hilt.DataUpdateAsyncTaskProvider
import sk.aldatra.update.synchronization.SynchronizationServiceUtil.isStarted
import sk.aldatra.update.synchronization.SynchronizationServiceUtil.runAfterFirstDownloadEventWithTimeout
import stubservers.PortalServer
import stubservers.Servers

/** The data update's device settings step against the portal replacement. */
@RunWith(RobolectricTestRunner::class)
class DeviceSettingsStepTest {

    private val app = ApplicationProvider.getApplicationContext<AldaTraApplication>()
    private val entryPoint by lazy { EntryPointAccessors.fromApplication(app, MigrationUtilsEntryPoint::class.java) }

    @Before
    fun setUp() {
        Servers.start(setOf(Servers.Kind.PORTAL))
        val serial = runBlocking { SerialNumberLocalDataSource(app).getSerialNumber() }!!
        Servers.portal!!.devices["A3Mobile|$serial"] = PortalServer.Device("A3Mobile", serial).apply { status = 1; companyId = "12345678" }
        SPManager(app).apply { isActivated = true; isFirstRun = false; isSKEnvironment = true; deviceId = serial }
        entryPoint.settingsSynchronizationService.start()
        // as on the device, where the launcher starts the service long before a data update: a trigger sent before the
        // service collects its triggers is lost
        awaitWithin(20) { entryPoint.settingsSynchronizationService.isStarted().takeIf { it } }
    }

    @After
    fun tearDown() {
        // a service left running would keep syncing against the next test's portal
        entryPoint.settingsSynchronizationService.stop()
        Servers.stop()
    }

    private fun <T> awaitWithin(seconds: Int, value: () -> T?): T? {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (value() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        return value()
    }

    /** The step's result, or null if it has not ended by its own 60 s timeout. */
    private fun downloadStep(): Boolean? {
        var result: Boolean? = null
        DataUpdateAsyncTaskProvider.getInstance(app).startDownloadDeviceSettings { result = it }
        return awaitWithin(65) { result }
    }

    @Test
    fun settingSavedJustBeforeTheStepIsKept() {
        // the parking section saves table parking and the data update follows at once
        entryPoint.remoteSettingsRepository.parking = RemoteSettingKey.Parking.Option.ON_TABLE
        assertEquals(true, downloadStep())
        assertEquals(RemoteSettingKey.Parking.Option.ON_TABLE, entryPoint.remoteSettingsRepository.parking)
    }

    @Test
    fun numberSettingTheOperatorClearedReadsAsItsDefault() {
        // the portal's operator cleared the inactivity logout: the portal sends the INT setting with empty text
        val serial = runBlocking { SerialNumberLocalDataSource(app).getSerialNumber() }!!
        Servers.portal!!.devices["A3Mobile|$serial"]!!.settings["LogoutTimeout"] = JsonObject().apply {
            addProperty("p", "LogoutTimeout"); addProperty("t", 2); addProperty("v", ""); addProperty("vch", 1)
        }
        assertEquals(true, downloadStep())
        // the flow the login settings screen collects
        assertEquals(RemoteSettingKey.LogoutTimeoutInMinutes.default,
            runBlocking { entryPoint.remoteSettingsRepository.logoutTimeoutInMinutesFlow.first() })
    }

    @Test
    fun stepEndsOnTheDownloadTheMainScreenAlsoWaitsFor() {
        var mainScreenEvent: SettingsSynchronizationEvent? = null
        entryPoint.settingsSynchronizationService.runAfterFirstDownloadEventWithTimeout(CoroutineScope(Dispatchers.IO)) { mainScreenEvent = it }
        assertEquals(true, downloadStep())
        assertEquals(SettingsSynchronizationEvent.Downloaded, awaitWithin(20) { mainScreenEvent })
    }
}
