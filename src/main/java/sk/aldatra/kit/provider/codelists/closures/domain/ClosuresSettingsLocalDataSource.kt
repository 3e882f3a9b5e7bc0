package sk.aldatra.kit.provider.codelists.closures.domain

import kotlinx.coroutines.flow.Flow

/**
 * Specifies the means of managing specific closures settings.
 */
interface ClosuresSettingsLocalDataSource {

    /**
     * The flow that can transmit a value of the setting.
     */
    fun getForceOldVatRatesDailyClosure(): Flow<Boolean?>

    /**
     * Overrides the setting with the given value.
     */
    suspend fun setForceOldVatRatesDailyClosure(forceDailyClosure: Boolean?)
}
