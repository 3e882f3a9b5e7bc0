/*
 * Sends a PrintCommands sequence to a Landi printer and waits for the job to end. The printer is
 * reached through the NymphSdkService singleton. print sets the gray level and zero line spacing,
 * fills the printer buffer in list order through addPrintCommandsToPrinter, then starts printing
 * with a listener. That listener's onFinish or onError stores the result and releases a latch that
 * print waits on. Vector lines go into the buffer as BMP bytes, images and codes as encoded image
 * bytes, and line feeds as a paper feed in pixels. handleException turns the number passed to
 * onError into a PrintingException.
 */
package com.peldeto.a3softcommonprintinglibrary.printing.printers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.welsatix.NymphSdkService;
import com.peldeto.a3softcommonprintinglibrary.PrintingSdkManager;
import com.peldeto.a3softcommonprintinglibrary.printing.PrintResult;
import com.peldeto.a3softcommonprintinglibrary.printing.exception.PrintError;
import com.peldeto.a3softcommonprintinglibrary.printing.exception.PrintingException;
import com.peldeto.a3softcommonprintinglibrary.printing.helpers.PrintingHelper;
import com.peldeto.a3softcommonprintinglibrary.printing.models.PrintAlignment;
import com.peldeto.a3softcommonprintinglibrary.printing.models.PrintCommands;
import com.peldeto.a3softcommonprintinglibrary.printing.models.PrintObject;
import com.peldeto.a3softcommonprintinglibrary.printing.models.object.BarcodeObject;
import com.peldeto.a3softcommonprintinglibrary.printing.models.object.BitmapObject;
import com.peldeto.a3softcommonprintinglibrary.printing.models.object.LineFeed;
import com.peldeto.a3softcommonprintinglibrary.printing.models.object.QRCodeObject;
import com.peldeto.a3softcommonprintinglibrary.printing.models.vector_lines.DivisionLine;
import com.peldeto.a3softcommonprintinglibrary.printing.models.vector_lines.TextLine;
import com.peldeto.a3softcommonprintinglibrary.printing.models.vector_lines.TwoColumnLine;
import com.usdk.apiservice.aidl.printer.OnPrintListener;
import com.usdk.apiservice.aidl.printer.UPrinter;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds no fields. Each print call fetches the printer and creates its own latch and result
 * holder, so calls share no state through the instance.
 */
public class LandiPrinterProvider implements  PrinterProvider {

    @Override
    public PrintResult print(PrintCommands printCommands, Context context) {
        // Holds the outcome written by the listener on its own thread, or by a catch block. It is
        // read once the latch opens.
        AtomicReference<PrintResult> printResult = new AtomicReference<>();
        // Has a single count, released by whichever of onFinish or onError runs.
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        try {
            // The printer handle comes from the shared NymphSdkService instance; the context
            // argument is not used here.
            final UPrinter printer = NymphSdkService.getInstance().getDevices().getPrinter();

            // The default of 6 covers MEDIUM and any other intensity. LOW gives 3 and HIGH gives
            // 12.
            int grayLevel = 6;

            switch (PrintingSdkManager.getPrintIntensity()) {
                case PRINT_INTENSITY_LOW:
                    grayLevel = 3;
                    break;
                case PRINT_INTENSITY_HIGH:
                    grayLevel = 12;
                    break;
            }

            // Set print gradation
            printer.setPrnGray(grayLevel);

            // Set line spacing
            printer.setYSpace(0);

            // Add print commands into printer buffer
            addPrintCommandsToPrinter(printer, printCommands);

            // Starts only after the whole buffer is filled. The job's result arrives later through
            // this AIDL listener stub.
            printer.startPrint(new OnPrintListener.Stub() {
                @Override
                public void onFinish() {
                    // Sets the result before counting down, so print never returns an unset
                    // result.
                    printResult.set(PrintResult.success());
                    countDownLatch.countDown();
                }

                @Override
                public void onError(int i) {
                    // The listener's integer code goes through handleException; for example, 240
                    // becomes OUT_OF_PAPER.
                    printResult.set(PrintResult.failure(handleException(i)));

                    countDownLatch.countDown();
                }

                @Override
                public IBinder asBinder() {
                    return super.asBinder();
                }
            });

            // Blocks the calling thread until onFinish or onError has run.
            countDownLatch.await();

        } catch (RemoteException | IOException | InterruptedException | WriterException e) {
            // Remote call failures, rendering or encoding errors and an interruption while waiting
            // all become a failure carrying only the exception message.
            printResult.set(PrintResult.failure(new PrintingException(e.getMessage())));
        } catch (PrintingException e) {
            // A PrintingException raised while filling the buffer is kept as it is, so its
            // PrintError kind survives instead of being rebuilt from its message.
            printResult.set(PrintResult.failure(e));
        }

        return printResult.get();
    }

    @Override
    public PrintingException handleException(int resultCode) {
        // The null start value is replaced in every branch, the default included.
        PrintingException printingException = null;

        // Maps the service's positive codes to PrintError kinds. Codes 227 and 251 share
        // LOW_TEMPERATURE. Code 244 (paper ending) is also reported as a failure, even though its
        // message says printing can go on.
        switch (resultCode) {
            case 247:
                printingException = new PrintingException(PrintError.BUSY, "Printer is busy");
                break;

            case 240:
                printingException = new PrintingException(PrintError.OUT_OF_PAPER, "No paper");
                break;

            case 243:
                printingException = new PrintingException(PrintError.HIGH_TEMPERATURE, "Printer head is too hot");
                break;

            case 226:
                printingException = new PrintingException(PrintError.PAPER_CUT_FAILED, "Paper cut knife is not in original place");
                break;

            case 229:
                printingException = new PrintingException(PrintError.COMMUNICATION_FAILED, "Pedestal is normal, but communication failed");
                break;

            case 40962:
                printingException = new PrintingException(PrintError.WRONG_PARAMETER, "Parameter error");
                break;

            case 40961:
                printingException = new PrintingException(PrintError.NOT_INITIALIZED, "Need call init()");
                break;

            case 242:
                printingException = new PrintingException(PrintError.HARDWARE_ERROR,"Hardware error");
                break;

            case 224:
                printingException = new PrintingException(PrintError.HEAD_UPLIFT,"Printer head uplift");
                break;

            case 225:
                printingException = new PrintingException(PrintError.LOW_VOLTAGE,"Low voltage protection");
                break;

            case 227:
            case 251:
                printingException = new PrintingException(PrintError.LOW_TEMPERATURE,"Low temperature protection or AD error");
                break;

            case 246:
                printingException = new PrintingException(PrintError.NO_BLACK_MARK,"Black mark non found");
                break;

            case 248:
                printingException = new PrintingException(PrintError.BLACK_SIGNAL,"Black mark detector detected black signal");
                break;

            case 252:
                printingException = new PrintingException(PrintError.ALIGN_POSITION_ERROR,"Automatic orientation doesn't find align position, paper back to original place");
                break;

            case 245:
                printingException = new PrintingException(PrintError.BUFFER_OVERFLOW,"Operation place in buffer mode out of range");
                break;

            case 230:
                printingException = new PrintingException(PrintError.POWER_SOURCE_ERROR,"Printer power source is in open state");
                break;

            case 244:
                printingException = new PrintingException(PrintError.PAPER_ENDING,"Paper will run out, still can print");
                break;

            case 238:
                printingException = new PrintingException(PrintError.PAPER_JAM,"Paper jam");
                break;

            // An unlisted code keeps its number in the message; for example, 999 gives "Printer
            // error code 999".
            default:
                printingException = new PrintingException("Printer error code " + resultCode);
                break;
        }

        return printingException;
    }

    /**
     * Adds each object to the printer buffer in list order; a type with no case adds nothing. Each
     * cast relies on getPrintObjectType matching the concrete class.
     */
    private void addPrintCommandsToPrinter(UPrinter printer, PrintCommands printCommands) throws RemoteException, IOException, PrintingException, WriterException {
        // A fixed spacing and the int value of LEFT, set once outside the loop and never changed.
        // The three vector line cases are the only users.
        int lineSpacing = 1;
        int alignment = PrintAlignment.LEFT.getValue();

        for (PrintObject printObject : printCommands) {
            switch (printObject.getPrintObjectType()) {
                case TEXT_LINE:
                    TextLine textLine = (TextLine) printObject;

                    // Vector lines go in as raw BMP bytes from generateBitmapBytes, with no
                    // decoding into a Bitmap first. The alignment in their text format plays no
                    // part here.
                    printer.addBmpImage(
                            alignment,
                            lineSpacing,
                            textLine.generateBitmapBytes()
                    );

                    break;
                case TWO_COLUMN_LINE:
                    TwoColumnLine twoColumnLine = (TwoColumnLine) printObject;

                    printer.addBmpImage(
                            alignment,
                            lineSpacing,
                            twoColumnLine.generateBitmapBytes()
                    );

                    break;
                case DIVISION_LINE:
                    DivisionLine divisionLine = (DivisionLine) printObject;

                    printer.addBmpImage(
                            alignment,
                            lineSpacing,
                            divisionLine.generateBitmapBytes()
                    );

                    break;
                case BITMAP:
                    BitmapObject bitmapObject = (BitmapObject) printObject;

                    // Images pass their own alignment as its int value, together with the
                    // Base64-decoded bytes as they are.
                    printer.addImage(
                            bitmapObject.getPrintAlignment().getValue(),
                            Base64.decode(bitmapObject.getEncodedBitmapBytes(), Base64.DEFAULT)
                    );

                    break;
                case BARCODE:
                    BarcodeObject barcodeObject = (BarcodeObject) printObject;
                    // ZXing draws the barcode in the object's own format at its requested width
                    // and height.
                    Bitmap barcodeBitmap = new BarcodeEncoder().encodeBitmap(
                            barcodeObject.getValue(), barcodeObject.getBarcodeFormat(),
                            barcodeObject.getWidth(), barcodeObject.getHeight()
                    );

                    // The Bitmap is converted to bytes for addImage and then recycled at once,
                    // since only the bytes are used afterwards. Any later use of barcodeBitmap
                    // would fail.
                    printer.addImage(barcodeObject.getPrintAlignment().getValue(), PrintingHelper.convertBitmapToByteArray(barcodeBitmap));
                    barcodeBitmap.recycle();

                    break;
                case QR_CODE:
                    QRCodeObject qrCodeObject = (QRCodeObject) printObject;
                    // The QR image is square because height supplies both sides; a height of 150
                    // yields 150x150.
                    Bitmap qrCodeBitmap = new BarcodeEncoder().encodeBitmap(
                            qrCodeObject.getValue(), BarcodeFormat.QR_CODE,
                            qrCodeObject.getHeight(), qrCodeObject.getHeight()
                    );

                    printer.addImage(qrCodeObject.getPrintAlignment().getValue(), PrintingHelper.convertBitmapToByteArray(qrCodeBitmap));
                    // Freed right after conversion, as with the barcode bitmap.
                    qrCodeBitmap.recycle();

                    break;
                case LINE_FEED:
                    LineFeed lineFeed = (LineFeed) printObject;

                    // Blank space is fed directly in pixels here, unlike the Dorvovan provider, which
                    // renders it as an empty text image.
                    printer.feedPix(lineFeed.getPixels());
                    break;
            }
        }
    }
}
