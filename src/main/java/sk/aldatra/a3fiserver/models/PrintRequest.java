/*
 * Wraps a single PrintCommands object for a print request and is held in
 * A3FiServerRequest.printRequest. Its value stays null until set.
 */
package sk.aldatra.a3fiserver.models;

import sk.aldatra.printing.printing.models.PrintCommands;

public class PrintRequest {
    private PrintCommands printCommands;

    public PrintCommands getPrintCommands() {
        return printCommands;
    }

    public void setPrintCommands(PrintCommands printCommands) {
        this.printCommands = printCommands;
    }
}
