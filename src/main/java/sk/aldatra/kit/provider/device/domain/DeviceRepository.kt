/*
 * Contract for device data. The two network calls emit Resource values holding either a result or
 * a network failure. The getLast and search-enabled flows emit nullable values that callers must
 * handle. The suspend functions sync the fiscal provider status and report activation, where null
 * is a third possible answer.
 */
package sk.aldatra.kit.provider.device.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.device.data.model.DeviceInfo
import sk.aldatra.kit.provider.device.domain.model.UpdateStatusParams
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

interface DeviceRepository {

    fun getDeviceInfo(serialNumber: String): Flow<Resource<DeviceInfo, FailureType.Network>>

    fun updateStatus(updateStatusParams: UpdateStatusParams): Flow<Resource<Unit, FailureType.Network>>

    suspend fun syncFiscalProviderStatus()

    fun getLastShopNumber(): Flow<Long?>

    fun getLastShopName(): Flow<String?>

    fun getLastPosNumber(): Flow<Long?>

    fun getLastPosName(): Flow<String?>

    fun getLastWithdrawalDocumentReference(): Flow<String?>

    fun getExternalDocsSearchEnabled(): Flow<Boolean?>

    suspend fun isFiscalProviderActivated(): Boolean?

}
