package com.zallador.a3pos.financial

import android.Manifest
import android.app.Application
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.zallador.a3pos.R
import com.zallador.a3pos.closures.plu.PluClosureDataProviderEntryPoint
import com.j256.ormlite.table.TableUtils
import com.zallador.a3pos.db.ClosureItem
import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.FinancialOperation
import com.zallador.a3pos.db.Invoice
import com.zallador.a3pos.db.PaymentType
import com.zallador.a3pos.db.User
import com.zallador.a3pos.enums.ClosureType
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import com.zallador.a3pos.screens.main.MainActivity
import com.zallador.a3pos.utils.SPManager
import dagger.hilt.android.EntryPointAccessors
import java.math.BigDecimal
import java.util.Date
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper
import sk.aldatra.database.receipt.domain.model.Vat
import sk.aldatra.utils.RemoteSettingsRepositoryProvider
import stubservers.PortalServer
import stubservers.Servers

/**
 * The state the money jobs (financial operations, closures) start from: an activated SK device that the
 * portal replacement knows (activation is another job), the fiscal module on this device, the code lists'
 * cash payment type and one cashier logged in on the main screen.
 */
object MoneyJobs {
    const val SERIAL = "MONEY001"
    val context: Application get() = ApplicationProvider.getApplicationContext()

    fun mainActivity(): MainActivity {
        val pairingId = Servers.portal?.let { portal ->
            PortalServer.Device("A3Mobile", SERIAL).apply { status = 1; companyId = "12345678" }
                .also { portal.devices["A3Mobile|$SERIAL"] = it }.pairingId
        } ?: "DEMO"
        SPManager(context).apply { isActivated = true; isFirstRun = false; isSKEnvironment = true; deviceId = SERIAL; pidKey = pairingId }
        PrinterAndCommunicationConfiguration.FiskalPro.Local.saveTo(
            context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE),
            RemoteSettingsRepositoryProvider.getInstance(context)
        )
        // the code lists of the data update (DBHelper is one instance for all tests of the JVM: reset what they write)
        val db = DBHelper.getInstance(context)
        listOf(ClosureItem::class.java, FinancialOperation::class.java, Invoice::class.java, Vat::class.java)
            .forEach { TableUtils.clearTable(db.connectionSource, it) }
        db.getDao(PaymentType::class.java).createOrUpdate(PaymentType().apply { id = 1; name = "Hotovost" })
        listOf(23, 19, 5, 0, 0).forEachIndexed { i, rate ->
            db.getDao(Vat::class.java).create(Vat(i + 1, BigDecimal(rate), Date(0), Date(4102444800000), "DPH"))
        }
        val cashier = User("Cashier", "1", "1111").also { db.getDao(User::class.java).create(it) }
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        EntryPointAccessors.fromApplication(context, PluClosureDataProviderEntryPoint::class.java).authenticationManager.logIn(cashier, "1111")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(1)
        return activity
    }

    /** Opens a screen of the navigation drawer and returns the fragment on top of the container. */
    fun MainActivity.open(navigationItem: Int): Fragment {
        onNavigationItemSelected(RoboMenuItem(navigationItem))
        settle(1)
        return supportFragmentManager.findFragmentById(R.id.container)!!
    }

    /** The types of the closures the app has stored. */
    fun closures(): List<ClosureType?> =
        DBHelper.getInstance(context).getDao(ClosureItem::class.java).queryForAll().map { it.type }

    /** Opens the closures screen from the drawer and taps one of its buttons. */
    fun tapOnClosuresScreen(button: Int): View {
        val screen = mainActivity().open(R.id.nav_closures).requireView()
        screen.findViewById<View>(button).performClick()
        settle(3)
        return screen
    }

    /** Lets the given seconds of clock and some real time pass (background tasks, delayed steps). */
    fun settle(seconds: Int) = repeat(seconds * 10) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(30)
    }
}
