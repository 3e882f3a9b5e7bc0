/*
 * Callbacks for a card payment: onStart first, onPaymentCardResult with the reply lines on
 * acceptance, and onPaymentFinish with the final result.
 */
package com.zallador.a3pos.communication.epson.interfaces;

import com.zallador.a3pos.communication.fiscal.BNPOperationResult;

public interface PaymentListener {
    void onPaymentCardResult(String[] results);
    void onPaymentFinish(BNPOperationResult result);
    void onStart();
}
