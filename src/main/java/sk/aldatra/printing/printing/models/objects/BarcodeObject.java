/*
 * Describes a barcode to print: its text value, ZXing format, size and alignment. Objects can only
 * be made through the nested Builder because the constructor is private. build() copies the
 * builder's fields and fills in LEFT alignment and CODE_128 format when none were given, so the
 * getters for those two never return null.
 */
package sk.aldatra.printing.printing.models.objects;

import com.google.zxing.BarcodeFormat;

import sk.aldatra.printing.printing.models.PrintAlignment;
import sk.aldatra.printing.printing.models.PrintObjectType;

public class BarcodeObject extends PrintObjectWithSize {
    private String value;
    private BarcodeFormat barcodeFormat;

    private BarcodeObject() {
    }

    public String getValue() {
        return value;
    }

    public BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }

    @Override
    public PrintObjectType getPrintObjectType() {
        return PrintObjectType.BARCODE;
    }

    /**
     * Fields left unset keep Java defaults: width and height stay 0 and value stays null. build()
     * passes them through without any checks.
     */
    public static class Builder {
        private int width;
        private int height;
        private String value;
        private PrintAlignment printAlignment;
        private BarcodeFormat barcodeFormat;

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        public Builder printAlignment(PrintAlignment printAlignment) {
            this.printAlignment = printAlignment;
            return this;
        }

        public Builder barcodeFormat(BarcodeFormat barcodeFormat) {
            this.barcodeFormat = barcodeFormat;
            return this;
        }

        public BarcodeObject build() {
            BarcodeObject barcodeObject = new BarcodeObject();
            // width, height and printAlignment are inherited fields. The builder can assign them
            // directly because it is nested in a subclass in the same package.
            barcodeObject.width = width;
            barcodeObject.height = height;
            barcodeObject.value = value;
            barcodeObject.printAlignment = printAlignment != null ? printAlignment : PrintAlignment.LEFT;
            barcodeObject.barcodeFormat = barcodeFormat != null ? barcodeFormat : BarcodeFormat.CODE_128;
            return barcodeObject;
        }
    }
}
