/*
 * Checked exception for status 302, with the code appended to a fixed message.
 */
package com.zallador.a3pos.api.network.exceptions;

public class FoundException extends Exception {
    public FoundException(int statusCode) {
        super("The Device has already been activated! Status code: " + statusCode);
    }
}
