package com.zallador.a3pos.communication.fiscal;

/**
 * Told when the fiscal service accepted a payment or storno document; gets the service's answer.
 */
public interface PaymentOKListener {

    void paymentOk(String response);
}
