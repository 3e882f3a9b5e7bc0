package com.zallador.a3pos.update

import android.app.AlarmManager
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.j256.ormlite.dao.Dao
import com.zallador.a3pos.AldaTraApplication
import com.zallador.a3pos.R
import com.zallador.a3pos.alarm.AlertAutoDataUpdateReceiver
import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.FinancialOperation
import com.zallador.a3pos.db.PaymentType
import com.zallador.a3pos.db.Product
import com.zallador.a3pos.db.User
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import com.zallador.a3pos.manager.authentication.model.AuthenticatedUser
import com.zallador.a3pos.utils.FinanceStatusUtil
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils
import com.zallador.a3pos.utils.MigrationUtilsEntryPoint
import com.zallador.a3pos.utils.SPManager
import kotlinx.coroutines.runBlocking
import sk.aldatra.kit.provider.platform.serialnumber.data.SerialNumberLocalDataSource
import dagger.hilt.android.EntryPointAccessors
import org.junit.After
import com.google.gson.JsonParser
import java.math.BigDecimal
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.update.ui.DataUpdateActivity
import sk.aldatra.update.ui.PostponeDataUpdateActivity
import sk.aldatra.update.viewmodel.DataUpdateActivityViewModel
import sk.aldatra.update.viewmodel.PostponeDataUpdateActivityViewModel
import sk.aldatra.utils.RemoteSettingsRepositoryProviderEntryPoint
import stubservers.PortalServer
import stubservers.Servers

/** The full data update from the portal replacement, and the scheduled update with postpone. */
@RunWith(RobolectricTestRunner::class)
class DataExchangeJobsTest {

    private val app = ApplicationProvider.getApplicationContext<AldaTraApplication>()
    /** The device's serial number as the platform gives it (the portal knows the device by it). */
    private val serial by lazy { runBlocking { SerialNumberLocalDataSource(app).getSerialNumber() }!! }

    @Before
    fun setUp() {
        Servers.start(setOf(Servers.Kind.PORTAL, Servers.Kind.FISCAL_MODULE))
        // an activated device (the activation wizard is another job) paired with the fiscal module on this device
        PrinterAndCommunicationUtils.setConfiguration(app, PrinterAndCommunicationConfiguration.FiskalPro.Local)
        // Status 1 and a company id under the key "A3Mobile|<serial>"; the full update test later
        // compares this entry's pairingId with the stored pidKey.
        Servers.portal!!.devices["A3Mobile|$serial"] = PortalServer.Device("A3Mobile", serial).apply { status = 1; companyId = "12345678" }
        // deviceId is the serial, so it matches the portal key above.
        SPManager(app).apply { isActivated = true; isFirstRun = false; isSKEnvironment = true; deviceId = serial }
    }

    @After
    fun tearDown() = Servers.stop()

    /**
     * Polls the condition, idling the main looper and sleeping 20 ms between checks; check throws
     * IllegalStateException with the step's name once 90 s of real time pass.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 90_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
    }

    @Test
    fun fullDataUpdateStoresThePortalCodeLists() {
        // the launcher starts the settings synchronization of an activated device
        EntryPointAccessors.fromApplication(app, MigrationUtilsEntryPoint::class.java).settingsSynchronizationService.start()
        val intent = Intent(app, DataUpdateActivity::class.java).putExtra("KEY_DATA_RESTORE_MODE", true)
        val activity = Robolectric.buildActivity(DataUpdateActivity::class.java, intent).setup().get()
        val vm = ViewModelProvider(activity)[DataUpdateActivityViewModel::class.java]
        // The back callback turning off is taken as the end of the update.
        waitFor("the update") { !vm.onBackPressedCallback.isEnabled }

        assertEquals(DataUpdateActivityViewModel.TaskState.SUCCESS, vm.configurationGroupTaskState.value)
        assertEquals(DataUpdateActivityViewModel.TaskState.SUCCESS, vm.productsTaskState.value)
        // the screen shows each finished step's state: its animator's done page
        val configuration = activity.findViewById<ViewAnimator>(R.id.downloadingConfigurationViewAnimator)
        // The animator's current child must be a TextView showing common_done; any other view
        // throws on the cast.
        assertEquals(app.getString(R.string.common_done), (configuration.currentView as TextView).text)
        // The pairing id from the portal entry must have been stored as pidKey.
        assertEquals(Servers.portal!!.devices["A3Mobile|$serial"]!!.pairingId, SPManager(app).pidKey)
        val db = DBHelper.getInstance(app)
        assertEquals(setOf("Jana Novakova", "Peter Horvath"), db.getDao<Dao<User, Long>, User>(User::class.java).queryForAll().map { it.name }.toSet())
        assertTrue(db.getDao<Dao<Product, Int>, Product>(Product::class.java).queryForAll().any { it.name == "Espresso" })
        // the portal's payment types, beside the unnamed cash denominations the app adds
        assertEquals(setOf("Hotovost", "Platobna karta", "Stravny listok"), db.getDao<Dao<PaymentType, Any>, PaymentType>(PaymentType::class.java).queryForAll().mapNotNull { it.name }.toSet())
    }

    @Test
    fun scheduledUpdateIsPostponedByTenMinutes() {
        val settings = EntryPointAccessors.fromApplication(app, RemoteSettingsRepositoryProviderEntryPoint::class.java).getRemoteSettingsRepository()
        settings.dataUpdate = RemoteSettingKey.DataUpdate.Option.INTERVAL
        // Interval mode with an interval of "02:00" must be set before the receiver runs.
        settings.dataUpdateInterval = "02:00"

        // onReceive is called directly, and the started activity is read from the shadow
        // application.
        AlertAutoDataUpdateReceiver().onReceive(app, Intent(app, AlertAutoDataUpdateReceiver::class.java))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(PostponeDataUpdateActivity::class.java.name, started.component?.className)

        // The started intent is reused, so the postpone screen gets the receiver's extras.
        val activity = Robolectric.buildActivity(PostponeDataUpdateActivity::class.java, started).setup().get()
        ViewModelProvider(activity)[PostponeDataUpdateActivityViewModel::class.java].onPostponeClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm
        assertNotNull(alarm)
        // 600_000 ms is ten minutes after the current elapsed realtime; the exact match relies on
        // the clock not moving between scheduling and this read.
        assertEquals(SystemClock.elapsedRealtime() + 600_000, alarm!!.triggerAtTime)
    }

    @Test
    fun sameVatListWithAnExpiredRateForcesNoDailyClosure() {
        // the portal lists VAT index 1's expired rate before its current one, as after a rate change
        val vatGroups = Servers.data!!.list("vatGroups")
        val currentRates = vatGroups.toList()
        // Removes entries from index 0 until the array is empty, then puts the expired rate first
        // and adds the current rates back in their old order.
        while (vatGroups.size() > 0) vatGroups.remove(0)
        vatGroups.add(JsonParser.parseString("""{ "id": 1, "val": 20.0, "vf": "2011-01-01T00:00:00", "vt": "2024-12-31T23:59:59" }"""))
        currentRates.forEach { vatGroups.add(it) }
        EntryPointAccessors.fromApplication(app, MigrationUtilsEntryPoint::class.java).settingsSynchronizationService.start()
        // Each run opens a fresh restore-mode update screen, waits for it to finish and requires
        // the configuration step to succeed.
        fun dataUpdate() {
            val intent = Intent(app, DataUpdateActivity::class.java).putExtra("KEY_DATA_RESTORE_MODE", true)
            val activity = Robolectric.buildActivity(DataUpdateActivity::class.java, intent).setup().get()
            val vm = ViewModelProvider(activity)[DataUpdateActivityViewModel::class.java]
            waitFor("the update") { !vm.onBackPressedCallback.isEnabled }
            assertEquals(DataUpdateActivityViewModel.TaskState.SUCCESS, vm.configurationGroupTaskState.value)
        }
        dataUpdate()
        // an open fiscal day: a deposit waits for the closure
        DBHelper.getInstance(app).getDao<Dao<FinancialOperation, Int>, FinancialOperation>(FinancialOperation::class.java)
            .create(FinancialOperation(1, "deposit-1", Date(), null, BigDecimal("10.00"), AuthenticatedUser("Jana Novakova", "1")))
        assertTrue(FinanceStatusUtil.isFiscalDayOpened(app))

        // the same list again: no rate changed, so no daily closure with the old rates is forced
        dataUpdate()
        // The second update with an unchanged list must set neither forced-closure flag.
        assertFalse(SPManager(app).isForceDailyClosure)
        assertFalse(SPManager(app).isForceOldVatRatesForDailyClosure)
    }
}
