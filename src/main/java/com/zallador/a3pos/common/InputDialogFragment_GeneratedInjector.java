/*
 * Declares one method through which the dependency graph injects an InputDialogFragment instance.
 */
package com.zallador.a3pos.common;

public interface InputDialogFragment_GeneratedInjector {
  void injectInputDialogFragment(InputDialogFragment inputDialogFragment);
}
