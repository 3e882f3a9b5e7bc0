/*
 * Declares the entry point through which the component injects fields into MainActivity.
 */
package com.zallador.a3pos.screens.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
