/*
 * Drives a PAX terminal printer through IPrinter. print() initialises the device, sets darkness
 * from the shared print intensity setting and feeds each supported PrintObject to the printer as a
 * bitmap or a paper step. It then starts the job and cuts the paper. Device failures surface as
 * PrinterDevException; getPaxException resolves the code to an EPrintDevException, and
 * errorCodeToPrintingException maps that to a PrintError inside a failed PrintResult. Horizontal
 * placement of images, barcodes and QR codes comes from printAlignToIntPixel, using the paper
 * width reported by VectorPrinting. With a null printer, print() fails at once as not available.
 */
package sk.aldatra.kit.provider.printing.printing.printers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.pax.dal.IPrinter;
import com.pax.dal.exceptions.EPrintDevException;
import com.pax.dal.exceptions.PrinterDevException;

import java.io.IOException;

import sk.aldatra.kit.provider.printing.OpenDrawerSignalType;
import sk.aldatra.kit.provider.printing.PrintingSdkManager;
import sk.aldatra.kit.provider.printing.printing.PrintResult;
import sk.aldatra.kit.provider.printing.printing.exception.PrintError;
import sk.aldatra.kit.provider.printing.printing.exception.PrintingException;
import sk.aldatra.kit.provider.printing.printing.helpers.PrintingHelper;
import sk.aldatra.printing.printing.models.PrintAlignment;
import sk.aldatra.printing.printing.models.PrintCommands;
import sk.aldatra.printing.printing.models.PrintObject;
import sk.aldatra.printing.printing.models.objects.BarcodeObject;
import sk.aldatra.printing.printing.models.objects.BitmapObject;
import sk.aldatra.printing.printing.models.objects.LineFeed;
import sk.aldatra.printing.printing.models.objects.QRCodeObject;
import sk.aldatra.printing.printing.models.vector_lines.DivisionLine;
import sk.aldatra.printing.printing.models.vector_lines.TextLine;
import sk.aldatra.printing.printing.models.vector_lines.TwoColumnLine;

import usdk.printer.VectorPrinting;

public class PaxPrinterProvider implements PrinterProvider {

    /**
     * May be null when no device is present; print() checks it before any use, and cutPaper()
     * relies on that check because it is only called from print().
     */
    @Nullable
    private final IPrinter printer;

    /**
     * Serves both as the left indent that resets placement for full-width lines and as the
     * argument passed to cutPaper.
     */
    private static final int DEFAULT_STARTING_POSITION = 0;

    public PaxPrinterProvider(@Nullable IPrinter printer) {
        this.printer = printer;
    }

    @NonNull
    @Override
    public PrintResult print(@NonNull PrintCommands printCommands, @NonNull Context context) throws Exception {
        if (printer == null) {
            return PrintResult.failure(new PrintingException(PrintError.NOT_AVAILABLE, "Printer is not available"));
        }
        try {
            // init() runs first so that the gray level and the content below apply to a freshly
            // initialised device.
            printer.init();
            // The initial 2 is always overwritten by the switch: LOW gives 2, HIGH and VERY_HIGH
            // give 8, and any other intensity gives 4 through the default placed before HIGH.
            int gray = 2;
            switch (PrintingSdkManager.getInstance().getPrintIntensity()) {
                case LOW:
                    gray = 2;
                    break;
                default:
                    gray = 4;
                    break;
                case HIGH:
                case VERY_HIGH:
                    gray = 8;
                    break;
            }
            printer.setGray(gray);
            // An IOException or WriterException raised while building bitmaps is not caught here
            // and propagates out of print(); only PrinterDevException becomes a failed result.
            addPrintCommandsToPrinter(printer, printCommands);
            // The job starts only when the status is 0; any other status becomes a
            // PrinterDevException and is reported as a failure without starting.
            if (printer.getStatus() == 0) {
                int startStatus = printer.start();
                if (startStatus != 0) {
                    // A nonzero start result skips the paper cut and becomes a failure through the
                    // catch below.
                    throw new PrinterDevException(getPaxException(startStatus));
                }
                cutPaper();
            } else {
                throw new PrinterDevException(getPaxException(printer.getStatus()));
            }
        } catch (PrinterDevException e) {
            // Both device-thrown and locally thrown PrinterDevException end here, and the
            // exception's error code is mapped through errorCodeToPrintingException.
            return PrintResult.failure(errorCodeToPrintingException(e.getErrCode()));
        }
        return PrintResult.success();
    }

    @Override
    public void openDrawer(@NonNull Context context, @NonNull OpenDrawerSignalType openDrawerSignalType) {
    }

    @NonNull
    @Override
    public PrintingException errorCodeToPrintingException(int errorCode) {
        // An unknown code comes back as DEVICES_ERR_UNEXPECTED, which has no case below and so
        // lands in the default branch.
        EPrintDevException paxPrinterException = getPaxException(errorCode);

        // Every branch keeps the PAX message, so callers get the device's own text alongside the
        // PrintError category.
        String message = paxPrinterException.getErrMsg();

        PrintingException result;
        switch (paxPrinterException) {
            case DEVICES_ERR_CONNECT:
                result = new PrintingException(PrintError.NOT_INITIALIZED, message);
                break;
            case DEVICES_ERR_INVALID_ARGUMENT:
                result = new PrintingException(PrintError.WRONG_PARAMETER, message);
                break;
            case ERROR_DISABLED:
                result = new PrintingException(PrintError.NOT_AVAILABLE, message);
                break;
            case PRINTER_ERR_BUSY:
                result = new PrintingException(PrintError.BUSY, message);
                break;
            case PRINTER_ERR_OUT_OF_PAPER:
                result = new PrintingException(PrintError.OUT_OF_PAPER, message);
                break;
            case PRINTER_ERR_PRINTER_PROBLEMS:
                result = new PrintingException(PrintError.HARDWARE_ERROR, message);
                break;
            case PRINTER_ERR_PRINTER_OVER_HEATING:
                result = new PrintingException(PrintError.HIGH_TEMPERATURE, message);
                break;
            case PRINTER_ERR_PRINT_UNFINISHED:
                result = new PrintingException(PrintError.NOT_FINISHED, message);
                break;
            case PRINTER_ERR_LACK_OF_FONT:
                result = new PrintingException(PrintError.FONT_ERROR, message);
                break;
            case PRINTER_ERR_VOLTAGE_TOO_LOW:
                result = new PrintingException(PrintError.LOW_VOLTAGE, message);
                break;
            case PRINTER_ERR_CUT_PAPER:
                result = new PrintingException(PrintError.PAPER_CUT_FAILED, message);
                break;
            // Any other PAX error keeps only its message, with no PrintError category.
            default:
                result = new PrintingException(message);
        }
        return result;
    }

    /**
     * Called only after start() returned 0; a cut failure is dropped, so that job is still
     * reported as success.
     */
    private void cutPaper() {
        try {
            printer.cutPaper(DEFAULT_STARTING_POSITION);
        } catch (PrinterDevException e) {
            // ignored
        }
    }

    @SuppressWarnings("all")
    private void addPrintCommandsToPrinter(@NonNull IPrinter printer, @NonNull PrintCommands printCommands) throws PrinterDevException, IOException, WriterException {
        // Objects reach the printer in command order; a type without a case here is skipped
        // without error.
        for (PrintObject printObject : printCommands) {
            switch (printObject.getPrintObjectType()) {
                case BITMAP:
                    BitmapObject bitmapObject = (BitmapObject) printObject;
                    // The image arrives Base64-encoded inside the object and is decoded before
                    // PrintingHelper turns the bytes into a Bitmap.
                    byte[] bytes = Base64.decode(bitmapObject.getEncodedBitmapBytes(), Base64.DEFAULT);
                    Bitmap bitmap = PrintingHelper.getBitmap(bytes);
                    // The indent comes from the decoded bitmap's actual width, so alignment
                    // follows the real image size.
                    printer.leftIndent(printAlignToIntPixel(bitmapObject.getPrintAlignment(), bitmap.getWidth()));
                    // Printed with the fixed mono threshold of 200, then recycled because nothing
                    // below reads it again.
                    printer.printBitmapWithMonoThreshold(bitmap, 200);
                    bitmap.recycle();
                    break;
                case LINE_FEED:
                    // Advances the paper by the object's pixel count without printing anything.
                    printer.step(((LineFeed) printObject).getPixels());
                    break;
                case TEXT_LINE:
                    TextLine textLine = (TextLine) printObject;
                    // Full-width lines reset the indent to 0 so that an earlier centred or
                    // right-aligned object does not shift this line.
                    printer.leftIndent(DEFAULT_STARTING_POSITION);
                    printer.printBitmap(PrintingHelper.getBitmap(textLine.generateBitmapBytes()));
                    break;
                case TWO_COLUMN_LINE:
                    TwoColumnLine twoColumnLine = (TwoColumnLine) printObject;
                    printer.leftIndent(DEFAULT_STARTING_POSITION);
                    printer.printBitmap(PrintingHelper.getBitmap(twoColumnLine.generateBitmapBytes()));
                    break;
                case BARCODE:
                    BarcodeObject barcodeObject = (BarcodeObject) printObject;
                    BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                    // The barcode is rendered at its declared width and height, and that declared
                    // width drives the alignment.
                    Bitmap bitmapFromBarcode = barcodeEncoder.encodeBitmap(barcodeObject.getValue(),
                            barcodeObject.getBarcodeFormat(),
                            barcodeObject.getWidth(),
                            barcodeObject.getHeight());
                    printer.leftIndent(printAlignToIntPixel(barcodeObject.getPrintAlignment(), barcodeObject.getWidth()));
                    printer.printBitmap(bitmapFromBarcode);
                    bitmapFromBarcode.recycle();
                    break;
                case QR_CODE:
                    QRCodeObject qrCodeObject = (QRCodeObject) printObject;
                    BarcodeEncoder qrEncoder = new BarcodeEncoder();
                    // QR codes are square: the height serves as both dimensions and as the width
                    // used for alignment.
                    Bitmap bitmapFromQR = qrEncoder.encodeBitmap(qrCodeObject.getValue(),
                            BarcodeFormat.QR_CODE,
                            qrCodeObject.getHeight(),
                            qrCodeObject.getHeight());
                    printer.leftIndent(printAlignToIntPixel(qrCodeObject.getPrintAlignment(), qrCodeObject.getHeight()));
                    printer.printBitmap(bitmapFromQR);
                    bitmapFromQR.recycle();
                    break;
                case DIVISION_LINE:
                    DivisionLine divisionLine = (DivisionLine) printObject;
                    printer.leftIndent(DEFAULT_STARTING_POSITION);
                    printer.printBitmap(PrintingHelper.getBitmap(divisionLine.generateBitmapBytes()));
                    break;
            }
        }
    }

    /**
     * Returns the left indent in pixels for an object of the given width. Example: if the paper
     * width were 384, a 200-pixel object gets 384/2 - 200/2 = 92 when centred and 384 - 200 = 184
     * when right-aligned. Integer division rounds each half down, so a 201-pixel object also
     * centres at 92.
     */
    private int printAlignToIntPixel(@NonNull PrintAlignment printAlignment, int offsetWidthInPixel) {
        switch (printAlignment) {
            case LEFT:
                return 0;
            case CENTER:
                return (VectorPrinting.getPaperWidth() / 2) - (offsetWidthInPixel / 2);
            case RIGHT:
                return VectorPrinting.getPaperWidth() - offsetWidthInPixel;
        }
        // -1 is reached only for an alignment value other than LEFT, CENTER or RIGHT.
        return -1;
    }

    /**
     * Linear search over all EPrintDevException constants; the first constant whose basement code
     * equals errorCode wins, and DEVICES_ERR_UNEXPECTED is returned when none match.
     */
    @NonNull
    private EPrintDevException getPaxException(int errorCode) {
        EPrintDevException[] allValues = EPrintDevException.values();
        EPrintDevException paxPrinterException = EPrintDevException.DEVICES_ERR_UNEXPECTED;

        for (EPrintDevException value : allValues) {
            if (errorCode == value.getErrCodeFromBasement()) {
                paxPrinterException = value;
                break;
            }
        }
        return paxPrinterException;
    }
}
