/*
 * Runs the synchronization work for each service type in a prepared list by calling the matching
 * method on the service implementation. Each list that reaches emit is walked in order, and every
 * element starts exactly one synchronize call on impl.
 */
package sk.aldatra.kit.provider.synchronization.common.data

import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerEventSender

/**
 * Flow collector for the prepared [List<SynchronizationTriggerEventSender.ServiceType>].
 *
 * @property impl The implementation of the synchronization service.
 */
internal class SynchronizationTriggerCollector(
    private val impl: SynchronizationServiceImpl
) : FlowCollector<List<SynchronizationTriggerEventSender.ServiceType>> {
    /**
     * Calls are made one after another in list order. An empty list starts nothing, and a type
     * listed twice is synchronized twice.
     */
    override suspend fun emit(value: List<SynchronizationTriggerEventSender.ServiceType>) {
        value.forEach { serviceType ->
            when (serviceType) {
                is SynchronizationTriggerEventSender.ServiceType.Settings ->
                    impl.synchronizeSettingsService()

                is SynchronizationTriggerEventSender.ServiceType.CodeLists ->
                    impl.synchronizeCodeListsService(forceRestore = serviceType.forceRestore)

                is SynchronizationTriggerEventSender.ServiceType.Documents ->
                    impl.synchronizeDocumentsService()

                // The branches from here down compare by equality rather than by type check. Only
                // CodeLists passes data on, its forceRestore flag.
                SynchronizationTriggerEventSender.ServiceType.Device ->
                    impl.synchronizeDevice()

                SynchronizationTriggerEventSender.ServiceType.ArticleImages ->
                    impl.synchronizeArticleImages()

                SynchronizationTriggerEventSender.ServiceType.BankAccounts ->
                    impl.synchronizeBankAccounts()
            }
        }
    }
}
