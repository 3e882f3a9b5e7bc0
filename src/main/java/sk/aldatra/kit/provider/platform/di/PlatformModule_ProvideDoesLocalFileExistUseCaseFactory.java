/*
 * Dagger factory for DoesLocalFileExistUseCase, which takes no dependencies. create therefore
 * returns one shared factory, and get delegates to the static provide method.
 */
package sk.aldatra.kit.provider.platform.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.provider.platform.config.domain.usecase.DoesLocalFileExistUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlatformModule_ProvideDoesLocalFileExistUseCaseFactory implements Factory<DoesLocalFileExistUseCase> {
  @Override
  public DoesLocalFileExistUseCase get() {
    return provideDoesLocalFileExistUseCase();
  }

  public static PlatformModule_ProvideDoesLocalFileExistUseCaseFactory create() {
    // The holder class is initialised on first access, so the shared factory is built once by the
    // JVM's class-loading rules without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static DoesLocalFileExistUseCase provideDoesLocalFileExistUseCase() {
    // Throws if PlatformModule returns null.
    return Preconditions.checkNotNullFromProvides(PlatformModule.INSTANCE.provideDoesLocalFileExistUseCase());
  }

  private static final class InstanceHolder {
    private static final PlatformModule_ProvideDoesLocalFileExistUseCaseFactory INSTANCE = new PlatformModule_ProvideDoesLocalFileExistUseCaseFactory();
  }
}
