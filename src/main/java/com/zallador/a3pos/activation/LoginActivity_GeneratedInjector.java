/*
 * Hilt entry-point interface through which generated code injects LoginActivity.
 */
package com.zallador.a3pos.activation;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
