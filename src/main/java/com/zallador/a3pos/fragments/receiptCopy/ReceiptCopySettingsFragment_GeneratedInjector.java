/*
 * Declares the method a component implements to inject a ReceiptCopySettingsFragment.
 */
package com.zallador.a3pos.fragments.receiptCopy;

public interface ReceiptCopySettingsFragment_GeneratedInjector {
  void injectReceiptCopySettingsFragment(ReceiptCopySettingsFragment receiptCopySettingsFragment);
}
