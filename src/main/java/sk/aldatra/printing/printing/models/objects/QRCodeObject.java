/*
 * Describes a QR code to print: its value, error-correction level, height and alignment, created
 * only through the nested Builder. build() copies the builder's fields and substitutes LEFT when
 * no alignment is given.
 */
package sk.aldatra.printing.printing.models.objects;

import sk.aldatra.printing.printing.models.PrintAlignment;
import sk.aldatra.printing.printing.models.PrintObjectType;

public class QRCodeObject extends PrintObjectWithSize {
    private int ecLevel;
    private String value;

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
     * The builder sets height but not width, so the built object's width stays 0. ecLevel stays 0
     * and value stays null unless they are set, and nothing checks the range of ecLevel.
     */
    public static class Builder {
        private int height;
        private String value;
        private int ecLevel;
        private PrintAlignment printAlignment;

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

        public Builder printAlignment(PrintAlignment printAlignment) {
            this.printAlignment = printAlignment;
            return this;
        }

        public QRCodeObject build() {
            QRCodeObject qrCodeObject = new QRCodeObject();
            qrCodeObject.height = height;
            qrCodeObject.value = value;
            qrCodeObject.ecLevel = ecLevel;
            qrCodeObject.printAlignment = (printAlignment != null) ? printAlignment : PrintAlignment.LEFT;
            return qrCodeObject;
        }
    }
}
