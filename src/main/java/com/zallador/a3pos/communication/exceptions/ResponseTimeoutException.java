/*
 * Checked exception whose only constructor sets one fixed timeout message.
 */
package com.zallador.a3pos.communication.exceptions;

public class ResponseTimeoutException extends Exception {

    public ResponseTimeoutException() {
        super("Error reading response - timeout occurred!");
    }
}
