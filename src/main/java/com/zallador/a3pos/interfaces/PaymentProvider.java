/*
 * Lets callers register a PaymentType with whatever implements this provider.
 */
package com.zallador.a3pos.interfaces;

import com.zallador.a3pos.db.PaymentType;

public interface PaymentProvider {
    void addPaymentType(PaymentType paymentType);
}
