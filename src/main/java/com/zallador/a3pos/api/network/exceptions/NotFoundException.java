/*
 * Checked exception for status 404, with the status code appended to its fixed message text.
 */
package com.zallador.a3pos.api.network.exceptions;

public class NotFoundException extends Exception {
    public NotFoundException(int statusCode) {
        super("The path to the document directory is not set on the server or device not found! Status code: " + statusCode);
    }
}
