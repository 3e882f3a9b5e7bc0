/*
 * Declares the hook Hilt calls to inject a CustomerAccountPanelFragment's dependencies.
 */
package com.zallador.a3pos.fragments.customerAccountPanel;

public interface CustomerAccountPanelFragment_GeneratedInjector {
  void injectCustomerAccountPanelFragment(CustomerAccountPanelFragment customerAccountPanelFragment);
}
