/*
 * Holds the outcome of a hardware print job: the result kind, an optional exception and message,
 * the number of lines printed and a plain-text copy of the printout. It is a mutable bean with no
 * XML mapping, and isSuccess reduces the kind to a yes-or-no answer.
 */
package sk.aldatra.a3fiserver.models.printing;

public class HwPrintResult {
    private HwPrintResultKind hwPrintResultKind;

    public HwPrintResultKind getHwPrintResultKind() {
        return hwPrintResultKind;
    }

    public void setHwPrintResultKind(HwPrintResultKind hwPrintResultKind) {
        this.hwPrintResultKind = hwPrintResultKind;
    }

    public Exception getPrintException() {
        return printException;
    }

    public void setPrintException(Exception printException) {
        this.printException = printException;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * returns true if completed, or completed near out of paper
     */
    public boolean isSuccess() {
        // A null kind counts as failure. For example, COVER_OPEN or OUT_OF_PAPER gives false,
        // while SUCCESS_NEAR_OUT_OF_PAPER still gives true.
        return hwPrintResultKind != null && (hwPrintResultKind == HwPrintResultKind.SUCCESS
                || hwPrintResultKind == HwPrintResultKind.SUCCESS_NEAR_OUT_OF_PAPER);
    }

    private Exception printException;

    private String message;

    private Integer linesPrinted;

    public Integer getLinesPrinted() {
        return linesPrinted;
    }

    public void setLinesPrinted(Integer linesPrinted) {
        this.linesPrinted = linesPrinted;
    }

    public String getPlaneTextPrintout() {
        return planeTextPrintout;
    }

    public void setPlaneTextPrintout(String planeTextPrintout) {
        this.planeTextPrintout = planeTextPrintout;
    }

    private String planeTextPrintout;
}
