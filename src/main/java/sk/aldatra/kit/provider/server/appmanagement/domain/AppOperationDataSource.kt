/*
 * Contract for fetching the general or a per-serial-number update configuration and for posting
 * update results. Each call returns a Flow of Resource whose failure type is FailureType.Network.
 */
package sk.aldatra.kit.provider.server.appmanagement.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.server.appmanagement.domain.model.RuntimeUpdateResultRequestDto
import sk.aldatra.kit.provider.server.appmanagement.domain.model.UpdateConfigDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

interface AppOperationDataSource {
    fun check(): Flow<Resource<UpdateConfigDto, FailureType.Network>>
    /**
     * Unlike check, the success type of this method allows a null config.
     */
    fun checkByDeviceSerialNumber(serialNumber: String): Flow<Resource<UpdateConfigDto?, FailureType.Network>>
    fun sendUpdateResult(request: RuntimeUpdateResultRequestDto): Flow<Resource<Unit, FailureType.Network>>
}
