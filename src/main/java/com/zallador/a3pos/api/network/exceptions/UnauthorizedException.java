/*
 * Checked exception for status 401, with the code in its message.
 */
package com.zallador.a3pos.api.network.exceptions;

public class UnauthorizedException extends Exception {
    public UnauthorizedException(int statusCode) {
        super("Incorrect API key! Status code: " + statusCode);
    }
}
