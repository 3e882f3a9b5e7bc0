/*
 * Checked exception for printing failures, built from either a wrapped cause or a message.
 */
package com.aldatra.aposinterface.exception;

public class PrinterException extends Exception {
    public PrinterException(Throwable cause) {
        super(cause);
    }

    public PrinterException(String message){
        super(message);
    }
}
