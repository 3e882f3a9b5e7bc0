/*
 * Declares the method through which a Dagger component injects the fields of a
 * PluClosureIntervalDialogFragment.
 */
package com.zallador.a3pos.fragments.dialogs.datetimeinterval.pluclosure;

public interface PluClosureIntervalDialogFragment_GeneratedInjector {
  void injectPluClosureIntervalDialogFragment(
      PluClosureIntervalDialogFragment pluClosureIntervalDialogFragment);
}
