/*
 * Assembles a DoWithdrawalsAndLocalDailyClosureUseCase from nine dependencies: a closure
 * repository, a current-closure-id use case, a native protocol client, a drawer repository, a
 * closure-data use case, a document number provider, a daily-closure printing use case, remote
 * settings and an automatic-withdrawals use case. The factory keeps nine Provider handles and
 * resolves every one of them in get(). It then forwards them through the static helper to
 * SingletonSaleModule and rejects a null result. The same nine-item order appears in the
 * constructor, create, get and the helper.
 */
package sk.aldatra.kit.provider.closures.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.closures.domain.usecase.DoAutomaticWithdrawalsUseCase;
import sk.aldatra.kit.provider.closures.domain.usecase.DoWithdrawalsAndLocalDailyClosureUseCase;
import sk.aldatra.kit.provider.closures.domain.usecase.GetClosureDataUseCase;
import sk.aldatra.kit.provider.closures.domain.usecase.GetCurrentClosureIdUseCase;
import sk.aldatra.kit.provider.closures.domain.usecase.PrintDailyClosureUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.DocumentNumberProvider;
import sk.aldatra.kit.provider.codelists.closures.domain.repository.ClosureRepository;
import sk.aldatra.kit.provider.codelists.drawers.domain.repository.DrawerRepository;
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

/**
 * A {@link Factory} for generating instances of {@link DoWithdrawalsAndLocalDailyClosureUseCase}.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SingletonSaleModule_ProvideDoWithdrawalsAndLocalDailyClosureUseCaseFactory implements Factory<DoWithdrawalsAndLocalDailyClosureUseCase> {
  // Module that performs the construction; the factory only collects and orders its nine
  // arguments.
  private final SingletonSaleModule module;

  private final Provider<ClosureRepository> closureRepositoryProvider;

  private final Provider<GetCurrentClosureIdUseCase> currentClosureIdUseCaseProvider;

  // Every Provider field, this client included, is read only inside get(); none is resolved at
  // construction.
  private final Provider<NativeProtocolClient> nativeProtocolClientProvider;

  private final Provider<DrawerRepository> drawerRepositoryProvider;

  private final Provider<GetClosureDataUseCase> getClosureDataUseCaseProvider;

  // This Provider field is called documentNumberProvider, so inside get() it appears as
  // documentNumberProvider.get() and yields a DocumentNumberProvider instance.
  private final Provider<DocumentNumberProvider> documentNumberProvider;

  private final Provider<PrintDailyClosureUseCase> printDailyClosureUseCaseProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  // Last in the argument list, so in each get() call it is resolved after all eight other
  // providers.
  private final Provider<DoAutomaticWithdrawalsUseCase> doAutomaticWithdrawalsUseCaseProvider;

  // Takes ten parameters: the module first, then the nine providers in the order used by get(),
  // create and the static helper. Keep all four lists aligned when adding a dependency.
  public SingletonSaleModule_ProvideDoWithdrawalsAndLocalDailyClosureUseCaseFactory(
      SingletonSaleModule module, Provider<ClosureRepository> closureRepositoryProvider,
      Provider<GetCurrentClosureIdUseCase> currentClosureIdUseCaseProvider,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<DrawerRepository> drawerRepositoryProvider,
      Provider<GetClosureDataUseCase> getClosureDataUseCaseProvider,
      Provider<DocumentNumberProvider> documentNumberProvider,
      Provider<PrintDailyClosureUseCase> printDailyClosureUseCaseProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<DoAutomaticWithdrawalsUseCase> doAutomaticWithdrawalsUseCaseProvider) {
    this.module = module;
    this.closureRepositoryProvider = closureRepositoryProvider;
    this.currentClosureIdUseCaseProvider = currentClosureIdUseCaseProvider;
    this.nativeProtocolClientProvider = nativeProtocolClientProvider;
    this.drawerRepositoryProvider = drawerRepositoryProvider;
    this.getClosureDataUseCaseProvider = getClosureDataUseCaseProvider;
    this.documentNumberProvider = documentNumberProvider;
    this.printDailyClosureUseCaseProvider = printDailyClosureUseCaseProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.doAutomaticWithdrawalsUseCaseProvider = doAutomaticWithdrawalsUseCaseProvider;
  }

  @Override
  public DoWithdrawalsAndLocalDailyClosureUseCase get() {
    // Resolution follows the argument list left to right. If any provider throws, the later ones
    // are not resolved and no use case is built.
    return provideDoWithdrawalsAndLocalDailyClosureUseCase(module, closureRepositoryProvider.get(), currentClosureIdUseCaseProvider.get(), nativeProtocolClientProvider.get(), drawerRepositoryProvider.get(), getClosureDataUseCaseProvider.get(), documentNumberProvider.get(), printDailyClosureUseCaseProvider.get(), remoteSettingsRepositoryProvider.get(), doAutomaticWithdrawalsUseCaseProvider.get());
  }

  // Static equivalent of the constructor, adding no validation.
  public static SingletonSaleModule_ProvideDoWithdrawalsAndLocalDailyClosureUseCaseFactory create(
      SingletonSaleModule module, Provider<ClosureRepository> closureRepositoryProvider,
      Provider<GetCurrentClosureIdUseCase> currentClosureIdUseCaseProvider,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<DrawerRepository> drawerRepositoryProvider,
      Provider<GetClosureDataUseCase> getClosureDataUseCaseProvider,
      Provider<DocumentNumberProvider> documentNumberProvider,
      Provider<PrintDailyClosureUseCase> printDailyClosureUseCaseProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<DoAutomaticWithdrawalsUseCase> doAutomaticWithdrawalsUseCaseProvider) {
    return new SingletonSaleModule_ProvideDoWithdrawalsAndLocalDailyClosureUseCaseFactory(module, closureRepositoryProvider, currentClosureIdUseCaseProvider, nativeProtocolClientProvider, drawerRepositoryProvider, getClosureDataUseCaseProvider, documentNumberProvider, printDailyClosureUseCaseProvider, remoteSettingsRepositoryProvider, doAutomaticWithdrawalsUseCaseProvider);
  }

  // Every parameter type is distinct, so misordering the arguments in the module call below fails
  // to compile instead of swapping dependencies.
  public static DoWithdrawalsAndLocalDailyClosureUseCase provideDoWithdrawalsAndLocalDailyClosureUseCase(
      SingletonSaleModule instance, ClosureRepository closureRepository,
      GetCurrentClosureIdUseCase currentClosureIdUseCase,
      NativeProtocolClient nativeProtocolClient, DrawerRepository drawerRepository,
      GetClosureDataUseCase getClosureDataUseCase, DocumentNumberProvider documentNumberProvider,
      PrintDailyClosureUseCase printDailyClosureUseCase,
      RemoteSettingsRepository remoteSettingsRepository,
      DoAutomaticWithdrawalsUseCase doAutomaticWithdrawalsUseCase) {
    // checkNotNullFromProvides returns the use case unchanged when it is non-null and throws
    // NullPointerException otherwise; the nine inputs themselves are not checked.
    return Preconditions.checkNotNullFromProvides(instance.provideDoWithdrawalsAndLocalDailyClosureUseCase(closureRepository, currentClosureIdUseCase, nativeProtocolClient, drawerRepository, getClosureDataUseCase, documentNumberProvider, printDailyClosureUseCase, remoteSettingsRepository, doAutomaticWithdrawalsUseCase));
  }
}
