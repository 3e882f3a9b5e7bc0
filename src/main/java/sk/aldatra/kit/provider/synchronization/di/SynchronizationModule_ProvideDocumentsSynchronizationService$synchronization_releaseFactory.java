/*
 * Assembles the DocumentsSynchronizationService from a coroutine dispatcher, a synchronization
 * trigger source, network connectivity, closure and bill repositories, and use cases that send
 * unsent documents and closures. Every dependency arrives through a provider, which get() resolves
 * on each call and hands to SynchronizationModule.INSTANCE in constructor order. Dagger's non-null
 * check on the static helper's result makes a null service fail at injection.
 */
package sk.aldatra.kit.provider.synchronization.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;
import sk.aldatra.kit.provider.codelists.closures.domain.repository.ClosureRepository;
import sk.aldatra.kit.provider.connectivity.domain.NetworkConnectivityRepository;
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerProvider;
import sk.aldatra.kit.provider.synchronization.documents.domain.DocumentsSynchronizationService;
import sk.aldatra.kit.provider.synchronization.documents.domain.SendUnsentClosuresUseCase;
import sk.aldatra.kit.provider.synchronization.documents.domain.SendUnsentDocumentsUseCase;

public final class SynchronizationModule_ProvideDocumentsSynchronizationService$synchronization_releaseFactory implements Factory<DocumentsSynchronizationService> {
    private final Provider<BillRepository> billRepositoryProvider;
    private final Provider<ClosureRepository> closureRepositoryProvider;
    /**
     * Typed as any CoroutineDispatcher. The io in its name is not enforced here, so which
     * dispatcher arrives depends on the binding.
     */
    private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;
    private final Provider<NetworkConnectivityRepository> networkConnectivityRepositoryProvider;
    private final Provider<SendUnsentClosuresUseCase> sendUnsentClosuresUseCaseProvider;
    private final Provider<SendUnsentDocumentsUseCase> sendUnsentDocumentsUseCaseProvider;
    /**
     * Holds a Provider of the SynchronizationTriggerProvider type itself, so calling get() on it
     * returns the trigger-provider object.
     */
    private final Provider<SynchronizationTriggerProvider> synchronizationTriggerProvider;

    /**
     * The positional order is dispatcher, trigger source, connectivity, closures, bills,
     * send-documents, send-closures. For instance, provider4 is the closure repository and
     * provider5 the bill repository, and create takes the same sequence.
     */
    public SynchronizationModule_ProvideDocumentsSynchronizationService$synchronization_releaseFactory(Provider<CoroutineDispatcher> provider, Provider<SynchronizationTriggerProvider> provider2, Provider<NetworkConnectivityRepository> provider3, Provider<ClosureRepository> provider4, Provider<BillRepository> provider5, Provider<SendUnsentDocumentsUseCase> provider6, Provider<SendUnsentClosuresUseCase> provider7) {
        this.ioCoroutineDispatcherProvider = provider;
        this.synchronizationTriggerProvider = provider2;
        this.networkConnectivityRepositoryProvider = provider3;
        this.closureRepositoryProvider = provider4;
        this.billRepositoryProvider = provider5;
        this.sendUnsentDocumentsUseCaseProvider = provider6;
        this.sendUnsentClosuresUseCaseProvider = provider7;
    }

    @Override // javax.inject.Provider
    public DocumentsSynchronizationService get() {
        // The dispatcher is resolved first and the send-closures use case last, the same order the
        // module method declares; every lookup repeats on each get().
        return provideDocumentsSynchronizationService$synchronization_release(this.ioCoroutineDispatcherProvider.get(), this.synchronizationTriggerProvider.get(), this.networkConnectivityRepositoryProvider.get(), this.closureRepositoryProvider.get(), this.billRepositoryProvider.get(), this.sendUnsentDocumentsUseCaseProvider.get(), this.sendUnsentClosuresUseCaseProvider.get());
    }

    public static SynchronizationModule_ProvideDocumentsSynchronizationService$synchronization_releaseFactory create(Provider<CoroutineDispatcher> provider, Provider<SynchronizationTriggerProvider> provider2, Provider<NetworkConnectivityRepository> provider3, Provider<ClosureRepository> provider4, Provider<BillRepository> provider5, Provider<SendUnsentDocumentsUseCase> provider6, Provider<SendUnsentClosuresUseCase> provider7) {
        return new SynchronizationModule_ProvideDocumentsSynchronizationService$synchronization_releaseFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    /**
     * Lets callers that already hold all seven dependencies build the service without providers.
     */
    public static DocumentsSynchronizationService provideDocumentsSynchronizationService$synchronization_release(CoroutineDispatcher coroutineDispatcher, SynchronizationTriggerProvider synchronizationTriggerProvider, NetworkConnectivityRepository networkConnectivityRepository, ClosureRepository closureRepository, BillRepository billRepository, SendUnsentDocumentsUseCase sendUnsentDocumentsUseCase, SendUnsentClosuresUseCase sendUnsentClosuresUseCase) {
        return Preconditions.checkNotNullFromProvides(SynchronizationModule.INSTANCE.provideDocumentsSynchronizationService$synchronization_release(coroutineDispatcher, synchronizationTriggerProvider, networkConnectivityRepository, closureRepository, billRepository, sendUnsentDocumentsUseCase, sendUnsentClosuresUseCase));
    }
}
