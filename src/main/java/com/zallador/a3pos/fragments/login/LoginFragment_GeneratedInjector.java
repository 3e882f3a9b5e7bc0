/*
 * Declares the method a component implements to inject a LoginFragment.
 */
package com.zallador.a3pos.fragments.login;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
