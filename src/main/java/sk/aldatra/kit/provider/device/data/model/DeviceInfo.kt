/*
 * Bundles the device's activation, fiscal, shop, point-of-sale and company details into one
 * immutable value. The nested types keep each group's fields together, and data-class equality
 * compares every field, nested ones included.
 */
package sk.aldatra.kit.provider.device.data.model

import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.device.data.model.lastdocumentnumbers.PosLastDocumentNumber

data class DeviceInfo(
    val activationStatus: DeviceActivationStatus,
    val businessCountryCode: String,
    val pairingId: String?,
    val fiscalData: FiscalData,
    val nextServiceInspectionDate: Instant?,
    val posLastDocumentNumbers: List<PosLastDocumentNumber>,
    val shop: Shop,
    val pos: Pos,
    val companyInfo: CompanyInfo,
    val externalDocsSearchEnabled: Boolean,
) {

    /**
     * Portability is the only fiscal attribute in this group.
     */
    data class FiscalData(val isPortable: Boolean)

    data class Shop(
        val name: String,
        val number: Long,
    )

    data class Pos(
        val name: String,
        val number: Long,
    )

    data class CompanyInfo(
        val id: String,
        val name: String,
        val street: String,
        val zipCode: String,
        val city: String,
        val countryCode: String,
        val isVatPayer: Boolean,
    )
}
