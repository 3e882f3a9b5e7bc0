/*
 * Declares the method through which a component injects a PaymentFragment.
 */
package com.zallador.a3pos.payment;

public interface PaymentFragment_GeneratedInjector {
  void injectPaymentFragment(PaymentFragment paymentFragment);
}
