package com.zallador.a3pos.screens.main

import android.Manifest
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.j256.ormlite.dao.Dao
import com.zallador.a3pos.R
import com.zallador.a3pos.activation.SelectionEnvironmentActivity
import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.Product
import com.zallador.a3pos.db.User
import com.zallador.a3pos.fragments.CashDeskFragment
import com.zallador.a3pos.fragments.CashDeskReturnFragment
import com.zallador.a3pos.fragments.base.BaseCashDeskFragment
import com.zallador.a3pos.fragments.dialogs.ParkingDialogFragment
import com.zallador.a3pos.fragments.dialogs.SelectParkingCategoriesDialogFragment
import com.zallador.a3pos.payment.PaymentFragment
import com.zallador.a3pos.screens.launcher.LauncherActivity
import com.zallador.a3pos.utils.SPManager
import sk.aldatra.utils.PermissionRequestActivity
import sk.aldatra.utils.PermissionUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/**
 * The start, login, dashboard, sale, return and parking jobs through the app's own screens
 * (GUIDE section 7, jobs 1 to 7).
 */
@RunWith(RobolectricTestRunner::class)
class CashDeskJobsTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun product(plu: String, price: String): Product {
        val dao: Dao<Product, Int> = DBHelper.getInstance(context).getDao(Product::class.java)
        return Product().apply {
            name = "Item $plu"
            pluNumber(plu)
            this.price = BigDecimal(price)
            amount = BigDecimal.ONE
            dao.create(this)
        }
    }

    private fun Product.pluNumber(plu: String) { setPLU(plu) }

    /** Activated, demo SK device with one cashier logged in, on the main screen. */
    private fun mainActivity(): MainActivity {
        SPManager(context).apply { isActivated = true; isFirstRun = false; isSKEnvironment = true; deviceId = "Demo SK"; pidKey = "DEMO" }
        val cashier = User("Cashier", "1", "1111").also { DBHelper.getInstance(context).getDao(User::class.java).create(it) }
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.authenticationManager.logIn(cashier, "1111")
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun open(activity: FragmentActivity, fragment: BaseCashDeskFragment<*, *>): BaseCashDeskFragment<*, *> {
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.container, fragment, "BASE_CASH_DESK").addToBackStack(null).commit()
        ShadowLooper.idleMainLooper()
        return fragment
    }

    @Test
    fun firstStartAsksForPermissionsThenOpensActivationWizard() {
        ShadowEnvironment.addExternalDir("storage")
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val permissions = shadowOf(launcher).nextStartedActivity
        assertEquals(PermissionRequestActivity::class.java.name, permissions.component?.className)

        shadowOf(context).grantPermissions(*PermissionUtils.requiredPermissions, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val next = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // the first run waits (re-posting each second) until the device serial number is known
        var started: Intent? = null
        repeat(30) {
            if (started == null) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
                Thread.sleep(50)
                started = shadowOf(next).nextStartedActivity
            }
        }
        assertEquals(SelectionEnvironmentActivity::class.java.name, started?.component?.className)
    }

    @Test
    fun cashierLogsInAndOut() {
        val activity = mainActivity()
        assertEquals("Cashier", activity.authenticationManager.authenticatedUser.cashierName)
        activity.authenticationManager.logOut()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun saleOfTwoItemsWithDiscountOpensPaymentWithTheReceipt() {
        val activity = mainActivity()
        val desk = open(activity, CashDeskFragment.newInstance())
        desk.addProduct(product("10", "2.50"), null, false, true, true)
        desk.onTimesPressed("3")
        desk.addProduct(product("11", "1.00"), null, false, true, true)
        assertEquals(2, desk.itemsCount)
        assertEquals(BigDecimal("3"), desk.adapter.products[1].amount)

        desk.adapter.setDiscountToSelected(BigDecimal("10"))
        desk.menuPayOptionClick()
        ShadowLooper.idleMainLooper()

        val payment = activity.supportFragmentManager.findFragmentByTag(PaymentFragment.TAG)
        assertNotNull(payment)
        assertNotNull(desk.receipt)
        assertEquals(2, desk.receipt.products.size)
    }

    @Test
    fun emptyQuantityIsRefused() {
        val activity = mainActivity()
        val desk = open(activity, CashDeskFragment.newInstance())
        desk.onTimesPressed("")
        assertEquals(context.getString(R.string.cashdesk_warning_wrong_number), ShadowToast.getTextOfLatestToast())
        desk.addProduct(product("12", "4.00"), null, false, true, true)
        assertEquals(BigDecimal.ONE, desk.adapter.products[0].amount)
    }

    @Test
    fun returnOpensPaymentAsReturn() {
        val activity = mainActivity()
        val desk = open(activity, CashDeskReturnFragment.newInstance())
        desk.addProduct(product("20", "5.00"), null, false, true, true)
        desk.menuPayOptionClick()
        ShadowLooper.idleMainLooper()
        val payment = activity.supportFragmentManager.findFragmentByTag(PaymentFragment.TAG) as PaymentFragment
        assertTrue(payment.requireArguments().getBoolean("IS_RETURN"))
    }

    @Test
    fun billParkedByNameIsRestoredAndCleared() {
        val activity = mainActivity()
        val desk = open(activity, CashDeskFragment.newInstance())
        desk.addProduct(product("30", "3.00"), null, false, true, true)
        desk.processParking(null)
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag(ParkingDialogFragment.TAG)
            ?: activity.supportFragmentManager.findFragmentByTag(SelectParkingCategoriesDialogFragment.TAG)
        assertNotNull(dialog)

        val parked = desk.saveReceiptToObject(1, "Table 1", null, desk.authenticationManager().authenticatedUser)
        desk.finishPayment()
        assertEquals(0, desk.itemsCount)
        assertNull(desk.receipt)

        desk.doItemsRestoreReceiptClick(parked)
        assertEquals(1, desk.itemsCount)
        assertEquals("Table 1", desk.receipt.name)
    }

    private fun BaseCashDeskFragment<*, *>.authenticationManager() =
        (requireActivity() as MainActivity).authenticationManager
}
