/*
 * Exercises the scanning paths of the cash desk on Robolectric. A code comes in through the camera
 * scanner activity's callback, and lottery ticket codes are checked against a portal replacement
 * whose data file can be edited per test. The tests also write to the barcodes Room database and
 * resolve a typed name through the contacts search activity. Shared helpers store a product in the
 * ORMLite database and add a CashDeskFragment to the main activity's container. Each test then
 * drives the desk, lets queued work run with settle, and reads the item list, a toast or the
 * selected customer.
 */
package com.zallador.a3pos.devices

import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.client.android.BeepManager
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.zallador.a3pos.R
import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.Product
import com.zallador.a3pos.financial.MoneyJobs
import com.zallador.a3pos.financial.MoneyJobs.settle
import com.zallador.a3pos.fragments.CashDeskFragment
import com.zallador.a3pos.fragments.base.BaseCashDeskFragment
import com.zallador.a3pos.screens.main.MainActivity
import com.zallador.a3pos.utils.SPManager
import java.io.File
import java.math.BigDecimal
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowToast
import sk.aldatra.codelists.barcodes.manager.BarcodesManagerImpl
import sk.aldatra.codelists.barcodes.model.Barcode
import sk.aldatra.codelists.barcodes.room.BarcodesDatabase
import sk.aldatra.contacts.room.ContactsDatabaseClient
import sk.aldatra.contacts.room.entity.ContactEntity
import sk.aldatra.kit.provider.scanning.local.barcode.data.device.other.OtherDeviceScannerActivity
import sk.aldatra.search.SearchContactsActivity
import stubservers.Servers

/**
 * Barcode scanning into the cash desk (camera scanner activity), lottery tickets verified at the portal and the
 * contacts search, on an activated device with a cashier logged in.
 */
@RunWith(RobolectricTestRunner::class)
class ScanningJobsTest {

    /** A background failure is printed, as a device's log would show it, instead of ending the JVM (Crashlytics' handler). */
    @Before
    fun printUncaught() = Thread.setDefaultUncaughtExceptionHandler { t, e -> println("uncaught in ${t.name}: $e"); e.printStackTrace(System.out) }

    @After
    fun stopServers() = Servers.stop()

    /**
     * Stores a product priced 1.50, amount one, VAT index 1, under the given PLU and, when given,
     * the given EAN, so the cash desk can find it.
     */
    private fun product(plu: String, ean: String? = null) = Product().apply {
        name = "Item $plu"; setPLU(plu); this.ean = ean; price = BigDecimal("1.50"); amount = BigDecimal.ONE; vatIndex = 1
        DBHelper.getInstance(MoneyJobs.context).getDao(Product::class.java).create(this)
    }

    /**
     * commit is asynchronous, so a settle round runs before the fragment is returned and its view
     * is used.
     */
    private fun cashDesk(activity: MainActivity): BaseCashDeskFragment<*, *> = CashDeskFragment.newInstance().also {
        activity.supportFragmentManager.beginTransaction().add(R.id.container, it, "BASE_CASH_DESK").commit()
        settle(1)
    }

    @Test
    fun codeReadByTheCameraScannerIsAddedToTheReceipt() {
        Servers.start(setOf(Servers.Kind.PORTAL))
        product("70", ean = "8584000000017")
        // Registers a back-facing camera with Robolectric, so the scanner activity has a camera to
        // use.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val activity = MoneyJobs.mainActivity()
        val desk = cashDesk(activity)
        // The scan button starts the scanner activity rather than scanning in place; the started
        // intent is read back below.
        desk.requireView().findViewById<android.view.View>(R.id.abScan).performClick()
        settle(1)

        val started = shadowOf(MoneyJobs.context).nextStartedActivity
        assertEquals(OtherDeviceScannerActivity::class.java.name, started.component!!.className)
        // The scanner is built from the same intent the cash desk sent, so it gets the cash desk's
        // extras.
        val scanner = Robolectric.buildActivity(OtherDeviceScannerActivity::class.java, started).setup().get()
        // the host has no sound device for the beep; the camera's decoder hands its result to the activity's callback
        (OtherDeviceScannerActivity::class.java.getDeclaredField("beepManager").apply { isAccessible = true }.get(scanner) as BeepManager).isBeepEnabled = false
        // The private callback field is read by reflection and is given an EAN-13 result carrying
        // the product's EAN; the other arguments are null.
        val callback = OtherDeviceScannerActivity::class.java.getDeclaredField("callback").apply { isAccessible = true }.get(scanner) as BarcodeCallback
        callback.barcodeResult(BarcodeResult(Result("8584000000017", null, null, BarcodeFormat.EAN_13), null))
        settle(1)

        // The scanned EAN must become exactly one receipt line: the product stored with that EAN.
        assertEquals(1, desk.itemsCount)
        assertEquals("Item 70", desk.adapter.products[0].name)
    }

    @Test
    fun scannedLotteryTicketIsVerifiedAtThePortalAndItsItemIsAdded() {
        // The portal's default data is copied to a temporary file, and its first lottery ticket
        // gets an items array with one item for article 71.
        val data = File.createTempFile("portal-data", ".json").apply { deleteOnExit() }
        val json = JsonParser.parseString(Servers.Options().dataFile.readText()).asJsonObject
        json.getAsJsonArray("lotteryTickets")[0].asJsonObject.add("items", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("article", "71"); addProperty("name", "Tiket NIKE"); addProperty("matchCode", "N1")
                addProperty("ean", ""); addProperty("vatId", 1); addProperty("measureUnitId", 1)
            })
        })
        data.writeText(json.toString())
        // The portal is started from the edited copy, so the default data file is left unchanged.
        Servers.start(setOf(Servers.Kind.PORTAL), Servers.Options(dataFile = data))
        // Product 71 is stored so the ticket's item can be resolved; the expected line name joins
        // this product's name with the item's name.
        product("71")
        val desk = lotteryCashDesk()

        // The code has the prefix and the four digits of the format stored by lotteryCashDesk, so
        // it is handled as a lottery ticket.
        desk.onEnterPressed("NIKE-0001")
        // Polls for up to 20 settle rounds and stops once the portal's answer has added a line.
        repeat(20) { if (desk.itemsCount == 0) settle(1) }

        assertEquals(1, desk.itemsCount)
        assertEquals("Item 71 - Tiket NIKE", desk.adapter.products[0].name)   // a prize payout
        // The line's price of 5 differs from the product's stored 1.50; compareTo ignores scale.
        assertEquals(0, BigDecimal("5").compareTo(desk.adapter.products[0].price))
    }

    /** The cash desk with the lottery feature on and the NIKE ticket code format (prefix, four digits) of the code lists. */
    private fun lotteryCashDesk(): BaseCashDeskFragment<*, *> {
        // The barcode format is written through its own Room instance on the barcodes-db name,
        // with main-thread queries allowed, and that instance is closed before the activity is
        // created.
        Room.databaseBuilder(MoneyJobs.context, BarcodesDatabase::class.java, "barcodes-db").allowMainThreadQueries().build().apply {
            runBlocking { BarcodesManagerImpl(this@apply).addBarcode(Barcode(1, Barcode.Type.NIKE, "NIKE-", "0000")) }
        }.close()
        val activity = MoneyJobs.mainActivity()
        // The lottery flag is set after the activity is created but before the cash desk fragment
        // is added.
        SPManager(MoneyJobs.context).setLotteryTicketFeatureActive(true)
        return cashDesk(activity)
    }

    /** The code lists' barcodes are written from the main thread, as a screen's coroutine does. */
    @Test
    fun barcodesAreWrittenFromTheMainThread() {
        // Built without allowMainThreadQueries, unlike lotteryCashDesk's instance; every call
        // below runs in runBlocking on the test's thread.
        val db = Room.databaseBuilder(MoneyJobs.context, BarcodesDatabase::class.java, "barcodes-db").build()
        val barcodes = BarcodesManagerImpl(db)
        runBlocking {
            barcodes.addBarcode(Barcode(1, Barcode.Type.NIKE, "NIKE-", "0000"))
            // updateBarcode changes both the prefix and the digit pattern of id 1 in place;
            // reading it back checks the new prefix.
            barcodes.updateBarcode(1, Barcode.Type.NIKE, "TIP-", "000")
            assertEquals("TIP-", barcodes.getBarcodeById(1)!!.prefix)
            // deleteAll must leave getBarcodes empty.
            barcodes.deleteAll()
            assertEquals(0, barcodes.getBarcodes().size)
        }
        db.close()
    }

    @Test
    fun codeThatIsNoLotteryTicketIsNotFound() {
        Servers.start(setOf(Servers.Kind.PORTAL))
        val desk = lotteryCashDesk()
        // The code has the stored prefix but two digits where the format has four; the not-found
        // toast must show and no line may be added.
        desk.onEnterPressed("NIKE-01")
        settle(2)
        assertEquals(MoneyJobs.context.getString(R.string.products_error_ean_not_found), ShadowToast.getTextOfLatestToast())
        assertEquals(0, desk.itemsCount)
    }

    @Test
    fun typedNameIsFoundAmongTheContactsAndBecomesTheCustomer() {
        Servers.start(setOf(Servers.Kind.PORTAL))
        // The contact is inserted on a separate thread, and join waits for it, so the row exists
        // before the activity and the search start.
        thread {
            ContactsDatabaseClient.INSTANCE(MoneyJobs.context).contactsDatabase.contactDao()
                .insert(ContactEntity().apply { companyName = "Aldatra s.r.o."; companyId = "12345678"; customerNumber = 7; isCompany = true })
        }.join()
        val activity = MoneyJobs.mainActivity()
        // Contacts are switched on with the local list rather than an external one, so the search
        // looks through the stored contact.
        SPManager(MoneyJobs.context).apply { isContactsEnabled = true; isContactsExternal = false }
        val desk = cashDesk(activity)

        desk.onEnterPressed("Aldatra")
        // The typed text must start SearchContactsActivity for a result, carrying the text as
        // KEY_SEARCH_STRING.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals("Aldatra", request.intent.getStringExtra(SearchContactsActivity.KEY_SEARCH_STRING))
        // Robolectric does not launch the requested activity itself, so it is built by hand from
        // the captured intent.
        val search = Robolectric.buildActivity(SearchContactsActivity::class.java, request.intent).setup().get()
        settle(2)
        val list = search.findViewById<RecyclerView>(R.id.searchContactsRecyclerView)
        // The list is measured and laid out at 800 by 1200 so that view holders exist before
        // position 0 is read.
        list.measure(0, 0); list.layout(0, 0, 800, 1200)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.searchContactsListItemActionButton).performClick()
        settle(1)
        val result = shadowOf(search)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The search activity's result is handed back to the main activity by hand; the cash desk
        // must then show the contact's company name as the selected customer.
        shadowOf(activity).receiveResult(request.intent, result.resultCode, result.resultIntent)

        assertEquals("Aldatra s.r.o.", desk.requireView().findViewById<TextView>(R.id.selectedCustomerTextView).text.toString())
    }
}
