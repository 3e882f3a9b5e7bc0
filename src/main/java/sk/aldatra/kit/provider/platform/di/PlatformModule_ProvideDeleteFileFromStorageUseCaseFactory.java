/*
 * Dagger factory that supplies a DeleteFileFromStorageUseCase by passing the I/O
 * CoroutineDispatcher to PlatformModule.INSTANCE. The graph calls create with a dispatcher
 * provider. get then resolves that provider and delegates to the static provide method, which
 * callers may also use directly.
 */
package sk.aldatra.kit.provider.platform.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.platform.config.domain.usecase.DeleteFileFromStorageUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlatformModule_ProvideDeleteFileFromStorageUseCaseFactory implements Factory<DeleteFileFromStorageUseCase> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public PlatformModule_ProvideDeleteFileFromStorageUseCaseFactory(
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public DeleteFileFromStorageUseCase get() {
    // The dispatcher is read from the provider on every call and the result is not cached here, so
    // any scoping comes from the graph.
    return provideDeleteFileFromStorageUseCase(ioDispatcherProvider.get());
  }

  public static PlatformModule_ProvideDeleteFileFromStorageUseCaseFactory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new PlatformModule_ProvideDeleteFileFromStorageUseCaseFactory(ioDispatcherProvider);
  }

  public static DeleteFileFromStorageUseCase provideDeleteFileFromStorageUseCase(
      CoroutineDispatcher ioDispatcher) {
    // checkNotNullFromProvides throws if the module method returns null, so a null use case never
    // reaches an injection site.
    return Preconditions.checkNotNullFromProvides(PlatformModule.INSTANCE.provideDeleteFileFromStorageUseCase(ioDispatcher));
  }
}
