/*
 * Assembles a PrintOrderUseCase from seven collaborators: an OrderPrinterProvider, BillRepository,
 * BillOrdersRepository, OrderPrintersRepository, UsersRepository, ArticlesRepository and
 * AssociateBillItemsWithNotesUseCase. Each is kept behind a Provider, so nothing is looked up when
 * the factory is built. get() resolves all seven and hands them, with the stored BillsModule, to
 * the static providePrintOrderUseCase, which calls the module and rejects a null result. The
 * constructor, create, get and the static method all list the dependencies in the same order.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.order.OrderPrinterProvider;
import sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol.PrintOrderUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.notes.AssociateBillItemsWithNotesUseCase;
import sk.aldatra.kit.provider.codelists.articles.domain.ArticlesRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillOrdersRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;
import sk.aldatra.kit.provider.codelists.printers.domain.OrderPrintersRepository;
import sk.aldatra.kit.provider.codelists.users.domain.UsersRepository;

public final class BillsModule_ProvidePrintOrderUseCaseFactory implements Factory<PrintOrderUseCase> {
  private final BillsModule module;

  /**
   * Wraps an OrderPrinterProvider, so get() on this field yields that object, which is then passed
   * as the module's first dependency.
   */
  private final Provider<OrderPrinterProvider> orderPrinterProvider;

  private final Provider<BillRepository> billRepositoryProvider;

  /**
   * Named billOrderRepositoryProvider; its value reaches the module as the billOrdersRepository
   * argument.
   */
  private final Provider<BillOrdersRepository> billOrderRepositoryProvider;

  /**
   * OrderPrintersRepository is a different type from the OrderPrinterProvider above, and each is
   * passed to the module as a separate argument.
   */
  private final Provider<OrderPrintersRepository> orderPrintersRepositoryProvider;

  private final Provider<UsersRepository> usersRepositoryProvider;

  private final Provider<ArticlesRepository> articlesRepositoryProvider;

  /**
   * A use case rather than a repository; it is resolved like the others and passed last.
   */
  private final Provider<AssociateBillItemsWithNotesUseCase> associateBillItemsWithNotesUseCaseProvider;

  public BillsModule_ProvidePrintOrderUseCaseFactory(BillsModule module,
      Provider<OrderPrinterProvider> orderPrinterProvider,
      Provider<BillRepository> billRepositoryProvider,
      Provider<BillOrdersRepository> billOrderRepositoryProvider,
      Provider<OrderPrintersRepository> orderPrintersRepositoryProvider,
      Provider<UsersRepository> usersRepositoryProvider,
      Provider<ArticlesRepository> articlesRepositoryProvider,
      Provider<AssociateBillItemsWithNotesUseCase> associateBillItemsWithNotesUseCaseProvider) {
    this.module = module;
    this.orderPrinterProvider = orderPrinterProvider;
    this.billRepositoryProvider = billRepositoryProvider;
    this.billOrderRepositoryProvider = billOrderRepositoryProvider;
    this.orderPrintersRepositoryProvider = orderPrintersRepositoryProvider;
    this.usersRepositoryProvider = usersRepositoryProvider;
    this.articlesRepositoryProvider = articlesRepositoryProvider;
    this.associateBillItemsWithNotesUseCaseProvider = associateBillItemsWithNotesUseCaseProvider;
  }

  @Override
  public PrintOrderUseCase get() {
    // Arguments are evaluated left to right, so the providers are queried in field order. An
    // exception from any of them stops the call before the module runs. Every call repeats all
    // seven lookups.
    return providePrintOrderUseCase(module, orderPrinterProvider.get(), billRepositoryProvider.get(), billOrderRepositoryProvider.get(), orderPrintersRepositoryProvider.get(), usersRepositoryProvider.get(), articlesRepositoryProvider.get(), associateBillItemsWithNotesUseCaseProvider.get());
  }

  public static BillsModule_ProvidePrintOrderUseCaseFactory create(BillsModule module,
      Provider<OrderPrinterProvider> orderPrinterProvider,
      Provider<BillRepository> billRepositoryProvider,
      Provider<BillOrdersRepository> billOrderRepositoryProvider,
      Provider<OrderPrintersRepository> orderPrintersRepositoryProvider,
      Provider<UsersRepository> usersRepositoryProvider,
      Provider<ArticlesRepository> articlesRepositoryProvider,
      Provider<AssociateBillItemsWithNotesUseCase> associateBillItemsWithNotesUseCaseProvider) {
    return new BillsModule_ProvidePrintOrderUseCaseFactory(module, orderPrinterProvider, billRepositoryProvider, billOrderRepositoryProvider, orderPrintersRepositoryProvider, usersRepositoryProvider, articlesRepositoryProvider, associateBillItemsWithNotesUseCaseProvider);
  }

  public static PrintOrderUseCase providePrintOrderUseCase(BillsModule instance,
      OrderPrinterProvider orderPrinterProvider, BillRepository billRepository,
      BillOrdersRepository billOrdersRepository,
      OrderPrintersRepository orderPrintersRepository, UsersRepository usersRepository,
      ArticlesRepository articlesRepository,
      AssociateBillItemsWithNotesUseCase associateBillItemsWithNotesUseCase) {
    // Static, so code holding concrete instances can call the module directly; throws
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePrintOrderUseCase(orderPrinterProvider, billRepository, billOrdersRepository, orderPrintersRepository, usersRepository, articlesRepository, associateBillItemsWithNotesUseCase));
  }
}
