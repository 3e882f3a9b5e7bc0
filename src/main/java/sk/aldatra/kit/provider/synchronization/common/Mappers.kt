/*
 * Converts flows of Unit resources into code-list synchronization and settings state types,
 * mapping each emission one-to-one. Loading becomes an in-progress state and Failure a failure
 * state. Only the code-list mapper carries a progress value and can hold back Success.
 */
package sk.aldatra.kit.provider.synchronization.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.synchronization.codelists.domain.CodeListsSynchronizationState
import sk.aldatra.kit.provider.synchronization.settings.domain.DownloadSettingsState
import sk.aldatra.kit.provider.synchronization.settings.domain.UploadSettingsState
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * Maps resource and progress to CodeListsSynchronizationState.
 *
 * @receiver Resource to map.
 * @param progress to calculate.
 * @param isLast for universal determination Success. For example 1 of 1 == Success, but 1 of 3 == InProgress.
 */
internal fun Flow<Resource<Unit, FailureType>>.mapToState(
    progress: Float = 0f,
    isLast: Boolean = true,
): Flow<CodeListsSynchronizationState> {
    return map { result ->
        when (result) {
            // Loading reports the caller-supplied progress, which is 0 with defaults.
            Resource.Loading -> CodeListsSynchronizationState.InProgress(progress)
            is Resource.Failure -> CodeListsSynchronizationState.Failure
            is Resource.Success -> {
                // A Success from a step that is not the last stays in progress, so progress 0.5
                // with isLast false yields InProgress(0.5) rather than Success.
                if (isLast) {
                    CodeListsSynchronizationState.Success
                } else {
                    CodeListsSynchronizationState.InProgress(progress)
                }
            }
        }
    }
}

/**
 * Without progress, each resource maps straight to its download settings state, and failure
 * details are dropped.
 */
internal fun Flow<Resource<Unit, FailureType>>.mapToDownloadSettingsState(): Flow<DownloadSettingsState> {
    return map { resource ->
        when (resource) {
            Resource.Loading -> DownloadSettingsState.InProgress
            is Resource.Failure -> DownloadSettingsState.Failure
            is Resource.Success -> DownloadSettingsState.Success
        }
    }
}

/**
 * Same one-to-one mapping as the download variant, producing upload settings states.
 */
internal fun Flow<Resource<Unit, FailureType>>.mapToUploadSettingsState(): Flow<UploadSettingsState> {
    return map { resource ->
        when (resource) {
            Resource.Loading -> UploadSettingsState.InProgress
            is Resource.Failure -> UploadSettingsState.Failure
            is Resource.Success -> UploadSettingsState.Success
        }
    }
}
