/*
 * Declares reading the selected designation as a flow and setting it.
 */
package sk.aldatra.kit.provider.codelists.distribution.domain

import kotlinx.coroutines.flow.Flow

interface DistributionSettingsLocalDataSource {


    fun getDesignation(): Flow<String?>


    suspend fun setDesignation(designation: String)
}
