/*
 * Builds a CreateNewOrderForBillUseCase from BillsModule.provideCreateNewOrderForBillUseCase using
 * three dependencies: a BillItemRepository, a BillOrdersRepository and a RemoteSettingsRepository.
 * The Providers are stored at construction and resolved only in get(), in that order. After that,
 * the static provideCreateNewOrderForBillUseCase makes the module call and rejects null. Every
 * get() repeats both steps, and nothing is kept between calls.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.orders.CreateNewOrderForBillUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillOrdersRepository;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class BillsModule_ProvideCreateNewOrderForBillUseCaseFactory implements Factory<CreateNewOrderForBillUseCase> {
  private final BillsModule module;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  private final Provider<BillOrdersRepository> billOrderRepositoryProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public BillsModule_ProvideCreateNewOrderForBillUseCaseFactory(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillOrdersRepository> billOrderRepositoryProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    // Stores references only; no provider is called or null-checked until get().
    this.module = module;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
    this.billOrderRepositoryProvider = billOrderRepositoryProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  @Override
  public CreateNewOrderForBillUseCase get() {
    // The three providers are asked left to right. If one throws, the rest are skipped and the
    // module method is not called.
    return provideCreateNewOrderForBillUseCase(module, billItemRepositoryProvider.get(), billOrderRepositoryProvider.get(), remoteSettingsRepositoryProvider.get());
  }

  public static BillsModule_ProvideCreateNewOrderForBillUseCaseFactory create(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillOrdersRepository> billOrderRepositoryProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new BillsModule_ProvideCreateNewOrderForBillUseCaseFactory(module, billItemRepositoryProvider, billOrderRepositoryProvider, remoteSettingsRepositoryProvider);
  }

  public static CreateNewOrderForBillUseCase provideCreateNewOrderForBillUseCase(
      BillsModule module, BillItemRepository billItemRepository,
      BillOrdersRepository billOrdersRepository,
      RemoteSettingsRepository remoteSettingsRepository) {
    // Passes the module's result through unchanged, or throws NullPointerException if it is null,
    // so callers of get() never see null.
    return Preconditions.checkNotNullFromProvides(module.provideCreateNewOrderForBillUseCase(billItemRepository, billOrdersRepository, remoteSettingsRepository));
  }
}
