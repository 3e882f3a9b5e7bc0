/*
 * Checks settings screens, dialogs and calls to the fiscal module on a Robolectric main activity.
 * Most tests put a settings fragment into the container with `open`, click its widgets and read
 * the result back from SPManager, the remote settings repository or the fiscal module stub.
 * `mainActivity` starts the fiscal module stub only when none is running, saves the requested
 * printer configuration and logs a cashier in. Tests that need the stub in a particular state
 * therefore start it themselves before calling it. Waiting uses `settle`, which moves the looper
 * clock and sleeps, or a single idleMainLooper for work that stays on the main thread.
 */
package com.zallador.a3pos.fragments

import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.widget.RadioButton
import androidx.lifecycle.ViewModelProvider
import com.zallador.a3pos.enums.ScanningDevice
import com.zallador.a3pos.fragments.settings.SettingsFragment
import com.zallador.a3pos.fragments.settings.cardPayments.CardPaymentsSettingsFragment
import com.zallador.a3pos.fragments.settings.scanner.ScannerSettingsFragment
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import com.zallador.a3pos.communication.nativeprotocol.communicator.ProxyNativeCommunicator
import com.zallador.a3pos.communication.nativeprotocol.communicator.listener.SimpleNativeListener
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils
import androidx.work.WorkInfo
import androidx.work.WorkManager
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import sk.aldatra.kit.provider.nativeprotocol.client.data.NativeProtocolClientImpl
import sk.aldatra.kit.provider.nativeprotocol.client.data.usb.UsbRs232DeviceManager
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand
import org.junit.After
import org.robolectric.shadows.ShadowDialog
import sk.aldatra.fiscal.presentation.FiscalModuleStatusDialogActivity
import sk.aldatra.scanning.BarcodeScannerViewModel
import sk.aldatra.utils.RemoteSettingsRepositoryProvider
import stubservers.Servers
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.zallador.a3pos.R
import com.zallador.a3pos.closures.plu.PluClosureDataProviderEntryPoint
import dagger.hilt.android.EntryPointAccessors
import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.PaymentType
import com.zallador.a3pos.db.User
import sk.aldatra.database.receipt.domain.model.Vat
import java.math.BigDecimal
import java.util.Date
import com.zallador.a3pos.fragments.dialogs.customerEmail.CustomerEmailDialogFragment
import com.zallador.a3pos.fragments.sellRestrictions.SellRestrictionsSettingsFragment
import com.zallador.a3pos.fragments.accessRestrictions.AccessRestrictionsSettingsFragment
import com.zallador.a3pos.fragments.superSmart.SuperSmartSettingsFragment
import com.zallador.a3pos.screens.main.MainActivity
import com.zallador.a3pos.utils.SPManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Settings sections saved and read back, a settings value refused, and the receipt e-mail dialog.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsAndDialogsJobsTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Stops whichever stubs were started, whether by mainActivity or by the test itself.
     */
    @After
    fun stopServers() = Servers.stop()

    /**
     * Activated SK device with the fiscal module (its replacement, started here) configured as [configuration],
     * one cashier logged in, on the main screen.
     */
    // Crashlytics' handler ends the test VM on an uncaught exception of a background task: print it instead.
    init {
        // JUnit builds a new instance of the class for every test method, so this JVM-wide handler
        // is installed again before each test.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("Uncaught in $t"); e.printStackTrace() }
    }

    private fun mainActivity(configuration: PrinterAndCommunicationConfiguration = PrinterAndCommunicationConfiguration.FiskalPro.Local): MainActivity {
        // Keeps a stub that the test already started, for example one with a certificate end date
        // set, instead of starting another.
        if (Servers.fiscalModule == null) Servers.start(setOf(Servers.Kind.FISCAL_MODULE))
        // Fixed device id and pidKey; no portal registration takes place here.
        SPManager(context).apply { isActivated = true; isFirstRun = false; isSKEnvironment = true; deviceId = "Demo SK"; pidKey = "DEMO" }
        // Saved before the activity is built, so the app starts with this configuration; the
        // default is the local FiskalPro setup.
        configuration.saveTo(context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE), RemoteSettingsRepositoryProvider.getInstance(context))
        // A new cashier row on every call; the login below uses its PIN 1111.
        val cashier = User("Cashier", "1", "1111").also { DBHelper.getInstance(context).getDao(User::class.java).create(it) }
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        EntryPointAccessors.fromApplication(context, PluClosureDataProviderEntryPoint::class.java).authenticationManager.logIn(cashier, "1111")
        // Lets work started at login run before the test continues; the certificate test reads
        // what the login started.
        settle(1)
        return activity
    }

    /** Lets the given seconds of clock and some real time pass (fiscal module calls). */
    private fun settle(seconds: Int) = repeat(seconds * 10) {
        // Each round moves the looper clock 100 ms and sleeps 30 ms, so settle(1) runs ten rounds:
        // 1 s of looper time and about 0.3 s of real time for background threads.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(30)
    }

    private fun <F : Fragment> open(activity: FragmentActivity, fragment: F): F {
        // commitNow swaps the container synchronously, and the idle after it runs what the new
        // fragment posted while starting.
        activity.supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return fragment
    }

    /**
     * Returns this view and all of its descendants that are instances of type, in depth-first
     * pre-order, so a parent comes before its children.
     */
    private fun <V : View> View.all(type: Class<V>): List<V> =
        (if (type.isInstance(this)) listOf(type.cast(this)!!) else emptyList()) +
            (if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all(type) } else emptyList())

    private inline fun <reified V : View> View.all(): List<V> = all(V::class.java)

    /**
     * Takes the first shown button with exactly this text; hidden buttons with the same label are
     * skipped, and first throws when none matches.
     */
    private fun View.button(text: String): Button = all<Button>().first { it.text.toString() == text && it.isShown }

    @Test
    fun sellRestrictionsAreSavedAndShownAgainWhenReopened() {
        val activity = mainActivity()
        val first = open(activity, SellRestrictionsSettingsFragment()).requireView()
        first.findViewById<CheckBox>(R.id.percentageDiscountCHB).isChecked = true
        first.findViewById<CheckBox>(R.id.returnModeCHB).isChecked = true
        first.findViewById<Button>(R.id.restrictionsSaveB).performClick()
        ShadowLooper.idleMainLooper()
        // An idle, a 200 ms real sleep and a second idle give the save time to post its toast from
        // a background thread before the toast is read.
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        assertEquals(context.getString(R.string.restriction_settings_saved), ShadowToast.getTextOfLatestToast())

        // A new fragment instance, so its check boxes can only show the stored values.
        val again = open(activity, SellRestrictionsSettingsFragment()).requireView()
        // the stored values reach the check boxes through the repository's flows, read off the main thread
        settle(1)
        assertTrue(again.findViewById<CheckBox>(R.id.percentageDiscountCHB).isChecked)
        assertTrue(again.findViewById<CheckBox>(R.id.returnModeCHB).isChecked)
        // The untouched cash discount box must stay unchecked, so only the ticked options were
        // stored.
        assertFalse(again.findViewById<CheckBox>(R.id.cashDiscountCHB).isChecked)
    }

    @Test
    fun accessRestrictionsShowTheStoredRightsAndSaveOnlyTheChangedOne() {
        val activity = mainActivity()
        val view = open(activity, AccessRestrictionsSettingsFragment()).requireView()
        // Waits for the stored rights to reach the boxes; both start checked.
        settle(1)
        val returns = view.findViewById<CheckBox>(R.id.returnsCHB)
        assertTrue(view.findViewById<CheckBox>(R.id.cashDeskCHB).isChecked)
        assertTrue(returns.isChecked)
        // Unchecks returns, the only change before saving.
        returns.performClick()
        view.findViewById<View>(R.id.accessRestrictionsSaveB).performClick()
        settle(1)
        val settings = RemoteSettingsRepositoryProvider.getInstance(context)
        assertFalse(settings.accessReturnsEnabled)
        // Sales stay enabled while returns are disabled, so saving changed only the toggled right.
        assertTrue(settings.accessSalesEnabled)
    }

    @Test
    fun superSmartShopNumberIsStoredAndAValueThatIsNoNumberIsRefused() {
        val activity = mainActivity()
        val view = open(activity, SuperSmartSettingsFragment()).requireView()
        val shopNumber = view.findViewById<EditText>(R.id.section4MaxShopNrEditText)
        shopNumber.setText("42")
        // Stored as soon as the text changes, without any save button.
        assertEquals(42, SPManager(context).fourMaxShopNumber)
        shopNumber.setText("42a")
        // 42a is not a number, so the previously stored 42 stays in place.
        assertEquals(42, SPManager(context).fourMaxShopNumber)

        view.findViewById<CheckBox>(R.id.checkbox4Max).isChecked = true
        val reopened = open(activity, SuperSmartSettingsFragment()).requireView()
        // The 4Max box is also stored at once, since the reopened fragment shows it checked
        // without any save.
        assertTrue(reopened.findViewById<CheckBox>(R.id.checkbox4Max).isChecked)
        assertEquals("42", reopened.findViewById<EditText>(R.id.section4MaxShopNrEditText).text.toString())
    }

    @Test
    fun externalPaymentTerminalChoiceIsSavedAndShownAgainWhenReopened() {
        val activity = mainActivity()
        val box = open(activity, CardPaymentsSettingsFragment()).requireView().findViewById<CheckBox>(R.id.checkboxExternalPaymentTerminal)
        // The expected value is the opposite of the current one, so the test works from either
        // starting state.
        val wanted = !box.isChecked
        box.performClick()
        assertEquals(wanted, SPManager(context).useExternalPaymentTerminal)
        val reopened = open(activity, CardPaymentsSettingsFragment()).requireView()
        assertEquals(wanted, reopened.findViewById<CheckBox>(R.id.checkboxExternalPaymentTerminal).isChecked)
    }

    @Test
    fun receiptEmailDialogRefusesAnInvalidAddressAndReturnsAConfirmedOne() {
        val activity = mainActivity()
        var result: String? = null
        // Registered with the activity as lifecycle owner before the dialog is shown; the callback
        // keeps the delivered address.
        activity.supportFragmentManager.setFragmentResultListener(CustomerEmailDialogFragment.RESULT_KEY, activity) { _, bundle ->
            result = bundle.getString(CustomerEmailDialogFragment.BUNDLE_KEY_EMAIL)
        }
        val dialog = CustomerEmailDialogFragment.newInstance()
        dialog.show(activity.supportFragmentManager, CustomerEmailDialogFragment.TAG)
        ShadowLooper.idleMainLooper()
        val root = dialog.requireView()

        // The address field is the dialog's first EditText, found by class rather than by id.
        root.all<EditText>().first().setText("not-an-email")
        root.button(context.getString(R.string.confirm)).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(context.getString(R.string.entered_email_is_not_valid), ShadowToast.getTextOfLatestToast())
        // An invalid address shows the toast and delivers no result.
        assertNull(result)

        root.all<EditText>().first().setText("buyer@example.com")
        root.button(context.getString(R.string.confirm)).performClick()
        ShadowLooper.idleMainLooper()
        // A valid address asks for confirmation first, and the result arrives only after yes.
        root.button(context.getString(R.string.common_yes)).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("buyer@example.com", result)
    }

    @Test
    fun adminPinOpensTheSecureSectionsOnlyWithTheRightPin() {
        val activity = mainActivity()
        val view = open(activity, SettingsFragment()).requireView()
        val secure = view.findViewById<View>(R.id.secureView)
        assertFalse(secure.isShown)

        // Opens the PIN pad, then taps one button per digit followed by OK, each found by its text
        // among the dialog's shown buttons.
        fun enterPin(pin: String) {
            view.findViewById<View>(R.id.btnAdminSettings).performClick()
            val pad = ShadowDialog.getLatestDialog().window!!.decorView
            (pin.map { it.toString() } + "OK").forEach { key -> pad.button(key).performClick() }
            ShadowLooper.idleMainLooper()
        }
        enterPin("123456")
        assertEquals(context.getString(R.string.access_denied), ShadowToast.getTextOfLatestToast())
        // The wrong PIN 123456 gives access denied and leaves the secure view hidden.
        assertFalse(secure.isShown)
        enterPin("000000")
        // 000000 is accepted: the secure section appears and the admin button hides.
        assertTrue(secure.isShown)
        assertFalse(view.findViewById<View>(R.id.btnAdminSettings).isShown)
    }

    @Test
    fun scannerSetToTheConnectedDeviceReadsCodesThroughTheFiscalModule() {
        val activity = mainActivity(PrinterAndCommunicationConfiguration.FiskalPro.AndroidPos("127.0.0.1"))
        val view = open(activity, ScannerSettingsFragment()).requireView()
        view.findViewById<RadioButton>(R.id.managerDeviceRadioButton).performClick()
        assertEquals(ScanningDevice.CONNECTED, SPManager(context).scanningDevice)

        // The stub returns this queued code on the next scan request.
        Servers.fiscalModule!!.scanQueue.add("8588000000017")
        var scanned: String? = null
        // The callback keeps the code read through the connected device.
        ViewModelProvider(activity)[BarcodeScannerViewModel::class.java].startScanWithCallback { scanned = it }
        settle(3)
        assertEquals("8588000000017", scanned)
    }

    @Test
    fun continuousScanThroughTheFiscalModuleClosesTheReaderWhenItsCollectorIsCancelled() {
        // Starts the stub directly and builds the native protocol client by hand, with no
        // activity, so the scanner state can be watched through the stub's own commands.
        val module = Servers.start(setOf(Servers.Kind.FISCAL_MODULE)).fiscalModule!!
        val client = NativeProtocolClientImpl(
            RemoteSettingsRepositoryProvider.getInstance(context),
            TcpIpNativeProtocolClient(Dispatchers.IO),
            UsbRs232NativeProtocolClient(Dispatchers.IO, UsbRs232DeviceManager(context))
        )
        runBlocking {
            val scan = launch(Dispatchers.IO) {
                // awaitCancellation suspends the collector until the job is cancelled, which keeps
                // the continuous scan running.
                client.sendFtScanContinuousCommands(NativeProtocolCommand.FtScan.ScannerType.BACK_CAMERA).collect { awaitCancellation() }
            }
            // the reader is open once FTSCANRESULT no longer answers 6 (scanner not opened)
            withTimeout(10_000) { while (String(module.execute("FTSCANRESULT")) == "6\n") delay(50) }
            // cancelAndJoin returns only after the collector has finished cancelling, and the
            // assertion below then expects the reader to be closed.
            scan.cancelAndJoin()
        }
        assertEquals("6\n", String(module.execute("FTSCANRESULT")))
    }

    @Test
    fun certificateNearItsEndOpensTheFiscalModuleStatusDialogAtLogin() {
        // Started before mainActivity with a certificate end five days ahead, so mainActivity
        // keeps this instance.
        Servers.start(setOf(Servers.Kind.FISCAL_MODULE)).fiscalModule!!.certificateEnd = LocalDate.now().plusDays(5).toString()
        val activity = mainActivity()
        settle(1)
        // Takes started activities until the status dialog appears; the sequence ends at null, and
        // !! fails the test if the dialog is not among them.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }
            .firstOrNull { it.component?.className == FiscalModuleStatusDialogActivity::class.java.name }!!
        val message = started.getStringExtra(FiscalModuleStatusDialogActivity.BUNDLE_KEY_FISCAL_MODULE_MESSAGE)!!
        // The message must mention the 5 days left; it is also the failure message.
        assertTrue(message, message.contains("5"))

        val dialog = Robolectric.buildActivity(FiscalModuleStatusDialogActivity::class.java, started).setup().get()
        dialog.findViewById<View>(R.id.confirm_button).performClick()
        ShadowLooper.idleMainLooper()
        // Confirming finishes the dialog activity.
        assertTrue(dialog.isFinishing)
    }

    @Test
    fun carPlateIsSentToTheFiscalModuleAsTheLocation() {
        val activity = mainActivity()
        val view = open(activity, SendLocationFragment()).requireView()
        view.findViewById<RadioButton>(R.id.radioOther).performClick()
        // Choosing Other makes the free-text field the location; the plate is expected on the stub
        // unchanged.
        view.findViewById<EditText>(R.id.editOther).setText("BA123XY")
        view.findViewById<View>(R.id.btnSendLocationTrigger).performClick()
        settle(3)
        assertEquals("BA123XY", Servers.fiscalModule!!.gps)
        assertEquals(context.getString(R.string.location_fragment__setup_location_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun migrationClosesTheDayAndHandsTheNumberingToTheSuccessorApp() {
        // Installs a package under the successor's name so the migration has an app to hand over
        // to.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "sk.aldatra.fiskalpromobile"
            applicationInfo = ApplicationInfo().apply { packageName = "sk.aldatra.fiskalpromobile" }
        })
        val db = DBHelper.getInstance(context)
        // The same code lists MoneyJobs seeds, written here with createOrUpdate so that existing
        // ids do not fail.
        db.getDao(PaymentType::class.java).createOrUpdate(PaymentType().apply { id = 1; name = "Hotovost" })
        listOf(23, 19, 5, 0, 0).forEachIndexed { i, rate ->
            db.getDao(Vat::class.java).createOrUpdate(Vat(i + 1, BigDecimal(rate), Date(0), Date(4102444800000), "DPH"))
        }
        val activity = mainActivity()
        // Read before the migration; a closure number of 7 here must become 8 afterwards.
        val closure = SPManager(context).closureNumber
        val view = open(activity, SettingsFragment()).requireView()
        settle(2)
        view.findViewById<View>(R.id.btnApplicationMigration).performClick()
        ShadowLooper.idleMainLooper()
        ShadowDialog.getLatestDialog().window!!.decorView.button(context.getString(R.string.common_yes)).performClick()
        ShadowLooper.idleMainLooper()
        // Finds the migration activity by the suffix of its class name, because that class is
        // loaded by name below instead of being referenced.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }
            .first { it.component?.className?.endsWith("ApplicationMigrationActivity") == true }

        // Builds the started activity from its loaded class, with the same intent.
        val migration = Robolectric.buildActivity(android.app.Activity::class.java.classLoader!!
            .loadClass(started.component!!.className).asSubclass(android.app.Activity::class.java), started).setup().get()
        settle(5)
        val model = ViewModelProvider(migration as androidx.activity.ComponentActivity)[sk.aldatra.applicationmigration.presentation.ApplicationMigrationViewModel::class.java]
        // On failure, the message lists the four task states, which shows which step did not
        // finish.
        assertTrue(listOf(model.unsentDocumentsTaskState, model.distributionDocumentsTaskState, model.withdrawalsTaskState, model.closureTaskState).map { it.value }.toString(),
            SPManager(context).isMigrationToMobile2Done)
        assertEquals(closure + 1, SPManager(context).closureNumber)
        // Clicks the migration screen's second button by position, so reordering its buttons
        // changes what gets tapped.
        migration.window.decorView.all<Button>()[1].performClick()
        ShadowLooper.idleMainLooper()
        val successor = shadowOf(migration).nextStartedActivity
        assertEquals("android.intent.action.MIGRATION", successor.action)
        assertEquals("sk.aldatra.fiskalpromobile", successor.component?.packageName)
        // The successor receives the next daily closure number as an extra.
        assertTrue(successor.extras!!.containsKey("KEY_NEXT_DAILY_CLOSURE_NUMBER"))
    }

    @Test
    fun eKasaUnblockIsOfferedWhileTheModuleReportsBlockingAndHiddenOnceUnblocked() {
        val activity = mainActivity()
        // Set after mainActivity but before the settings screen opens, so the screen reads the
        // flag while it is built.
        SPManager(context).isManagerReportedEkasaBlocking = true
        val unblock = open(activity, SettingsFragment()).requireView().findViewById<View>(R.id.btnUnblockFiService)
        assertTrue(unblock.isShown)
        unblock.performClick()
        settle(2)
        // After the unblock call the button hides.
        assertFalse(unblock.isShown)
    }


    @Test
    fun printerPairingWithAnAndroidPosAddressIsSavedAndTakesEffectInTheCommunicator() {
        // Starts with no printing, so a refused address leaves NoPrinting in place.
        val activity = mainActivity(PrinterAndCommunicationConfiguration.NoPrinting)
        open(activity, SettingsFragment()).requireView().findViewById<View>(R.id.printerSectionTV).performClick()
        settle(1)
        val printer = activity.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        printer.findViewById<View>(R.id.fiskalProTypeRadioButton).performClick()
        val ip = printer.findViewById<EditText>(R.id.androidPosInputIpAddressEditText)
        ip.setText("127.0.0.300")
        printer.findViewById<View>(R.id.androidPosInputConfirmButton).performClick()
        settle(1)
        assertEquals(PrinterAndCommunicationConfiguration.NoPrinting, PrinterAndCommunicationUtils.getConfiguration(context))

        ip.setText("127.0.0.1")
        printer.findViewById<EditText>(R.id.androidPosInputPortEditText).setText("6090")
        printer.findViewById<View>(R.id.androidPosInputConfirmButton).performClick()
        settle(1)
        val saved = PrinterAndCommunicationUtils.getConfiguration(context)
        // The saved configuration must be AndroidPos with the valid address; its string form is
        // the failure message.
        assertTrue(saved.toString(), saved is PrinterAndCommunicationConfiguration.FiskalPro.AndroidPos && saved.ipv4address.ip == "127.0.0.1")
        // A new communicator sends FTSIGNAL using the saved configuration, and the stub must count
        // exactly one drawer opening.
        ProxyNativeCommunicator(context).send(arrayOf("FTSIGNAL"), SimpleNativeListener { })
        settle(2)
        assertEquals(1, Servers.fiscalModule!!.drawerOpenings)
    }

    @Test
    fun automaticDailyClosureSchedulesItsWorkerAndTheLastWithdrawalOptionCannotBeUnchecked() {
        val activity = mainActivity()
        open(activity, SettingsFragment()).requireView().findViewById<View>(R.id.dailyClosureSectionTV).performClick()
        settle(1)
        val closure = activity.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        closure.findViewById<RadioButton>(R.id.radioClosureAutomatic).performClick()
        settle(2)
        val settings = RemoteSettingsRepositoryProvider.getInstance(context)
        assertEquals(RemoteSettingKey.DailyClosureMode.Option.AUTOMATIC, settings.dailyClosureMode)
        // Looks the periodic work up by its unique name; exactly one entry must be enqueued.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("AutomaticDailyClosureWorkerPeriodicWork").get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)

        // Turning automatic withdrawal on leaves the cash option checked.
        closure.findViewById<CheckBox>(R.id.checkBoxAutomaticDrawerWithdrawal).performClick()
        settle(1)
        val cash = closure.findViewById<CheckBox>(R.id.checkBoxAutomaticDrawerWithdrawalCash)
        assertTrue(cash.isChecked)
        cash.performClick()
        settle(1)
        // Unticking the only option is undone, and a toast says that at least one option must stay
        // selected.
        assertTrue(cash.isChecked)
        assertEquals(context.getString(R.string.at_least_one_option_need_to_be_selected), ShadowToast.getTextOfLatestToast())
    }
}
