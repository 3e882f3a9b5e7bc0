/*
 * Creates the CodeListsSynchronizationUseCase from seven code-list repositories: articles, VAT
 * groups, payment types, users, tables, text types and order printers. Each repository comes from
 * its own provider, which get() resolves on every call and forwards in that fixed order to
 * SynchronizationModule.INSTANCE. The static helper wraps the module call in Dagger's non-null
 * check, so a null use case fails at injection rather than at first use.
 */
package sk.aldatra.kit.provider.synchronization.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.articles.domain.ArticlesRepository;
import sk.aldatra.kit.provider.codelists.paymenttypes.domain.PaymentTypesRepository;
import sk.aldatra.kit.provider.codelists.printers.domain.OrderPrintersRepository;
import sk.aldatra.kit.provider.codelists.tables.domain.TablesRepository;
import sk.aldatra.kit.provider.codelists.texts.domain.TextTypesRepository;
import sk.aldatra.kit.provider.codelists.users.domain.UsersRepository;
import sk.aldatra.kit.provider.codelists.vatgroups.domain.VatGroupsRepository;
import sk.aldatra.kit.provider.synchronization.codelists.domain.CodeListsSynchronizationUseCase;

public final class SynchronizationModule_ProvideCodeListsSynchronizationUseCase$synchronization_releaseFactory implements Factory<CodeListsSynchronizationUseCase> {
    /**
     * The fields are declared alphabetically, not in constructor order; the constructor maps each
     * positional provider to its field by type.
     */
    private final Provider<ArticlesRepository> articlesRepositoryProvider;
    private final Provider<OrderPrintersRepository> orderPrintersRepositoryProvider;
    private final Provider<PaymentTypesRepository> paymentTypesRepositoryProvider;
    private final Provider<TablesRepository> tablesRepositoryProvider;
    private final Provider<TextTypesRepository> textTypesRepositoryProvider;
    private final Provider<UsersRepository> usersRepositoryProvider;
    private final Provider<VatGroupsRepository> vatGroupsRepositoryProvider;

    /**
     * The positional order is articles, VAT groups, payment types, users, tables, text types,
     * order printers. For example, provider5 is tables and provider7 is order printers, and create
     * must be called with the same sequence.
     */
    public SynchronizationModule_ProvideCodeListsSynchronizationUseCase$synchronization_releaseFactory(Provider<ArticlesRepository> provider, Provider<VatGroupsRepository> provider2, Provider<PaymentTypesRepository> provider3, Provider<UsersRepository> provider4, Provider<TablesRepository> provider5, Provider<TextTypesRepository> provider6, Provider<OrderPrintersRepository> provider7) {
        this.articlesRepositoryProvider = provider;
        this.vatGroupsRepositoryProvider = provider2;
        this.paymentTypesRepositoryProvider = provider3;
        this.usersRepositoryProvider = provider4;
        this.tablesRepositoryProvider = provider5;
        this.textTypesRepositoryProvider = provider6;
        this.orderPrintersRepositoryProvider = provider7;
    }

    @Override // javax.inject.Provider
    public CodeListsSynchronizationUseCase get() {
        // The arguments follow the constructor order, not the field order, which matches the
        // module method's parameters. Each repository provider is queried once per call.
        return provideCodeListsSynchronizationUseCase$synchronization_release(this.articlesRepositoryProvider.get(), this.vatGroupsRepositoryProvider.get(), this.paymentTypesRepositoryProvider.get(), this.usersRepositoryProvider.get(), this.tablesRepositoryProvider.get(), this.textTypesRepositoryProvider.get(), this.orderPrintersRepositoryProvider.get());
    }

    /**
     * Static entry point for wiring code. It only forwards to the constructor, so none of the
     * seven providers is resolved until get() runs.
     */
    public static SynchronizationModule_ProvideCodeListsSynchronizationUseCase$synchronization_releaseFactory create(Provider<ArticlesRepository> provider, Provider<VatGroupsRepository> provider2, Provider<PaymentTypesRepository> provider3, Provider<UsersRepository> provider4, Provider<TablesRepository> provider5, Provider<TextTypesRepository> provider6, Provider<OrderPrintersRepository> provider7) {
        return new SynchronizationModule_ProvideCodeListsSynchronizationUseCase$synchronization_releaseFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    /**
     * Callable directly when the seven repositories are already in hand, with no providers
     * involved.
     */
    public static CodeListsSynchronizationUseCase provideCodeListsSynchronizationUseCase$synchronization_release(ArticlesRepository articlesRepository, VatGroupsRepository vatGroupsRepository, PaymentTypesRepository paymentTypesRepository, UsersRepository usersRepository, TablesRepository tablesRepository, TextTypesRepository textTypesRepository, OrderPrintersRepository orderPrintersRepository) {
        return Preconditions.checkNotNullFromProvides(SynchronizationModule.INSTANCE.provideCodeListsSynchronizationUseCase$synchronization_release(articlesRepository, vatGroupsRepository, paymentTypesRepository, usersRepository, tablesRepository, textTypesRepository, orderPrintersRepository));
    }
}
