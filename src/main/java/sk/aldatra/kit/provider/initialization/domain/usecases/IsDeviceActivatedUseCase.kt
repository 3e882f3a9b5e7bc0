/*
 * Waits for the first settled initialization state and reduces it to true for Success, false only
 * for NotActivated, and null for any other failure.
 */
package sk.aldatra.kit.provider.initialization.domain.usecases

import kotlinx.coroutines.flow.first
import sk.aldatra.kit.provider.initialization.data.model.InitializationState

class IsDeviceActivatedUseCase(
    private val observeInitializationStateUseCase: ObserveInitializationStateUseCase,
) {

    suspend operator fun invoke(): Boolean? {
        return observeInitializationStateUseCase().first {
            it !is InitializationState.Initializing
        }.let { state ->
            when (state) {
                InitializationState.Success -> true
                is InitializationState.Failure.NotActivated -> false
                is InitializationState.Failure -> null
                // First already filters this state out, but the branch keeps the when exhaustive.
                InitializationState.Initializing -> null
            }
        }
    }
}
