package com.zallador.a3pos.communication.fiscal;

/**
 * Told when the fiscal service accepted a payment or storno document.
 */
public interface PaymentOKListener {

    void paymentOK();

    /**
     * The same event with the service's answer; listeners that do not need the answer implement
     * only paymentOK.
     */
    default void paymentOk(String response) {
        paymentOK();
    }
}
