/*
 * Declares the hook Hilt calls to inject an AmountDialogFragment's dependencies.
 */
package com.zallador.a3pos.fragments.dialogs;

public interface AmountDialogFragment_GeneratedInjector {
  void injectAmountDialogFragment(AmountDialogFragment amountDialogFragment);
}
