/*
 * Declares how the printers code list is fetched from the server: a device-data request goes in,
 * and a flow of loading, success or network-failure states comes out.
 */
package sk.aldatra.kit.provider.server.codelists.printers

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.server.codelists.printers.model.PrintersDto
import sk.aldatra.kit.provider.server.common.data.model.DeviceDataRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

interface PrintersRemoteDataSource {
    fun getPrinters(
        requestDto: DeviceDataRequestDto
    ): Flow<Resource<PrintersDto, FailureType.Network>>
}
