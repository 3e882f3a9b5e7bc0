/*
 * Thrown by the paper check when the reply byte is not 6.
 */
package com.zallador.a3pos.communication.exceptions;

public class OutOfPaperException extends Exception {

    public OutOfPaperException() {
        super("Out of paper!");
    }
}
