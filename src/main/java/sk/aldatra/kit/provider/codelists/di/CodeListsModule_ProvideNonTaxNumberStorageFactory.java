/*
 * Creates a NonTaxNumberStorage from a SettingsBuilder, a CoroutineDispatcher and a CoroutineScope
 * by delegating to CodeListsModule.INSTANCE. get() resolves the three providers in that order and
 * passes them through the static provide method, which rejects a null module result. The storage
 * it yields is the input the non-tax number provider factory in this package requires.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import sk.aldatra.kit.provider.codelists.bills.data.NonTaxNumberStorage;
import sk.aldatra.kit.tool.settings.SettingsBuilder;

public final class CodeListsModule_ProvideNonTaxNumberStorageFactory implements Factory<NonTaxNumberStorage> {
  private final Provider<SettingsBuilder> settingsBuilderProvider;

  /**
   * A plain CoroutineDispatcher type, so which dispatcher arrives here is decided by the binding
   * that feeds this provider, not by this class.
   */
  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public CodeListsModule_ProvideNonTaxNumberStorageFactory(
      Provider<SettingsBuilder> settingsBuilderProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.settingsBuilderProvider = settingsBuilderProvider;
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public NonTaxNumberStorage get() {
    // No instance is cached; each call asks the module for a storage again.
    return provideNonTaxNumberStorage(settingsBuilderProvider.get(), ioCoroutineDispatcherProvider.get(), coroutineScopeProvider.get());
  }

  public static CodeListsModule_ProvideNonTaxNumberStorageFactory create(
      Provider<SettingsBuilder> settingsBuilderProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new CodeListsModule_ProvideNonTaxNumberStorageFactory(settingsBuilderProvider, ioCoroutineDispatcherProvider, coroutineScopeProvider);
  }

  public static NonTaxNumberStorage provideNonTaxNumberStorage(SettingsBuilder settingsBuilder,
      CoroutineDispatcher ioCoroutineDispatcher, CoroutineScope coroutineScope) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideNonTaxNumberStorage(settingsBuilder, ioCoroutineDispatcher, coroutineScope));
  }
}
