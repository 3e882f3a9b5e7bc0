/*
 * Hilt entry point in the fragment component through which SelectVatDialogFragment has its @Inject
 * fields filled.
 */
package com.zallador.a3pos.fragments.dialogs;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SelectVatDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SelectVatDialogFragment_GeneratedInjector {
  /**
   * Receives the fragment instance whose vatRepository field is to be set.
   */
  void injectSelectVatDialogFragment(SelectVatDialogFragment selectVatDialogFragment);
}
