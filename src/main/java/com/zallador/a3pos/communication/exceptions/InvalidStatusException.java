/*
 * The caller supplies the message; the printer client uses it for unlisted status bytes.
 */
package com.zallador.a3pos.communication.exceptions;

public class InvalidStatusException extends Exception {

    public InvalidStatusException(String detailedMessage) {
        super(detailedMessage);
    }
}
