/*
 * Adds a print alignment to PrintObject; the field is package-private so builders in this package
 * can set it directly.
 */
package sk.aldatra.printing.printing.models.object;

import sk.aldatra.printing.printing.models.PrintAlignment;
import sk.aldatra.printing.printing.models.PrintObject;

public abstract class PrintObjectWithAlignment extends PrintObject {
    PrintAlignment printAlignment;

    public PrintAlignment getPrintAlignment() {
        return printAlignment;
    }
}
