/*
 * Contract for starting, stopping and observing the document synchronization service.
 */
package sk.aldatra.kit.provider.synchronization.documents.domain

import kotlinx.coroutines.flow.StateFlow

interface DocumentsSynchronizationService {
    val serviceState: StateFlow<DocumentsSynchronizationServiceState>
    fun start()
    fun stop()
}
