/*
 * Declares the single hook through which a component fills in a CashBaseFragment's dependencies.
 */
package com.zallador.a3pos.financial.operations;

public interface CashBaseFragment_GeneratedInjector {
  void injectCashBaseFragment(CashBaseFragment cashBaseFragment);
}
