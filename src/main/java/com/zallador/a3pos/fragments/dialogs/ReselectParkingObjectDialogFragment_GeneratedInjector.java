/*
 * Declares the Hilt entry point through which the fragment component injects
 * ReselectParkingObjectDialogFragment; installing it in FragmentComponent ties that injection to
 * the fragment's scope.
 */
package com.zallador.a3pos.fragments.dialogs;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ReselectParkingObjectDialogFragment_GeneratedInjector {
  void injectReselectParkingObjectDialogFragment(
      ReselectParkingObjectDialogFragment reselectParkingObjectDialogFragment);
}
