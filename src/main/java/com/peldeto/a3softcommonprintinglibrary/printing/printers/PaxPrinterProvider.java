/*
 * Drives a PAX terminal printer through its IPrinter interface: print initialises the device, sets
 * print darkness from the library-wide intensity setting, queues the print objects as bitmaps or
 * paper steps, checks the status, starts printing and then tries to cut the paper. Device error
 * codes are resolved to EPrintDevException constants, and handleException maps them to a
 * PrintingException that is wrapped in a failed PrintResult. Text-style lines are pre-rendered to
 * bitmaps, while barcodes and QR codes are drawn with ZXing. Alignment becomes a left indent
 * computed from the paper width.
 */
package com.peldeto.a3softcommonprintinglibrary.printing.printers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.pax.dal.IPrinter;
import com.pax.dal.exceptions.EPrintDevException;
import com.pax.dal.exceptions.PrinterDevException;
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

import java.io.IOException;

import usdk.printer.VectorPrinting;

public class PaxPrinterProvider implements PrinterProvider{
    /**
     * Indent used for lines that are not aligned; the same zero value is also passed to cutPaper.
     */
    private static final int DEFAULT_STARTING_POSITION = 0;

    /**
     * Device handle supplied by the caller; init is called on it at the start of every print call.
     */
    private final IPrinter printer;

    public PaxPrinterProvider(IPrinter printer){
        this.printer = printer;
    }

    @Override
    public PrintResult print(final PrintCommands printCommands, final Context context) throws Exception {
        PrintResult result;

        try {
            printer.init();
            // Gray defaults to 4 for medium or any other intensity; low gives 2 and high gives 8.
            int gray = 4;
            switch (PrintingSdkManager.getPrintIntensity()){
                case PRINT_INTENSITY_LOW:
                    gray = 2;
                    break;
                case PRINT_INTENSITY_HIGH:
                    gray = 8;
                    break;
                default:
                    break;
            }
            printer.setGray(gray);

            addPrintCommandsToPrinter(printer, printCommands);

            // Status must be 0 before start. A nonzero code, such as one matching out of paper, is
            // thrown so that the catch below turns it into a failure result.
            if (printer.getStatus() != 0) {
                throw new PrinterDevException(getPaxException(printer.getStatus()));
            }

            // start returns its own status code, which is checked the same way.
            int startStatus = printer.start();
            if (startStatus != 0) {
                throw new PrinterDevException(getPaxException(startStatus));
            }
            // Cutting happens after start and its failures are swallowed, so a job that printed is
            // still reported as a success.
            cutPaper();
            result = PrintResult.success();

        } catch (PrinterDevException e) {
            result = PrintResult.failure(handleException(e.getErrCode()));
        }


        return result;
    }

    @Override
    public PrintingException handleException(final int errCode) {
        PrintingException exception;
        EPrintDevException paxException = getPaxException(errCode);
        String message = paxException.getErrMsg();

        switch (paxException) {
            case PRINTER_ERR_OUT_OF_PAPER:
                exception = new PrintingException(PrintError.OUT_OF_PAPER, message);
                break;

            case PRINTER_ERR_BUSY:
                exception = new PrintingException(PrintError.BUSY, message);
                break;

            case PRINTER_ERR_VOLTAGE_TOO_LOW:
                exception = new PrintingException(PrintError.LOW_VOLTAGE, message);
                break;

            case PRINTER_ERR_LACK_OF_FONT:
                exception = new PrintingException(PrintError.FONT_ERROR, message);
                break;

            case ERROR_DISABLED:
                exception = new PrintingException(PrintError.NOT_AVAILABLE, message);
                break;

            case PRINTER_ERR_PRINTER_OVER_HEATING:
                exception = new PrintingException(PrintError.HIGH_TEMPERATURE, message);
                break;

            case PRINTER_ERR_PRINTER_PROBLEMS:
                exception = new PrintingException(PrintError.HARDWARE_ERROR, message);
                break;

            case PRINTER_ERR_PRINT_UNFINISHED:
                exception = new PrintingException(PrintError.NOT_FINISHED, message);
                break;

            case DEVICES_ERR_CONNECT:
                exception = new PrintingException(PrintError.NOT_INITIALIZED, message);
                break;

            case DEVICES_ERR_INVALID_ARGUMENT:
                exception = new PrintingException(PrintError.WRONG_PARAMETER, message);
                break;

            case PRINTER_ERR_CUT_PAPER:
                exception = new PrintingException(PrintError.PAPER_CUT_FAILED, message);
                break;

            default:
                exception = new PrintingException(message);
                break;
        }

        return exception;
    }

    private void cutPaper() {
        try {
            printer.cutPaper(DEFAULT_STARTING_POSITION);
        } catch (PrinterDevException ignore) {
            //paper cut failures are ignored
        }
    }

    /**
     * Walks the commands in order and queues each object on the printer; nothing prints until
     * start is called. Object types with no case here are skipped.
     */
    private void addPrintCommandsToPrinter(IPrinter printer, PrintCommands printCommands) throws PrinterDevException, IOException, WriterException {
        for (PrintObject printObject : printCommands) {
            switch (printObject.getPrintObjectType()) {
                case TEXT_LINE: {
                    TextLine line = (TextLine) printObject;
                    // Text, two-column and division lines arrive already laid out as bitmaps, so
                    // the indent is reset to 0 instead of being aligned.
                    printer.leftIndent(DEFAULT_STARTING_POSITION);
                    printer.printBitmap(PrintingHelper.getBitmap(line.generateBitmapBytes()));
                    break;
                }
                case TWO_COLUMN_LINE: {
                    TwoColumnLine line = (TwoColumnLine) printObject;
                    printer.leftIndent(DEFAULT_STARTING_POSITION);
                    printer.printBitmap(PrintingHelper.getBitmap(line.generateBitmapBytes()));
                    break;
                }
                case DIVISION_LINE: {
                    DivisionLine line = (DivisionLine) printObject;
                    printer.leftIndent(DEFAULT_STARTING_POSITION);
                    printer.printBitmap(PrintingHelper.getBitmap(line.generateBitmapBytes()));
                    break;
                }
                case LINE_FEED: {
                    LineFeed lineFeed = (LineFeed) printObject;
                    // Advances the paper by the object's pixel count instead of printing an image.
                    printer.step(lineFeed.getPixels());
                    break;
                }
                case BITMAP: {
                    BitmapObject bitmapObject = (BitmapObject) printObject;
                    // The bitmap arrives as Base64 text and must be decoded before its width is
                    // known, and the alignment needs that width.
                    Bitmap bitmap = PrintingHelper.getBitmap(Base64.decode(bitmapObject.getEncodedBitmapBytes(), Base64.DEFAULT));
                    printer.leftIndent(printAlignToIntPixel(bitmapObject.getPrintAlignment(), bitmap.getWidth()));
                    printer.printBitmapWithMonoThreshold(bitmap, 200);
                    // The bitmap is recycled right after it is passed to the printer, so it must
                    // not be used again here.
                    bitmap.recycle();
                    break;
                }
                case BARCODE: {
                    BarcodeObject barcodeObject = (BarcodeObject) printObject;
                    BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                    // Alignment uses the requested width, not the width of the encoded bitmap.
                    Bitmap bitmap = barcodeEncoder.encodeBitmap(barcodeObject.getValue(), barcodeObject.getBarcodeFormat(), barcodeObject.getWidth(), barcodeObject.getHeight());
                    printer.leftIndent(printAlignToIntPixel(barcodeObject.getPrintAlignment(), barcodeObject.getWidth()));
                    printer.printBitmap(bitmap);
                    bitmap.recycle();
                    break;
                }
                case QR_CODE: {
                    QRCodeObject barcodeObject = (QRCodeObject) printObject;
                    BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                    // The height is used for both sides, so the QR code is square and is also
                    // aligned by its height.
                    Bitmap bitmap = barcodeEncoder.encodeBitmap(barcodeObject.getValue(), BarcodeFormat.QR_CODE, barcodeObject.getHeight(), barcodeObject.getHeight());
                    printer.leftIndent(printAlignToIntPixel(barcodeObject.getPrintAlignment(), barcodeObject.getHeight()));
                    printer.printBitmap(bitmap);
                    bitmap.recycle();
                    break;
                }
            }
        }
    }

    /**
     * Converts an alignment to a left indent in pixels. With a paper width of 384 and an object
     * 100 wide, CENTER gives 192 - 50 = 142 and RIGHT gives 284. Integer division drops the half
     * pixel for odd widths.
     */
    private int printAlignToIntPixel(PrintAlignment printAlignment, int objWidth) {
        int pos;

        switch (printAlignment) {
            case LEFT:
                pos = 0;
                break;
            case CENTER:
                pos = (VectorPrinting.getPaperWidth() / 2) - (objWidth / 2);
                break;
            case RIGHT:
                pos = VectorPrinting.getPaperWidth() - objWidth;
                break;
            default:
                pos = -1;
                break;
        }

        return pos;
    }

    /**
     * Searches every EPrintDevException constant in order for one whose device code equals
     * errCode; the first match wins, and no match yields DEVICES_ERR_UNEXPECTED.
     */
    private EPrintDevException getPaxException(final int errCode) {
        for (EPrintDevException exception : EPrintDevException.values()) {
            if (errCode == exception.getErrCodeFromBasement()) {
                return exception;
            }
        }

        return EPrintDevException.DEVICES_ERR_UNEXPECTED;
    }
}
