/*
 * Hilt entry-point interface through which generated code injects SpecialActivity's fields.
 */
package com.zallador.a3pos;

public interface SpecialActivity_GeneratedInjector {
  void injectSpecialActivity(SpecialActivity specialActivity);
}
