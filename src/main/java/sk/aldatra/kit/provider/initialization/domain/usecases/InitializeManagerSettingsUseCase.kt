/*
 * Runs two steps in a fixed order: it sends the automatic-closure command over the native protocol
 * client, then suspends on the initialization state flow until its first Success. A failed command
 * is logged and does not stop the second step. If the state flow completes without emitting
 * Success, firstOrNull returns null and the remote setting is left as it was.
 */
package sk.aldatra.kit.provider.initialization.domain.usecases

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onStart
import sk.aldatra.kit.provider.initialization.data.model.InitializationState
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.onResult
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 *  Enables automatic drawer closure and, once initialization succeeds, clears the
 *  remotely set [automaticDrawerWithdrawalManagerEnabled] flag.
 */
class InitializeManagerSettingsUseCase(
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val nativeProtocolClient: NativeProtocolClient,
    private val observeInitializationStateUseCase: ObserveInitializationStateUseCase,
) {

    private val log by lazy { Logging("InitializeManagerSettingsUseCase") }

    suspend operator fun invoke() {
        log { Event.Info.Verbose("Initializing manager settings...") }
        // onResult picks a branch by outcome, and both branches only log.
        nativeProtocolClient.sendEnableAutomaticClosureCommand().onResult(
            onFailure = { failureType: FailureType? ->
                log {
                    Event.Info.Critical("Failed to enable automatic closure: $failureType")
                }
            },
            onSuccess = { result ->
                log {
                    Event.Info.Verbose("Automatic closure was enabled.")
                }
            }
        )
        // Suspends until a Success state arrives, so this call can stay pending for as long as
        // initialization does not succeed.
        observeInitializationStateUseCase()
            .onStart {
                // onStart fires when collection begins, so this message appears before any state
                // is seen, not at the moment the value is cleared.
                log { Event.Info.Verbose("Clearing [automaticDrawerWithdrawalManagerEnabled] parameter...") }
            }
            .firstOrNull {
                it is InitializationState.Success
            }
            ?.let {
                log { Event.Info.Verbose("[automaticDrawerWithdrawalManagerEnabled] parameter parameter was cleared.") }
                remoteSettingsRepository.automaticDrawerWithdrawalManagerEnabled = emptySet()
            }
    }
}
