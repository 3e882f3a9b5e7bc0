/*
 * Supplies GetTableGroupsWithTablesAndBillsUseCase by giving BillsModule a TablesRepository and a
 * BillRepository, each taken from its own Provider. get() resolves both and delegates to the
 * static method, which performs the module call and rejects a null result. Unlike most of its
 * sibling factories, the module method it calls has no "UseCase" suffix, so the static method
 * carries that shorter name as well.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.parking.GetTableGroupsWithTablesAndBillsUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;
import sk.aldatra.kit.provider.codelists.tables.domain.TablesRepository;

public final class BillsModule_ProvideGetTableGroupsWithTablesAndBillsFactory implements Factory<GetTableGroupsWithTablesAndBillsUseCase> {
  private final BillsModule module;

  private final Provider<TablesRepository> tablesRepositoryProvider;

  private final Provider<BillRepository> billRepositoryProvider;

  public BillsModule_ProvideGetTableGroupsWithTablesAndBillsFactory(BillsModule module,
      Provider<TablesRepository> tablesRepositoryProvider,
      Provider<BillRepository> billRepositoryProvider) {
    this.module = module;
    this.tablesRepositoryProvider = tablesRepositoryProvider;
    this.billRepositoryProvider = billRepositoryProvider;
  }

  @Override
  public GetTableGroupsWithTablesAndBillsUseCase get() {
    // The tables repository is resolved before the bill repository on each call, following Java's
    // left-to-right argument evaluation. Neither repository is held between calls.
    return provideGetTableGroupsWithTablesAndBills(module, tablesRepositoryProvider.get(), billRepositoryProvider.get());
  }

  public static BillsModule_ProvideGetTableGroupsWithTablesAndBillsFactory create(
      BillsModule module, Provider<TablesRepository> tablesRepositoryProvider,
      Provider<BillRepository> billRepositoryProvider) {
    return new BillsModule_ProvideGetTableGroupsWithTablesAndBillsFactory(module, tablesRepositoryProvider, billRepositoryProvider);
  }

  public static GetTableGroupsWithTablesAndBillsUseCase provideGetTableGroupsWithTablesAndBills(
      BillsModule instance, TablesRepository tablesRepository, BillRepository billRepository) {
    // A null from the module method becomes a NullPointerException here. Callers with both
    // repositories already in hand can use this method without going through the providers.
    return Preconditions.checkNotNullFromProvides(instance.provideGetTableGroupsWithTablesAndBills(tablesRepository, billRepository));
  }
}
