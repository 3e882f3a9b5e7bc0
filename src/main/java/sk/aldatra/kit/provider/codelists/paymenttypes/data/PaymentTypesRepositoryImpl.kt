/*
 * Keeps a local store of payment types in step with a remote server and exposes it as domain
 * models. paymentTypes reads the local code-list source, maps each successful list to domain
 * objects and runs that mapping on the injected dispatcher. synchronize chains its steps with
 * then: it reads the device serial number, requests payment types with the device type, serial
 * number and stored timestamp, writes the response locally, and then saves the response's new
 * timestamp.
 */
package sk.aldatra.kit.provider.codelists.paymenttypes.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.codelists.common.data.CodeListsLocalDataSource
import sk.aldatra.kit.provider.codelists.common.data.CodeListsSettingsDataSource
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.provider.codelists.paymenttypes.domain.PaymentTypesRepository
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.codelists.paymentstypes.data.PaymentTypesRemoteDataSource
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.then

/**
 * Implementation of [PaymentTypesRepository] that fetches payment types from
 * a remote source and provides a flow of local data as well.
 */
internal class PaymentTypesRepositoryImpl(
    defaultCoroutineDispatcher: CoroutineDispatcher,
    private val paymentTypesRemoteDataSource: PaymentTypesRemoteDataSource,
    private val serialNumberRepository: SerialNumberRepository,
    private val projectConfig: ProjectConfig,
    private val codeListsLocalDataSource: CodeListsLocalDataSource,
    private val codeListsSettingsDataSource: CodeListsSettingsDataSource,
) : PaymentTypesRepository {

    /**
     * Exposes the payment types as domain models from the local database.
     */
    override val paymentTypes: Flow<Resource<List<PaymentType>, FailureType.Database>> =
        codeListsLocalDataSource.paymentTypes.map { resource ->
            when (resource) {
                is Resource.Failure -> Resource.Failure(resource.type)
                // Loading carries no data, so the same object is passed through unchanged.
                Resource.Loading -> Resource.Loading
                is Resource.Success -> Resource.Success(resource.data.toPaymentTypes())
            }
        }.flowOn(defaultCoroutineDispatcher)

    /**
     * Built with flow, so nothing runs until the result is collected, and each collection runs a
     * full synchronization again.
     */
    override fun synchronize(
        forceRestore: Boolean
    ): Flow<Resource<Unit, FailureType>> = flow {
        // a forced restore clears the stored timestamp before requesting data
        if (forceRestore) codeListsSettingsDataSource.setPaymentTypesTimestamp(null)

        // The serial number is fetched first because the request needs it; passing this hands the
        // flow collector to then so the chained block can emit.
        serialNumberRepository.getSerialNumber().then(this) { serialNumber ->
            val paymentTypesResult = paymentTypesRemoteDataSource.getPaymentTypes(
                DeviceDataRequestDto(
                    deviceType = projectConfig.deviceType,
                    serialNumber = serialNumber,
                    timestamp = codeListsSettingsDataSource.paymentTypesTimestamp.firstOrNull()
                )
            )
            // The local data is written before the timestamp is saved, so the stored timestamp
            // never points past data that was not stored.
            paymentTypesResult.then(this) { paymentTypesDto ->
                codeListsLocalDataSource.update(
                    forceRestore = forceRestore,
                    paymentTypes = paymentTypesDto
                )
                // The next synchronize sends this timestamp unless a forced restore clears it to
                // null first.
                codeListsSettingsDataSource.setPaymentTypesTimestamp(
                    timestamp = paymentTypesDto.newTimestamp
                )
                // Success is emitted once, and only after both the local update and the timestamp
                // write.
                emit(Resource.Success(Unit))
            }
        }
    }
}
