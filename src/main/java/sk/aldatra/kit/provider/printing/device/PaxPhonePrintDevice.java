/*
 * PAX phone device: it reports type PAX and keeps the inherited paper size.
 */
package sk.aldatra.kit.provider.printing.device;

public class PaxPhonePrintDevice extends PaxBasePrintDevice {

    @Override
    public Type getType() {
        return Type.PAX;
    }
}
