// Stand-in for the PAX NeptuneLite DAL exception com.pax.dal.exceptions.PrinterDevException (not
// served by any registry). Only the members the app calls; the error code is the device status code.
package com.pax.dal.exceptions;

public class PrinterDevException extends Exception {
    private final int errCode;

    public PrinterDevException(EPrintDevException exception) {
        super(exception.getErrMsg());
        this.errCode = exception.getErrCodeFromBasement();
    }

    public int getErrCode() {
        return errCode;
    }
}
