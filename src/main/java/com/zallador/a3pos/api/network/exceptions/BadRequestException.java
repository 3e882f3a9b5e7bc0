/*
 * Checked exception with a caller-given message, thrown for 400 and unlisted statuses.
 */
package com.zallador.a3pos.api.network.exceptions;

public class BadRequestException extends Exception {
    public BadRequestException(String message) {
        super(message);
    }
}
