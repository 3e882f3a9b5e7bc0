/*
 * Drives closures and the cash drawer through the app's screens against fiscal module and portal
 * replacements. The replacements are started before each test and stopped after it. Each test taps
 * a control, lets the queued work run with settle, then checks what the fiscal module replacement
 * received (documents, reports or drawer openings) and which closure types closures() reports as
 * stored.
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
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import stubservers.Servers

/**
 * PLU and interval closures and the cash drawer through the closures and cash desk screens and the
 * fiscal module replacement; the other closures are in ClosuresPrintingJobsTest.
 */
@RunWith(RobolectricTestRunner::class)
class ClosuresJobsTest {

    /**
     * Set by startServers before every test; module reads its fiscal module replacement from it.
     */
    private lateinit var servers: Servers

    @Before
    fun startServers() { servers = Servers.start(setOf(Servers.Kind.FISCAL_MODULE, Servers.Kind.PORTAL)) }

    @After
    fun stopServers() = Servers.stop()

    /**
     * Not null because FISCAL_MODULE is among the started kinds; the !! throws if it is not.
     */
    private val module get() = servers.fiscalModule!!

    @Test
    fun pluClosureOfAPeriodWithoutSalesIsRefused() {
        tapOnClosuresScreen(R.id.btnMakePluClosure)
        // The interval dialog's root is found by its layout tag, or, when that tag is absent, as
        // the first child of the dialog's content view; its third child is then clicked.
        val dialog = ShadowDialog.getLatestDialog()
        ((dialog.window!!.decorView.findViewWithTag<View>("layout/dialog_fragment_plu_closure_interval_0")
            ?: (dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup)) as ViewGroup)
            .getChildAt(2).performClick()
        // With no sales in the period, nothing may reach the fiscal module and no closure may be
        // stored.
        settle(3)
        assertEquals(0, module.documents.size)
        assertTrue(closures().isEmpty())
    }

    @Test
    fun intervalClosureOfTodayIsPrintedByTheFiscalModule() {
        val screen = MoneyJobs.mainActivity().open(R.id.nav_closures).requireView()
        // Each date field opens a date picker, and the picker is confirmed unchanged with its
        // positive button; by the test's name, this gives an interval of today.
        listOf(R.id.editDateFrom, R.id.editDateTo).forEach {
            screen.findViewById<View>(it).performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).onClick(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE)
        }
        screen.findViewById<View>(R.id.btnIntervalClosure).performClick()
        settle(3)
        // Exactly one report must reach the module, and its text must start with the interval
        // closure header.
        assertTrue(module.reports.single().startsWith("INTERVALOVA UZAVIERKA"))
        assertEquals(listOf(ClosureType.INTERVAL_CLOSURE), closures())
    }

    @Test
    fun cashDrawerOpensFromTheCashDeskMenu() {
        val activity = MoneyJobs.mainActivity()
        val desk = CashDeskFragment.newInstance()
        // commitNow adds the cash desk at once, so it is attached before its menu item is handled.
        activity.supportFragmentManager.beginTransaction().add(R.id.container, desk, "BASE_CASH_DESK").commitNow()
        desk.onOptionsItemSelected(RoboMenuItem(R.id.menu_open_drawer))
        settle(2)
        // After two settle rounds, the drawer must have been opened exactly once.
        assertEquals(1, module.drawerOpenings)
    }
}
