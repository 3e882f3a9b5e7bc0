/*
 * Robolectric tests drive the cash desk, table parking, the parked-document list, the documents
 * overview and the receipt tabs through real activities and fragments. Helpers write straight into
 * the shared DBHelper database (products, a cashier, one table) and into SPManager. mainActivity
 * then builds the main screen and logs the cashier in, and cashDesk must come after it because it
 * adds its fragment to that activity. Most steps end with ShadowLooper.idleMainLooper so posted UI
 * work runs before the next check, and waitUntil polls for work that finishes later. The last two
 * tests call ParkedDocumentUtils and DocumentsHelper directly, with no screen.
 */
package com.zallador.a3pos.fragments.receipts

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.GridView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.test.core.app.ApplicationProvider
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.table.TableUtils
import com.zallador.a3pos.R
import com.zallador.a3pos.api.models.ParkedDocumentResponse
import com.zallador.a3pos.cashdesk.parkeddocuments.ParkedDocumentsActivity
import com.zallador.a3pos.cashdesk.parkeddocuments.ParkedDocumentsMode
import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.ParkingCategory
import com.zallador.a3pos.db.ParkingObject
import com.zallador.a3pos.db.ParkingObjectType
import com.zallador.a3pos.db.Product
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.db.ReceiptProduct
import com.zallador.a3pos.db.ReceiptStatus
import com.zallador.a3pos.db.User
import com.zallador.a3pos.fragments.CashDeskFragment
import com.zallador.a3pos.fragments.base.BaseCashDeskFragment
import com.zallador.a3pos.fragments.dialogs.MergeParkingObjectDialogFragment
import com.zallador.a3pos.fragments.dialogs.SelectParkingCategoriesDialogFragment
import com.zallador.a3pos.screens.main.MainActivity
import com.zallador.a3pos.utils.ParkedDocumentUtils
import com.zallador.a3pos.utils.SPManager
import dagger.hilt.android.EntryPointAccessors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import sk.aldatra.documents.DocumentsHelper
import sk.aldatra.documents.DocumentsOverviewFragment
import sk.aldatra.documents.model.ReceiptViewState
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.receiptprocessing.ReceiptProcessingUtils
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/**
 * Open bills and the documents overview through the app's own
 * screens, on an activated demo device with a cashier logged in.
 */
@RunWith(RobolectricTestRunner::class)
class BillsAndDocumentsJobsTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * A getter, not a stored value, so each use looks the entry point up again from the
     * application; the tests take authenticationManager and remoteSettingsRepository from it.
     */
    private val app get() = EntryPointAccessors.fromApplication(context, ReceiptProcessingUtils.EntryPointInterface::class.java)

    /**
     * An uncaught background failure is printed, as a device's log would show it, instead of ending
     * the test JVM (Crashlytics' handler exits when the host has no default handler under it).
     */
    @Before
    fun printUncaught() {
        // Installed again before every test. A failure printed here does not fail the test by
        // itself, so the assertions still decide the result.
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.out.println("uncaught in ${thread.name}: $e"); e.printStackTrace(System.out) }
    }

    /**
     * Each call inserts a new row with amount one and a name built from the PLU; product("40",
     * "2.00") stores "Item 40" at price 2.00, keeping the string's scale of two.
     */
    private fun product(plu: String, price: String): Product {
        val dao: Dao<Product, Int> = DBHelper.getInstance(context).getDao(Product::class.java)
        return Product().apply {
            name = "Item $plu"
            setPLU(plu)
            this.price = BigDecimal(price)
            amount = BigDecimal.ONE
            // The row is created only after all fields are set, so the stored product carries
            // name, PLU, price and amount.
            dao.create(this)
        }
    }

    /** Activated, demo SK device with one cashier logged in, on the main screen (as CashDeskJobsTest). */
    private fun mainActivity(): MainActivity {
        // These flags are set before the activity is built, so MainActivity starts as an
        // activated, non-first-run SK device.
        SPManager(context).apply { isActivated = true; isFirstRun = false; isSKEnvironment = true; deviceId = "Demo SK"; pidKey = "DEMO" }
        // Personal number "1" and password "1111"; the same password is passed to logIn below.
        val cashier = User("Cashier", "1", "1111").also { DBHelper.getInstance(context).getDao(User::class.java).create(it) }
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        // setup() takes the activity through create, start and resume before the cashier logs in.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        app.authenticationManager.logIn(cashier, "1111")
        // Runs the work that the login posted to the main thread before the screen is handed back.
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun cashDesk(activity: MainActivity): BaseCashDeskFragment<*, *> {
        val desk = CashDeskFragment.newInstance()
        // commit() is asynchronous; the idle call after it lets the fragment attach before the
        // test calls methods on it.
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.container, desk, "BASE_CASH_DESK").addToBackStack(null).commit()
        ShadowLooper.idleMainLooper()
        return desk
    }

    /** Table 5 in the category "Hall", the only table (DBHelper keeps one database for the JVM: other tests' tables go). */
    private fun table() {
        listOf(ParkingCategory::class.java, ParkingObject::class.java)
            .forEach { TableUtils.clearTable(DBHelper.getInstance(context).connectionSource, it) }
        // Fixed ids: the table's id 5 is the parking id that the first test later looks up.
        val hall = ParkingCategory().apply { id = 1; name = "Hall" }
        DBHelper.getInstance(context).getDao(ParkingCategory::class.java).createOrUpdate(hall)
        DBHelper.getInstance(context).getDao(ParkingObject::class.java).createOrUpdate(
            ParkingObject().apply { id = 5; name = "Table 5"; number = 5; type = ParkingObjectType.COMMON; category = hall })
    }

    /**
     * At most 250 rounds, each advancing the main looper by 100 ms and sleeping 100 ms of real
     * time, so about 25 s of real time in total. It returns quietly on timeout, and the caller's
     * next assertion reports the failure.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(250) {
            if (condition()) return
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(100)
        }
    }

    /**
     * Depth first: returns this view if it has the type, otherwise the first match among the
     * children in order, otherwise null.
     */
    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    /** Taps the grid cells of the table dialog one after another (category, then table). */
    private fun pickTable(activity: MainActivity, vararg positions: Int) {
        // The cast fails, and so does the test, when no dialog with this tag is shown.
        val dialog = activity.supportFragmentManager.findFragmentByTag(SelectParkingCategoriesDialogFragment.TAG) as DialogFragment
        // The grid is searched in the dialog's own window, because dialog content is not in the
        // activity's view tree.
        val grid = dialog.requireDialog().window!!.decorView.find(GridView::class.java)!!
        // Each click is followed by an idle call, so the grid shown after the first pick is in
        // place before the next position is clicked.
        positions.forEach { grid.performItemClick(null, it, 0); ShadowLooper.idleMainLooper() }
    }

    @Test
    fun billParkedOnTableAndSecondBillOnTheSameTableIsOfferedForMerge() {
        table()
        val activity = mainActivity()
        // Set after the main screen is built and before the cash desk is added.
        app.remoteSettingsRepository.parking = RemoteSettingKey.Parking.Option.ON_TABLE
        val desk = cashDesk(activity)
        desk.addProduct(product("40", "2.00"), null, false, true, true)
        desk.processParking(null)
        ShadowLooper.idleMainLooper()
        pickTable(activity, 0, 1)

        // single() also asserts that exactly one parked receipt exists for parking id 5.
        val parked = Receipt.getParkedReceiptsEqParkingId(context, 5, -1L).single()
        assertEquals(ReceiptStatus.RS_PARKED, parked.status)
        assertEquals("Table 5", parked.name)
        assertEquals(0, desk.itemsCount)   // the parked bill left the cash desk

        desk.addProduct(product("41", "1.00"), null, false, true, true)
        desk.processParking(null)
        ShadowLooper.idleMainLooper()
        pickTable(activity, 0, 1)
        // Parking a second bill on the occupied table opens the merge dialog; the test only checks
        // that it is present.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(MergeParkingObjectDialogFragment.TAG))
    }

    @Test
    fun parkedBillsAreListedAndTheDocumentsOverviewShowsThem() {
        val activity = mainActivity()
        val desk = cashDesk(activity)
        desk.addProduct(product("50", "3.00"), null, false, true, true)
        // The receipt returned here is the one the overview must list later, matched by uniqueId.
        val parked = desk.saveReceiptToObject(1, "Bar", null, app.authenticationManager.authenticatedUser)
        desk.finishPayment()

        // The extra's key string must match what ParkedDocumentsActivity reads, or the mode falls
        // back to whatever the activity uses by default.
        val list = Robolectric.buildActivity(ParkedDocumentsActivity::class.java,
            Intent(context, ParkedDocumentsActivity::class.java).putExtra("KEY_PARKED_DOCUMENTS_MODE", ParkedDocumentsMode.ALL)).setup().get()
        val rows = list.window.decorView.find(RecyclerView::class.java)!!
        // The list fills asynchronously, so the item count is polled until it is positive.
        waitUntil { (rows.adapter?.itemCount ?: 0) > 0 }
        assertTrue(rows.adapter!!.itemCount > 0)

        activity.supportFragmentManager.beginTransaction()
            .add(R.id.container, DocumentsOverviewFragment.newInstance(DocumentsOverviewFragment.OverviewMode.PARKED))
            .addToBackStack(null).commit()
        ShadowLooper.idleMainLooper()
        val overview = activity.findViewById<ExpandableListView>(R.id.elv_doc_result_list)
        // Evaluated fresh on each call. It reports nothing while the adapter is absent (a group
        // count of 0) and otherwise maps every group to its receipt's uniqueId.
        val shown = { (0 until (overview.expandableListAdapter?.groupCount ?: 0)).map { (overview.expandableListAdapter.getGroup(it) as ReceiptViewState).receiptReference.uniqueId } }
        waitUntil { parked.uniqueId in shown() }
        assertTrue(parked.uniqueId in shown())
    }

    @Test
    fun receiptsInvoicesFinancialOperationsAndClosuresListsOpenAsTabs() {
        val activity = mainActivity()
        val all = AllReceiptsFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(R.id.container, all, AllReceiptsFragment.TAG).addToBackStack(null).commit()
        ShadowLooper.idleMainLooper()
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        val shown = mutableSetOf<String>()
        (0 until pager.adapter!!.count).forEach {
            pager.currentItem = it
            ShadowLooper.idleMainLooper()
            all.childFragmentManager.fragments.filter { f -> f.isResumed }.forEach { f -> shown += f.javaClass.simpleName }
        }
        // Exact equality: a missing or an extra tab fragment fails the test.
        assertEquals(setOf("DocumentsOverviewFragment", "InvoicesFragment", "FinancialOperationsListFragment", "ClosuresListFragment"), shown)
    }

    @Test
    fun parkedDocumentDownloadedAgainInReplaceModeStaysParked() {
        val local = Receipt().apply { uuid = "DOC-1"; status = ReceiptStatus.RS_PARKED }
        var cancelled: List<Receipt>? = null
        // The response carries the same id as the local parked receipt. Inside the callback, the
        // model's only document must have status 2.
        ParkedDocumentUtils.handleParkedDocumentsResponse(context, listOf(ParkedDocumentResponse().apply { setuId("DOC-1") }), listOf(local), false) { model, _, _, toCancel, _, _ ->
            assertEquals(listOf(2), model.documents.map { it.status })
            cancelled = toCancel
        }
        // An empty list means the local receipt is not cancelled. If the callback never ran,
        // cancelled stays null and this check fails.
        assertEquals(emptyList<Receipt>(), cancelled)
    }

    @Test
    fun itemsOfAPaidSaleWithoutANameMayBeCancelled() {
        val sale = Receipt().apply { status = ReceiptStatus.RS_PAYED; type = Receipt.SALE }
        // The anonymous subclass only lets setRefuseStorno(false) run in its init block. The sale
        // is paid, of type SALE, and has no name set.
        assertTrue(DocumentsHelper.canProceedReceiptProductCancellation(context, sale, object : ReceiptProduct() { init { setRefuseStorno(false) } }, false))
    }
}
