/*
 * Turns the remote distribution-designation setting into a boolean stream that is true only while
 * the selected option is ENTER_DESIGNATION.
 */
package sk.aldatra.kit.provider.distribution.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

class IsEnterDesignationEnabledUseCase(
    private val remoteSettingsRepository: RemoteSettingsRepository,
) {

    /**
     * Each upstream emission maps to one boolean, so any other option, including a later switch
     * away from entry, emits false.
     */
    operator fun invoke(): Flow<Boolean> = remoteSettingsRepository
        .distributionDesignationFlow
        .map { option ->
            option == RemoteSettingKey.DistributionDesignation.Option.ENTER_DESIGNATION
        }
}
