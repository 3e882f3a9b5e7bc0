/*
 * Checked exception for status 500, with the code in its message.
 */
package com.zallador.a3pos.api.network.exceptions;

public class InternalServerException extends Exception {
    public InternalServerException(int statusCode) {
        super("Server error! Status code: " + statusCode);
    }
}
