/*
 * Describes a QR code to print, with its text value, an error-correction level kept as a plain
 * int, and height and alignment set through the Builder.
 */
package sk.aldatra.printing.printing.models.object;

import sk.aldatra.printing.printing.models.PrintAlignment;
import sk.aldatra.printing.printing.models.PrintObjectType;

public class QRCodeObject extends PrintObjectWithSize {

    private String value;
    private int ecLevel;

    private QRCodeObject() {
    }

    public int getEcLevel() {
        return ecLevel;
    }

    public String getValue() {
        return value;
    }

    @Override
    public PrintObjectType getPrintObjectType() {
        return PrintObjectType.QR_CODE;
    }

    /**
     * Carries no width, so a built object keeps the int default of 0 for getWidth().
     */
    public static class Builder {

        private int ecLevel;
        private int height;
        private PrintAlignment printAlignment;
        private String value;

        public Builder ecLevel(int ecLevel) {
            this.ecLevel = ecLevel;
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

        /**
         * Copies the fields without range checks: an unset ecLevel or height is 0, a null value
         * stays null, and a missing alignment becomes LEFT.
         */
        public QRCodeObject build() {
            QRCodeObject object = new QRCodeObject();
            object.height = this.height;
            object.value = this.value;
            object.ecLevel = this.ecLevel;
            object.printAlignment = this.printAlignment != null ? this.printAlignment : PrintAlignment.LEFT;
            return object;
        }
    }
}
