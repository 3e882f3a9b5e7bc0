/*
 * Exercises the product catalogue and the parking categories screens on a Robolectric main
 * activity. The portal and fiscal module stubs start before each test and stop after it. The local
 * mainActivity helper registers the device with the portal stub, marks it activated, creates a
 * cashier and logs it in. Tests then add a fragment to the container directly and drive it by
 * clicks. Background results are awaited by polling the portal stub or a list adapter while idling
 * the main looper, for up to twenty seconds.
 */
package com.zallador.a3pos.fragments

import android.Manifest
import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.zallador.a3pos.R
import com.zallador.a3pos.closures.coinage.CoinageDataProviderEntryPoint
import dagger.hilt.android.EntryPointAccessors
import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.ParkingCategory
import com.zallador.a3pos.db.ParkingObject
import com.zallador.a3pos.db.Product
import com.zallador.a3pos.db.Unit as DbUnit
import com.j256.ormlite.dao.Dao
import com.zallador.a3pos.db.User
import com.zallador.a3pos.fragments.admin.AdminShowProductFragment
import com.zallador.a3pos.fragments.dialogs.PriceDialogFragment
import com.zallador.a3pos.screens.main.MainActivity
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils
import com.zallador.a3pos.utils.SPManager
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import stubservers.PortalServer
import stubservers.Servers

/** The product list, its search, a product's detail and a price change sent to the portal as a repricing document. */
@RunWith(RobolectricTestRunner::class)
class CatalogueJobsTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun setUp() {
        // Both stubs must run before any activity is built, since mainActivity dereferences
        // Servers.portal with !!.
        Servers.start(setOf(Servers.Kind.PORTAL, Servers.Kind.FISCAL_MODULE))
        PrinterAndCommunicationUtils.setConfiguration(context, PrinterAndCommunicationConfiguration.FiskalPro.Local)
    }

    @After
    fun tearDown() = Servers.stop()

    /**
     * Runs only the tasks already due on the main looper and does not move its clock, so work from
     * other threads is awaited by the polling loops below.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** An activated device known to the portal and paired with the fiscal module, one cashier logged in, on the main screen (activation and login are other jobs). */
    private fun mainActivity(): MainActivity {
        // The map key joins the model and serial given to Device, and pidKey takes the pairing id
        // from the same Device object.
        val device = PortalServer.Device("A3Mobile", "CAT0001").apply { status = 1; companyId = "12345678" }
        Servers.portal!!.devices["A3Mobile|CAT0001"] = device
        SPManager(context).apply { isActivated = true; isFirstRun = false; isSKEnvironment = true; deviceId = "CAT0001"; pidKey = device.pairingId }
        val cashier = User("Cashier", "1", "1111").also { DBHelper.getInstance(context).getDao<Dao<User, Long>, User>(User::class.java).create(it) }
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The login comes after activity setup, the reverse of the order in
        // MoneyJobs.mainActivity, and the idle that follows runs what the login posted.
        EntryPointAccessors.fromApplication(context, CoinageDataProviderEntryPoint::class.java).getAuthenticationManager().logIn(cashier, "1111")
        idle()
        return activity
    }

    @Test
    fun searchedProductIsRepricedAndTheDocumentReachesThePortal() {
        val db = DBHelper.getInstance(context)
        // createOrUpdate with id 1 does not fail when a unit row with that id already exists in
        // the shared database.
        val unit = DbUnit().apply { id = 1; name = "ks" }.also { db.getDao<Dao<DbUnit, Int>, DbUnit>(DbUnit::class.java).createOrUpdate(it) }
        listOf("Cortado" to "1.80", "Tea" to "1.50").forEach { (name, price) ->
            db.getDao<Dao<Product, Int>, Product>(Product::class.java).create(Product().apply { this.name = name; this.price = BigDecimal(price); this.unit = unit; defaultAmount = BigDecimal.ONE; setPLU(name.length.toString()) })
        }
        val activity = mainActivity()
        // The product list is added to the container directly instead of being opened from the
        // drawer.
        activity.supportFragmentManager.beginTransaction().add(R.id.container, ProductsFragment.newInstance()).commit()
        idle()

        activity.findViewById<EditText>(R.id.editSearchBy).setText("cort")
        activity.findViewById<android.view.View>(R.id.btnSearch).performClick()
        idle()
        val list = activity.findViewById<ListView>(R.id.listProducts)
        // Only checks that Cortado is the first row after searching for "cort", not that Tea is
        // filtered out.
        assertEquals("Cortado", (list.adapter.getItem(0) as Product).name)
        list.performItemClick(list, 0, 0)
        idle()

        // The detail opened by the row click is found among all fragments of the manager, not by
        // container id.
        val detail = activity.supportFragmentManager.fragments.filterIsInstance<AdminShowProductFragment>().single()
        detail.requireView().findViewById<android.view.View>(R.id.editPriceImageButton).performClick()
        idle()
        // The price dialog is a dialog fragment, so it is found by its tag rather than in the
        // container.
        val priceDialog = activity.supportFragmentManager.findFragmentByTag(PriceDialogFragment.TAG) as PriceDialogFragment
        priceDialog.dialog!!.findViewById<EditText>(R.id.priceEditText).setText("2.10")
        // The keypad enter confirms 2.10; an AlertDialog follows, and its positive button is
        // tapped next.
        priceDialog.dialog!!.findViewById<android.view.View>(R.id.btnKeyEnter).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val deadline = System.currentTimeMillis() + 20_000
        // Polls for up to 20 seconds of real time because the repricing document reaches the
        // portal stub from a background task; if it never arrives, single() below fails.
        while (Servers.portal!!.documents.isEmpty() && System.currentTimeMillis() < deadline) { idle(); Thread.sleep(20) }
        val xml = Servers.portal!!.documents.single().xml!!
        // Checks only that the XML text contains the new price and the name, and it uses the XML
        // as the failure message.
        assertTrue(xml, xml.contains("2.10") && xml.contains("Cortado"))
        // compareTo ignores scale, so a stored 2.1 passes here as well, unlike with equals.
        assertEquals(0, BigDecimal("2.10").compareTo(db.getDao<Dao<Product, Int>, Product>(Product::class.java).queryForEq("name", "Cortado").single().price))
    }

    @Test
    fun downloadedParkingCategoriesOpenTheirTables() {
        val activity = mainActivity()
        val categories = ParkingCategoriesFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(R.id.container, categories).commit()
        idle()
        // Starts the download through the options-item handler with a fake menu item, without
        // inflating the menu.
        categories.onOptionsItemSelected(RoboMenuItem(R.id.menu_download))
        val list = activity.findViewById<ListView>(R.id.listCategories)
        val deadline = System.currentTimeMillis() + 20_000
        // Waits until at least two categories, served by the portal stub, are in the adapter.
        while (list.adapter.count < 2 && System.currentTimeMillis() < deadline) { idle(); Thread.sleep(20) }
        // Categories are compared in adapter order, Salonik before Terasa, unlike the tables
        // below.
        assertEquals(listOf("Salonik", "Terasa"), (0 until list.adapter.count).map { (list.adapter.getItem(it) as ParkingCategory).name })

        // Position 1 is Terasa; its tables are read back through the same listCategories view id.
        list.performItemClick(list, 1, 1)
        idle()
        val tables = activity.findViewById<ListView>(R.id.listCategories)
        // Sorted before comparing, so the tables' order in the adapter does not matter.
        assertEquals(listOf("Stol 1", "Stol 2"), (0 until tables.adapter.count).map { (tables.adapter.getItem(it) as ParkingObject).name }.sorted())
    }
}
