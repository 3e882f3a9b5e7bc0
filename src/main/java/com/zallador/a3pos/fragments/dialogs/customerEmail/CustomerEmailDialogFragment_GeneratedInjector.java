/*
 * Declares the method through which a Dagger component injects the fields of a
 * CustomerEmailDialogFragment.
 */
package com.zallador.a3pos.fragments.dialogs.customerEmail;

public interface CustomerEmailDialogFragment_GeneratedInjector {
  void injectCustomerEmailDialogFragment(CustomerEmailDialogFragment customerEmailDialogFragment);
}
