/*
 * Holds the shared flow that carries synchronization trigger events, each a set of service types,
 * from senders to listeners.
 */
package sk.aldatra.kit.provider.synchronization.common.data

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerEventSender.ServiceType
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerProvider

internal class SynchronizationTriggerProviderImpl : SynchronizationTriggerProvider {

    /**
     * With no replay and one DROP_OLDEST slot, tryEmit never fails, sets sent with no subscriber
     * are lost, and a newer set replaces one still pending.
     */
    override val eventFlow = MutableSharedFlow<Set<ServiceType>>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
}
