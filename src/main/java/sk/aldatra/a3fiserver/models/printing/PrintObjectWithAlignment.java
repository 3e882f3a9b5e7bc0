/*
 * Base for payloads placed as a whole, such as bitmaps, holding one alignment that stays null
 * until set, with no LEFT default here.
 */
package sk.aldatra.a3fiserver.models.printing;

public abstract class PrintObjectWithAlignment {

    private PrintAlignment printAlignment;

    public PrintAlignment getPrintAlignment() {
        return printAlignment;
    }

    public void setPrintAlignment(PrintAlignment printAlignment) {
        this.printAlignment = printAlignment;
    }

}
