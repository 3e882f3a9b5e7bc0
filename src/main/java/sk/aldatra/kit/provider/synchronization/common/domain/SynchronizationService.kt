/*
 * Exposes the current synchronization state as an observable flow with a value.
 */
package sk.aldatra.kit.provider.synchronization.common.domain

import kotlinx.coroutines.flow.StateFlow

interface SynchronizationService {
    val state: StateFlow<SynchronizationState>
}
