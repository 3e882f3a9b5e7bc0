/*
 * Drives the financial operations screen of a freshly built main activity through Robolectric and
 * checks what reaches the stub fiscal module, the latest dialog or the local database. Each test
 * reads the `servers` getter once to start the fiscal module and portal stubs, and only then
 * builds the activity, and `stopServers` tears the stubs down after every test. The helpers `cash`
 * and `invoice` open a sub-screen from the drawer, fill its fields, submit and wait with `settle`.
 * The assertions then read the fiscal module's recorded documents, the texts of the last dialog or
 * the stored FinancialOperation rows.
 */
package com.zallador.a3pos.financial

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zallador.a3pos.R
import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.FinancialOperation
import com.zallador.a3pos.financial.MoneyJobs.open
import com.zallador.a3pos.financial.MoneyJobs.settle
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import com.zallador.a3pos.fragments.CashDeskFragment
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.utils.RemoteSettingsRepositoryProvider
import stubservers.Servers

/**
 * Deposit, withdrawal, invoice payment and cancellation through the financial operations screen and
 * the fiscal module replacement.
 */
@RunWith(RobolectricTestRunner::class)
class FinancialOperationsJobsTest {

    /**
     * Runs after every test and pairs with the `servers` getter that each test reads first, so
     * every test gets stubs of its own.
     */
    @After
    fun stopServers() = Servers.stop()

    /**
     * A getter, not a stored value: every read calls Servers.start again. Each test therefore
     * reads it once, and it must do so before MoneyJobs.mainActivity, which registers the device
     * with the portal only when Servers.portal is set.
     */
    private val servers get() = Servers.start(setOf(Servers.Kind.FISCAL_MODULE, Servers.Kind.PORTAL))

    /** Taps a button of the financial operations screen, enters the amount and submits. */
    private fun cash(button: Int, amount: String): Fragment {
        // Builds a new activity on every call, which also clears the ClosureItem,
        // FinancialOperation, Invoice and Vat tables.
        val activity = MoneyJobs.mainActivity()
        activity.open(R.id.nav_financial).requireView().findViewById<View>(button).performClick()
        // One second lets the fragment transaction to the operation screen run before the screen
        // is looked up in the container.
        settle(1)
        // At this point the container holds the screen opened by the button, not the financial
        // screen that open returned.
        val operation = activity.supportFragmentManager.findFragmentById(R.id.container)!!
        operation.requireView().findViewById<EditText>(R.id.editCashAmount).setText(amount)
        operation.requireView().findViewById<View>(R.id.btnSubmit).performClick()
        // Fifty rounds of 100 ms looper clock, each with a 30 ms real sleep, give the background
        // call to the fiscal module time to finish before callers inspect its documents or the
        // latest dialog.
        settle(5)
        return operation
    }

    /**
     * Collects the text of every TextView in the tree, depth first; buttons and edit fields are
     * TextViews, so their texts count too.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * Throws instead of failing an assertion when no dialog has been shown, because both the
     * dialog and its window are dereferenced.
     */
    private fun lastDialogTexts() = ShadowDialog.getLatestDialog().window!!.decorView.texts()

    @Test
    fun depositIsRegisteredByTheFiscalModule() {
        val servers = servers
        cash(R.id.btnDeposit, "12.50")
        // single() also checks that exactly one document was produced, so a duplicate registration
        // fails here.
        val document = servers.fiscalModule!!.documents.single()
        // The deposit is expected as document type 20; the withdrawal test expects 21 on the same
        // path.
        assertEquals(20, document.type)
        // BigDecimal equality includes the scale, so the amount must come back as 12.50, not as
        // 12.5.
        assertEquals(BigDecimal("12.50"), document.payments.single().amount)
    }

    @Test
    fun depositOfZeroIsRefused() {
        val servers = servers
        cash(R.id.btnDeposit, "0")
        assertTrue(lastDialogTexts().contains(MoneyJobs.context.getString(R.string.amount_can_not_be_zero)))
        // A zero amount is stopped in the app: the not-zero message appears and no document
        // reaches the fiscal module.
        assertEquals(0, servers.fiscalModule!!.documents.size)
    }

    @Test
    fun withdrawalIsRegisteredByTheFiscalModule() {
        val servers = servers
        cash(R.id.btnWithdraw, "5")
        assertEquals(21, servers.fiscalModule!!.documents.single().type)
    }

    @Test
    fun withdrawalAboveTheCashInTheDrawerIsRefusedWhenTheDrawerMayNotGoBelowZero() {
        val servers = servers
        val settings = RemoteSettingsRepositoryProvider.getInstance(MoneyJobs.context)
        // Turned off only for the withdrawal; the finally block turns it back on even when the
        // click throws.
        settings.outCashToMinusEnabled = false
        try {
            cash(R.id.btnWithdraw, "5")
        } finally {
            settings.outCashToMinusEnabled = true
        }
        // With the drawer not allowed below zero, a withdrawal of 5 must show the not-enough-cash
        // message and produce no document.
        assertTrue(lastDialogTexts().contains(MoneyJobs.context.getString(R.string.not_enough_cash_in_drawer)))
        assertEquals(0, servers.fiscalModule!!.documents.size)
    }

    @Test
    fun twoDepositsInTestingModeAreStoredAsTwoOperations() {
        // Read only for its side effect of starting the stubs.
        servers
        val activity = MoneyJobs.mainActivity()
        val settings = RemoteSettingsRepositoryProvider.getInstance(MoneyJobs.context)
        // Switches the printer type for the two submits below; the finally block sets it back to
        // FISKAL_PRO_LOCAL.
        settings.printerType = RemoteSettingKey.PrinterType.Option.TESTING_MODE
        try {
            activity.open(R.id.nav_financial).requireView().findViewById<View>(R.id.btnDeposit).performClick()
            settle(1)
            val operation = activity.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
            // Both amounts are entered on the same operation screen without reopening it, so the
            // screen must stay usable after a submit.
            listOf("12.50", "3").forEach { amount ->
                operation.findViewById<EditText>(R.id.editCashAmount).setText(amount)
                operation.findViewById<View>(R.id.btnSubmit).performClick()
                // Three seconds per submit let each store finish before the next amount is typed.
                settle(3)
            }
        } finally {
            settings.printerType = RemoteSettingKey.PrinterType.Option.FISKAL_PRO_LOCAL
        }
        val stored = DBHelper.getInstance(MoneyJobs.context).getDao(FinancialOperation::class.java).queryForAll()
        // toPlainString keeps the stored scale, so "3" is expected back as 3.00; the assertion
        // also expects the rows in submission order.
        assertEquals(listOf("12.50", "3.00"), stored.map { it.amount.toPlainString() })
    }

    /** Enters an invoice number and amount on the invoice screen, submits and picks cash if asked. */
    private fun invoice(button: Int, number: String, amount: String) {
        val activity = MoneyJobs.mainActivity()
        activity.open(R.id.nav_financial).requireView().findViewById<View>(button).performClick()
        // Three seconds here, against one in cash, for the invoice screen to open.
        settle(3)
        val invoice = activity.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        invoice.findViewById<EditText>(R.id.editInvoiceNumber).setText(number)
        invoice.findViewById<EditText>(R.id.editInvoiceAmount).setText(amount)
        invoice.findViewById<View>(R.id.btnSubmit).performClick()
        settle(1)
        // The ?. calls skip this step when no dialog or no payment grid is shown; otherwise the
        // first grid item is clicked.
        ShadowDialog.getLatestDialog()?.findViewById<GridView>(R.id.cashdeskItems)?.let { it.performItemClick(it, 0, 0) }
        settle(5)
    }

    @Test
    fun invoicePaymentIsRegisteredByTheFiscalModule() {
        val servers = servers
        invoice(R.id.btnInvoicePayment, "FA2026001", "30")
        // Entered as 30 and expected from the fiscal module as 30.00, since BigDecimal equality
        // includes the scale.
        assertEquals(BigDecimal("30.00"), servers.fiscalModule!!.documents.single().payments.single().amount)
    }

    @Test
    fun invoiceCancellationPaysTheCashBack() {
        val servers = servers
        // cash in the fiscal module's drawer from earlier sales
        listOf("FTOPEN20", "FTOTA50", "FPAYRHotovost", "FPAYI1", "FPAYA50", "FTCLOSE").forEach { servers.fiscalModule!!.execute(it) }
        invoice(R.id.btnInvoiceCancellation, "FA2026001", "30")
        // Counts every document the stub holds, including any recorded by the commands sent
        // directly above.
        assertEquals(2, servers.fiscalModule!!.documents.size)
    }

    @Test
    fun handWrittenReceiptOfNowOpensTheCashDesk() {
        servers
        val activity = MoneyJobs.mainActivity()
        activity.open(R.id.nav_financial).requireView().findViewById<View>(R.id.btnParagon).performClick()
        settle(1)
        val paragon = activity.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        paragon.findViewById<EditText>(R.id.paragonNumberET).setText("15")
        paragon.findViewById<View>(R.id.paragonDateAndTimeET).performClick()   // the date and time picker, at now
        settle(1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The picker's positive button keeps the preset value, which is the current time.
        settle(1)
        // Success is checked by the fragment tag BASE_CASH_DESK and the CashDeskFragment type, not
        // by the container.
        paragon.findViewById<View>(R.id.goToSellScreenB).performClick()
        settle(1)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("BASE_CASH_DESK") is CashDeskFragment)
    }
}
