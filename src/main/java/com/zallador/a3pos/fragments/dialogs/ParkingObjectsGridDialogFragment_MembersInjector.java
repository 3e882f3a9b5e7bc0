/*
 * Injects the SPManager into ParkingObjectsGridDialogFragment. A held Provider is asked for a
 * value on each injectMembers call, and a static setter assigns it straight to the fragment's
 * package-visible field.
 */
package com.zallador.a3pos.fragments.dialogs;

import com.zallador.a3pos.utils.SPManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ParkingObjectsGridDialogFragment_MembersInjector implements MembersInjector<ParkingObjectsGridDialogFragment> {
  // Queried on every injection; whether the instance is shared depends on how SPManager is bound.
  private final Provider<SPManager> spManagerProvider;

  public ParkingObjectsGridDialogFragment_MembersInjector(Provider<SPManager> spManagerProvider) {
    this.spManagerProvider = spManagerProvider;
  }

  public static MembersInjector<ParkingObjectsGridDialogFragment> create(
      Provider<SPManager> spManagerProvider) {
    return new ParkingObjectsGridDialogFragment_MembersInjector(spManagerProvider);
  }

  @Override
  public void injectMembers(ParkingObjectsGridDialogFragment instance) {
    injectSpManager(instance, spManagerProvider.get());
  }

  // Names the target field; it must stay non-private and in this package so the direct write
  // compiles.
  @InjectedFieldSignature("com.zallador.a3pos.fragments.dialogs.ParkingObjectsGridDialogFragment.spManager")
  public static void injectSpManager(ParkingObjectsGridDialogFragment instance,
      SPManager spManager) {
    instance.spManager = spManager;
  }
}
