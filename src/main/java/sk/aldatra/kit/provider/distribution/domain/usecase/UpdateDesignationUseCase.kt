/*
 * Saves a new designation to the local distribution settings, the same value
 * IsDesignationInputRequiredUseCase reads to decide whether input is still needed.
 */
package sk.aldatra.kit.provider.distribution.domain.usecase

import sk.aldatra.kit.provider.codelists.distribution.domain.DistributionSettingsLocalDataSource

class UpdateDesignationUseCase(
    private val distributionSettingsLocalDataSource: DistributionSettingsLocalDataSource,
) {

    suspend operator fun invoke(designation: String) {
        distributionSettingsLocalDataSource.setDesignation(designation)
    }
}
