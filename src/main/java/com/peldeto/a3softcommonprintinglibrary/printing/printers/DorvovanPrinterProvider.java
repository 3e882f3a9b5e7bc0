/*
 * Turns a PrintCommands sequence into images on a Dorvovan printer and waits for the outcome.
 * print first sets the gray level from the shared print intensity. addPrintCommandsToPrinter then
 * appends one image per supported object, in list order: vector lines are rendered to BMP bytes
 * and decoded into bitmaps, barcodes and QR codes are drawn with ZXing, and line feeds are drawn
 * as blank text lines. startPrint reports a code to a callback, which stores the result and
 * releases a latch that print waits on. Nonzero codes are turned into exceptions by
 * handleException.
 */
package com.peldeto.a3softcommonprintinglibrary.printing.printers;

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
import com.peldeto.a3softcommonprintinglibrary.PrintingSdkManager;
import com.peldeto.a3softcommonprintinglibrary.printing.PrintResult;
import com.peldeto.a3softcommonprintinglibrary.printing.exception.PrintError;
import com.peldeto.a3softcommonprintinglibrary.printing.exception.PrintingException;
import com.peldeto.a3softcommonprintinglibrary.printing.helpers.PrintingHelper;
import com.peldeto.a3softcommonprintinglibrary.printing.models.PrintAlignment;
import com.peldeto.a3softcommonprintinglibrary.printing.models.PrintCommands;
import com.peldeto.a3softcommonprintinglibrary.printing.models.PrintObject;
import com.peldeto.a3softcommonprintinglibrary.printing.models.TextFormat;
import com.peldeto.a3softcommonprintinglibrary.printing.models.object.BarcodeObject;
import com.peldeto.a3softcommonprintinglibrary.printing.models.object.BitmapObject;
import com.peldeto.a3softcommonprintinglibrary.printing.models.object.LineFeed;
import com.peldeto.a3softcommonprintinglibrary.printing.models.object.QRCodeObject;
import com.peldeto.a3softcommonprintinglibrary.printing.models.vector_lines.DivisionLine;
import com.peldeto.a3softcommonprintinglibrary.printing.models.vector_lines.TextLine;
import com.peldeto.a3softcommonprintinglibrary.printing.models.vector_lines.TwoColumnLine;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Prints through the Dorvovan device engine obtained from the given context. print blocks until the
 * printer callback reports a code.
 */
public class DorvovanPrinterProvider implements PrinterProvider {

    @Override
    public PrintResult print(PrintCommands printCommands, Context context) {
        // Written either by the printer callback or by the catch block, and read after the latch
        // opens. The atomic holder makes a value set on the callback's thread visible to the
        // waiting thread.
        AtomicReference<PrintResult> printResult = new AtomicReference<>();
        // Has a single count, so await returns after the first code the callback reports.
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        try {
            final Printer printer = APIProxy.getDeviceEngine(context).getPrinter();

            // Fallback used when the intensity matches none of the cases below. It gives the same
            // level as HIGH.
            GrayLevelEnum grayLevelEnum = GrayLevelEnum.LEVEL_2;

            // LOW, MEDIUM and HIGH map to gray levels 0, 1 and 2.
            switch (PrintingSdkManager.getPrintIntensity()) {
                case PRINT_INTENSITY_LOW:
                    grayLevelEnum = GrayLevelEnum.LEVEL_0;
                    break;
                case PRINT_INTENSITY_MEDIUM:
                    grayLevelEnum = GrayLevelEnum.LEVEL_1;
                    break;
                case PRINT_INTENSITY_HIGH:
                    grayLevelEnum = GrayLevelEnum.LEVEL_2;
                    break;
            }

            printer.setGray(grayLevelEnum);

            // Add print commands into printer buffer
            addPrintCommandsToPrinter(printer, printCommands);

            // Printing starts only after every object is in the buffer. Code 0 is success. Any
            // other code becomes a failure built by handleException; for example, -1005 becomes
            // OUT_OF_PAPER.
            printer.startPrint(true, errorCode -> {
                if (errorCode == 0) {
                    printResult.set(PrintResult.success());
                } else {
                    printResult.set(PrintResult.failure(handleException(errorCode)));
                }

                // Counts down only after the result is set, so the waiting thread never reads an
                // unset value.
                countDownLatch.countDown();
            });

            // Blocks the calling thread until the callback counts down, which makes print
            // synchronous for its caller.
            countDownLatch.await();

        } catch (IOException | InterruptedException | WriterException e) {
            // A failure while rendering, while encoding a barcode, or an interruption while
            // waiting, ends as a failure that carries only the exception message and no specific
            // PrintError.
            printResult.set(PrintResult.failure(new PrintingException(e.getMessage())));
        }

        return printResult.get();
    }

    @Override
    public PrintingException handleException(int resultCode) {
        PrintingException printingException;

        // Maps the engine's negative codes to PrintError kinds. -1002 and -1003 both give
        // WRONG_PARAMETER and differ only in their message.
        switch (resultCode) {
            case -1002:
                printingException = new PrintingException(PrintError.WRONG_PARAMETER, "Add string error");
                break;
            case -1003:
                printingException = new PrintingException(PrintError.WRONG_PARAMETER, "Add image error");
                break;
            case -1004:
                printingException = new PrintingException(PrintError.BUSY, "Printer is busy");
                break;
            case -1005:
                printingException = new PrintingException(PrintError.OUT_OF_PAPER, "No paper");
                break;
            case -1008:
                printingException = new PrintingException(PrintError.HIGH_TEMPERATURE, "Printer head is too hot");
                break;
            case -4:
                printingException = new PrintingException(PrintError.NOT_INITIALIZED, "Printer is not ready");
                break;
            // Any unlisted code, for example -1, gets a generic exception whose message does not
            // include the code.
            default:
                printingException = new PrintingException("Unknown printer fault");
        }

        return printingException;
    }

    /**
     * Walks the commands in order, so the printout follows list order. Each case casts to the
     * class that matches its type, so getPrintObjectType must agree with the concrete class or the
     * cast throws. A type with no case appends nothing.
     */
    private void addPrintCommandsToPrinter(Printer printer, PrintCommands printCommands) throws IOException, WriterException {
        for (PrintObject printObject : printCommands) {
            switch (printObject.getPrintObjectType()) {
                case TEXT_LINE: {
                    TextLine textLine = (TextLine) printObject;
                    // Vector objects yield BMP bytes, which getBitmap turns into a Bitmap for
                    // appendImage. They are always passed LEFT, whatever their text format holds.
                    printer.appendImage(PrintingHelper.getBitmap(textLine.generateBitmapBytes()), AlignEnum.LEFT);
                    break;
                }
                case TWO_COLUMN_LINE: {
                    TwoColumnLine twoColumnLine = (TwoColumnLine) printObject;
                    printer.appendImage(PrintingHelper.getBitmap(twoColumnLine.generateBitmapBytes()), AlignEnum.LEFT);
                    break;
                }
                case DIVISION_LINE: {
                    DivisionLine divisionLine = (DivisionLine) printObject;
                    printer.appendImage(PrintingHelper.getBitmap(divisionLine.generateBitmapBytes()), AlignEnum.LEFT);
                    break;
                }
                case BITMAP: {
                    BitmapObject bitmapObject = (BitmapObject) printObject;
                    // The stored image is Base64 text. It is decoded with DEFAULT flags into raw
                    // bytes, then into a Bitmap, and aligned by the object's own alignment.
                    printer.appendImage(PrintingHelper.getBitmap(Base64.decode(bitmapObject.getEncodedBitmapBytes(), Base64.DEFAULT)),
                            getPrintAlignment(bitmapObject.getPrintAlignment()));
                    break;
                }
                case BARCODE: {
                    BarcodeObject barcodeObject = (BarcodeObject) printObject;
                    // ZXing draws the barcode in the object's own format at its requested width
                    // and height.
                    Bitmap barcodeBitmap = new BarcodeEncoder().encodeBitmap(
                            barcodeObject.getValue(), barcodeObject.getBarcodeFormat(),
                            barcodeObject.getWidth(), barcodeObject.getHeight()
                    );

                    printer.appendImage(barcodeBitmap, getPrintAlignment(barcodeObject.getPrintAlignment()));
                    break;
                }
                case QR_CODE: {
                    QRCodeObject qrCodeObject = (QRCodeObject) printObject;
                    // QR images are square because getHeight supplies both sides; a height of 200
                    // gives a 200x200 image.
                    Bitmap qrCodeBitmap = new BarcodeEncoder().encodeBitmap(
                            qrCodeObject.getValue(), BarcodeFormat.QR_CODE,
                            qrCodeObject.getHeight(), qrCodeObject.getHeight()
                    );

                    printer.appendImage(qrCodeBitmap, getPrintAlignment(qrCodeObject.getPrintAlignment()));
                    break;
                }
                case LINE_FEED: {
                    LineFeed lineFeed = (LineFeed) printObject;

                    // Line feed is printed as an empty text line of the requested height
                    TextFormat textFormat = new TextFormat.Builder()
                            .size(lineFeed.getPixels())
                            .printAlignment(PrintAlignment.LEFT)
                            .bold(false)
                            .build();

                    // Built through the same TextLine path as real text, so the blank line goes
                    // through generateBitmapBytes and getBitmap like any other line.
                    TextLine lineFeedTextLine = new TextLine.Builder()
                            .text("")
                            .textFormat(textFormat)
                            .build();

                    printer.appendImage(PrintingHelper.getBitmap(lineFeedTextLine.generateBitmapBytes()), AlignEnum.LEFT);
                    break;
                }
            }
        }
    }

    /**
     * CENTER and RIGHT map directly. LEFT, or any other value, falls back to LEFT.
     */
    private AlignEnum getPrintAlignment(PrintAlignment printAlignment) {
        switch (printAlignment) {
            case CENTER:
                return AlignEnum.CENTER;
            case RIGHT:
                return AlignEnum.RIGHT;
            default:
                return AlignEnum.LEFT;
        }
    }

}
