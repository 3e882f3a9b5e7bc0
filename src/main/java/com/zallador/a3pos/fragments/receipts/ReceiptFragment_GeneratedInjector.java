/*
 * Declares the Hilt entry point that injects a ReceiptFragment's fields.
 */
package com.zallador.a3pos.fragments.receipts;

public interface ReceiptFragment_GeneratedInjector {
  void injectReceiptFragment(ReceiptFragment receiptFragment);
}
