/*
 * Dagger entry point that injects dependencies into a FinancialOperationsFragment instance.
 */
package com.zallador.a3pos.financial;

public interface FinancialOperationsFragment_GeneratedInjector {

  void injectFinancialOperationsFragment(FinancialOperationsFragment fragment);
}
