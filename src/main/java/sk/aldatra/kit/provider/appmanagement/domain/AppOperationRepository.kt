/*
 * Supplies app operations as flows of Resource that may fail with any FailureType. Pre-activation
 * operations are fetched for a given country code, and runtime operations are fetched without
 * arguments. The outcome of a runtime operation is passed back through setRuntimeOperationStatus.
 */
package sk.aldatra.kit.provider.appmanagement.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.appmanagement.domain.model.PreActivationAppOperation
import sk.aldatra.kit.provider.appmanagement.domain.model.RuntimeAppOperation
import sk.aldatra.kit.provider.appmanagement.domain.model.RuntimeAppOperationResult
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

interface AppOperationRepository {

    fun getPreActivationOperations(
        countryCode: String
    ): Flow<Resource<List<PreActivationAppOperation>, FailureType>>

    fun getRuntimeOperations(
    ): Flow<Resource<List<RuntimeAppOperation>, FailureType>>

    suspend fun setRuntimeOperationStatus(
        runtimeAppOperationResult: RuntimeAppOperationResult
    )
}
