/*
 * Declares the Hilt entry point that injects an AllReceiptsFragment's fields.
 */
package com.zallador.a3pos.fragments.receipts;

public interface AllReceiptsFragment_GeneratedInjector {
  void injectAllReceiptsFragment(AllReceiptsFragment allReceiptsFragment);
}
