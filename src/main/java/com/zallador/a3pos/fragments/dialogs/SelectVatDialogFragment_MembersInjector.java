/*
 * Injects the single VatRepository field of SelectVatDialogFragment: injectMembers takes a value
 * from the Provider on each call and assigns it straight to the package-visible field.
 */
package com.zallador.a3pos.fragments.dialogs;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import sk.aldatra.database.vat.domain.VatRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SelectVatDialogFragment_MembersInjector implements MembersInjector<SelectVatDialogFragment> {
  // Asked for a value on each injection, so its scoping decides whether fragments share one
  // repository.
  private final Provider<VatRepository> vatRepositoryProvider;

  public SelectVatDialogFragment_MembersInjector(Provider<VatRepository> vatRepositoryProvider) {
    this.vatRepositoryProvider = vatRepositoryProvider;
  }

  public static MembersInjector<SelectVatDialogFragment> create(
      Provider<VatRepository> vatRepositoryProvider) {
    return new SelectVatDialogFragment_MembersInjector(vatRepositoryProvider);
  }

  @Override
  public void injectMembers(SelectVatDialogFragment instance) {
    // Only one field is injected, so this is the entire injection step.
    injectVatRepository(instance, vatRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.zallador.a3pos.fragments.dialogs.SelectVatDialogFragment.vatRepository")
  public static void injectVatRepository(SelectVatDialogFragment instance,
      VatRepository vatRepository) {
    // Needs vatRepository to stay non-private in this package for the direct assignment to
    // compile.
    instance.vatRepository = vatRepository;
  }
}
