/*
 * Immutable outcome of a print job. The success factory leaves the exception null, and the failure
 * factory stores the given PrintingException. Callers test isSuccessfull before reading
 * getPrintingException.
 */
package sk.aldatra.kit.provider.printing.printing;

import sk.aldatra.kit.provider.printing.printing.exception.PrintingException;

public class PrintResult {

    private final Status status;

    private final PrintingException printingException;

    private PrintResult(Status status) {
        this(status, null);
    }

    private PrintResult(Status status, PrintingException printingException) {
        this.status = status;
        this.printingException = printingException;
    }

    public boolean isSuccessfull() {
        return status == Status.SUCCESS;
    }

    /**
     * Null for a success; for a failure it is the value that was passed to failure.
     */
    public PrintingException getPrintingException() {
        return printingException;
    }

    public static PrintResult success() {
        return new PrintResult(Status.SUCCESS);
    }

    public static PrintResult failure(PrintingException e) {
        return new PrintResult(Status.FAILURE, e);
    }

    enum Status {

        SUCCESS, FAILURE
    }
}
