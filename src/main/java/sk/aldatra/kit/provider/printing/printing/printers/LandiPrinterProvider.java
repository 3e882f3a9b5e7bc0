/*
 * Runs a print job on a Landi terminal through its printer service and turns the outcome into a
 * PrintResult. print reads the print intensity from the shared PrintingSdkManager to choose a gray
 * level and sets zero line spacing. It then queues the PrintObjects as images or pixel feeds,
 * starts the job with a listener and blocks on a latch until onFinish or onError fires.
 * errorCodeToPrintingException maps vendor error codes from onError to PrintError categories,
 * while exceptions thrown on the way become UNKNOWN_ERROR failures. Opening the drawer does
 * nothing.
 */
package sk.aldatra.kit.provider.printing.printing.printers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.usdk.apiservice.aidl.printer.OnPrintListener;
import com.usdk.apiservice.aidl.printer.UPrinter;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import sk.aldatra.kit.provider.printing.OpenDrawerSignalType;
import sk.aldatra.kit.provider.printing.PrintingSdkManager;
import sk.aldatra.kit.provider.printing.printing.PrintResult;
import sk.aldatra.kit.provider.printing.printing.exception.PrintError;
import sk.aldatra.kit.provider.printing.printing.exception.PrintingException;
import sk.aldatra.kit.provider.printing.printing.helpers.PrintingHelper;
import sk.aldatra.kit.tool.sdk.landi.LandiDeviceWrapper;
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

public class LandiPrinterProvider implements PrinterProvider {

    @Override
    public void openDrawer(Context context, OpenDrawerSignalType openDrawerSignalType) {
        // Not supported
    }

    @Override
    public PrintResult print(PrintCommands printCommands, Context context) {

        // Created before the try so that the anonymous listener, which cannot assign locals, and
        // both catch blocks can store into the same holder.
        final AtomicReference<PrintResult> printResult = new AtomicReference<>();

        // Holds a single count, released by whichever listener callback runs.
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        try {
            // The printer comes from the shared device wrapper; calls on it can throw
            // RemoteException, which is caught below.
            UPrinter printer = LandiDeviceWrapper.me().getPrinter();

            int grayLevel;
            // Intensity picks the value for setPrnGray: LOW gives 3, MEDIUM 6, HIGH and VERY_HIGH
            // both 12, and anything else 6.
            switch (PrintingSdkManager.getInstance().getPrintIntensity()) {
                case LOW:
                    grayLevel = 3;
                    break;
                case MEDIUM:
                    grayLevel = 6;
                    break;
                case HIGH:
                case VERY_HIGH:
                    grayLevel = 12;
                    break;
                default:
                    grayLevel = 6;
            }

            // The gray level and the line spacing are both set before any content is queued.
            printer.setPrnGray(grayLevel);

            // Sets spacing of adjacent lines as 0 pixel.
            printer.setYSpace(0);

            // Everything is queued before startPrint; if queuing throws, the job is never started
            // and the latch is never awaited.
            addPrintCommandsToPrinter(printer, printCommands);

            // Printing
            printer.startPrint(new OnPrintListener.Stub() {

                @Override
                public void onFinish() {
                    // The result is stored before countDown, so it is visible once await returns.
                    printResult.set(PrintResult.success());
                    countDownLatch.countDown();
                }

                @Override
                public void onError(int errorCode) {
                    // The vendor code is translated; for example, 240 becomes an OUT_OF_PAPER
                    // failure.
                    printResult.set(PrintResult.failure(errorCodeToPrintingException(errorCode)));
                    countDownLatch.countDown();
                }

                @Override
                public IBinder asBinder() {
                    // Returns the binder supplied by the generated Stub superclass.
                    return super.asBinder();
                }
            });

            // Blocks the calling thread until one callback runs; an interrupt is turned into a
            // failure by the catch below.
            countDownLatch.await();

        } catch (RemoteException | InterruptedException | PrintingException | WriterException e) {
            // A PrintingException thrown while queuing is rewrapped through the one-argument
            // constructor, so the result carries UNKNOWN_ERROR and only the original message.
            printResult.set(PrintResult.failure(new PrintingException(e.getMessage())));

        } catch (IOException e) {
            // Handled like the other exceptions, except that the stack trace is printed first.
            e.printStackTrace();
            printResult.set(PrintResult.failure(new PrintingException(e.getMessage())));
        }

        return printResult.get();
    }

    @Override
    public PrintingException errorCodeToPrintingException(int errorCode) {
        PrintingException printingException;

        // Codes are matched exactly. 227 and 251 both map to LOW_TEMPERATURE, and any unlisted
        // code, for example 1, gives UNKNOWN_ERROR with "Unknown print error!".
        switch (errorCode) {
            case 100:
                printingException = new PrintingException(PrintError.UNKNOWN_ERROR, "Printer request exception!");
                break;
            case 238:
                printingException = new PrintingException(PrintError.PAPER_JAM, "Paper jam");
                break;
            case 240:
                printingException = new PrintingException(PrintError.OUT_OF_PAPER, "No paper");
                break;
            case 229:
                printingException = new PrintingException(PrintError.COMMUNICATION_FAILED, "Pedestal is normal, but communication failed");
                break;
            case 230:
                printingException = new PrintingException(PrintError.POWER_SOURCE_ERROR, "Printer power source is in open state");
                break;
            case 251:
                printingException = new PrintingException(PrintError.LOW_TEMPERATURE, "Low temperature protection or AD error");
                break;
            case 252:
                printingException = new PrintingException(PrintError.ALIGN_POSITION_ERROR, "Automatic orientation doesn't find align position, paper back to original place");
                break;
            case 224:
                printingException = new PrintingException(PrintError.HEAD_UPLIFT, "Printer head uplift");
                break;
            case 225:
                printingException = new PrintingException(PrintError.LOW_VOLTAGE, "Low voltage protection");
                break;
            case 226:
                printingException = new PrintingException(PrintError.PAPER_CUT_FAILED, "Paper cut knife is not in original place");
                break;
            case 227:
                printingException = new PrintingException(PrintError.LOW_TEMPERATURE, "Low temperature protection or AD error");
                break;
            case 242:
                printingException = new PrintingException(PrintError.HARDWARE_ERROR, "Hardware error");
                break;
            case 243:
                printingException = new PrintingException(PrintError.HIGH_TEMPERATURE, "Printer head is too hot");
                break;
            case 244:
                printingException = new PrintingException(PrintError.PAPER_ENDING, "Paper will run out, still can print");
                break;
            case 245:
                printingException = new PrintingException(PrintError.BUFFER_OVERFLOW, "Operation place in buffer mode out of range");
                break;
            case 246:
                printingException = new PrintingException(PrintError.NO_BLACK_MARK, "Black mark non found");
                break;
            case 247:
                printingException = new PrintingException(PrintError.BUSY, "Printer is busy");
                break;
            case 248:
                printingException = new PrintingException(PrintError.BLACK_SIGNAL, "Black mark detector detected black signal");
                break;
            case 40961:
                printingException = new PrintingException(PrintError.NOT_INITIALIZED, "Need call init()");
                break;
            case 40962:
                printingException = new PrintingException(PrintError.WRONG_PARAMETER, "Parameter error");
                break;
            default:
                printingException = new PrintingException(PrintError.UNKNOWN_ERROR, "Unknown print error!");
        }

        return printingException;
    }

    /**
     * Parse PrintObjects into LANDI printer commands.
     *
     * @param printer  printer service
     * @param commands commands to be parsed to API
     */
    private void addPrintCommandsToPrinter(UPrinter printer, final PrintCommands commands) throws RemoteException, IOException, PrintingException, WriterException {
        // Objects are queued in iteration order, so the printout follows the command order;
        // objects of unhandled types add nothing.
        for (PrintObject printObject : commands) {
            switch (printObject.getPrintObjectType()) {
                case TEXT_LINE:
                    TextLine textLine = ((TextLine) printObject);
                    byte[] textLineBitmapBytes = textLine.generateBitmapBytes();
                    // Vector lines rasterise themselves to bitmap bytes and are queued with LEFT's
                    // alignment value; two-column and division lines below do the same.
                    printer.addBmpImage(PrintAlignment.LEFT.getValue(), 1, textLineBitmapBytes);
                    break;
                case TWO_COLUMN_LINE:
                    TwoColumnLine twoColumnLine = (TwoColumnLine) printObject;
                    byte[] twoColumnLineBitmapBytes = twoColumnLine.generateBitmapBytes();
                    printer.addBmpImage(PrintAlignment.LEFT.getValue(), 1, twoColumnLineBitmapBytes);
                    break;
                case DIVISION_LINE:
                    DivisionLine divisionLine = (DivisionLine) printObject;
                    byte[] divisionLineBitmapBytes = divisionLine.generateBitmapBytes();
                    printer.addBmpImage(PrintAlignment.LEFT.getValue(), 1, divisionLineBitmapBytes);
                    break;
                case BITMAP:
                    final BitmapObject bitmapObject = ((BitmapObject) printObject);
                    // The decoded Base64 bytes go straight to addImage with the object's alignment
                    // value, without building a Bitmap first.
                    printer.addImage(bitmapObject.getPrintAlignment().getValue(), Base64.decode(bitmapObject.getEncodedBitmapBytes(), 0));
                    break;
                case BARCODE:
                    final BarcodeObject barcodeObject = ((BarcodeObject) printObject);
                    Bitmap barcodeBitmap = new BarcodeEncoder().encodeBitmap(barcodeObject.getValue(), barcodeObject.getBarcodeFormat(), barcodeObject.getWidth(), barcodeObject.getHeight());
                    // The helper converts the ZXing bitmap to bytes before they are queued, so
                    // recycle can then free the Bitmap's pixel memory without touching the queued
                    // bytes.
                    printer.addImage(barcodeObject.getPrintAlignment().getValue(), PrintingHelper.convertBitmapToByteArray(barcodeBitmap));
                    barcodeBitmap.recycle();
                    break;
                case QR_CODE:
                    final QRCodeObject qrCodeObject = ((QRCodeObject) printObject);
                    // QR codes are square because the height is used for both sides; for example,
                    // a height of 150 gives a 150 by 150 image.
                    Bitmap qrCodeBitmap = new BarcodeEncoder().encodeBitmap(qrCodeObject.getValue(), BarcodeFormat.QR_CODE, qrCodeObject.getHeight(), qrCodeObject.getHeight());
                    printer.addImage(qrCodeObject.getPrintAlignment().getValue(), PrintingHelper.convertBitmapToByteArray(qrCodeBitmap));
                    // Freed once its bytes are queued, in the same way as the barcode image.
                    qrCodeBitmap.recycle();
                    break;
                case LINE_FEED:
                    // Line feeds use the printer's own pixel feed with the requested count instead
                    // of a blank image.
                    printer.feedPix(((LineFeed) printObject).getPixels());
                    break;
            }
        }
    }
}
