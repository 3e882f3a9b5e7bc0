/*
 * Declares the method through which a Dagger component injects the fields of a
 * PasswordAuthenticationDialogFragment; deprecation warnings are suppressed for the whole
 * interface.
 */
package com.zallador.a3pos.fragments.dialogs.passwordAuthentication;

@SuppressWarnings("deprecation")
public interface PasswordAuthenticationDialogFragment_GeneratedInjector {
  void injectPasswordAuthenticationDialogFragment(
      PasswordAuthenticationDialogFragment passwordAuthenticationDialogFragment);
}
