/*
 * Hilt entry point, installed in FragmentComponent, whose single method injects the @Inject fields
 * of one MergeParkingObjectDialogFragment instance.
 */
package com.zallador.a3pos.fragments.dialogs;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MergeParkingObjectDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MergeParkingObjectDialogFragment_GeneratedInjector {
  void injectMergeParkingObjectDialogFragment(
      MergeParkingObjectDialogFragment mergeParkingObjectDialogFragment);
}
