/*
 * Declares the method a component implements to fill a CustomerVerificationDialogFragment's
 * injected members.
 */
package com.zallador.a3pos.fragments.dialogs.verification;

public interface CustomerVerificationDialogFragment_GeneratedInjector {
  void injectCustomerVerificationDialogFragment(
      CustomerVerificationDialogFragment customerVerificationDialogFragment);
}
