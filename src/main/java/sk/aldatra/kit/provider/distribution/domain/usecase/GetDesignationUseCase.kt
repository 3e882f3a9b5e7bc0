/*
 * Works out the designation for distribution from a remote setting that picks its source: no
 * designation, a locally stored value, or the logged-in user's personal number. The result is
 * recomputed whenever either input flow emits.
 */
package sk.aldatra.kit.provider.distribution.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import sk.aldatra.kit.provider.auth.domain.AuthRepository
import sk.aldatra.kit.provider.auth.domain.model.LoginState
import sk.aldatra.kit.provider.codelists.distribution.domain.DistributionSettingsLocalDataSource
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class GetDesignationUseCase(
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val distributionSettingsLocalDataSource: DistributionSettingsLocalDataSource,
    private val authRepository: AuthRepository,
) {

    private val log by lazy { Logging("GetDesignationUseCase") }

    /**
     * combine emits nothing until both flows have emitted once, then runs the lambda again on each
     * later emission from either flow.
     */
    operator fun invoke(): Flow<String?> {
        return combine(
            remoteSettingsRepository.distributionDesignationFlow,
            distributionSettingsLocalDataSource.getDesignation()
        ) { designationOption, designationValue ->
            when (designationOption) {
                RemoteSettingKey.DistributionDesignation.Option.DO_NOT_ENTER -> null
                RemoteSettingKey.DistributionDesignation.Option.ENTER_DESIGNATION -> designationValue
                RemoteSettingKey.DistributionDesignation.Option.ACCORDING_TO_THE_CASHIER_NUMBER -> {
                    // The login state is read once here rather than observed, so a login change
                    // alone triggers no new emission. If the user is not LoggedIn or the number is
                    // null, checkNotNull throws IllegalStateException inside the flow.
                    checkNotNull((authRepository.state.value as? LoginState.LoggedIn)?.personalNumber)
                }
            }.also {
                log {
                    Event.Info.Verbose("[$it] was resolved as the designation parameter [${designationOption.value}].")
                }
            }
        }
    }

}
