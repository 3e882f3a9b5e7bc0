/*
 * Declares the component method that injects a CashDeskFragment's fields.
 */
package com.zallador.a3pos.fragments;

public interface CashDeskFragment_GeneratedInjector {
  void injectCashDeskFragment(CashDeskFragment cashDeskFragment);
}
