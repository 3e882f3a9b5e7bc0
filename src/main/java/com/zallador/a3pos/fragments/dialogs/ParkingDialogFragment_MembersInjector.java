/*
 * Injects the authentication manager into ParkingDialogFragment. It holds a Provider, gets a value
 * from it on each injectMembers call, and writes that value into the fragment's package-visible
 * field through a static setter.
 */
package com.zallador.a3pos.fragments.dialogs;

import com.zallador.a3pos.manager.authentication.AuthenticationManager;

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
public final class ParkingDialogFragment_MembersInjector implements MembersInjector<ParkingDialogFragment> {
  // Asked for a value on every injection, so whether fragments share one manager depends on how it
  // is bound.
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public ParkingDialogFragment_MembersInjector(
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  // Factory that wraps the given provider in a new injector.
  public static MembersInjector<ParkingDialogFragment> create(
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new ParkingDialogFragment_MembersInjector(authenticationManagerProvider);
  }

  @Override
  public void injectMembers(ParkingDialogFragment instance) {
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
  }

  // The annotation records the exact field being written. The field must stay non-private and in
  // this package for the direct assignment to compile.
  @InjectedFieldSignature("com.zallador.a3pos.fragments.dialogs.ParkingDialogFragment.authenticationManager")
  public static void injectAuthenticationManager(ParkingDialogFragment instance,
      AuthenticationManager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }
}
