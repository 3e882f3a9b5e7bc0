/*
 * Sets the fragment's uuidProvider field from a Dagger provider. create wraps the provider in a
 * new injector, and injectMembers fetches one UuidProvider from it. The static injectUuidProvider
 * then assigns that instance straight to the package-visible field.
 */
package com.zallador.a3pos.fragments.admin;

import dagger.MembersInjector;

import javax.inject.Provider;

import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider;

public final class AdminShowProductFragment_MembersInjector implements MembersInjector<AdminShowProductFragment> {
  private final Provider<UuidProvider> uuidProvider;

  public AdminShowProductFragment_MembersInjector(Provider<UuidProvider> uuidProvider) {
    this.uuidProvider = uuidProvider;
  }

  public static MembersInjector<AdminShowProductFragment> create(
      Provider<UuidProvider> uuidProvider) {
    return new AdminShowProductFragment_MembersInjector(uuidProvider);
  }

  @Override
  public void injectMembers(AdminShowProductFragment instance) {
    // A new get() is made per injection, so each fragment receives whatever instance the binding
    // supplies.
    injectUuidProvider(instance, uuidProvider.get());
  }

  public static void injectUuidProvider(AdminShowProductFragment instance,
      UuidProvider uuidProvider) {
    instance.uuidProvider = uuidProvider;
  }
}
