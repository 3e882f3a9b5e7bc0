package sk.aldatra.kit.provider.distribution.data

import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.DistributionDocumentEntity
import sk.aldatra.kit.provider.codelists.DistributionDocumentViewEntity
import sk.aldatra.kit.provider.codelists.DistributionItemEntity
import sk.aldatra.kit.provider.codelists.GetItemsByDocumentId
import sk.aldatra.kit.provider.codelists.common.domain.model.MeasureUnit
import sk.aldatra.kit.provider.distribution.domain.model.Behavior
import sk.aldatra.kit.provider.distribution.domain.model.DistributionDocument
import sk.aldatra.kit.provider.distribution.domain.model.DistributionItem
import sk.aldatra.kit.provider.documents.domain.model.fromDocumentType
import sk.aldatra.kit.provider.server.distribution.model.DistributionDocumentDto

/**
 * Missing texts, barcode and reference read as empty strings; an unknown document type reads as
 * UNKNOWN.
 */
internal fun DistributionDocumentViewEntity.toDistributionDocument() = DistributionDocument(
    id = DistributionDocument.Id(id),
    documentType = fromDocumentType(document_type),
    paymentDocumentType = payment_document_type,
    documentNumber = document_number,
    date = date,
    barcode = barcode.orEmpty(),
    reference = reference.orEmpty(),
    priceTotalInclVat = price_total_incl_vat,
    allowedPayments = allowed_payment_types,
    text1 = text1.orEmpty(),
    text2 = text2.orEmpty(),
    text3 = text3.orEmpty(),
    textLong1 = text_long1.orEmpty(),
    itemsCount = itemsCount.toInt(),
)

/**
 * An item without a measure unit id has no measure unit; an item whose behavior is RETURN is a
 * return.
 */
internal fun GetItemsByDocumentId.toDistributionItem() = DistributionItem(
    id = DistributionItem.Id(id),
    name = name,
    measureUnit = measure_unit_id?.let { unitId ->
        MeasureUnit(
            id = MeasureUnit.Id(unitId),
            name = measure_unit_name,
            decimalPlaces = measure_unit_decimal_places ?: 0,
            defaultValue = measure_unit_default_value ?: 1,
            type = MeasureUnit.Type.entries.firstOrNull { it.value == measure_unit_type } ?: MeasureUnit.Type.DEFAULT,
        )
    },
    isReturn = behavior == Behavior.RETURN.number,
    quantity = quantity,
    priceInclVat = price_incl_vat,
    priceTotalInclVat = price_total_incl_vat,
)

/**
 * The portal's date is an ISO-8601 instant.
 */
internal fun DistributionDocumentDto.toDistributionDocumentEntity() = DistributionDocumentEntity(
    id = uId,
    document_type = documentType,
    payment_document_type = paymentDocumentType,
    document_number = documentNumber,
    date = date?.let { Instant.parse(it) },
    barcode = barcode,
    reference = reference,
    price_total_incl_vat = priceTotalInclVat,
    currency = currency,
    allowed_payment_types = allowedPaymentTypes,
    items_quantity_confirmation = flags?.itemsQuantityConfirmation,
    text1 = text1,
    text2 = text2,
    text3 = text3,
    text_long1 = textLong1,
    implementation_partner_id = implementationPartnerId,
    order_value = order,
)

/**
 * The id is left to the database (0 here); the item is tied to its document by documentId.
 */
internal fun DistributionDocumentDto.Item.toDistributionDocumentEntity(documentId: String) = DistributionItemEntity(
    id = 0,
    distribution_document_id = documentId,
    article = article,
    ean = ean,
    name = name,
    vat_id = vatId,
    measure_unit_id = measureUnitId,
    behavior = behavior,
    quantity = quantity,
    price_incl_vat = priceInclVat,
    price_total_incl_vat = priceTotalInclVat,
    document_storno_reference = documentStornoReference,
    external_uid = externalUId,
)
