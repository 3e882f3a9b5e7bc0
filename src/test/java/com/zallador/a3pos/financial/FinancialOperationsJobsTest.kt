package com.zallador.a3pos.financial

import android.Manifest
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zallador.a3pos.R
import com.zallador.a3pos.closures.plu.PluClosureDataProviderEntryPoint
import dagger.hilt.android.EntryPointAccessors
import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.User
import com.zallador.a3pos.financial.operations.CashBaseFragment
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import com.zallador.a3pos.screens.main.MainActivity
import com.zallador.a3pos.utils.SPManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import sk.aldatra.utils.RemoteSettingsRepositoryProvider
import stubservers.Servers

/**
 * Deposit (cash in) through the financial operations screen and the fiscal module replacement
 * (GUIDE section 7, job 9).
 */
@RunWith(RobolectricTestRunner::class)
class FinancialOperationsJobsTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun stopServers() = Servers.stop()

    private fun mainActivity(): MainActivity {
        SPManager(context).apply { isActivated = true; isFirstRun = false; isSKEnvironment = true; deviceId = "Demo SK"; pidKey = "DEMO" }
        PrinterAndCommunicationConfiguration.FiskalPro.Local.saveTo(
            context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE),
            RemoteSettingsRepositoryProvider.getInstance(context)
        )
        val cashier = User("Cashier", "1", "1111").also { DBHelper.getInstance(context).getDao(User::class.java).create(it) }
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        EntryPointAccessors.fromApplication(context, PluClosureDataProviderEntryPoint::class.java).authenticationManager.logIn(cashier, "1111")
        ShadowLooper.idleMainLooper()
        return activity
    }

    /** Opens a cash in (operation type 1) and submits the amount. */
    private fun depositOf(amount: String): MainActivity {
        val activity = mainActivity()
        val fragment = CashBaseFragment.newInstance(1)
        activity.supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        fragment.requireView().findViewById<EditText>(R.id.editCashAmount).setText(amount)
        fragment.requireView().findViewById<Button>(R.id.btnSubmit).performClick()
        repeat(50) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(100)
        }
        return activity
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun depositIsRegisteredByTheFiscalModule() {
        val module = Servers.start(setOf(Servers.Kind.FISCAL_MODULE)).fiscalModule!!
        depositOf("12.50")
        assertEquals(1, module.documents.size)
    }

    @Test
    fun depositOfZeroIsRefused() {
        val module = Servers.start(setOf(Servers.Kind.FISCAL_MODULE)).fiscalModule!!
        depositOf("0")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.window!!.decorView.texts().contains(context.getString(R.string.amount_can_not_be_zero)))
        assertEquals(0, module.documents.size)
    }
}
