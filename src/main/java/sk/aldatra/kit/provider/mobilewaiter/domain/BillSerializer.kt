/*
 * Converts full bills and open-tab lists to and from JSON strings, with nullable results that
 * callers must check.
 */
package sk.aldatra.kit.provider.mobilewaiter.domain

import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.FullBillDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.OpenTabsDto

interface BillSerializer {

    fun serializeBill(fullBill: FullBillDto): String?

    fun serializeOpenTabs(openTabs: OpenTabsDto): String?

    fun deserializeBill(json: String): FullBillDto?

    fun deserializeOpenTabs(json: String): OpenTabsDto?
}
