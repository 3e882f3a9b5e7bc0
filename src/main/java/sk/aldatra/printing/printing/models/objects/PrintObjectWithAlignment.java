/*
 * Base for print objects that carry an alignment. The field is package-private so that builders in
 * this package can set it directly.
 */
package sk.aldatra.printing.printing.models.objects;

import sk.aldatra.printing.printing.models.PrintAlignment;
import sk.aldatra.printing.printing.models.PrintObject;

public abstract class PrintObjectWithAlignment extends PrintObject {
    PrintAlignment printAlignment;

    public PrintAlignment getPrintAlignment() {
        return printAlignment;
    }
}
