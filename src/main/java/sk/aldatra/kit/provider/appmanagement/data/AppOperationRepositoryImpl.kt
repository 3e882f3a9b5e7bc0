/*
 * Fetches app-management operations from a server data source and maps them into domain lists, and
 * reports runtime operation results back to it. Each fetch is a cold flow that emits Loading and
 * then one final value. Pre-activation operations are filtered by country code, the current device
 * and the activation state. Runtime operations need the serial number and combine a general server
 * check with a per-device check. A server error in either check is logged and counts as an empty
 * list, so the flow still ends in Success.
 */
package sk.aldatra.kit.provider.appmanagement.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.activations.domain.ActivationsRepository
import sk.aldatra.kit.provider.appmanagement.domain.AppOperationRepository
import sk.aldatra.kit.provider.appmanagement.domain.model.PreActivationAppOperation
import sk.aldatra.kit.provider.appmanagement.domain.model.RuntimeAppOperation
import sk.aldatra.kit.provider.appmanagement.domain.model.RuntimeAppOperationResult
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.device.data.device
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.appmanagement.domain.AppOperationDataSource
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.onResult
import sk.aldatra.kit.tool.common.successOrNull
import sk.aldatra.kit.tool.common.successResultOrNull
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

internal class AppOperationRepositoryImpl(
    private val appOperationDataSource: AppOperationDataSource,
    private val serialNumberRepository: SerialNumberRepository,
    private val projectConfig: ProjectConfig,
    private val activationsRepository: ActivationsRepository,
) : AppOperationRepository {

    /**
     * The logger is created lazily, on its first use.
     */
    private val log by lazy { Logging("AppOperationRepositoryImpl") }

    override fun getPreActivationOperations(countryCode: String): Flow<Resource<List<PreActivationAppOperation>, FailureType>> =
        flow {
            emit(Resource.Loading)
            // Only the first value of the activation flow is read. If that flow completes empty,
            // the device is treated as not activated.
            val isActivated = activationsRepository.activated.firstOrNull() ?: false
            log { Event.Info.Verbose("Checking for pre-activation operations: countryCode=$countryCode, activated=$isActivated, device=${device.name}") }
            val operationsResult = appOperationDataSource.check().map { result ->
                when (result) {
                    is Resource.Success -> Resource.Success(
                        result.data.toPreActivationAppOperationList(countryCode, device, isActivated)
                    )
                    is Resource.Failure -> Resource.Failure(result.type)
                    // Loading and Failure pass through unchanged, so only Success data is
                    // converted to domain objects.
                    Resource.Loading -> Resource.Loading
                }
            }.successResultOrNull { error ->
                log { Event.Info.Critical("Error while checking for pre-activation operations: $error") }
            }.orEmpty()
            // This is Success even when the check failed, so collectors see an empty list in both
            // the failure case and the no-operations case.
            emit(Resource.Success(operationsResult))
        }

    override fun getRuntimeOperations(): Flow<Resource<List<RuntimeAppOperation>, FailureType>> =
        flow {
            emit(Resource.Loading)
            val serialNumber =
                serialNumberRepository.getSerialNumber().successResultOrNull { _ ->
                    log { Event.Info.Critical("Serial number not found.") }
                }
            // Without a serial number the flow ends with a Failure right after Loading, and
            // neither server check is made.
            if (serialNumber == null) {
                emit(Resource.Failure(FailureType.General(Throwable("No serial number found!"))))
                return@flow
            }
            log { Event.Info.Verbose("Checking for runtime operations for serial number: $serialNumber") }
            // This check is not tied to the serial number. Its errors are only logged, so the
            // per-device check still runs afterwards.
            val firstCheckResult = appOperationDataSource.check().map { result ->
                when (result) {
                    is Resource.Success -> Resource.Success(result.data.toRuntimeAppOperationList())
                    is Resource.Failure -> Resource.Failure(result.type)
                    Resource.Loading -> Resource.Loading
                }
            }.successResultOrNull { error ->
                log { Event.Info.Critical("Error while checking for first runtime operations: $error") }
            }.orEmpty()

            // The per-device check may succeed with null data. That null becomes a null list,
            // which orEmpty turns into an empty one.
            val secondCheckResult =
                appOperationDataSource.checkByDeviceSerialNumber(serialNumber).map { result ->
                    when (result) {
                        is Resource.Success -> Resource.Success(result.data?.toRuntimeAppOperationList())
                        is Resource.Failure -> Resource.Failure(result.type)
                        Resource.Loading -> Resource.Loading
                    }
                }.successResultOrNull { error ->
                    log { Event.Info.Critical("Error while checking for second runtime operations: $error") }
                }.orEmpty()
            // The lists are concatenated with the general-check operations first and no
            // deduplication. For example, 2 general and 1 per-device operation give a list of 3.
            emit(Resource.Success(firstCheckResult + secondCheckResult))
        }

    override suspend fun setRuntimeOperationStatus(
        runtimeAppOperationResult: RuntimeAppOperationResult,
    ) {
        // Unlike getRuntimeOperations, a missing serial number here is only logged. The function
        // then returns normally and sends nothing.
        val serialNumber =
            serialNumberRepository.getSerialNumber().successOrNull()
        if (serialNumber == null) {
            log { Event.Info.Critical("Serial number not found.") }
            return
        }
        // The server payload combines the domain result with the configured device type and this
        // serial number.
        val runtimeAppOperationResultDto =
            runtimeAppOperationResult.toRuntimeAppOperationResultDto(
                projectConfig.deviceType,
                serialNumber
            )
        // The send outcome is only logged. The function returns Unit whether the update succeeded
        // or failed, so callers cannot detect a failed report.
        appOperationDataSource.sendUpdateResult(runtimeAppOperationResultDto)
            .onResult(
                {
                    log { Event.Info.Verbose("Runtime operation status set successfully: $runtimeAppOperationResult") }
                },
                { error ->
                    log { Event.Info.Critical("Error while setting runtime operation status: $error") }
                },
            )
    }

}
