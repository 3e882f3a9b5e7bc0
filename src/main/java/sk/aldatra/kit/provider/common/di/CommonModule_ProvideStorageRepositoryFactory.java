/*
 * Supplies a StorageRepository from an Android Context. get() resolves the context provider and
 * passes the result to CommonModule.INSTANCE, then rejects a null return. The factory keeps a
 * provider field, so create() builds a new one on each call.
 */
package sk.aldatra.kit.provider.common.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.common.storage.domain.StorageRepository;

public final class CommonModule_ProvideStorageRepositoryFactory implements Factory<StorageRepository> {
  private final Provider<Context> contextProvider;

  public CommonModule_ProvideStorageRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StorageRepository get() {
    // The context provider is resolved here, on every call, not when the factory is constructed.
    return provideStorageRepository(contextProvider.get());
  }

  public static CommonModule_ProvideStorageRepositoryFactory create(
      Provider<Context> contextProvider) {
    return new CommonModule_ProvideStorageRepositoryFactory(contextProvider);
  }

  public static StorageRepository provideStorageRepository(Context context) {
    return Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.provideStorageRepository(context));
  }
}
