/*
 * Turns a NonTaxNumberStorage into the NonTaxNumberProvider that CodeListsModule.INSTANCE builds
 * from it; its input is the type that the storage factory in this package produces, so this
 * provider depends on that storage. get() resolves the storage and passes it through the static
 * provide method, which null-checks the result.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.bills.data.NonTaxNumberStorage;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.NonTaxNumberProvider;

public final class CodeListsModule_ProvideNonTaxNumberProviderFactory implements Factory<NonTaxNumberProvider> {
  private final Provider<NonTaxNumberStorage> nonTaxNumberStorageProvider;

  public CodeListsModule_ProvideNonTaxNumberProviderFactory(
      Provider<NonTaxNumberStorage> nonTaxNumberStorageProvider) {
    this.nonTaxNumberStorageProvider = nonTaxNumberStorageProvider;
  }

  @Override
  public NonTaxNumberProvider get() {
    // The storage is resolved on each get() call; this class keeps no instance between calls.
    return provideNonTaxNumberProvider(nonTaxNumberStorageProvider.get());
  }

  public static CodeListsModule_ProvideNonTaxNumberProviderFactory create(
      Provider<NonTaxNumberStorage> nonTaxNumberStorageProvider) {
    return new CodeListsModule_ProvideNonTaxNumberProviderFactory(nonTaxNumberStorageProvider);
  }

  public static NonTaxNumberProvider provideNonTaxNumberProvider(
      NonTaxNumberStorage nonTaxNumberStorage) {
    // Throws NullPointerException on a null module result.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideNonTaxNumberProvider(nonTaxNumberStorage));
  }
}
