/*
 * Hilt entry point in the fragment component that injects ParkingObjectsGridDialogFragment's
 * fields.
 */
package com.zallador.a3pos.fragments.dialogs;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ParkingObjectsGridDialogFragment_GeneratedInjector {
  void injectParkingObjectsGridDialogFragment(
      ParkingObjectsGridDialogFragment parkingObjectsGridDialogFragment);
}
