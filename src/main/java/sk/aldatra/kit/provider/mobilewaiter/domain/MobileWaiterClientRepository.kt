/*
 * Client-side operations on bills and open tabs. Single calls return a DTO or a Boolean flag,
 * while open tabs can also be watched as a continuous Flow.
 */
package sk.aldatra.kit.provider.mobilewaiter.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.FullBillDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.OpenTabsDto

interface MobileWaiterClientRepository {

    suspend fun getFullBill(billId: String): FullBillDto?

    suspend fun parkFullBill(fullBillDto: FullBillDto): Boolean

    suspend fun setFullBillAsPaid(fullBillDto: FullBillDto): Boolean

    suspend fun deleteBill(billId: String): Boolean

    suspend fun getOpenTabs(): OpenTabsDto?

    fun subscribeToOpenTabs(): Flow<OpenTabsDto>
}
