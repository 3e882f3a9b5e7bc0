/*
 * PAX tablet device: it reports type PAX like the phone variant but returns paper size 584.
 */
package sk.aldatra.kit.provider.printing.device;

public class PaxTabletPrintDevice extends PaxBasePrintDevice {

    @Override
    public Type getType() {
        return Type.PAX;
    }

    @Override
    public int getPaperSize() {
        return 584;
    }
}
