package com.zallador.a3pos.devices

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.zallador.a3pos.R
import com.zallador.a3pos.closures.plu.PluClosureDataProviderEntryPoint
import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.Product
import com.zallador.a3pos.db.Unit as MeasureUnit
import com.zallador.a3pos.financial.MoneyJobs
import com.zallador.a3pos.financial.MoneyJobs.settle
import com.zallador.a3pos.fragments.CashDeskFragment
import com.zallador.a3pos.fragments.base.BaseCashDeskFragment
import com.zallador.a3pos.models.IPv4Address
import com.zallador.a3pos.screens.main.MainActivity
import dagger.hilt.android.EntryPointAccessors
import java.math.BigDecimal
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import sk.aldatra.hostdevice.model.HostDevice
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.printing.bon.BonEpsonPrintingViewModel
import sk.aldatra.printing.room.entity.PrintQueueItemEntity
import sk.aldatra.utils.RemoteSettingsRepositoryProvider
import stubservers.Servers

/**
 * Kitchen/bar order slips of a parked bill through the order printers the app knows:
 * an ESC/POS printer on TCP through the print queue, and a fiscal module (FiskalPro protocol) as order printer.
 */
@RunWith(RobolectricTestRunner::class)
class PrintingJobsTest {

    /** A background failure is printed, as a device's log would show it, instead of ending the JVM (Crashlytics' handler). */
    @Before
    fun printUncaught() = Thread.setDefaultUncaughtExceptionHandler { t, e -> println("uncaught in ${t.name}: $e"); e.printStackTrace(System.out) }

    @After
    fun stopServers() = Servers.stop()

    /** Parks a bill of one item on table 1 with the given order printer configured; the cash desk prints its slip. */
    private fun parkBillWithOrderPrinter(printer: HostDevice): MainActivity {
        val activity = MoneyJobs.mainActivity()
        RemoteSettingsRepositoryProvider.getInstance(MoneyJobs.context).order = RemoteSettingKey.Order.Option.PRINT_ONLY_ADDED_ITEMS
        ViewModelProvider(activity)[BonEpsonPrintingViewModel::class.java].hostDeviceManager.addHostDevice(printer)
        val desk: BaseCashDeskFragment<*, *> = CashDeskFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(R.id.container, desk, "BASE_CASH_DESK").commit()
        settle(1)
        val db = DBHelper.getInstance(MoneyJobs.context)
        desk.addProduct(Product().apply {
            name = "Gulas"; setPLU("80"); price = BigDecimal("6.90"); amount = BigDecimal.ONE; vatIndex = 1; printOrderEnabled = true
            unit = MeasureUnit().apply { id = 1; name = "ks" }.also { db.getDao(MeasureUnit::class.java).createOrUpdate(it) }
            db.getDao(Product::class.java).create(this)
        }, null, false, true, true)
        val parked = desk.saveReceiptToObject(1, "Table 1", null, EntryPointAccessors.fromApplication(MoneyJobs.context, PluClosureDataProviderEntryPoint::class.java).authenticationManager.authenticatedUser)
        desk.sendNotTaxDocument(parked, "Table 1")
        settle(3)
        return activity
    }

    @Test
    fun slipForAKitchenPrinterThatIsOffIsPrintedWhenRepeated() {
        Servers.start(setOf(Servers.Kind.FISCAL_MODULE, Servers.Kind.PORTAL))
        parkBillWithOrderPrinter(HostDevice.IP(1, "Kitchen", 1, setOf(HostDevice.UsageMode.BON), HostDevice.Protocol.EPSON, IPv4Address("127.0.0.1", 9100)))
        val failed = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(failed.isShowing)

        val printer = Servers.start(setOf(Servers.Kind.PRINTER, Servers.Kind.PORTAL)).printer!!
        failed.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()   // repeat print
        settle(3)
        assertTrue(printer.jobs.single().contains("Gulas"))
    }

    @Test
    fun slipForAFiskalProOrderPrinterIsPrintedByTheFiscalModule() {
        val module = Servers.start(setOf(Servers.Kind.FISCAL_MODULE, Servers.Kind.PORTAL)).fiscalModule!!
        parkBillWithOrderPrinter(HostDevice.IP(2, "Bar", 1, setOf(HostDevice.UsageMode.BON), HostDevice.Protocol.FISKAL_PRO, IPv4Address("127.0.0.1", 6090)))
        // the fiscal module's commands go through one queue that the previous tests' documents may still hold
        repeat(10) { if (module.documents.isEmpty()) settle(1) }
        assertTrue(module.documents.single().printout.contains("Gulas"))
    }

    @Test
    fun slipQueuedWhileTheKitchenPrinterStillTakesThePreviousOneIsNotPrintedTwice() {
        Servers.start(setOf(Servers.Kind.FISCAL_MODULE, Servers.Kind.PORTAL))
        val bon = ViewModelProvider(MoneyJobs.mainActivity())[BonEpsonPrintingViewModel::class.java]
        // a kitchen printer slow to take a connection: its accept queue (backlog 1) is full, so a slip's connect waits
        val printer = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))
        List(2) { Socket().apply { connect(printer.localSocketAddress, 2000) } }.forEach { it.close() }
        bon.hostDeviceManager.addHostDevice(HostDevice.IP(3, "Kitchen", 1, setOf(HostDevice.UsageMode.BON), HostDevice.Protocol.EPSON, IPv4Address("127.0.0.1", printer.localPort)))
        bon.addItemToPrintQueueAndPrint(PrintQueueItemEntity(data = "Gulas", hint = "Table 1", hostDeviceId = 3, timestamp = 1))
        settle(1)   // the first slip is being sent
        bon.addItemToPrintQueueAndPrint(PrintQueueItemEntity(data = "Pivo", hint = "Table 2", hostDeviceId = 3, timestamp = 2))
        settle(1)
        val slips = CopyOnWriteArrayList<String>()
        thread(isDaemon = true) {
            while (true) {
                val socket = try { printer.accept() } catch (e: SocketException) { break }
                thread(isDaemon = true) { socket.use { slips += String(it.getInputStream().readBytes(), Charsets.ISO_8859_1).filter(Char::isLetter) } }
            }
        }
        repeat(100) { if (slips.count { it.isNotEmpty() } < 2) settle(1) }
        settle(3)   // time for a third slip, if one comes
        printer.close()
        assertEquals(listOf("Gulas", "Pivo"), slips.filter { it.isNotEmpty() }.sorted())
    }
}
