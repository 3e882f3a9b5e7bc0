/*
 * Checked exception that pairs a PrintError category with a message; the one-argument constructor
 * files it under UNKNOWN_ERROR.
 */
package sk.aldatra.kit.provider.printing.printing.exception;

import java.util.Locale;

public class PrintingException extends Exception {

    private final PrintError printError;

    /**
     * Kept here and returned by getMessage because neither constructor passes the message to the
     * superclass.
     */
    private final String message;

    public PrintingException(String message) {
        this(PrintError.UNKNOWN_ERROR, message);
    }

    public PrintingException(PrintError printError, String message) {
        this.printError = printError;
        this.message = message;
    }

    @Override
    public String getMessage() {

        return message;
    }

    public PrintError getPrintError() {

        return printError;
    }

    @Override
    public String toString() {
        // For example, a busy error formats as "Error code: BUSY, Message: Printer is busy".
        return String.format(Locale.getDefault(), "Error code: %s, Message: %s", printError, message);
    }
}
