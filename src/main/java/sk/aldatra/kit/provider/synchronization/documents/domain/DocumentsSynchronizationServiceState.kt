/*
 * States published by the document synchronization service; Paused marks a connectivity
 * interruption, and Stopped also holds before start.
 */
package sk.aldatra.kit.provider.synchronization.documents.domain

sealed interface DocumentsSynchronizationServiceState {
    data object Started : DocumentsSynchronizationServiceState
    data object Stopped : DocumentsSynchronizationServiceState
    data object Paused : DocumentsSynchronizationServiceState
}
