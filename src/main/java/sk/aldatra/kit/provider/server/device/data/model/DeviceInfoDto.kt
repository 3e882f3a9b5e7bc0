/*
 * Holds the device and account details that the server returns for a point-of-sale device:
 * activation and payment-request status, company, shop and POS identity, receipt header and footer
 * lines, fiscal settings and credentials, and the last document numbers. A single
 * kotlinx.serialization data class does the decoding. Each property reads the JSON key named in
 * its @SerialName, which often differs from the Kotlin name (activationStatus reads "Status",
 * companyCountryCode reads "CountryCode", fiscalData reads "EetData"). Renaming a property
 * therefore leaves the wire format unchanged, while editing a @SerialName changes it.
 */
package sk.aldatra.kit.provider.server.device.data.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import sk.aldatra.kit.provider.server.device.data.model.lastdocumentnumber.PosLastDocumentNumberDto

/**
 * Properties without a default value, such as companyId, shopNumber or eetReadTimeout, must appear
 * in the input, or decoding throws. Properties with defaults may be omitted, so a missing
 * "PrintHeader" decodes as an empty list and a missing "PosEetCode" as null. Both status fields go
 * through their own serializers instead of the default ones. nextServiceInspectionDate is decoded
 * by the Instant serializer from kotlinx-datetime.
 */
@Serializable
data class DeviceInfoDto(
    @SerialName("Status")
    @Serializable(with = DeviceActivationStatusDtoSerializer::class)
    val activationStatus: DeviceActivationStatusDto,
    @SerialName("PaymentServiceRequestPosStatus")
    @Serializable(with = PaymentServiceRequestStatusDtoSerializer::class)
    val paymentServiceRequestStatus: PaymentServiceRequestStatusDto? = null,
    @SerialName("CountryCode") val companyCountryCode: String,
    @SerialName("BusinessCountryCode") val businessCountryCode: String,
    @SerialName("CompanyId") val companyId: String,
    @SerialName("CompanyVat") val companyVat: String,
    @SerialName("CompanyVatPayer") val companyVatPayer: Boolean,
    @SerialName("CompanyVatPrintEnabled") val companyVatPrintEnabled: Boolean,
    @SerialName("CompanyName") val companyName: String,
    @SerialName("CompanyStreet") val companyStreet: String,
    @SerialName("CompanyZipCode") val companyZipCode: String,
    @SerialName("CompanyCity") val companyCity: String,
    @SerialName("ShopStreet") val shopStreet: String,
    @SerialName("ShopZipCode") val shopZipCode: String,
    @SerialName("ShopCity") val shopCity: String,
    @SerialName("ShopName") val shopName: String,
    @SerialName("ShopNumber") val shopNumber: Long,
    @SerialName("ShopType") val shopType: Int? = null,
    @SerialName("ShopTaxAuthorityId") val shopTaxAuthorityId: Int,
    @SerialName("PosName") val posName: String,
    @SerialName("PosNumber") val posNumber: Long,
    @SerialName("PosEetCode") val posEetCode: String? = null,
    @SerialName("PairingId") val pairingId: String? = null,
    @SerialName("PrintHeader") val printHeader: List<String> = listOf(),
    @SerialName("PrintFooter") val printFooter: List<String> = listOf(),
    @SerialName("ArticlesListId") val articlesListId: Int? = null,
    @SerialName("PriceDecimalPlaces") val priceDecimalPlaces: Int? = null,
    @SerialName("LastDayIdentifier") val lastDayIdentifier: String? = null,
    @SerialName("EetConnectionTimeout") val eetConnectionTimeout: Int,
    @SerialName("EetReadTimeout") val eetReadTimeout: Int,
    @SerialName("EetData")
    val fiscalData: String? = null,
    @SerialName("Certificate")
    val fiscalCertificate: String? = null,
    @SerialName("CertificatePassword")
    val fiscalCertificatePassword: String? = null,
    @SerialName("NextServiceInspectionDate") val nextServiceInspectionDate: Instant? = null,
    @SerialName("LastDocumentNumbers") val lastDocumentNumbers: List<PosLastDocumentNumberDto> = listOf(),
    @SerialName("ExternalDocsSearchEnabled") val externalDocsSearchEnabled: Boolean,
)
