/*
 * Converts the server's device DTO into the domain DeviceInfo model. toDeviceInfo is the only
 * entry point: it copies most fields as they are, groups the shop, POS and company fields into
 * nested objects, and sends enums through exhaustive when mappings. The fiscal data string goes
 * through base64 decoding and then XML decoding, and any failure along the way becomes null. The
 * portability check reads that null as not portable, so a bad payload never stops the mapping.
 */
package sk.aldatra.kit.provider.device.data

import nl.adaptivity.xmlutil.serialization.XML
import sk.aldatra.kit.provider.device.data.model.DeviceActivationStatus
import sk.aldatra.kit.provider.device.data.model.DeviceInfo
import sk.aldatra.kit.provider.device.data.model.fiscal.IdentityData
import sk.aldatra.kit.provider.device.data.model.lastdocumentnumbers.DocumentType
import sk.aldatra.kit.provider.device.data.model.lastdocumentnumbers.PosLastDocumentNumber
import sk.aldatra.kit.provider.server.device.data.model.DeviceActivationStatusDto
import sk.aldatra.kit.provider.server.device.data.model.DeviceInfoDto
import sk.aldatra.kit.provider.server.device.data.model.lastdocumentnumber.DocumentTypeDto
import sk.aldatra.kit.tool.common.base64DecodeOrNull
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Created lazily, so the logger is built only on first use. In this file that happens only when
 * identity XML fails to parse.
 */
private val log by lazy { Logging("DeviceInfoMapper") }

internal fun DeviceInfoDto.toDeviceInfo(): DeviceInfo {
    return DeviceInfo(
        activationStatus = activationStatus.toDeviceActivationStatus(),
        businessCountryCode = businessCountryCode,
        pairingId = pairingId,
        fiscalData = DeviceInfo.FiscalData(
            isPortable = fiscalData.decodeIdentityDataXml().isPortable()
        ),
        nextServiceInspectionDate = nextServiceInspectionDate,
        posLastDocumentNumbers = lastDocumentNumbers.map { dto ->
            PosLastDocumentNumber(
                documentType = dto.documentType.toDocumentType(),
                lastDocumentNumber = dto.lastDocumentNumber,
                lastDocumentNumberSecond = dto.lastDocumentNumberSecond,
                lastDocumentReference = dto.lastDocumentReference,
            )
        },
        shop = DeviceInfo.Shop(
            name = shopName,
            number = shopNumber,
        ),
        pos = DeviceInfo.Pos(
            name = posName,
            number = posNumber,
        ),
        companyInfo = DeviceInfo.CompanyInfo(
            id = companyId,
            name = companyName,
            street = companyStreet,
            zipCode = companyZipCode,
            city = companyCity,
            countryCode = companyCountryCode,
            isVatPayer = companyVatPayer
        ),
        externalDocsSearchEnabled = externalDocsSearchEnabled,
    )
}

private fun DeviceActivationStatusDto.toDeviceActivationStatus(): DeviceActivationStatus {
    // This when is used as an expression with no else branch, so adding a constant to
    // DeviceActivationStatusDto breaks compilation until a mapping is added here.
    return when (this) {
        DeviceActivationStatusDto.ACTIVATED -> DeviceActivationStatus.Activated
        DeviceActivationStatusDto.NOT_ACTIVATED -> DeviceActivationStatus.NotActivated
        DeviceActivationStatusDto.DEACTIVATED -> DeviceActivationStatus.Deactivated
        DeviceActivationStatusDto.EXCHANGE -> DeviceActivationStatus.Exchange
        DeviceActivationStatusDto.AWAITING_ACTIVATION -> DeviceActivationStatus.AwaitingActivation
        DeviceActivationStatusDto.AWAITING_DEACTIVATION -> DeviceActivationStatus.AwaitingDeactivation
        DeviceActivationStatusDto.AWAITING_ACCOUNT_APPROVAL ->
            DeviceActivationStatus.AwaitingAccountApproval
    }
}

private fun DocumentTypeDto.toDocumentType(): DocumentType {
    // The same exhaustiveness rule applies: each DocumentTypeDto constant must have a matching
    // DocumentType.
    return when (this) {
        DocumentTypeDto.DAILY_CLOSURE -> DocumentType.DAILY_CLOSURE
        DocumentTypeDto.CASH_WITHDRAWAL -> DocumentType.CASH_WITHDRAWAL
    }
}

/**
 * Returns null in three cases: the input is null, base64 decoding yields null, or the XML does not
 * parse into IdentityData. Only the last case is logged.
 */
private fun String?.decodeIdentityDataXml(): IdentityData? {
    if (this == null) return null
    val xml = base64DecodeOrNull()
    if (xml == null) return null
    try {
        return XML.decodeFromString(IdentityData.serializer(), xml)
    } catch (e: Exception) {
        // Logged as critical but swallowed, so the caller continues with null.
        log { Event.Error.Critical(e, "Failed to decode IdentityData XML.") }
    }
    return null
}

private fun IdentityData?.isPortable(): Boolean {
    // An exact, case-sensitive match. For example, "portable" or a null organizationUnit both give
    // false.
    return this?.organizationUnit?.cashRegisterType == "PORTABLE"
}
