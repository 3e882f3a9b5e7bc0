/*
 * Hilt entry point, installed in the fragment component, through which
 * SelectParkingCategoriesDialogFragment has its @Inject fields filled.
 */
package com.zallador.a3pos.fragments.dialogs;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SelectParkingCategoriesDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SelectParkingCategoriesDialogFragment_GeneratedInjector {
  /**
   * Called with the fragment instance so that its authenticationManager and
   * remoteSettingsRepository fields are set before the fragment uses them.
   */
  void injectSelectParkingCategoriesDialogFragment(
      SelectParkingCategoriesDialogFragment selectParkingCategoriesDialogFragment);
}
