/*
 * Checked exception for status 405, with the status code appended to its fixed message.
 */
package com.zallador.a3pos.api.network.exceptions;

public class NotAllowedException extends Exception {
    public NotAllowedException(int statusCode) {
        super("The serial number already exists and has been activated, status code: " + statusCode);
    }
}
