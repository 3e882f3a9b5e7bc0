/*
 * Runs the printed closures against fiscal module and portal replacements that are started before
 * each test and stopped after it. Most tests tap one closures-screen button through
 * tapOnClosuresScreen. Each then expects exactly one document of type 30 at the fiscal module and
 * exactly one stored closure of the matching ClosureType. The daily closure also needs one
 * document at the portal. The automatic test changes the closure setting instead of tapping, then
 * polls until the worker has done its work.
 */
package com.zallador.a3pos.closures

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.zallador.a3pos.R
import com.zallador.a3pos.enums.ClosureType
import com.zallador.a3pos.financial.MoneyJobs
import com.zallador.a3pos.financial.MoneyJobs.closures
import com.zallador.a3pos.financial.MoneyJobs.open
import com.zallador.a3pos.financial.MoneyJobs.tapOnClosuresScreen
import com.zallador.a3pos.financial.MoneyJobs.settle
import com.zallador.a3pos.fragments.CashDeskFragment
import com.zallador.a3pos.fragments.settings.closure.DailyClosureType
import com.zallador.a3pos.manager.closures.AutomaticDailyClosureWorker
import com.zallador.a3pos.utils.SPManager
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import stubservers.Servers

/**
 * X report, daily Z closure (manual and by the automatic worker), cashier closure and coin report through
 * the closures screen and the fiscal module and portal replacements.
 */
@RunWith(RobolectricTestRunner::class)
class ClosuresPrintingJobsTest {

    /**
     * Set by startServers before every test and read through module and servers.portal.
     */
    private lateinit var servers: Servers

    @Before
    fun startServers() { servers = Servers.start(setOf(Servers.Kind.FISCAL_MODULE, Servers.Kind.PORTAL)) }

    @After
    fun stopServers() = Servers.stop()

    private val module get() = servers.fiscalModule!!

    @Test
    fun xReportIsPrinted() {
        tapOnClosuresScreen(R.id.btnSendXReport)
        assertEquals(30, module.documents.single().type)
        assertEquals(listOf(ClosureType.SUBTOTAL_CLOSURE), closures())
    }

    @Test
    fun dailyClosureIsPrintedAndSentToThePortal() {
        // The daily closure asks for confirmation first; clicking the positive button of the
        // latest AlertDialog starts it.
        tapOnClosuresScreen(R.id.btnMakeZReportClosure)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(5)
        assertEquals(30, module.documents.single().type)
        // Only the daily closure here must also reach the portal, as exactly one document.
        assertEquals(1, servers.portal!!.documents.size)
        assertEquals(listOf(ClosureType.DAILY_CLOSURE), closures())
    }

    @Test
    fun automaticWorkerMakesTheRequiredDailyClosure() {
        MoneyJobs.mainActivity()
        // The flag that forces a daily closure is set here; the worker must clear it again, as the
        // last assertion checks.
        val spManager = SPManager(MoneyJobs.context).apply { isForceDailyClosure = true }
        val entryPoint = EntryPointAccessors.fromApplication(MoneyJobs.context, AutomaticDailyClosureWorker.Companion.EntryPointInterface::class.java)
        // changeClosureType runs inside runBlocking; switching the type to AUTOMATIC is the step
        // that hands the daily closure to the worker.
        runBlocking { entryPoint.dailyClosureSettingsManager.changeClosureType(DailyClosureType.AUTOMATIC) }
        // Polls for up to 30 settle rounds and stops waiting once a daily closure is stored; if
        // none appears, the next assertion fails.
        repeat(30) { if (ClosureType.DAILY_CLOSURE !in closures()) settle(1) }
        assertEquals(listOf(ClosureType.DAILY_CLOSURE), closures())
        assertEquals(1, servers.portal!!.documents.size)
        assertFalse(spManager.isForceDailyClosure)
    }

    @Test
    fun cashierClosureIsPrinted() {
        tapOnClosuresScreen(R.id.btnMakeCashierClosure)
        assertEquals(30, module.documents.single().type)
        assertEquals(listOf(ClosureType.CASHIERS_CLOSURE), closures())
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")   // a POS tablet: the coin list gets rows beside the totals
    fun coinReportIsPrinted() {
        val activity = MoneyJobs.mainActivity()
        // The coinage button replaces the closures screen in R.id.container, so the coin list is
        // read back from that container after a settle.
        activity.open(R.id.nav_closures).requireView().findViewById<View>(R.id.btnCoinage).performClick()
        settle(1)
        val coins = activity.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        (coins.findViewById<ViewGroup>(R.id.items)).getChildAt(0).performClick()   // 500 EUR notes
        settle(1)
        // btnKey02 and then btnKeyEnter are pressed on the coin screen's keypad for the row
        // clicked above.
        listOf(R.id.btnKey02, R.id.btnKeyEnter).forEach { coins.findViewById<View>(it).performClick() }
        settle(1)
        // Printing must send exactly one document and store exactly one closure, of type
        // COIN_REPORT.
        coins.findViewById<View>(R.id.printButton).performClick()
        settle(3)
        assertEquals(30, module.documents.single().type)
        assertEquals(listOf(ClosureType.COIN_REPORT), closures())
    }
}
