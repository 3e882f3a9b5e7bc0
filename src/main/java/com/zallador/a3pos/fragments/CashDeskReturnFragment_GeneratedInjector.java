/*
 * Declares the method Hilt uses to inject dependencies into a CashDeskReturnFragment.
 */
package com.zallador.a3pos.fragments;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public interface CashDeskReturnFragment_GeneratedInjector {
  void injectCashDeskReturnFragment(CashDeskReturnFragment cashDeskReturnFragment);
}
