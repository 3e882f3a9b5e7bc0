/*
 * Checked exception carrying one fixed message that names the 0x03 error.
 */
package com.zallador.a3pos.communication.exceptions;

public class ErrorFmException extends Exception {

    public ErrorFmException() {
        super("Function cannot be performed, cause of 0x03 error.");
    }
}
