/*
 * Fills the two injected fields of a SendLocationFragment from Dagger providers. The injector
 * holds one provider per field. injectMembers asks each provider for an instance, first the
 * SPManager and then the location coordinator, and hands it to the matching static helper. Each
 * helper assigns the fragment's field directly, so those fields must be visible from this package.
 */
package com.zallador.a3pos.fragments;

import com.zallador.a3pos.utils.SPManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import sk.aldatra.utils.LocationAcquisitionCoordinator;

public final class SendLocationFragment_MembersInjector implements MembersInjector<SendLocationFragment> {
  private final Provider<SPManager> spManagerProvider;

  private final Provider<LocationAcquisitionCoordinator> locationAcquisitionCoordinatorProvider;

  public SendLocationFragment_MembersInjector(Provider<SPManager> spManagerProvider,
      Provider<LocationAcquisitionCoordinator> locationAcquisitionCoordinatorProvider) {
    this.spManagerProvider = spManagerProvider;
    this.locationAcquisitionCoordinatorProvider = locationAcquisitionCoordinatorProvider;
  }

  public static MembersInjector<SendLocationFragment> create(
      Provider<SPManager> spManagerProvider,
      Provider<LocationAcquisitionCoordinator> locationAcquisitionCoordinatorProvider) {
    return new SendLocationFragment_MembersInjector(spManagerProvider, locationAcquisitionCoordinatorProvider);
  }

  @Override
  public void injectMembers(SendLocationFragment instance) {
    // A fresh get() is made on every injection and nothing is cached here, so whether fragments
    // share an instance depends on how each provider is bound.
    injectSpManager(instance, spManagerProvider.get());
    injectLocationAcquisitionCoordinator(instance, locationAcquisitionCoordinatorProvider.get());
  }

  /**
   * Static so that code already holding an SPManager can set the field without building an
   * injector.
   */
  public static void injectSpManager(SendLocationFragment instance, SPManager spManager) {
    instance.spManager = spManager;
  }

  public static void injectLocationAcquisitionCoordinator(SendLocationFragment instance,
      LocationAcquisitionCoordinator locationAcquisitionCoordinator) {
    instance.locationAcquisitionCoordinator = locationAcquisitionCoordinator;
  }
}
