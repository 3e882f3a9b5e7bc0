/*
 * Supplies the BillsLocalDataSource that the bill item, orders, payment, payment card info and
 * bill repository factories here all take as input. It hands the CodeListsDatabase, a
 * CoroutineDispatcher, a UuidProvider, a BillNumberProvider and a DocumentNumberProvider to
 * CodeListsModule.INSTANCE.provideBillsLocalDataSource. The BillNumberProvider input is the type
 * produced by the bill number factory, which in turn needs a PidProvider.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.codelists.CodeListsDatabase;
import sk.aldatra.kit.provider.codelists.bills.domain.BillsLocalDataSource;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillNumberProvider;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.DocumentNumberProvider;
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider;

public final class CodeListsModule_ProvideBillsLocalDataSourceFactory implements Factory<BillsLocalDataSource> {
  private final Provider<CodeListsDatabase> databaseProvider;

  /**
   * Passed to the module as is; this class neither selects nor checks which kotlinx
   * CoroutineDispatcher it receives.
   */
  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  private final Provider<UuidProvider> uuidProvider;

  private final Provider<BillNumberProvider> billNumberProvider;

  private final Provider<DocumentNumberProvider> documentNumberProvider;

  public CodeListsModule_ProvideBillsLocalDataSourceFactory(
      Provider<CodeListsDatabase> databaseProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<UuidProvider> uuidProvider, Provider<BillNumberProvider> billNumberProvider,
      Provider<DocumentNumberProvider> documentNumberProvider) {
    this.databaseProvider = databaseProvider;
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
    this.uuidProvider = uuidProvider;
    this.billNumberProvider = billNumberProvider;
    this.documentNumberProvider = documentNumberProvider;
  }

  /**
   * Resolves all five providers on every call in declaration order, database first. An exception
   * from any of them stops the build before the module is invoked.
   */
  @Override
  public BillsLocalDataSource get() {
    return provideBillsLocalDataSource(databaseProvider.get(), ioCoroutineDispatcherProvider.get(), uuidProvider.get(), billNumberProvider.get(), documentNumberProvider.get());
  }

  public static CodeListsModule_ProvideBillsLocalDataSourceFactory create(
      Provider<CodeListsDatabase> databaseProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<UuidProvider> uuidProvider, Provider<BillNumberProvider> billNumberProvider,
      Provider<DocumentNumberProvider> documentNumberProvider) {
    return new CodeListsModule_ProvideBillsLocalDataSourceFactory(databaseProvider, ioCoroutineDispatcherProvider, uuidProvider, billNumberProvider, documentNumberProvider);
  }

  /**
   * The module's return value is checked with checkNotNullFromProvides, so a null data source
   * becomes a NullPointerException here.
   */
  public static BillsLocalDataSource provideBillsLocalDataSource(CodeListsDatabase database,
      CoroutineDispatcher ioCoroutineDispatcher, UuidProvider uuidProvider,
      BillNumberProvider billNumberProvider, DocumentNumberProvider documentNumberProvider) {
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideBillsLocalDataSource(database, ioCoroutineDispatcher, uuidProvider, billNumberProvider, documentNumberProvider));
  }
}
