package sk.aldatra.a3fiserver.models;

import com.peldeto.a3softcommonprintinglibrary.printing.models.PrintCommands;

/**
 * Wraps the print commands for a request. printCommands stays null until set.
 */
public class PrintRequest {
    private PrintCommands printCommands;

    public PrintCommands getPrintCommands() {
        return printCommands;
    }

    public void setPrintCommands(PrintCommands printCommands) {
        this.printCommands = printCommands;
    }
}
