/*
 * Event that reports the outcome of an invoice payment as a single paid flag.
 */
package com.zallador.a3pos.events;

public class InvoicePaymentEvent {
    private boolean paid;

    public InvoicePaymentEvent(boolean paid) {
        this.paid = paid;
    }

    public boolean isPaid() {
        return paid;
    }
}
