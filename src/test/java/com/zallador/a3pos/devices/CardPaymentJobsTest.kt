package com.zallador.a3pos.devices

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.zallador.a3pos.R
import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.PaymentType
import com.zallador.a3pos.db.Product
import com.zallador.a3pos.db.Unit as MeasureUnit
import com.zallador.a3pos.financial.MoneyJobs
import com.zallador.a3pos.financial.MoneyJobs.settle
import com.zallador.a3pos.fragments.CashDeskFragment
import com.zallador.a3pos.fragments.base.BaseCashDeskFragment
import com.zallador.a3pos.payment.PaymentFragment
import com.zallador.a3pos.utils.SPManager
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubservers.Servers

/**
 * Card payment on an external terminal: the fiscal module reports that its payment
 * application is not activated, so the main screen switches the card payments to the external terminal; the
 * cashier confirms the terminal's payment and the fiscal module registers the receipt paid by card, with no
 * pin pad operation.
 */
@RunWith(RobolectricTestRunner::class)
class CardPaymentJobsTest {

    /** A background failure is printed, as a device's log would show it, instead of ending the JVM (Crashlytics' handler). */
    @Before
    fun printUncaught() = Thread.setDefaultUncaughtExceptionHandler { t, e -> println("uncaught in ${t.name}: $e"); e.printStackTrace(System.out) }

    @After
    fun stopServers() = Servers.stop()

    private fun tap(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        settle(1)
    }

    @Test
    fun cardPaymentOnTheExternalTerminalIsConfirmedAndRegistered() {
        val module = Servers.start(setOf(Servers.Kind.FISCAL_MODULE, Servers.Kind.PORTAL)).fiscalModule!!
        module.locations["6380"] = "0"   // payment application not activated
        val activity = MoneyJobs.mainActivity()
        settle(2)
        repeat(30) { if (!SPManager(MoneyJobs.context).useExternalPaymentTerminal) settle(1) }
        assertTrue(SPManager(MoneyJobs.context).useExternalPaymentTerminal)

        val db = DBHelper.getInstance(MoneyJobs.context)
        val card = PaymentType().apply { id = 2; name = "Karta" }.also { db.getDao(PaymentType::class.java).createOrUpdate(it) }
        val desk: BaseCashDeskFragment<*, *> = CashDeskFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(R.id.container, desk, "BASE_CASH_DESK").commit()
        settle(1)
        desk.addProduct(Product().apply {
            name = "Item 90"; setPLU("90"); price = BigDecimal("7.20"); amount = BigDecimal.ONE; vatIndex = 1
            unit = MeasureUnit().apply { id = 1; name = "ks" }.also { db.getDao(MeasureUnit::class.java).createOrUpdate(it) }
            db.getDao(Product::class.java).create(this)
        }, null, false, true, true)
        desk.menuPayOptionClick()
        settle(1)
        (activity.supportFragmentManager.findFragmentByTag(PaymentFragment.TAG) as PaymentFragment).addPaymentType(card)
        settle(1)
        tap(DialogInterface.BUTTON_POSITIVE)   // use the external terminal
        tap(DialogInterface.BUTTON_POSITIVE)   // the terminal's payment was successful
        settle(6)
        repeat(30) { if (module.documents.isEmpty()) settle(1) }

        assertEquals(2, module.documents.single().payments.single().index)
        assertTrue(module.cardOperations.isEmpty())
    }
}
