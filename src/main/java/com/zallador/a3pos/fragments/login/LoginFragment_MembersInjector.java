/*
 * Fills LoginFragment's spManager field from a provider. injectMembers resolves the provider on
 * each call, while the static injectSpManager assigns a value the caller already holds.
 */
package com.zallador.a3pos.fragments.login;

import com.zallador.a3pos.utils.SPManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<SPManager> spManagerProvider;

  public LoginFragment_MembersInjector(Provider<SPManager> spManagerProvider) {
    this.spManagerProvider = spManagerProvider;
  }

  public static MembersInjector<LoginFragment> create(Provider<SPManager> spManagerProvider) {
    return new LoginFragment_MembersInjector(spManagerProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    injectSpManager(instance, spManagerProvider.get());
  }

  public static void injectSpManager(LoginFragment instance, SPManager spManager) {
    // This is a direct field write, so spManager must stay non-private in LoginFragment.
    instance.spManager = spManager;
  }
}
