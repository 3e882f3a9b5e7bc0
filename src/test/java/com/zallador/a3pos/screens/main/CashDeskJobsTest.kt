package com.zallador.a3pos.screens.main

import android.Manifest
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.j256.ormlite.dao.Dao
import com.zallador.a3pos.R
import com.zallador.a3pos.db.ArticleType
import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.PaymentType
import com.zallador.a3pos.db.Product
import com.zallador.a3pos.db.ReceiptProduct
import com.zallador.a3pos.db.Unit as MeasureUnit
import com.zallador.a3pos.db.User
import com.zallador.a3pos.extensions.formatAmountWithAvailableAmount
import com.zallador.a3pos.fragments.CashDeskFragment
import com.zallador.a3pos.fragments.CashDeskReturnFragment
import com.zallador.a3pos.fragments.base.BaseCashDeskFragment
import com.zallador.a3pos.fragments.dialogs.ParkingDialogFragment
import com.zallador.a3pos.fragments.dialogs.SelectParkingCategoriesDialogFragment
import com.zallador.a3pos.models.IPv4Address
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import com.zallador.a3pos.payment.PaymentFragment
import com.zallador.a3pos.utils.SPManager
import org.junit.After
import sk.aldatra.businesslogic.CommonReceiptProcessor
import sk.aldatra.businesslogic.ISimpleItem
import sk.aldatra.businesslogic.ISimpleReceipt
import sk.aldatra.database.receipt.domain.model.Vat
import sk.aldatra.hostdevice.model.HostDevice
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.parking.ParkingViewModel
import sk.aldatra.printing.bon.BonEpsonPrintingViewModel
import sk.aldatra.receiptprocessing.ReceiptProcessingManagerImpl
import sk.aldatra.receiptprocessing.ReceiptProcessingUtils
import sk.aldatra.utils.RemoteSettingsRepositoryProvider
import stubservers.MobileWaiterHost
import stubservers.PortalServer
import stubservers.Servers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/**
 * Sale, return, parking, order-slip printing and card payment through the app's own screens, the
 * fiscal module, the ESC/POS printer and the portal replacements.
 */
@RunWith(RobolectricTestRunner::class)
class CashDeskJobsTest {

    /**
     * The application context used by the database helper, preferences, permissions and string
     * lookups in every test.
     */
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Builds a product with amount one, VAT index 1 and unit id 1, and inserts it with dao.create
     * so a desk can add it; each call inserts another row.
     */
    private fun product(plu: String, price: String, printOrder: Boolean = false): Product {
        val dao: Dao<Product, Int> = DBHelper.getInstance(context).getDao(Product::class.java)
        return Product().apply {
            name = "Item $plu"
            pluNumber(plu)
            this.price = BigDecimal(price)
            amount = BigDecimal.ONE
            printOrderEnabled = printOrder
            vatIndex = 1
            // createOrUpdate keeps one unit row with id 1 across repeated product() calls instead
            // of creating it again.
            unit = MeasureUnit().apply { id = 1; name = "ks" }.also { DBHelper.getInstance(context).getDao(MeasureUnit::class.java).createOrUpdate(it) }
            // The insert runs last inside apply, after every field is set, so the stored row
            // carries the name, PLU, price and print flag.
            dao.create(this)
        }
    }

    private fun Product.pluNumber(plu: String) { setPLU(plu) }

    /**
     * Runs after every test, so servers started by one test do not carry over into the next; it is
     * also called when a test started none.
     */
    @After
    fun stopServers() = Servers.stop()

    /**
     * Activated SK device (known to the portal replacement when it runs) with the fiscal module on this
     * device, the cash and card payment types and one cashier logged in, on the main screen.
     */
    private fun mainActivity(): MainActivity {
        val pairingId = Servers.portal?.let { portal ->
            PortalServer.Device("A3Mobile", "SALE001").apply { status = 1; companyId = "12345678" }
                .also { portal.devices["A3Mobile|SALE001"] = it }.pairingId
        } ?: "DEMO"
        // The deviceId matches the portal key above, and all flags are set before the activity is
        // built.
        SPManager(context).apply { isActivated = true; isFirstRun = false; isSKEnvironment = true; deviceId = "SALE001"; pidKey = pairingId }
        // Stores the local fiscal-module configuration in the app's shared preferences and remote
        // settings before the activity starts.
        PrinterAndCommunicationConfiguration.FiskalPro.Local.saveTo(
            context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE), RemoteSettingsRepositoryProvider.getInstance(context))
        val db = DBHelper.getInstance(context)
        // Payment types with ids 1 and 2, which pay() looks up by the type it is given;
        // createOrUpdate tolerates rows that already exist.
        listOf(1 to "Hotovost", 2 to "Karta").forEach { (id, name) ->
            db.getDao(PaymentType::class.java).createOrUpdate(PaymentType().apply { this.id = id; this.name = name })
        }
        // VAT index 1 matches the vatIndex that product() sets, at 23 percent with letter "A".
        db.getDao(Vat::class.java).create(Vat(1, BigDecimal("23"), java.util.Date(0), java.util.Date(4102444800000), "A"))
        // The cashier's stored password "1111" is the one passed to logIn below.
        val cashier = User("Cashier", "1", "1111").also { db.getDao(User::class.java).create(it) }
        // The permissions are granted before the activity is built, so it starts with them already
        // in place.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        // setup() takes the activity through create, start and resume before the login.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.authenticationManager.logIn(cashier, "1111")
        // One second lets the login's follow-up work finish before a test uses the screen.
        settle(1)
        return activity
    }

    /** Lets the given seconds of clock and some real time pass (fiscal module and portal calls). */
    private fun settle(seconds: Int) = repeat(seconds * 10) {
        // Each of the seconds × 10 rounds advances the looper clock 100 ms and sleeps 30 ms, so
        // settle(6) moves the clock 6 s and waits about 1.8 s of real time (60 × 30 ms).
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(30)
    }

    /** Pays the open cash desk with one payment type: the amount typed, or the rest when empty. */
    private fun pay(activity: MainActivity, desk: BaseCashDeskFragment<*, *>, type: Int, typed: String): PaymentFragment {
        // The pay menu action shows the PaymentFragment, and settle(1) lets it attach before it is
        // looked up by tag.
        desk.menuPayOptionClick()
        settle(1)
        // The cast throws when no PaymentFragment is shown, failing the test at this step.
        val payment = activity.supportFragmentManager.findFragmentByTag(PaymentFragment.TAG) as PaymentFragment
        val types: Dao<PaymentType, Int> = DBHelper.getInstance(context).getDao(PaymentType::class.java)
        payment.addPaymentType(types.queryForId(type))
        // With an empty string no amount is entered, so the chosen type is left to settle the
        // rest; the card test relies on this.
        if (typed.isNotEmpty()) payment.onEnterPressed(typed, 0)
        settle(6)
        return payment
    }

    /**
     * The tag "BASE_CASH_DESK" is how the recreate test finds the desk again; idling runs the
     * pending commit, so the returned fragment already has its view.
     */
    private fun open(activity: FragmentActivity, fragment: BaseCashDeskFragment<*, *>): BaseCashDeskFragment<*, *> {
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.container, fragment, "BASE_CASH_DESK").addToBackStack(null).commit()
        ShadowLooper.idleMainLooper()
        return fragment
    }

    /**
     * Quantity 3 is typed between the two products, and the assertion expects it on the item at
     * index 1 (PLU 11), so the times key sets the amount of the next added item; the receipt must
     * hold both items once payment opens.
     */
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

    /**
     * The processor runs alone: goods at 10.00 and a 5.00 win payout under a 10% receipt discount.
     * The discount is taken only from the goods (10% of 10.00 = 1.00), the payout keeps its 5.00
     * net, and the total is 10.00 − 1.00 − 5.00 = 4.00.
     */
    @Test
    fun receiptDiscountOfASaleWithAWinPayoutLeavesThePayoutWhole() {
        val goods = ReceiptProduct().apply { id = 1; price = BigDecimal("10.00"); amount = BigDecimal.ONE }
        val payout = ReceiptProduct().apply {
            id = 2; articleType = ArticleType().apply { isWinPayout = true }; price = BigDecimal("5.00"); amount = BigDecimal.ONE
        }
        val receipt = object : ISimpleReceipt {
            override fun getSimpleItems(): List<ISimpleItem> = listOf(goods, payout)
            override fun getSimpleDiscountPercent() = BigDecimal("10")
            override fun getSimpleAmountDiscount(): BigDecimal = BigDecimal.ZERO
            override fun isSimpleReversion() = false
        }
        val processor = CommonReceiptProcessor.create(receipt, 2, 2, 2)

        // compareTo ignores scale, so 4.0 and 4.00 count as equal, which BigDecimal.equals would
        // not.
        assertEquals(0, BigDecimal("4.00").compareTo(processor.total))
        assertEquals(0, BigDecimal("1.00").compareTo(processor.discountTotal))
        assertEquals(0, BigDecimal("5.00").compareTo(processor.getItemNettoTotalValueOfItem(2)))
    }

    /**
     * Keypad clicks type PLU 61 and 62, and each Enter adds that product. After the selected item
     * gets a 10% discount, typing 61 again must leave that discount in place.
     */
    @Test
    fun keyboardKeysTypeTheCodeEachEnterAddsAnItemAndAnItemDiscountStays() {
        val activity = mainActivity()
        product("61", "2.00"); product("62", "3.00")
        val desk = open(activity, CashDeskFragment.newInstance())
        settle(1)
        // Each click is followed by an idle of the main looper, so its effect lands before the
        // next key is pressed.
        val keys = { ids: List<Int> -> ids.forEach { desk.requireView().findViewById<android.view.View>(it).performClick(); ShadowLooper.idleMainLooper() } }
        keys(listOf(R.id.btnKey06, R.id.btnKey01, R.id.btnKeyEnter))
        keys(listOf(R.id.btnKey06, R.id.btnKey02, R.id.btnKeyEnter))
        assertEquals(listOf("Item 61", "Item 62"), desk.adapter.products.map { it.name })

        // The returned item is kept so that its discount can be checked after another item has
        // been added.
        val discounted = desk.adapter.setDiscountToSelected(BigDecimal("10"))
        keys(listOf(R.id.btnKey06, R.id.btnKey01, R.id.btnKeyEnter))
        assertEquals(0, BigDecimal("10").compareTo(discounted.discount))
    }

    /**
     * An empty quantity shows the wrong-number toast, and the next product still comes in with
     * amount one, so the empty input is not kept as a quantity.
     */
    @Test
    fun emptyQuantityIsRefused() {
        val activity = mainActivity()
        val desk = open(activity, CashDeskFragment.newInstance())
        desk.onTimesPressed("")
        assertEquals(context.getString(R.string.cashdesk_warning_wrong_number), ShadowToast.getTextOfLatestToast())
        desk.addProduct(product("12", "4.00"), null, false, true, true)
        assertEquals(BigDecimal.ONE, desk.adapter.products[0].amount)
    }

    /**
     * The set starts at amount 3 and its child at 1 (from product()), a ratio of 1/3 that has no
     * finite decimal form; after the amount is set to 6, the child must be 6 × 1/3 = 2.
     */
    @Test
    fun childOfASetFollowsItsParentWhenTheirRatioDoesNotTerminate() {
        val activity = mainActivity()
        val desk = open(activity, CashDeskFragment.newInstance())
        val set = product("50", "3.00").apply { amount = BigDecimal("3"); productInstanceUid = "set-50" }
        val child = product("51", "0.00").apply { parentProduct = set; productInstanceUid = "set-50" }
        desk.adapter.add(set)
        desk.adapter.add(child)
        desk.adapter.setAmountToSelected(BigDecimal("6"), false, false)
        assertEquals(0, BigDecimal("2").compareTo(child.amount))
    }

    /**
     * An amount of 100 with 10 available must read "10/100 ks": the trailing zeros of 100 stay and
     * no decimal part is added.
     */
    @Test
    fun wholeAmountsEndingInZeroAreShownWhole() {
        val item = product("13", "1.00").apply { amount = BigDecimal("100") }
        assertEquals("10/100 ks", item.formatAmountWithAvailableAmount(context, BigDecimal("10")))
    }

    /**
     * The stored 1.000 equals one numerically, so minus must bring up the delete question with the
     * product name instead of lowering the amount. The message is read only from a showing
     * appcompat AlertDialog and is otherwise null, which fails the check; the amount stays one.
     */
    @Test
    fun minusOnOnePieceStoredWithDecimalsAsksToDeleteTheItem() {
        val activity = mainActivity()
        val desk = open(activity, CashDeskFragment.newInstance())
        desk.addProduct(product("13", "2.00"), null, false, true, true)
        desk.adapter.products[0].amount = BigDecimal("1.000")
        desk.requireView().findViewById<android.view.View>(R.id.abMinus).performClick()
        ShadowLooper.idleMainLooper()
        val message = (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing }
            ?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString()
        assertEquals(context.getString(R.string.cashdesk_delete_product_name, "Item 13"), message)
        assertEquals(0, BigDecimal.ONE.compareTo(desk.adapter.products[0].amount))
    }

    /**
     * Parking may open either the parking dialog or the category picker, and either tag passes.
     * The bill is then saved directly as "Table 1", the desk is cleared with finishPayment, and
     * restoring the bill brings back its item and name.
     */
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

    /**
     * Gives tests the logged-in user as the owner of a parked bill.
     */
    private fun BaseCashDeskFragment<*, *>.authenticationManager() =
        (requireActivity() as MainActivity).authenticationManager

    /**
     * Full cash sale: a note is added through the toolbar menu and its dialog, then 5.00 is paid
     * in cash for a 2.50 item.
     */
    @Test
    fun saleInCashIsRegisteredByTheFiscalModuleAndUploaded() {
        val servers = Servers.start(setOf(Servers.Kind.FISCAL_MODULE, Servers.Kind.PORTAL))
        val activity = mainActivity()
        val desk = open(activity, CashDeskFragment.newInstance())
        desk.addProduct(product("40", "2.50"), null, false, true, true)
        settle(1)
        // performIdentifierAction returns true only when the menu item exists and its action is
        // handled.
        assertTrue(activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_add_note, 0))
        ShadowLooper.idleMainLooper()
        // The note dialog lives in the desk's child fragment manager, and !! fails the test if it
        // is not shown.
        val note = desk.childFragmentManager.findFragmentByTag("AddReceiptNoteDialogFragment")!!.requireView()
        note.findViewById<android.view.View>(R.id.noteContainer).findViewById<android.widget.EditText>(R.id.valueET).setText("Bez cukru")
        note.findViewById<android.view.View>(R.id.saveInfoB).performClick()
        pay(activity, desk, 1, "5.00")
        // Extra time for the portal upload after the six seconds in pay().
        settle(2)

        // single() fails on zero or on several documents, so a repeated registration also fails
        // the test.
        val document = servers.fiscalModule!!.documents.single()
        assertEquals(BigDecimal("2.50"), document.itemsTotal())
        assertTrue(document.printout.contains("Item 40") && document.printout.contains("Bez cukru"))
        assertTrue(servers.portal!!.documents.single().xml!!.contains("Item 40"))
        assertEquals(0, desk.itemsCount)
    }

    @Test
    fun noteDialogShownWhenTheScreenIsRecreatedClosesWithoutACrash() {
        val activity = mainActivity()
        open(activity, CashDeskFragment.newInstance())
        assertTrue(activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_add_note, 0))
        ShadowLooper.idleMainLooper()
        activity.recreate()   // as a rotation does: the fragment manager creates the shown fragments anew
        ShadowLooper.idleMainLooper()
        // recreate() replaces the instance, so the new activity is taken as the only resumed one.
        val again = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as MainActivity
        val desk = again.supportFragmentManager.findFragmentByTag("BASE_CASH_DESK")!!
        // The note dialog must not come back inside the recreated desk.
        assertNull(desk.childFragmentManager.findFragmentByTag("AddReceiptNoteDialogFragment"))
    }

    /**
     * A return goes through the return screen's own button rather than pay(). Its payment must
     * carry IS_RETURN, and the fiscal module must get one document of type 2.
     */
    @Test
    fun returnIsRegisteredAsAReturnDocument() {
        val servers = Servers.start(setOf(Servers.Kind.FISCAL_MODULE, Servers.Kind.PORTAL))
        val activity = mainActivity()
        val desk = open(activity, CashDeskReturnFragment.newInstance())
        settle(1)
        desk.addProduct(product("41", "3.00"), null, false, true, true)
        settle(1)
        activity.findViewById<android.view.View>(R.id.menu_button_return).performClick()   // the return screen's own button
        settle(1)
        val payment = activity.supportFragmentManager.findFragmentByTag(PaymentFragment.TAG) as PaymentFragment
        settle(6)
        assertTrue(payment.requireArguments().getBoolean("IS_RETURN"))
        assertEquals(2, servers.fiscalModule!!.documents.single().type)
    }

    @Test
    fun cardPaymentGoesThroughTheFiscalModulesPinPad() {
        val servers = Servers.start(setOf(Servers.Kind.FISCAL_MODULE, Servers.Kind.PORTAL))
        servers.fiscalModule!!.locations["6380"] = "1"
        val activity = mainActivity()
        val desk = open(activity, CashDeskFragment.newInstance())
        desk.addProduct(product("42", "7.20"), null, false, true, true)
        // An empty amount leaves the card to cover the whole 7.20. The card operation must be for
        // 7.20, and the document's only payment must have index 2, the card type's id.
        pay(activity, desk, 2, "")
        assertEquals(BigDecimal("7.20"), servers.fiscalModule!!.cardOperations.single().amount)
        assertEquals(2, servers.fiscalModule!!.documents.single().payments.single().index)
    }

    /**
     * After 2.00 in cash toward a 6.00 item, entering an empty amount must show the invalid-input
     * toast with an empty argument and leave the selected payment's amount at 1.
     */
    @Test
    fun paymentCountLeftEmptyIsRefused() {
        Servers.start(setOf(Servers.Kind.FISCAL_MODULE, Servers.Kind.PORTAL))
        val activity = mainActivity()
        val desk = open(activity, CashDeskFragment.newInstance())
        desk.addProduct(product("43", "6.00"), null, false, true, true)
        val payment = pay(activity, desk, 1, "2.00")
        payment.requireView().findViewById<android.view.View>(R.id.abAmount).performClick()
        payment.onEnterPressed("", 0)
        assertEquals(context.getString(R.string.payment_warning_invalid_input, ""), ShadowToast.getTextOfLatestToast())
        assertEquals(1, payment.paymentAdapter.selected.amount)
    }

    @Test
    fun parkedOrderIsPrintedOnTheKitchenPrinter() {
        val servers = Servers.start(setOf(Servers.Kind.FISCAL_MODULE, Servers.Kind.PRINTER))
        val activity = mainActivity()
        RemoteSettingsRepositoryProvider.getInstance(context).order = RemoteSettingKey.Order.Option.PRINT_ONLY_ADDED_ITEMS
        ViewModelProvider(activity)[BonEpsonPrintingViewModel::class.java].hostDeviceManager.addHostDevice(
            HostDevice.IP(1, "Kitchen", 1, setOf(HostDevice.UsageMode.BON), HostDevice.Protocol.EPSON, IPv4Address("127.0.0.1", 9100)))
        val desk = open(activity, CashDeskFragment.newInstance())
        desk.addProduct(product("43", "6.00", printOrder = true), null, false, true, true)
        val parked = desk.saveReceiptToObject(1, "Table 1", null, desk.authenticationManager().authenticatedUser)
        desk.sendNotTaxDocument(parked, "Table 1")
        settle(3)
        assertTrue(servers.printer!!.jobs.single().contains("Item 43"))
    }

    @Test
    fun parkedBillPaidInTheBatchIsSentToTheWaitersHostAsTheReceipt() {
        Servers.start(setOf(Servers.Kind.FISCAL_MODULE, Servers.Kind.PORTAL))
        // The waiter host listens on port 4791, the same port set in the remote settings below;
        // finally stops it even when an assertion fails.
        val host = MobileWaiterHost().apply { start(4791) }
        try {
            RemoteSettingsRepositoryProvider.getInstance(context).apply {
                mobileWaiter = RemoteSettingKey.MobileWaiter.Option.REMOTE_SERVER
                mobileWaiterRemoteServerIp = "127.0.0.1"
                mobileWaiterRemoteServerPort = 4791
            }
            val activity = mainActivity()
            val desk = open(activity, CashDeskFragment.newInstance())
            desk.addProduct(product("44", "4.00"), null, false, true, true)
            val parked = desk.saveReceiptToObject(1, "Table 1", null, desk.authenticationManager().authenticatedUser)
            desk.finishPayment()
            settle(2)
            // Adds an empty entry for the parked bill if none exists; host.bills is read and
            // written only under the host's lock here and in paid, because the payment runs on an
            // IO coroutine.
            synchronized(host) { host.bills.getOrPut(parked.uniqueId) { com.google.gson.JsonObject() } }
            parked.paymentType = 1   // cash, as the parked documents' payment sets it
            // the parked documents' batch payment (ReceiptProcessingDialogFragment), on the IO dispatcher as PaymentViewModel runs it
            val app = EntryPointAccessors.fromApplication(context, ReceiptProcessingUtils.EntryPointInterface::class.java)
            // The manager is built from the same dependencies the application provides through its
            // Hilt entry point.
            val manager = ReceiptProcessingManagerImpl(context, app.spManager, app.remoteSettingsRepository, app.nativeCommunicator)
            val parking = ViewModelProvider(activity)[ParkingViewModel::class.java]
            // The coroutine is not awaited; the test polls the host instead.
            CoroutineScope(Dispatchers.IO).launch { manager.process(parking, false, listOf(parked)) }
            // Returns the bill only once its status is "RS_PAYED", and null before that.
            val paid = { synchronized(host) { host.bills[parked.uniqueId]?.takeIf { it.get("status")?.asString == "RS_PAYED" } } }
            // Up to 20 rounds of settle(1), skipped once the bill is paid; the !! below fails if
            // it never is.
            repeat(20) { if (paid() == null) settle(1) }
            val bill = paid()!!
            // The bill's products must be exactly "Item 44"; if the array is missing the result is
            // null and the assertion fails.
            assertEquals(listOf("Item 44"), bill.getAsJsonArray("products")?.map { it.asJsonObject.get("name").asString })
        } finally {
            host.stop()
        }
    }
}
