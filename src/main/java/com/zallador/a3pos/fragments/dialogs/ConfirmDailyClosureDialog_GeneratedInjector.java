/*
 * Declares the hook Hilt calls to inject a ConfirmDailyClosureDialog's dependencies.
 */
package com.zallador.a3pos.fragments.dialogs;

public interface ConfirmDailyClosureDialog_GeneratedInjector {
  void injectConfirmDailyClosureDialog(ConfirmDailyClosureDialog confirmDailyClosureDialog);
}
