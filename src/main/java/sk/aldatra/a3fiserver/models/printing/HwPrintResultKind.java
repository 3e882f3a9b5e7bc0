/*
 * Outcomes of a print job; HwPrintResult.isSuccess treats only the first two as success.
 */
package sk.aldatra.a3fiserver.models.printing;

public enum HwPrintResultKind {
    SUCCESS, SUCCESS_NEAR_OUT_OF_PAPER, PRINTER_OFFLINE, OUT_OF_PAPER, COVER_OPEN, FAILURE, EXCEPTION
}
