/*
 * Runs a print job on the built-in printer through the Dorvovan device engine and turns the
 * outcome into a PrintResult. print first asks the shared PrintingSdkManager for the internal
 * printer's status. On READY it sets the gray level from the manager's print intensity, converts
 * the PrintObjects into images appended to the engine printer, starts the job and blocks on a
 * latch until the engine callback reports a code. Both non-READY statuses and engine codes are
 * translated through errorCodeToPrintingException or direct PrintingExceptions, and an exception
 * on the way becomes a failure result instead of propagating.
 */
package sk.aldatra.kit.provider.printing.printing.printers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.dorvovan.oaf.apiv3.APIProxy;
import com.dorvovan.oaf.apiv3.device.printer.AlignEnum;
import com.dorvovan.oaf.apiv3.device.printer.GrayLevelEnum;
import com.dorvovan.oaf.apiv3.device.printer.Printer;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import sk.aldatra.kit.provider.printing.OpenDrawerSignalType;
import sk.aldatra.kit.provider.printing.PrintIntensity;
import sk.aldatra.kit.provider.printing.PrinterType;
import sk.aldatra.kit.provider.printing.PrintingSdkManager;
import sk.aldatra.kit.provider.printing.printing.PrintResult;
import sk.aldatra.kit.provider.printing.printing.exception.PrintError;
import sk.aldatra.kit.provider.printing.printing.exception.PrintingException;
import sk.aldatra.kit.provider.printing.printing.helpers.PrintingHelper;
import sk.aldatra.printing.printing.models.PrintAlignment;
import sk.aldatra.printing.printing.models.PrintCommands;
import sk.aldatra.printing.printing.models.PrintObject;
import sk.aldatra.printing.printing.models.TextFormat;
import sk.aldatra.printing.printing.models.objects.BarcodeObject;
import sk.aldatra.printing.printing.models.objects.BitmapObject;
import sk.aldatra.printing.printing.models.objects.LineFeed;
import sk.aldatra.printing.printing.models.objects.QRCodeObject;
import sk.aldatra.printing.printing.models.vector_lines.DivisionLine;
import sk.aldatra.printing.printing.models.vector_lines.TextLine;
import sk.aldatra.printing.printing.models.vector_lines.TwoColumnLine;

/**
 * Prints through the Dorvovan device engine. The internal printer status is checked first, and a job
 * is started only when it reports READY. Drawer opening does nothing.
 */
public class DorvovanPrinterProvider implements PrinterProvider {

    @Override
    public void openDrawer(Context context, OpenDrawerSignalType openDrawerSignalType) {
        // NOP
    }

    @Override
    public PrintResult print(PrintCommands commands, Context context) {
        // The callback cannot assign a local variable, so it writes the result into this holder,
        // and the method reads it after the latch is released.
        final AtomicReference<PrintResult> printResult = new AtomicReference<>();

        try {
            PrintingSdkManager printingSdkManager = PrintingSdkManager.getInstance();
            // A status other than READY is reported without touching the printer. It reuses the
            // Dorvovan codes, so those failures get the same categories as ones from the print
            // callback.
            switch (printingSdkManager.getPrintStatus(context, Collections.singleton(PrinterType.INTERNAL))) {
                case READY:
                    // Holds a single count, so the await below returns only after the start-print
                    // callback has counted it down once.
                    final CountDownLatch countDownLatch = new CountDownLatch(1);

                    final Printer printer = APIProxy.getDeviceEngine(context).getPrinter();
                    // The gray level is set before any content is appended or the job is started;
                    // for example, MEDIUM intensity maps to LEVEL_2.
                    printer.setGray(printIntensityToGrayLevelEnum(printingSdkManager.getPrintIntensity()));

                    // If building any image throws, startPrint is never reached, the catch below
                    // records the failure and the latch is never awaited.
                    addPrintCommandsToPrinter(printer, commands);
                    printer.startPrint(true, resultCode -> {
                        // Zero means success, and any other code is mapped; for example, -1005
                        // becomes an OUT_OF_PAPER failure. The result is stored before countDown,
                        // so the waiting thread sees it once await returns.
                        printResult.set(resultCode == 0 ? PrintResult.success() : PrintResult.failure(errorCodeToPrintingException(resultCode)));
                        countDownLatch.countDown();
                    });
                    // Blocks the calling thread for the whole job. An interrupt surfaces as
                    // InterruptedException, and the catch turns it into a failure.
                    countDownLatch.await();
                    break;
                case ERROR:
                case NO_DEVICE:
                case UNKNOWN:
                    // These statuses carry no specific category, so they fall back to
                    // UNKNOWN_ERROR through the one-argument constructor.
                    printResult.set(PrintResult.failure(new PrintingException("Unknown printer fault")));
                    break;
                case BUSY:
                    printResult.set(PrintResult.failure(errorCodeToPrintingException(-1004)));
                    break;
                case OVERHEATED:
                    printResult.set(PrintResult.failure(errorCodeToPrintingException(-1008)));
                    break;
                case OUT_OF_PAPER:
                    printResult.set(PrintResult.failure(errorCodeToPrintingException(-1005)));
                    break;
                case UNFINISHED:
                    // No engine code in errorCodeToPrintingException corresponds to this status,
                    // so the NOT_FINISHED exception is built directly.
                    printResult.set(PrintResult.failure(new PrintingException(PrintError.NOT_FINISHED, "Printing not finished")));
                    break;
            }
        } catch (Exception e) {
            // Catches failures from the status query, image building, barcode encoding and the
            // wait alike. Each becomes UNKNOWN_ERROR with the original message, which may be null.
            printResult.set(PrintResult.failure(new PrintingException(e.getMessage())));
        }

        // Returns whichever result was stored by the branch taken, by the callback or by the
        // catch.
        return printResult.get();
    }

    @Override
    public PrintingException errorCodeToPrintingException(int errorCode) {
        // Codes are matched exactly; any unlisted code, for example -7, yields UNKNOWN_ERROR with
        // the message "Unknown printer fault: -7".
        switch (errorCode) {
            case -4:
                return new PrintingException(PrintError.NOT_INITIALIZED, "Printer is not ready");
            case -1002:
                return new PrintingException(PrintError.WRONG_PARAMETER, "Add string error");
            case -1003:
                return new PrintingException(PrintError.WRONG_PARAMETER, "Add image error");
            case -1004:
                return new PrintingException(PrintError.BUSY, "Printer is busy");
            case -1005:
                return new PrintingException(PrintError.OUT_OF_PAPER, "No paper");
            case -1008:
                return new PrintingException(PrintError.HIGH_TEMPERATURE, "Printer head is too hot");
            default:
                return new PrintingException("Unknown printer fault: " + errorCode);
        }
    }

    /**
     * Parse PrintObjects into DORVOVAN printer commands.
     * @param printer printer service
     * @param commands commands to be parsed to API
     */
    private void addPrintCommandsToPrinter(Printer printer, final PrintCommands commands) throws IOException, WriterException {
        // Objects are appended in iteration order, so the printout follows the command order; each
        // handled type ends up as one appended image.
        for (PrintObject printObject : commands) {
            switch (printObject.getPrintObjectType()) {
                case TEXT_LINE:
                    final TextLine textLine = (TextLine) printObject;
                    // Vector lines rasterise themselves to bitmap bytes, which the helper turns
                    // into a Bitmap appended at LEFT; two-column and division lines below do the
                    // same.
                    printer.appendImage(PrintingHelper.getBitmap(textLine.generateBitmapBytes()), AlignEnum.LEFT);
                    break;
                case TWO_COLUMN_LINE:
                    final TwoColumnLine twoColumnLine = (TwoColumnLine) printObject;
                    printer.appendImage(PrintingHelper.getBitmap(twoColumnLine.generateBitmapBytes()), AlignEnum.LEFT);
                    break;
                case DIVISION_LINE:
                    final DivisionLine divisionLine = (DivisionLine) printObject;
                    printer.appendImage(PrintingHelper.getBitmap(divisionLine.generateBitmapBytes()), AlignEnum.LEFT);
                    break;
                case BITMAP:
                    final BitmapObject bitmapObject = (BitmapObject) printObject;
                    // The payload is Base64 text. It is decoded to bytes, turned into a Bitmap by
                    // the helper and placed with the object's own alignment.
                    printer.appendImage(PrintingHelper.getBitmap(Base64.decode(bitmapObject.getEncodedBitmapBytes(), 0)), getPrintAlignment(bitmapObject.getPrintAlignment()));
                    break;
                case BARCODE:
                    final BarcodeObject barcodeObject = (BarcodeObject) printObject;
                    // ZXing renders the value in the object's barcode format at its given width
                    // and height in pixels.
                    printer.appendImage(new BarcodeEncoder().encodeBitmap(barcodeObject.getValue(), barcodeObject.getBarcodeFormat(), barcodeObject.getWidth(), barcodeObject.getHeight()), getPrintAlignment(barcodeObject.getPrintAlignment()));
                    break;
                case QR_CODE:
                    final QRCodeObject qrCodeObject = ((QRCodeObject) printObject);
                    // QR codes are square because the height is used for both sides, so a height
                    // of 200 gives a 200 by 200 image.
                    Bitmap qrCodeBitmap = new BarcodeEncoder().encodeBitmap(qrCodeObject.getValue(), BarcodeFormat.QR_CODE, qrCodeObject.getHeight(), qrCodeObject.getHeight());
                    printer.appendImage(qrCodeBitmap, getPrintAlignment(qrCodeObject.getPrintAlignment()));
                    break;
                case LINE_FEED:
                    // Line feed is printed as an empty text line of the requested height
                    LineFeed lineFeed = (LineFeed) printObject;
                    // The pixel count is passed as the text size, with LEFT alignment and no bold,
                    // and the empty line is then rasterised like any other text line.
                    TextFormat textFormat = new TextFormat.Builder().size(lineFeed.getPixels()).printAlignment(PrintAlignment.LEFT).bold(false).build();
                    TextLine textLineOfLineFeed = new TextLine.Builder().text("").textFormat(textFormat).build();
                    printer.appendImage(PrintingHelper.getBitmap(textLineOfLineFeed.generateBitmapBytes()), AlignEnum.LEFT);
                    break;
            }
        }
    }

    /**
     * Maps the model alignment to the engine enum; any value other than LEFT, CENTER or RIGHT
     * falls back to LEFT.
     */
    private AlignEnum getPrintAlignment(PrintAlignment printAlignment) {
        switch (printAlignment) {
            case LEFT:
                return AlignEnum.LEFT;
            case CENTER:
                return AlignEnum.CENTER;
            case RIGHT:
                return AlignEnum.RIGHT;
            default:
                return AlignEnum.LEFT;
        }
    }

    private GrayLevelEnum printIntensityToGrayLevelEnum(PrintIntensity printIntensity) {
        // The four intensities map in order to engine levels 1 to 4, and any other value gets
        // LEVEL_3, the same as HIGH.
        switch (printIntensity) {
            case LOW:
                return GrayLevelEnum.LEVEL_1;
            case MEDIUM:
                return GrayLevelEnum.LEVEL_2;
            case HIGH:
                return GrayLevelEnum.LEVEL_3;
            case VERY_HIGH:
                return GrayLevelEnum.LEVEL_4;
            default:
                return GrayLevelEnum.LEVEL_3;
        }
    }

}
