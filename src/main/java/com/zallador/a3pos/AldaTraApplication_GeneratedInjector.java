/*
 * One-method interface that takes the application instance, through which Hilt fills its @Inject
 * fields.
 */
package com.zallador.a3pos;

public interface AldaTraApplication_GeneratedInjector {
  void injectAldaTraApplication(AldaTraApplication aldaTraApplication);
}
