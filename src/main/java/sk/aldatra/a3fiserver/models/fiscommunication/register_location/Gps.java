/*
 * Serializes a GPS position as two Simple XML attributes, AxisX and AxisY, in the v2 namespace,
 * and renders it as a short bracketed text.
 */
package sk.aldatra.a3fiserver.models.fiscommunication.register_location;

import java.math.BigDecimal;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root
@Namespace(prefix = "v2", reference = "http://financnasprava.sk/ekasa/schema/v2")
public class Gps {

    @Attribute
    private BigDecimal AxisX;

    @Attribute
    private BigDecimal AxisY;

    public BigDecimal getAxisY() {
        return AxisY;
    }

    /**
     * Rounds to six decimal places half up, so 17.1234565 becomes 17.123457; a null argument
     * throws NullPointerException.
     */
    public void setAxisY(BigDecimal axisY) {
        AxisY = axisY.setScale(6, BigDecimal.ROUND_HALF_UP);
    }

    public BigDecimal getAxisX() {
        return AxisX;
    }

    public void setAxisX(BigDecimal axisX) {
        AxisX = axisX.setScale(6, BigDecimal.ROUND_HALF_UP);
    }

    @Override
    public String toString() {
        return "Gps{" +
                "AxisX=" + AxisX +
                ", AxisY=" + AxisY +
                '}';
    }

    /**
     * Uses toPlainString to avoid exponent notation; a missing axis leaves a blank, so both null
     * gives "[, ]".
     */
    public String toSimpleString() {
        String simpleString;

        simpleString = AxisX != null ? "[" + AxisX.toPlainString() : "[";
        simpleString += ", ";
        simpleString += AxisY != null ? AxisY.toPlainString() : "";
        simpleString += "]";

        return simpleString;
    }
}
