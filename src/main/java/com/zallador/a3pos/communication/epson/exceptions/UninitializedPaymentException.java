/*
 * Checked exception holding only a message; UsbService throws it when a payment request isn't
 * acknowledged.
 */
package com.zallador.a3pos.communication.epson.exceptions;

public class UninitializedPaymentException extends Exception {
    public UninitializedPaymentException(String message) {
        super(message);
    }
}
