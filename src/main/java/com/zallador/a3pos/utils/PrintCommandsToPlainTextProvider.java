/*
 * Turns a sequence of print commands into plain text in one pass with a StringBuilder. Each
 * supported object type maps to a line of text, and any type without a case is skipped. Text lines
 * are copied as they are, two-column lines are joined around a colon separator, and bitmaps and
 * codes become bracketed markers. Line feeds are converted from pixels to blank lines, and
 * division lines are drawn as dashes.
 */
package com.zallador.a3pos.utils;

import sk.aldatra.printing.printing.models.PrintCommands;
import sk.aldatra.printing.printing.models.PrintObject;
import sk.aldatra.printing.printing.models.objects.BarcodeObject;
import sk.aldatra.printing.printing.models.objects.LineFeed;
import sk.aldatra.printing.printing.models.objects.QRCodeObject;
import sk.aldatra.printing.printing.models.vector_lines.TextLine;
import sk.aldatra.printing.printing.models.vector_lines.TwoColumnLine;

@Deprecated
public class PrintCommandsToPlainTextProvider {

    public static String toPlainText(PrintCommands printCommands) {
        // With no commands the result is the empty string, the same the loop would give.
        if (!printCommands.iterator().hasNext()) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (PrintObject printObject : printCommands) {
            switch (printObject.getPrintObjectType()) {
                case TEXT_LINE:
                    TextLine textLine = (TextLine) printObject;
                    stringBuilder.append(textLine.getText())
                            .append("\n");
                    break;
                case TWO_COLUMN_LINE:
                    TwoColumnLine twoColumnLine = (TwoColumnLine) printObject;
                    String firstCol = twoColumnLine.getFirstTextLine().getText();
                    String secondCol = twoColumnLine.getSecondTextLine().getText();

                    // colons are removed from the first column, the columns are joined by a colon separator
                    String newLine = firstCol.trim().replace(":", "") + "    :    " + secondCol + '\n';
                    // Example: columns " Total: " and "12.50" give "Total    :    12.50" plus a
                    // newline; only the first column is trimmed and stripped of colons.
                    stringBuilder.append(newLine);
                    break;
                case BITMAP:
                    // A bitmap has no text form, so only a marker line is written.
                    stringBuilder.append("[BITMAP]\n");
                    break;
                case BARCODE:
                    BarcodeObject barcodeObject = (BarcodeObject) printObject;

                    // Barcode and QR values are kept on one line between start and end markers,
                    // e.g. value 123 gives [BARCODE]123[END_BARCODE].
                    stringBuilder.append("[BARCODE]")
                            .append(barcodeObject.getValue())
                            .append("[END_BARCODE]\n");
                    break;
                case QR_CODE:
                    QRCodeObject qrCodeObject = (QRCodeObject) printObject;

                    stringBuilder.append("[QR_CODE]")
                            .append(qrCodeObject.getValue())
                            .append("[END_QR_CODE]\n");
                    break;
                case LINE_FEED:
                    LineFeed lineFeed = (LineFeed) printObject;
                    // Each 20 pixels count as one newline, rounded down by integer division: 45
                    // pixels give 2 newlines, and 19 give none.
                    int linesCount = lineFeed.getPixels() / 20;
                    for (int i = 0; i < linesCount; i++) {
                        stringBuilder.append("\n");
                    }
                    break;
                case DIVISION_LINE:
                    stringBuilder.append("----------------------------------------------------------------\n");
                    break;
            }
        }

        return stringBuilder.toString();
    }
}
