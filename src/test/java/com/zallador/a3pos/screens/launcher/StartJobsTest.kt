/*
 * Robolectric tests walk the app from launch: launcher routing, the clear-data broadcast,
 * activation against a stub portal, demo mode, cashier login by QR code and by number, the drawer,
 * logout and inactivity logout. Tests that need the portal start a stub with Servers.start, and
 * stopServers shuts it down after every test. settle advances the main looper's clock and also
 * real time, and bounded polling loops call it until a started activity, a toast or a value
 * appears. loginScreen inserts cashier 1 and opens the login screen, and mainScreen logs in
 * through it and then builds MainActivity from the intent that login started.
 */
package com.zallador.a3pos.screens.launcher

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.navigation.NavigationView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.zallador.a3pos.AboutActivity
import com.zallador.a3pos.R
import com.zallador.a3pos.activation.EnterActivationPinActivity
import com.zallador.a3pos.activation.EnterIdentificationNumberActivity
import com.zallador.a3pos.activation.LoginActivity
import com.zallador.a3pos.activation.ModeChoiceActivity
import com.zallador.a3pos.activation.RequestActivationSuccessActivity
import com.zallador.a3pos.activation.SelectionEnvironmentActivity
import com.zallador.a3pos.api.models.CompanyModel
import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.User
import com.zallador.a3pos.fragments.admin.AdminUsersFragment
import com.zallador.a3pos.fragments.login.LoginFragment
import com.zallador.a3pos.fragments.login.LoginFragmentViewModel
import com.zallador.a3pos.fragments.login.LoginInputType
import com.zallador.a3pos.receiver.CLEAR_ALL_APPS_DATA_INTENT_ACTION
import com.zallador.a3pos.receiver.CLEAR_ALL_APPS_DATA_PERMISSION
import com.zallador.a3pos.screens.main.MainActivity
import com.zallador.a3pos.utils.SPManager
import com.zallador.a3pos.utils.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import sk.aldatra.database.vat.di.VatRepositoryProvider
import sk.aldatra.kit.provider.scanning.local.barcode.data.device.other.OtherDeviceScannerActivity
import sk.aldatra.utils.PermissionRequestActivity
import sk.aldatra.utils.RemoteSettingsRepositoryProvider
import stubservers.PortalServer
import stubservers.Servers

/** App start, activation, cashier login and logout, the main screen's drawer. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun stopServers() = Servers.stop()

    /** Lets some clock and real time pass (the app's background work and the portal replacement). */
    private fun settle(steps: Int = 20) = repeat(steps) {
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        Thread.sleep(30)
    }

    /** The launcher as the user opens the app: the permission screen answered, then where it goes. */
    private fun launcherGoesTo(): String? {
        // A new launcher on each call, so settings changed between calls take effect.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // Reading nextStartedActivityForResult consumes the entry; the second read after the
        // permission answer sees the launcher's next start.
        var started = shadowOf(launcher).nextStartedActivityForResult
        if (started?.intent?.component?.className == PermissionRequestActivity::class.java.name) {
            shadowOf(launcher).receiveResult(started.intent, Activity.RESULT_OK, null)
            settle(2)
            started = shadowOf(launcher).nextStartedActivityForResult
        }
        // The class name of the started screen, or null when nothing was started.
        return started?.intent?.component?.className
    }

    @Test
    fun launcherSendsANewDeviceToActivationAndAnActivatedOneToLogin() {
        val sp = SPManager(context).apply { isFirstRun = false }
        // Not first run and not activated: the launcher routes to environment selection.
        assertEquals(SelectionEnvironmentActivity::class.java.name, launcherGoesTo())
        sp.isActivated = true
        assertEquals(LoginActivity::class.java.name, launcherGoesTo())
        // The first start after the activation shows the activation's result first.
        sp.isFirstRun = true
        sp.deviceId = "SHELL001"
        assertEquals(RequestActivationSuccessActivity::class.java.name, launcherGoesTo())
    }

    /** The clear-all-data broadcast wipes the settings only when its sender holds the permission (the vendor's own apps). */
    @Test
    fun clearDataBroadcastIsTakenOnlyFromASenderWithThePermission() {
        // One settle before the first broadcast gives the app's startup work time to finish, so
        // the checks below see only the broadcast's effect.
        val sp = SPManager(context).apply { deviceId = "SHELL001" }
        settle()
        context.sendBroadcast(Intent(CLEAR_ALL_APPS_DATA_INTENT_ACTION))
        settle(2)
        // Without the permission the broadcast changes nothing.
        assertEquals("SHELL001", sp.deviceId)
        shadowOf(context).grantPermissions(CLEAR_ALL_APPS_DATA_PERMISSION)
        context.sendBroadcast(Intent(CLEAR_ALL_APPS_DATA_INTENT_ACTION))
        settle(2)
        // With the permission granted, the device id is reset to the unset marker.
        assertEquals("DEVICE_ID_NOT_INITIATED", sp.deviceId)
    }

    @Test
    fun activationPinIsCheckedByThePortal() {
        Servers.start(setOf(Servers.Kind.PORTAL))
        // The stub portal starts with status 2 and PIN "123456"; the asserts below read the status
        // back to see what the app did.
        val device = PortalServer.Device("A3Mobile", "SHELL001").apply { companyId = "12345678"; status = 2; pin = "123456" }
        // The stub's devices map is keyed by the two Device constructor values joined with "|".
        Servers.portal!!.devices["A3Mobile|SHELL001"] = device
        SPManager(context).apply { isSKEnvironment = true; deviceId = "SHELL001"; companyCountryCode = "SK" }
        val company = CompanyModel().apply { companyId = "12345678" }
        val pinScreen = Robolectric.buildActivity(EnterActivationPinActivity::class.java,
            EnterActivationPinActivity.getStartIntent(context, company)).setup().get()

        fun enter(pin: String) {
            // One key press per digit, then the confirm button, then a settle so the portal call
            // and the dialog can finish.
            pin.forEach { pinScreen.viewModel.keyPressed(it.toString()) }
            pinScreen.viewModel.fabClicked()
            settle()
        }
        enter("999999")
        val error = ShadowDialog.getLatestDialog() as com.afollestad.materialdialogs.MaterialDialog
        assertEquals(context.getString(R.string.activation_pin_error_wron_pin), error.contentView!!.text.toString())
        // A wrong PIN shows the error dialog and leaves the portal's status at 2.
        assertEquals(2, device.status)

        // Six deletes clear the six digits of the wrong PIN before the correct one is typed.
        repeat(6) { pinScreen.viewModel.deletePressed() }
        enter("123456")
        // A correct PIN moves the portal's status to 1, and the success screen starts.
        assertEquals(1, device.status)
        assertEquals(RequestActivationSuccessActivity::class.java.name, shadowOf(pinScreen).nextStartedActivity.component!!.className)
    }

    @Test
    fun activationWithThePortalUnreachableTriesTheStoredSerialThenAsksForTheCompanyId() {
        // No portal replacement runs, so each device check fails. A device without Wi-Fi keeps its serial but no MAC-based one.
        SPManager(context).isSKEnvironment = true
        val modes = Robolectric.buildActivity(ModeChoiceActivity::class.java).setup().get()
        settle(2)
        // Set only after the screen is built and settled, so the button press below reads these
        // values.
        SPManager(context).apply { deviceId = "SHELL001"; sn = "SN000001"; snMac = null }
        modes.findViewById<android.view.View>(R.id.btnActivateDevice).performClick()
        // Polls for up to 200 one-step settles until some activity is started, without consuming
        // it.
        repeat(200) { if (shadowOf(modes).peekNextStartedActivity() == null) settle(1) }
        assertEquals(EnterIdentificationNumberActivity::class.java.name, shadowOf(modes).nextStartedActivity.component!!.className)
    }

    @Test
    fun demoModeRunsAsThePortalsDemoDeviceAndGoesToLogin() {
        Servers.start(setOf(Servers.Kind.PORTAL))
        SPManager(context).isSKEnvironment = true
        val modes = Robolectric.buildActivity(ModeChoiceActivity::class.java).setup().get()
        modes.findViewById<android.view.View>(R.id.cardDemo).performClick()
        // After the demo card is pressed, the demo flag, the device id and the login start must
        // all be in place.
        settle()
        val sp = SPManager(context)
        assertTrue(sp.isDemo)
        assertEquals("Demo SK", sp.deviceId)
        assertEquals(LoginActivity::class.java.name, shadowOf(modes).nextStartedActivity.component!!.className)
        // Its testing mode has no fiscal module: the VAT rates (the cash desk's data check) come from the portal for the device alone.
        repeat(100) { if (VatRepositoryProvider.getInstance(context).getValidVatList().isEmpty()) settle(1) }
        // Exactly five valid rates are expected from the stub portal.
        assertEquals(5, VatRepositoryProvider.getInstance(context).getValidVatList().size)
    }

    /** The login screen with cashier 1 (password 1111) in the database. */
    private fun loginScreen(): Pair<LoginActivity, LoginFragmentViewModel> {
        // Each call inserts cashier 1 again, so a test calls this once.
        DBHelper.getInstance(context).getDao(User::class.java).create(User("Cashier", "1", "1111"))
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // single() fails unless exactly one LoginFragment is attached.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single()
        // Keyed to the fragment, so this returns the same view-model instance the fragment already
        // uses, and inputs set here reach its logic.
        return activity to ViewModelProvider(fragment)[LoginFragmentViewModel::class.java]
    }

    @Test
    fun cashierLogsInByQrCodeAndPasswordAfterAWrongOne() {
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        // A back-facing camera is registered so the scanner screen has a camera to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) } // the scanner's beep
        val (activity, login) = loginScreen()
        login.onScanQrClick()
        settle(2)
        repeat(30) { if (shadowOf(context).peekNextStartedActivity() == null) settle(1) }
        // The scanner is started through the application context, not the login activity, so that
        // is where the start is read from.
        val scan = shadowOf(context).nextStartedActivity
        assertEquals(OtherDeviceScannerActivity::class.java.name, scan.component!!.className)
        val scanner = Robolectric.buildActivity(OtherDeviceScannerActivity::class.java, scan).setup().get()
        // Reflection reads the private scanner callback so that a scan result can be fed to it
        // directly.
        val callback = OtherDeviceScannerActivity::class.java.getDeclaredField("callback").apply { isAccessible = true }.get(scanner) as BarcodeCallback
        // QR text "1" is cashier 1's personal number; the login then asks for the password.
        callback.barcodeResult(BarcodeResult(Result("1", null, null, BarcodeFormat.QR_CODE), null))
        settle(2)
        repeat(30) { if (login.loginInputType.value != LoginInputType.PASSWORD) settle(1) }
        assertEquals(LoginInputType.PASSWORD, login.loginInputType.value)

        login.inputValue.value = "9999"
        login.onEnterKeyClick()
        settle(2)
        repeat(30) { if (ShadowToast.getTextOfLatestToast() == null) settle(1) }
        // A wrong password shows the toast and starts no activity.
        assertEquals(context.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        login.inputValue.value = "1111"
        login.onEnterKeyClick()
        settle(2)
        repeat(30) { if (shadowOf(activity).peekNextStartedActivity() == null) settle(1) }
        // The right password for the scanned number starts the main screen.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun cashierWithAnMd5StoredPasswordLogsInByNumberAndPassword() {
        // The stored password is the MD5 of "2222", while the login below types the plain "2222".
        DBHelper.getInstance(context).getDao(User::class.java).create(User("Hashed", "2", Utils.md5("2222")))
        val (activity, login) = loginScreen()
        // The first Enter submits the personal number and the second submits the password.
        listOf("2", "2222").forEach { login.inputValue.value = it; login.onEnterKeyClick(); settle(2) }
        repeat(30) { if (shadowOf(activity).peekNextStartedActivity() == null) settle(1) }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** Cashier 1 logged in with personal number and password: the main screen. */
    private fun mainScreen(): MainActivity {
        // Activated SK device with a fixed id; the about screen test checks for this id.
        SPManager(context).apply { isActivated = true; isFirstRun = false; isSKEnvironment = true; deviceId = "SHELL001" }
        val (activity, login) = loginScreen()
        listOf("1", "1111").forEach { login.inputValue.value = it; login.onEnterKeyClick(); settle(2) }
        // MainActivity is built from the intent the login started, so it receives the login's
        // extras.
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            .also { settle(2) }
    }

    @Test
    fun drawerOpensTheUsersListAndTheAboutScreen() {
        val main = mainScreen()
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        // Acts as a tap on the Users drawer item.
        menu.performIdentifierAction(R.id.nav_users, 0)
        settle(2)
        val users = main.supportFragmentManager.findFragmentById(R.id.container) as AdminUsersFragment
        val rows = users.requireView().findViewById<ListView>(R.id.listUsers).adapter
        // A user row reads as name and personal number: "Cashier (1)".
        assertTrue((0 until rows.count).map(rows::getItem).contains("Cashier (1)"))

        menu.performIdentifierAction(R.id.nav_about, 0)
        settle(2)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, started.component!!.className)
        val about = Robolectric.buildActivity(AboutActivity::class.java, started).setup().get()
        // The about screen shows the device id set in mainScreen.
        assertTrue(about.findViewById<TextView>(R.id.txtDevelopedBy).text.contains("SHELL001"))
    }

    @Test
    fun logoutFromTheDrawerReturnsToLogin() {
        val main = mainScreen()
        // The logout icon sits in the drawer's first header view.
        main.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<android.view.View>(R.id.logoutIV).performClick()
        settle(2)
        assertTrue(main.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** The inactivity logout (Settings > Login, in minutes) logs the cashier out once a minute passes without a touch. */
    @Test
    fun inactivityLogoutReturnsToLoginAfterItsMinutes() {
        // The timeout is one minute, set before the main screen is built.
        RemoteSettingsRepositoryProvider.getInstance(context).logoutTimeoutInMinutes = 1
        val main = mainScreen()
        // Marks a touch at a known moment, and the timeout is measured from there.
        main.onUserInteraction()
        val touched = System.currentTimeMillis()
        // Each settle(10) advances the looper by 1 s and sleeps about 0.3 s; at 50 s the screen
        // must still be open.
        while (System.currentTimeMillis() - touched < 50_000) settle(10)
        assertTrue(!main.isFinishing)
        // Keeps settling until the screen finishes or 70 s have passed, whichever comes first.
        while (System.currentTimeMillis() - touched < 70_000 && !main.isFinishing) settle(10)
        assertTrue(main.isFinishing)
        // Logout by inactivity starts the login screen.
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
