/*
 * Represents one printable element as a tagged container: printObjectType names which of seven
 * payload fields carries the data. Each static factory builds one payload from its arguments, sets
 * the matching type and leaves the other six payloads null. Reading code should pick the payload
 * by the type, since the public setters do not keep type and payload in step. Arguments are stored
 * as given, with no range checks.
 */
package sk.aldatra.a3fiserver.models.printing;

import android.support.annotation.NonNull;

public class PrintObject {

    /**
     * Tag for the payload; the setters never check it against which payload field is non-null.
     */
    private PrintObjectType printObjectType;

    /**
     * Payload fields; each factory fills only the one matching printObjectType.
     */
    private TextLine textLine;
    private DivisionLine divisionLine;
    private TwoColumnLine twoColumnLine;
    private BitmapObject bitmapObject;
    private BarcodeObject barcodeObject;
    private QRCodeObject qrCodeObject;
    private LineFeed lineFeed;

    public PrintObjectType getPrintObjectType() {
        return printObjectType;
    }

    public void setPrintObjectType(PrintObjectType printObjectType) {
        this.printObjectType = printObjectType;
    }

    public TextLine getTextLine() {
        return textLine;
    }

    public void setTextLine(TextLine textLine) {
        this.textLine = textLine;
    }

    public DivisionLine getDivisionLine() {
        return divisionLine;
    }

    public void setDivisionLine(DivisionLine divisionLine) {
        this.divisionLine = divisionLine;
    }

    public TwoColumnLine getTwoColumnLine() {
        return twoColumnLine;
    }

    public void setTwoColumnLine(TwoColumnLine twoColumnLine) {
        this.twoColumnLine = twoColumnLine;
    }

    public BitmapObject getBitmapObject() {
        return bitmapObject;
    }

    public void setBitmapObject(BitmapObject bitmapObject) {
        this.bitmapObject = bitmapObject;
    }

    public BarcodeObject getBarcodeObject() {
        return barcodeObject;
    }

    public void setBarcodeObject(BarcodeObject barcodeObject) {
        this.barcodeObject = barcodeObject;
    }

    public QRCodeObject getQrCodeObject() {
        return qrCodeObject;
    }

    public void setQrCodeObject(QRCodeObject qrCodeObject) {
        this.qrCodeObject = qrCodeObject;
    }

    public LineFeed getLineFeed() {
        return lineFeed;
    }

    public void setLineFeed(LineFeed lineFeed) {
        this.lineFeed = lineFeed;
    }

    /**
     * Wraps the text and its format in a TextLine tagged TEXT_LINE; the TextFormat is stored by
     * reference, so later changes to it show up here.
     */
    public static PrintObject createTextLinePO(@NonNull TextFormat textFormat, @NonNull String text) {
        TextLine textLine = new TextLine();
        textLine.setTextFormat(textFormat);
        textLine.setText(text);
        PrintObject printObject = new PrintObject();
        printObject.setPrintObjectType(PrintObjectType.TEXT_LINE);
        printObject.setTextLine(textLine);
        return printObject;
    }

    /**
     * Builds a DIVISION_LINE entry from thickness and height, passed through unchanged.
     */
    public static PrintObject createDivisionLinePO(int thickness, int height) {
        DivisionLine divisionLine = new DivisionLine();
        divisionLine.setThickness(thickness);
        divisionLine.setHeight(height);
        PrintObject printObject = new PrintObject();
        printObject.setPrintObjectType(PrintObjectType.DIVISION_LINE);
        printObject.setDivisionLine(divisionLine);
        return printObject;
    }

    /**
     * Builds a TWO_COLUMN_LINE entry: the first text and format go into the inherited fields, the
     * second pair into TwoColumnLine's own, so each column keeps its own size, boldness and
     * alignment.
     */
    public static PrintObject createTwoColumnLine(@NonNull TextFormat textFormat, @NonNull String text, @NonNull TextFormat secondTextFormat, @NonNull String secondText) {
        TwoColumnLine twoColumnLine = new TwoColumnLine();
        twoColumnLine.setTextFormat(textFormat);
        twoColumnLine.setText(text);
        twoColumnLine.setSecondTextFormat(secondTextFormat);
        twoColumnLine.setSecondText(secondText);
        PrintObject printObject = new PrintObject();
        printObject.setPrintObjectType(PrintObjectType.TWO_COLUMN_LINE);
        printObject.setTwoColumnLine(twoColumnLine);
        return printObject;
    }

    /**
     * Builds a BITMAP entry whose encoded string is kept unchanged for later decoding, together
     * with its alignment.
     */
    public static PrintObject createBitmapPO(@NonNull PrintAlignment printAlignment, @NonNull String encodedBitmapBytes) {
        BitmapObject bitmapObject = new BitmapObject();
        bitmapObject.setPrintAlignment(printAlignment);
        bitmapObject.setEncodedBitmapBytes(encodedBitmapBytes);
        PrintObject printObject = new PrintObject();
        printObject.setPrintObjectType(PrintObjectType.BITMAP);
        printObject.setBitmapObject(bitmapObject);
        return printObject;
    }

    /**
     * Builds a BARCODE entry; width, height and value are stored as given.
     */
    public static PrintObject createBarcodePO(@NonNull PrintAlignment printAlignment, int width, int height, @NonNull String value) {
        BarcodeObject barcodeObject = new BarcodeObject();
        barcodeObject.setPrintAlignment(printAlignment);
        barcodeObject.setWidth(width);
        barcodeObject.setHeight(height);
        barcodeObject.setValue(value);
        PrintObject printObject = new PrintObject();
        printObject.setPrintObjectType(PrintObjectType.BARCODE);
        printObject.setBarcodeObject(barcodeObject);
        return printObject;
    }

    /**
     * Builds a QR_CODE entry; ecLevel takes the EcLevel constants 0 to 3 but is not checked here,
     * and the size argument is stored through setHeight.
     */
    public static PrintObject createQRCodePO(@NonNull PrintAlignment printAlignment, int ecLevel, int size, @NonNull String value) {
        QRCodeObject qrCodeObject = new QRCodeObject();
        qrCodeObject.setPrintAlignment(printAlignment);
        qrCodeObject.setEcLevel(ecLevel);
        qrCodeObject.setHeight(size);
        qrCodeObject.setValue(value);
        PrintObject printObject = new PrintObject();
        printObject.setPrintObjectType(PrintObjectType.QR_CODE);
        printObject.setQrCodeObject(qrCodeObject);
        return printObject;
    }

    /**
     * Builds a LINE_FEED entry carrying count as given.
     */
    public static PrintObject createLineFeedPO(int count) {
        LineFeed lineFeed = new LineFeed();
        lineFeed.setCount(count);
        PrintObject printObject = new PrintObject();
        printObject.setPrintObjectType(PrintObjectType.LINE_FEED);
        printObject.setLineFeed(lineFeed);
        return printObject;
    }

}
