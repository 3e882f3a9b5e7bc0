// Stand-in for the PAX NeptuneLite DAL enum com.pax.dal.exceptions.EPrintDevException (printer error
// codes, not served by any registry). The constants the app switches on; each carries the status code
// the stand-in printer reports for it and a message.
package com.pax.dal.exceptions;

public enum EPrintDevException {
    DEVICES_ERR_UNEXPECTED(-1, "Unexpected error"),
    DEVICES_ERR_CONNECT(-2, "Connection to the printer failed"),
    DEVICES_ERR_INVALID_ARGUMENT(-3, "Invalid argument"),
    ERROR_DISABLED(-4, "Printer is disabled"),
    PRINTER_ERR_BUSY(1, "Printer is busy"),
    PRINTER_ERR_OUT_OF_PAPER(2, "Out of paper"),
    PRINTER_ERR_FORMAT_ERROR(3, "Print data format error"),
    PRINTER_ERR_PRINTER_PROBLEMS(4, "Printer problems"),
    PRINTER_ERR_PRINTER_OVER_HEATING(8, "Printer is over heating"),
    PRINTER_ERR_VOLTAGE_TOO_LOW(9, "Voltage is too low"),
    PRINTER_ERR_PRINT_UNFINISHED(240, "Print unfinished"),
    PRINTER_ERR_CUT_PAPER(241, "Cutting paper failed"),
    PRINTER_ERR_LACK_OF_FONT(252, "Lack of font");

    private final int errCodeFromBasement;
    private final String errMsg;

    EPrintDevException(int errCodeFromBasement, String errMsg) {
        this.errCodeFromBasement = errCodeFromBasement;
        this.errMsg = errMsg;
    }

    public int getErrCodeFromBasement() {
        return errCodeFromBasement;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
