/*
 * Builds an IsArticleValidForBillUseCase by passing an IsArticleQuantityValidUseCase and a
 * RemoteSettingsRepository to BillsModule.provideIsArticleValidForBillUseCase. The two providers
 * stay unresolved until get() runs, and the same module instance serves every call.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.validation.IsArticleQuantityValidUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.validation.IsArticleValidForBillUseCase;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class BillsModule_ProvideIsArticleValidForBillUseCaseFactory implements Factory<IsArticleValidForBillUseCase> {
  private final BillsModule module;

  private final Provider<IsArticleQuantityValidUseCase> isArticleQuantityValidUseCaseProvider;

  /**
   * Held as a Provider, not an instance, so the repository is looked up on each get() rather than
   * once at construction.
   */
  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public BillsModule_ProvideIsArticleValidForBillUseCaseFactory(BillsModule module,
      Provider<IsArticleQuantityValidUseCase> isArticleQuantityValidUseCaseProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.module = module;
    this.isArticleQuantityValidUseCaseProvider = isArticleQuantityValidUseCaseProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  @Override
  public IsArticleValidForBillUseCase get() {
    // Java evaluates arguments left to right, so the quantity use case is resolved before the
    // settings repository; if the first provider throws, the second is never asked.
    return provideIsArticleValidForBillUseCase(module, isArticleQuantityValidUseCaseProvider.get(), remoteSettingsRepositoryProvider.get());
  }

  public static BillsModule_ProvideIsArticleValidForBillUseCaseFactory create(BillsModule module,
      Provider<IsArticleQuantityValidUseCase> isArticleQuantityValidUseCaseProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new BillsModule_ProvideIsArticleValidForBillUseCaseFactory(module, isArticleQuantityValidUseCaseProvider, remoteSettingsRepositoryProvider);
  }

  public static IsArticleValidForBillUseCase provideIsArticleValidForBillUseCase(
      BillsModule instance, IsArticleQuantityValidUseCase isArticleQuantityValidUseCase,
      RemoteSettingsRepository remoteSettingsRepository) {
    // Wraps the module result in a null check that throws NullPointerException instead of
    // returning null.
    return Preconditions.checkNotNullFromProvides(instance.provideIsArticleValidForBillUseCase(isArticleQuantityValidUseCase, remoteSettingsRepository));
  }
}
