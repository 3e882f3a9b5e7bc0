package sk.aldatra.kit.provider.codelists.bills.domain.repository

import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.FullBillDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.OpenTabsDto

/**
 * getFullBill and getOpenTabs give null for an unknown bill or a failed load.
 */
interface BillDataTransferRepository {

    suspend fun getFullBill(id: String): FullBillDto?

    suspend fun saveFullBill(fullBill: FullBillDto)

    suspend fun deleteFullBill(billId: String)

    suspend fun getOpenTabs(): OpenTabsDto?
}
