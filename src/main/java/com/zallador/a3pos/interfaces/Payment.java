/*
 * Contract for anything that accepts a PaymentType entry being added.
 */
package com.zallador.a3pos.interfaces;

import com.zallador.a3pos.db.PaymentType;

public interface Payment {
    void addPayment(PaymentType payment);
}
