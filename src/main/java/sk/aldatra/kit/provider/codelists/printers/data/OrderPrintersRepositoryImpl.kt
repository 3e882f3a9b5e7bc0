/*
 * Serves printer code lists from local storage and refreshes them from the server. Reads keep
 * printers whose active flag is exactly true and map them to domain printers on the injected
 * dispatcher. Synchronizing gets the device serial number, builds a request with the configured
 * device type, fetches printers and stores them. Protocol and address edits go only to local
 * storage.
 */
package sk.aldatra.kit.provider.codelists.printers.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.codelists.common.data.CodeListsLocalDataSource
import sk.aldatra.kit.provider.codelists.printers.data.model.Printer
import sk.aldatra.kit.provider.codelists.printers.domain.OrderPrintersRepository
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.codelists.printers.PrintersRemoteDataSource
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.tool.common.then
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

class OrderPrintersRepositoryImpl(
    private val defaultCoroutineDispatcher: CoroutineDispatcher,
    private val printersRemoteDataSource: PrintersRemoteDataSource,
    private val serialNumberRepository: SerialNumberRepository,
    private val projectConfig: ProjectConfig,
    private val codeListsLocalDataSource: CodeListsLocalDataSource,
) : OrderPrintersRepository {

    /**
     * The comparison with true also drops entities whose flag is null, so entities with true,
     * false and null yield one printer.
     */
    override fun getActivePrinters(): Flow<List<Printer>> = codeListsLocalDataSource.printers
        .map { list -> list.filter { it.active == true } }
        .map { it.toPrinters() }
        .flowOn(defaultCoroutineDispatcher)

    override fun synchronize(): Flow<Resource<Unit, FailureType>> = flow {
        // The request and the storage step are nested inside the serial number's then block, so
        // they follow its lookup.
        serialNumberRepository.getSerialNumber().then(this) { serialNumber ->
            val parameters = DeviceDataRequestDto(
                deviceType = projectConfig.deviceType,
                serialNumber = serialNumber,
            )
            printersRemoteDataSource.getPrinters(parameters).then(this) { dto ->
                codeListsLocalDataSource.updatePrinters(dto)
                // Success is emitted only after updatePrinters has been called, so it comes after
                // the fetched data is handed to storage.
                emit(Resource.Success(Unit))
            }
        }
    }

    override suspend fun updatePrinterProtocol(
        printerId: Printer.PrinterId,
        protocol: Printer.Protocol,
    ) {
        codeListsLocalDataSource.updatePrinterProtocol(printerId.value, protocol)
    }

    override suspend fun updatePrinterIpAndPort(
        printerId: Printer.PrinterId,
        ipAddress: String,
        port: Int?,
    ) {
        // A null port is passed through as null.
        codeListsLocalDataSource.updatePrinterIpAndPort(printerId.value, ipAddress, port)
    }
}
