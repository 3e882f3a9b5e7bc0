/*
 * Contract with one blocking update call and one suspending doVatsUpdate call.
 */
package sk.aldatra.configuration.communication.domain

interface ConfigurationDataSynchronizationRepository {

    fun updateDeviceMobilityType()

    suspend fun doVatsUpdate()

}
