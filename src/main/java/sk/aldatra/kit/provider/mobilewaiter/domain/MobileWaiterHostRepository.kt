/*
 * Host-side operations on bills and open tabs, where each call names the requesting device.
 * setFullBillAsPaid returns no result. getOpenTabs comes both as a per-device suspend snapshot and
 * as a Flow without a device argument.
 */
package sk.aldatra.kit.provider.mobilewaiter.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.FullBillDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.OpenTabsDto

interface MobileWaiterHostRepository {

    suspend fun deleteBill(deviceIdentifier: String, billId: String): Boolean

    suspend fun getFullBill(deviceIdentifier: String, billId: String): FullBillDto?

    suspend fun parkFullBill(deviceIdentifier: String, fullBillDto: FullBillDto): Boolean

    suspend fun setFullBillAsPaid(deviceIdentifier: String, fullBillDto: FullBillDto)

    suspend fun getOpenTabs(deviceIdentifier: String): OpenTabsDto?

    fun getOpenTabs(): Flow<OpenTabsDto>
}
