/*
 * Builds the print objects that make up a printout, each by filling the matching Builder: text
 * formats, single and two-column text lines, division lines, QR codes, barcodes, bitmaps and line
 * feeds. The results are collected into a PrintCommands, and insertPrintObjectOrAppend makes a
 * copy of such a list with one object placed at a given index.
 */
package sk.aldatra.a3fiserver.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;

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

public class PrintObjectTools {

    public static TextFormat buildTextFormat(int characterSize, boolean isBold, PrintAlignment printAlignment) {
        // Delegates with a line spacing of 0.
        return buildTextFormat(characterSize, isBold, printAlignment, 0);
    }


    public static TextFormat buildTextFormat(int characterSize, boolean isBold, PrintAlignment printAlignment, int spaceCount) {
        return new TextFormat.Builder()
                .size(characterSize)
                .printAlignment(printAlignment)
                .bold(isBold)
                .lineSpace(spaceCount)
                .build();
    }


    public static TextLine buildOneColumnLine(TextFormat textFormat, String text) {
        return new TextLine.Builder()
                .text(text)
                .textFormat(textFormat)
                .build();
    }


    public static DivisionLine buildDivisionLine(int thickness, int height) {
        return new DivisionLine.Builder()
                .thickness(thickness)
                .height(height)
                .build();
    }


    public static QRCodeObject buildQRCodeObject(PrintAlignment printAlignment, int errorCorrectionLevel, int qrCodeSize, String qrContent) {
        // qrCodeSize is passed as the builder's height, and errorCorrectionLevel goes to ecLevel
        // unchanged as an int.
        return new QRCodeObject.Builder()
                .height(qrCodeSize)
                .value(qrContent)
                .printAlignment(printAlignment)
                .ecLevel(errorCorrectionLevel)
                .build();
    }


    public static BarcodeObject buildBarcodeObject(PrintAlignment printAlignment, BarcodeFormat barcodeFormat, int width, int height, String value) {
        return new BarcodeObject.Builder()
                .width(width)
                .height(height)
                .value(value)
                .printAlignment(printAlignment)
                .barcodeFormat(barcodeFormat)
                .build();
    }


    public static BitmapObject buildBitmapObject(Context context, int bitmapResourceId, PrintAlignment printAlignment) {
        // Decodes through the application context's resources, and the context itself is not
        // passed to the builder.
        Bitmap birmapLogo = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), bitmapResourceId);

        BitmapObject bitmapObject = new BitmapObject.Builder()
                .bitmap(birmapLogo)
                .printAlignment(printAlignment)
                .build();

        // The decoded Bitmap is recycled right after build(), so the BitmapObject must have taken
        // what it needs from it by then, because a recycled Bitmap can no longer be drawn.
        birmapLogo.recycle();

        return bitmapObject;
    }


    /**
     * Takes the image as already-encoded text instead of a resource, so no Bitmap is decoded or
     * recycled here.
     */
    public static BitmapObject buildBitmapObject(PrintAlignment printAlignment, String encodedBitmapBytes) {
        BitmapObject bitmapObject = new BitmapObject.Builder()
                .encodedBitmapBytes(encodedBitmapBytes)
                .printAlignment(printAlignment)
                .build();

        return bitmapObject;
    }


    public static LineFeed buildLineFeedObject(int spaceCount) {
        return new LineFeed(spaceCount);
    }


    public static TwoColumnLine buildTwoColumnLine(TextFormat format1, String column1, TextFormat format2, String column2) {

        // Each column becomes its own TextLine with its own format, so the two sides can differ in
        // size, weight or alignment.
        TextLine textLine1 = new TextLine.Builder()
                .text(column1)
                .textFormat(format1)
                .build();
        TextLine textLine2 = new TextLine.Builder()
                .text(column2)
                .textFormat(format2)
                .build();

        TwoColumnLine twoColumnLine = new TwoColumnLine.Builder()
                .firstColumnLine(textLine1)
                .secondColumnLine(textLine2)
                .build();

        return twoColumnLine;
    }


    /**
     * Inserts printObject to printCommands at specified position. Does not change original printCommands.
     * If insertToPosition is greater or equals than printCommands size, new print object is inserted as last element.
     * @return new insertedPrintCommands
     */
    public static PrintCommands insertPrintObjectOrAppend(PrintCommands printCommands, int insertToPosition, PrintObject printObject) {
        // A fresh list is filled, so the given printCommands is only iterated here and is not
        // modified.
        PrintCommands insertedPrintCommands = PrintCommands.createPrintCommands();

        boolean isAdded = false;
        int index = 0;
        for (PrintObject object : printCommands) {
            // The new object goes in just before the element currently at insertToPosition: for
            // [A, B, C], position 1 gives [A, X, B, C] and position 0 gives [X, A, B, C].
            if (index == insertToPosition) {
                insertedPrintCommands.addPrintObject(printObject);
                isAdded = true;
            }
            insertedPrintCommands.addPrintObject(object);
            index++;
        }
        // This is reached when the position is at or past the end, or is negative, since index
        // never equals it then: for [A, B, C], position 3 or 7 gives [A, B, C, X], and an empty
        // list gives [X].
        if (!isAdded) {
            insertedPrintCommands.addPrintObject(printObject);
        }

        return insertedPrintCommands;
    }
}
