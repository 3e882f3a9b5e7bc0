/*
 * Binds LandiPrintDevice to a StandInDeviceService instance through Robolectric's bind-service
 * mapping. It builds a three-line receipt with the printing library, prints it and checks the job
 * the service recorded. After the service's printer status is set to 240, the device reports
 * OUT_OF_PAPER and a second print fails without adding a job. A second test checks that
 * EpsonSerialPrinterDevice reports no printer and an UNKNOWN status.
 */
package sk.aldatra.kit.provider.printing

import android.graphics.Typeface
import android.os.Looper
import com.usdk.apiservice.StandInDeviceService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import sk.aldatra.kit.provider.printing.device.LandiPrintDevice
import sk.aldatra.kit.provider.printing.device.epson.EpsonSerialPrinterDevice
import sk.aldatra.kit.provider.printing.printing.exception.PrintError
import sk.aldatra.printing.printing.models.PrintAlignment
import sk.aldatra.printing.printing.models.PrintCommands
import sk.aldatra.printing.printing.models.TextFormat
import sk.aldatra.printing.printing.models.vector_lines.DivisionLine
import sk.aldatra.printing.printing.models.vector_lines.TextLine
import sk.aldatra.printing.printing.models.vector_lines.TwoColumnLine
import usdk.printer.VectorPrinting

/**
 * A receipt printed through the app's Landi print device: it binds the terminal's device service,
 * renders the lines to bitmaps and hands them to the printer; a printer without paper fails the job.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LandiPrintDeviceTest {

    @Test
    fun printsReceiptOnLandiPrinterAndReportsMissingPaper() {
        val app = RuntimeEnvironment.getApplication()
        val terminal = StandInDeviceService()
        // Maps the service intent to this component and binder, so bindService from the app
        // connects to this instance rather than finding no service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            StandInDeviceService.intent(), StandInDeviceService.COMPONENT, terminal,
        )
        val device = LandiPrintDevice()

        val states = device.initialize(app).test()
        // Robolectric delivers service connections on the main looper, so idle() must run before
        // the emitted state and the registration are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(states.values().single().isConnected)
        assertTrue(terminal.isRegistered)
        assertTrue(device.isPrinterAvailable(app))

        // Sets the render width to 384 pixels, the width the recorded images have below.
        // GraphicsMode NATIVE lets these bitmaps actually be drawn.
        VectorPrinting.init(384, Typeface.DEFAULT, Typeface.DEFAULT_BOLD)
        val format = TextFormat.Builder().size(24).printAlignment(PrintAlignment.LEFT).build()
        val commands = PrintCommands.createPrintCommands()
        commands.addPrintObjects(
            TextLine.Builder().text("Receipt 0001").textFormat(format).build(),
            TwoColumnLine.Builder()
                .firstColumnLine(TextLine.Builder().text("Total").textFormat(format).build())
                .secondColumnLine(TextLine.Builder().text("12.50 EUR").textFormat(format).build())
                .build(),
            DivisionLine.Builder().thickness(2).height(10).build(),
        )

        val printed = device.printerProvider.print(commands, app)
        assertTrue(printed.isSuccessfull)
        val job = terminal.standInPrinter.jobs.single()
        // There is one raw image per print object: a text line, a two-column line and a division
        // line give 3.
        assertEquals(3, job.rawImages.size)
        assertEquals(6, job.gray)
        assertEquals(384, job.images.first().width)

        terminal.standInPrinter.setStatus(240)
        // The device reads this status back from the service's printer and reports OUT_OF_PAPER
        // for it.
        assertEquals(PrintStatus.OUT_OF_PAPER, device.getPrintStatus(app))
        val failed = device.printerProvider.print(commands, app)
        assertFalse(failed.isSuccessfull)
        assertEquals(PrintError.OUT_OF_PAPER, failed.printingException.printError)
        // There is still one job, so the failed print sent nothing to the printer.
        assertEquals(1, terminal.standInPrinter.jobs.size)
    }

    /** A device without a serial port driver (this host is not a DorvoVan) has no serial Epson printer. */
    @Test
    fun serialEpsonPrinterIsUnavailableWithoutASerialPort() {
        val app = RuntimeEnvironment.getApplication()
        val device = EpsonSerialPrinterDevice(0)

        assertFalse(device.isPrinterAvailable(app))
        assertEquals(PrintStatus.UNKNOWN, device.getPrintStatus(app))
    }
}
