/*
 * Checked exception for status 204, reported as a processing error.
 */
package com.zallador.a3pos.api.network.exceptions;

public class NoContentException extends Exception {
    public NoContentException(int statusCode) {
        super("Processing error! Status code: " + statusCode);
    }
}
