/*
 * Decides whether the user still has to enter a designation. This is the case only when the remote
 * setting asks for entry and no designation is stored locally.
 */
package sk.aldatra.kit.provider.distribution.domain.usecase

import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.codelists.distribution.domain.DistributionSettingsLocalDataSource

class IsDesignationInputRequiredUseCase(
    private val distributionSettingsLocalDataSource: DistributionSettingsLocalDataSource,
    private val isEnterDesignationEnabledUseCase: IsEnterDesignationEnabledUseCase
) {

    suspend operator fun invoke(): Boolean {
        // Only the first emission is read; if the flow completes empty, the feature counts as
        // disabled and no input is asked for.
        val isEnterDesignation = isEnterDesignationEnabledUseCase().firstOrNull() ?: false
        if (!isEnterDesignation) return false

        val designation = distributionSettingsLocalDataSource.getDesignation().firstOrNull()
        // Null and empty both count as missing, so if entry is enabled and the stored value is
        // empty, the result is true.
        return designation.isNullOrEmpty()
    }
}
