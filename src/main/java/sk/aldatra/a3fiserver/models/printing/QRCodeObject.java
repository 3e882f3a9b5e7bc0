/*
 * Holds the value and error-correction level for a QR code; createQRCodePO also sets its alignment
 * and its size through the inherited setHeight.
 */
package sk.aldatra.a3fiserver.models.printing;

public class QRCodeObject extends PrintObjectWithSize {

    /**
     * Stays 0, the same as ECLEVEL_L, when never set.
     */
    private int ecLevel;
    private String value;

    public int getEcLevel() {
        return ecLevel;
    }

    public void setEcLevel(int ecLevel) {
        this.ecLevel = ecLevel;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
