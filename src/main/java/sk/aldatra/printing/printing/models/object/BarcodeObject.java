/*
 * Describes a barcode to print, with its text value, symbology, size and alignment, and inherits
 * width, height and alignment from PrintObjectWithSize. The private constructor leaves the Builder
 * as the only way to make one. build() copies the builder's fields once and fills in LEFT
 * alignment and CODE_128 format when those were not set.
 */
package sk.aldatra.printing.printing.models.object;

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

    public static class Builder {

        private int width;
        private int height;
        private PrintAlignment printAlignment;
        private String value;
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

        public Builder printAlignment(PrintAlignment align) {
            this.printAlignment = align;
            return this;
        }

        public Builder barcodeFormat(BarcodeFormat barcodeFormat) {
            this.barcodeFormat = barcodeFormat;
            return this;
        }

        /**
         * Nothing is checked here: an unset width or height stays 0, and value may be null. Each
         * build() makes a new object, so one builder can yield several.
         */
        public BarcodeObject build() {
            BarcodeObject barcodeObject = new BarcodeObject();
            barcodeObject.width = this.width;
            barcodeObject.height = this.height;
            barcodeObject.value = this.value;
            // Sets the package-private field directly, which works because this builder is in the
            // same package as PrintObjectWithAlignment.
            barcodeObject.printAlignment = this.printAlignment != null ? this.printAlignment : PrintAlignment.LEFT;
            barcodeObject.barcodeFormat = this.barcodeFormat != null ? this.barcodeFormat : BarcodeFormat.CODE_128;
            return barcodeObject;
        }
    }
}
