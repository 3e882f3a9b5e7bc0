/*
 * Converts bill data between three shapes: database rows and query results, domain models, and the
 * mobile waiter DTOs. Reads go from view rows to domain objects through toBill and toBillItem,
 * whose totals and discount lists are computed by the caller and passed in. Writes go from domain
 * objects to flat entities, while sync traffic goes from view rows to DTOs and from received DTOs
 * back into entities. The paired enum mappers use exhaustive when expressions, so adding a
 * constant on one side fails compilation until both directions are updated; no state is kept
 * between calls.
 */
package sk.aldatra.kit.provider.codelists.bills.data

import sk.aldatra.kit.provider.codelists.BillEntity
import sk.aldatra.kit.provider.codelists.BillItemEntity
import sk.aldatra.kit.provider.codelists.BillItemNoteEntity
import sk.aldatra.kit.provider.codelists.BillItemViewEntity
import sk.aldatra.kit.provider.codelists.BillOrderEntity
import sk.aldatra.kit.provider.codelists.BillOrderRemovedItemEntity
import sk.aldatra.kit.provider.codelists.BillOrderRemovedItemViewEntity
import sk.aldatra.kit.provider.codelists.BillViewEntity
import sk.aldatra.kit.provider.codelists.ParkedDocumentEntity
import sk.aldatra.kit.provider.codelists.SelectBillsDesc
import sk.aldatra.kit.provider.codelists.SelectDepositsAndWithdrawalsDesc
import sk.aldatra.kit.provider.codelists.SelectLastShopScopedBillOrder
import sk.aldatra.kit.provider.codelists.bills.data.model.BillEntityStatus
import sk.aldatra.kit.provider.codelists.bills.data.model.BillOrderPrintStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillBasicInfo
import sk.aldatra.kit.provider.codelists.bills.domain.model.GetOpenTabsStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.GetParkedBillsBasicInfoStatus
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItemNote
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrder
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillOrderRemovedItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType
import sk.aldatra.kit.provider.codelists.bills.domain.model.CompletedBill
import sk.aldatra.kit.provider.codelists.bills.domain.model.DepositAndWithdrawalCompletedBill
import sk.aldatra.kit.provider.codelists.bills.domain.model.OpenTab
import sk.aldatra.kit.provider.codelists.bills.domain.model.ShopScopedOrderNumber
import sk.aldatra.kit.provider.codelists.closures.domain.model.Closure
import sk.aldatra.kit.provider.codelists.common.domain.model.Article
import sk.aldatra.kit.provider.codelists.common.domain.model.ArticleType
import sk.aldatra.kit.provider.codelists.common.domain.model.MeasureUnit
import sk.aldatra.kit.provider.codelists.printers.data.model.Printer
import sk.aldatra.kit.provider.codelists.tables.data.model.Table
import sk.aldatra.kit.provider.codelists.texts.data.model.TextType
import sk.aldatra.kit.provider.codelists.users.domain.User
import sk.aldatra.kit.provider.codelists.vatgroups.data.model.VatGroup
import sk.aldatra.kit.provider.common.price.domain.model.Discount
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.BillDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.BillEntityStatusDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.BillItemDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.BillItemNoteDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.BillOrderDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.BillOrderPrintStatusDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.BillOrderRemovedItemDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.BillTypeDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.MeasureUnitDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.OpenTabDto

/**
 * Totals come from the caller's arguments rather than from columns, so the view only supplies
 * stored values. A null processed_total_sum_incl_disc becomes 0.0 and a null closure_id stays
 * null. Discount, fiscal, paragon and parked data are each rebuilt from flat columns by the
 * helpers below.
 */
internal fun BillViewEntity.toBill(
    calculatedTotalSum: Double,
    calculatedTotalSumInclDisc: Double,
    calculatedTotalDiscount: Double,
): Bill =
    Bill(
        id = id,
        closureId = closure_id?.let(Closure::Id),
        uuid = uuid,
        documentNumber = documentNumber,
        number = number,
        name = name,
        type = type,
        userId = User.Id(user_id),
        createdAtUtc = created_at_utc,
        processedAtUtc = processed_at_utc,
        processedTotalSumInclDisc = processed_total_sum_incl_disc ?: 0.0,
        originallyProcessedAtUtc = originally_processed_at_utc,
        sentToPortalAtUtc = sent_to_portal_at_utc,
        status = status.toBillStatus(),
        discount = getDiscount(amount_discount, percentual_discount),
        totalSum = calculatedTotalSum,
        totalSumIncDisc = calculatedTotalSumInclDisc,
        totalDiscount = calculatedTotalDiscount,
        rounding = rounding,
        fiscalData = getFiscalData(),
        isForbiddenCancellation = is_forbidden_cancellation,
        pairingUid = pairingUid,
        reference = reference,
        reason = reason,
        note = note,
        parkedData = getParkedData(),
        paragonData = getParagonData(),
        numberOfBillItems = number_of_bill_items.toInt()
    )

/**
 * Fiscal data is kept if any one of its three columns is set. For example, a row with only
 * fiscal_code filled yields FiscalData whose documentNumber and uuid are null. The group is
 * dropped only when all three are null.
 */
private fun BillViewEntity.getFiscalData(): Bill.FiscalData? {
    if (fiscal_code == null && fiscal_uuid == null && fiscal_document_number == null) return null

    return Bill.FiscalData(
        documentNumber = fiscal_document_number,
        code = fiscal_code,
        uuid = fiscal_uuid
    )
}

/**
 * Unlike fiscal data, paragon data needs both columns. A row with paragon_number but no
 * paragon_datetime yields null, so the lone number is not carried into the domain Bill.
 */
private fun BillViewEntity.getParagonData(): Bill.ParagonData? {
    if (paragon_number == null || paragon_datetime == null) return null

    return Bill.ParagonData(
        paragonNumber = paragon_number,
        paragonDatetime = paragon_datetime
    )
}

/**
 * The parked document id alone decides whether the bill counts as parked; table data is nested
 * inside and may itself be null.
 */
private fun BillViewEntity.getParkedData(): Bill.ParkedData? {
    val parkedDocumentId = parked_document_id ?: return null
    return Bill.ParkedData(
        parkedDocumentId = Bill.ParkedData.Id(parkedDocumentId),
        tableData = getParkedTableData()
    )
}

/**
 * The table id decides whether table data exists. Missing table or group names become empty
 * strings, so an id without names still yields a TableData.
 */
private fun BillViewEntity.getParkedTableData(): Bill.ParkedData.TableData? {
    val parkedDocumentTableId = parked_document_table_id ?: return null
    return Bill.ParkedData.TableData(
        id = Table.Id(parkedDocumentTableId),
        name = parked_document_table_name.orEmpty(),
        groupName = parked_document_table_group_name.orEmpty()
    )
}

/**
 * Maps each domain status to the stored status of the same name, one to one; toBillStatus below is
 * its inverse.
 */
internal fun Bill.Status.toBillEntityStatus(): BillEntityStatus = when (this) {
    Bill.Status.NEW -> BillEntityStatus.NEW
    Bill.Status.SENT_FOR_PRINTING -> BillEntityStatus.SENT_FOR_PRINTING
    Bill.Status.PRINTED -> BillEntityStatus.PRINTED
    Bill.Status.DELETED_PARKED -> BillEntityStatus.DELETED_PARKED
}

/**
 * Inverse of toBillEntityStatus, used by toBill when reading rows.
 */
internal fun BillEntityStatus.toBillStatus(): Bill.Status = when (this) {
    BillEntityStatus.NEW -> Bill.Status.NEW
    BillEntityStatus.SENT_FOR_PRINTING -> Bill.Status.SENT_FOR_PRINTING
    BillEntityStatus.PRINTED -> Bill.Status.PRINTED
    BillEntityStatus.DELETED_PARKED -> Bill.Status.DELETED_PARKED
}

/**
 * Picks one discount from the two nullable columns, and the amount wins. Amount 5.0 with percent
 * 10 gives Valuable(5.0), and the percentage is ignored. Percent 10 with no amount gives
 * Percentage(10), and both null gives null.
 */
internal fun getDiscount(
    amountDiscount: Double?,
    percentualDiscount: Int?,
): Discount? {
    // Checked first, so a fixed amount takes precedence whenever both columns are filled.
    if (amountDiscount != null) {
        return Discount.Valuable(amountDiscount)
    }
    if (percentualDiscount != null) {
        return Discount.Percentage(percentualDiscount)
    }
    return null
}

/**
 * Sums, the chosen discount and the full discount list are passed in instead of read from the row.
 * A null netto is treated as false. Measure unit, article type and bill order are built only when
 * their joined columns are complete, while print order is built in every case.
 */
internal fun BillItemViewEntity.toBillItem(
    totalSum: Double,
    totalSumInclDisc: Double,
    discount: Discount?,
    allDiscounts: List<BillItem.BillItemDiscount>,
): BillItem =
    BillItem(
        id = id,
        name = name,
        shortName = short_name,
        billId = bill_id,
        vatGroupIndex = VatGroup.Index(vat_group_index),
        vatGroupRate = vat_group_rate,
        vatGroupSecondaryIndex = article_vat_group_secondary_index?.let(VatGroup::Index),
        measureUnit = getMeasureUnit(),
        articleId = Article.Id(article_id),
        createdAtUtc = created_at_utc,
        articleType = getArticleType(),
        isNetto = netto == true,
        quantity = quantity,
        discount = discount,
        unitPriceInclVat = unit_price_incl_vat,
        totalSum = totalSum,
        totalSumInclDisc = totalSumInclDisc,
        reference = reference,
        plu = plu,
        ean = ean,
        cancelledQuantity = cancelled_quantity,
        parentId = parent_id,
        billOrder = getBillOrder(),
        printOrder = getPrintOrder(),
        articleText1 = article_text_1,
        serialNumber = serial_number,
        maxSaleQuantity = max_sale_quantity,
        allDiscounts = allDiscounts,
        processedTotalSumInclDisc = processed_total_sum_incl_disc,
    )

/**
 * A bill order needs four joined columns present; any one missing makes the item orderless.
 */
private fun BillItemViewEntity.getBillOrder(): BillOrder? {
    // shop_scoped_order_number is not part of this check and is passed through as read. An item
    // whose join found no order therefore gets null instead of a half-filled BillOrder.
    if (bill_order_id == null || bill_scoped_order_number == null || bill_order_created_at == null || bill_order_print_status == null) return null

    return BillOrder(
        id = bill_order_id,
        shopScopedOrderNumber = shop_scoped_order_number,
        billScopedOrderNumber = bill_scoped_order_number,
        createdAt = bill_order_created_at,
        printStatus = bill_order_print_status,
    )
}

/**
 * Builds the unit only from complete joined data; otherwise it returns null.
 */
private fun BillItemViewEntity.getMeasureUnit(): MeasureUnit? =
    when {
        // Only decimal places, default value and type are checked. The id and name are passed as
        // read, and the type string is converted through MeasureUnit.Type.from.
        this.measure_unit_decimal_places != null
                && this.measure_unit_default_value != null
                && this.measure_unit_type != null -> {
            MeasureUnit(
                id = MeasureUnit.Id(measure_unit_id),
                name = measure_unit_name,
                decimalPlaces = measure_unit_decimal_places,
                defaultValue = measure_unit_default_value,
                type = measure_unit_type.let(MeasureUnit.Type::from),
            )
        }

        else -> null
    }

/**
 * All eight checked columns must be non-null for an ArticleType to be built. Name and text are not
 * checked and may be passed through as null.
 */
private fun BillItemViewEntity.getArticleType(): ArticleType? =
    when {
        // One null flag, for example article_type_win_payout, discards the whole article type
        // rather than defaulting that flag.
        this.article_type_id != null
                && this.article_type_base_type != null
                && this.article_type_intangible != null
                && this.article_type_service != null
                && this.article_type_product != null
                && this.article_type_material != null
                && this.article_type_returnable_pack != null
                && this.article_type_win_payout != null -> {
            ArticleType(
                id = article_type_id,
                baseType = article_type_base_type,
                name = article_type_name,
                text = article_type_text,
                isIntangible = article_type_intangible,
                isService = article_type_service,
                isProduct = article_type_product,
                isMaterial = article_type_material,
                isReturnablePack = article_type_returnable_pack,
                isWinPayout = article_type_win_payout,
            )
        }

        else -> null
    }

/**
 * Returns a PrintOrder even when no print columns are set. A null enabled becomes false, and the
 * text code list id is widened to Long for TextType.Id.
 */
private fun BillItemViewEntity.getPrintOrder(): BillItem.PrintOrder =
    BillItem.PrintOrder(
        enabled = print_order_enabled == true,
        printerId = print_order_printer_id?.let(Printer::PrinterId),
        predefinedNotesListId = text_code_list_1_id?.let { TextType.Id(it.toLong()) },
    )

/**
 * Flattens a domain item for storage. A missing measure unit is stored as id 0. The discount is
 * split by type, so only one of amount_discount and percentual_discount is non-null. Nested
 * objects are reduced to their ids. Totals other than the processed one, allDiscounts and the
 * print order are not written.
 */
internal fun BillItem.toBillItemEntity(): BillItemEntity = BillItemEntity(
    id = id,
    name = name,
    short_name = shortName,
    bill_id = billId,
    vat_group_index = vatGroupIndex.value,
    measure_unit_id = measureUnit?.id?.value ?: 0,
    article_id = articleId.value,
    created_at_utc = createdAtUtc,
    unit_price_incl_vat = unitPriceInclVat,
    netto = isNetto,
    quantity = quantity,
    amount_discount = (discount as? Discount.Valuable)?.value,
    percentual_discount = (discount as? Discount.Percentage)?.percent,
    reference = reference,
    plu = plu,
    ean = ean,
    cancelled_quantity = cancelledQuantity,
    parent_id = parentId,
    article_type_id = articleType?.id,
    serial_number = serialNumber,
    vat_group_rate = vatGroupRate,
    processed_total_sum_incl_disc = processedTotalSumInclDisc,
    bill_order_id = billOrder?.id,
)

/**
 * Flattens nested fiscal and paragon data into columns, writing null for every column of an absent
 * group. The discount is split as in toBillItemEntity. Parked data, computed totals and
 * numberOfBillItems are not part of BillEntity, so they are not stored here.
 */
internal fun Bill.toBillEntity(): BillEntity = BillEntity(
    id = id,
    closure_id = closureId?.value,
    uuid = uuid,
    number = number,
    name = name,
    type = type,
    user_id = userId.value,
    created_at_utc = createdAtUtc,
    processed_at_utc = processedAtUtc,
    sent_to_portal_at_utc = sentToPortalAtUtc,
    status = status.toBillEntityStatus(),
    processed_total_sum_incl_disc = processedTotalSumInclDisc,
    rounding = rounding,
    fiscal_document_number = fiscalData?.documentNumber,
    fiscal_code = fiscalData?.code,
    fiscal_uuid = fiscalData?.uuid,
    is_forbidden_cancellation = isForbiddenCancellation,
    reference = reference,
    pairingUid = pairingUid,
    documentNumber = documentNumber,
    reason = reason,
    note = note,
    paragon_number = paragonData?.paragonNumber,
    paragon_datetime = paragonData?.paragonDatetime,
    originally_processed_at_utc = originallyProcessedAtUtc,
    amount_discount = (discount as? Discount.Valuable)?.value,
    percentual_discount = (discount as? Discount.Percentage)?.percent,
)

/**
 * Unwraps the note id and the optional predefined text item id for storage.
 */
internal fun BillItemNote.toBillItemNoteEntity(): BillItemNoteEntity =
    BillItemNoteEntity(
        id = id.value,
        bill_item_id = billItemId,
        predefined_text_item_id = predefinedTextItemId?.value,
        text = text,
        enabled = enabled,
    )

/**
 * Inverse of toBillItemNoteEntity. A null predefined text item id stays null rather than being
 * wrapped.
 */
internal fun BillItemNoteEntity.toBillItemNote(): BillItemNote =
    BillItemNote(
        id = BillItemNote.Id(id),
        billItemId = bill_item_id,
        predefinedTextItemId = predefined_text_item_id?.let { TextType.Item.Id(it) },
        text = text,
        enabled = enabled,
    )

/**
 * As in toBill, a missing processed total is reported as 0.0, so callers summing deposits and
 * withdrawals get no nulls.
 */
internal fun SelectDepositsAndWithdrawalsDesc.toDepositAndWithdrawalCompletedBill(): DepositAndWithdrawalCompletedBill =
    DepositAndWithdrawalCompletedBill(
        id = id,
        type = type,
        processedAtUtc = processed_at_utc,
        userId = User.Id(user_id),
        processedTotalSumInclDisc = processed_total_sum_incl_disc ?: 0.0,
    )

/**
 * Builds the short completed-bill row used for listings. A null processed total becomes 0.0.
 */
internal fun SelectBillsDesc.toCompletedBill(): CompletedBill =
    CompletedBill(
        id = id,
        number = number,
        fiscalDocumentNumber = fiscal_document_number,
        type = type,
        processedAtUtc = processed_at_utc,
        userId = User.Id(user_id),
        processedTotalSumInclDisc = processed_total_sum_incl_disc ?: 0.0,
        isForbiddenCancellation = is_forbidden_cancellation,
        reference = reference,
    )

/**
 * Field-for-field copy; the stored print status is already the domain type.
 */
internal fun BillOrderEntity.toBillOrder(): BillOrder = BillOrder(
    id = id,
    shopScopedOrderNumber = shop_scoped_order_number,
    billScopedOrderNumber = bill_scoped_order_number,
    createdAt = created_at,
    printStatus = print_status,
)

/**
 * Keeps the last shop-scoped number together with its creation time, which the caller can use to
 * choose the next number.
 */
internal fun SelectLastShopScopedBillOrder.toLastShopScopedOrderNumber(): ShopScopedOrderNumber =
    ShopScopedOrderNumber(
        number = shop_scoped_order_number,
        createdAt = created_at,
    )

/**
 * The original and new bill orders are resolved by the caller and passed in; the new one may be
 * null. A missing name becomes an empty string. A measure unit is built whenever its id is
 * present, with an empty name and 0 decimal places when those columns are missing.
 */
internal fun BillOrderRemovedItemViewEntity.toBillOrderRemovedItem(
    originalBillOrder: BillOrder,
    newBillOrder: BillOrder?,
): BillOrderRemovedItem = BillOrderRemovedItem(
    id = id,
    billItemId = bill_item_id,
    originalBillOrder = originalBillOrder,
    billOrder = newBillOrder,
    billId = bill_id,
    name = name.orEmpty(),
    quantity = quantity,
    measureUnit = measure_unit_id?.let { id ->
        MeasureUnit(
            id = id,
            name = measure_unit_name.orEmpty(),
            decimalPlaces = measure_unit_decimal_places ?: 0,
        )
    },
    printerId = printer_id,
)

/**
 * Sends the raw stored columns rather than the domain Bill. Discount, fiscal and paragon fields
 * stay flat, ids are unwrapped, and type and status are converted to DTO enums. Parking id, table
 * id and last-parked time are added so that the receiver can rebuild the parked document.
 */
internal fun BillViewEntity.toBillDto(): BillDto =
    BillDto(
        id = id.value,
        closureId = closure_id,
        uuid = uuid,
        number = number,
        name = name,
        type = type.toBillTypeDto(),
        userId = user_id,
        createdAtUtc = created_at_utc,
        processedAtUtc = processed_at_utc,
        sentToPortalAtUtc = sent_to_portal_at_utc,
        status = status.toBillEntityStatusDto(),
        processedTotalSumInclDisc = processed_total_sum_incl_disc,
        rounding = rounding,
        fiscalDocumentNumber = fiscal_document_number,
        fiscalCode = fiscal_code,
        fiscalUuid = fiscal_uuid,
        isForbiddenCancellation = is_forbidden_cancellation,
        reference = reference,
        pairingUid = pairingUid,
        documentNumber = documentNumber,
        reason = reason,
        note = note,
        paragonNumber = paragon_number,
        paragonDatetime = paragon_datetime,
        originallyProcessedAtUtc = originally_processed_at_utc,
        amountDiscount = amount_discount,
        percentualDiscount = percentual_discount,
        parkingId = parked_document_id,
        tableId = parked_document_table_id,
        lastParkedAtUtc = last_parked_at_utc,
    )

/**
 * Stores the received bill. The parking fields in the DTO are not written here;
 * toParkedDocumentEntity handles them as a separate row.
 */
internal fun BillDto.toBillEntity(): BillEntity = BillEntity(
    id = Bill.Id(id),
    closure_id = closureId,
    uuid = uuid,
    number = number,
    name = name,
    type = type.toBillType(),
    user_id = userId,
    created_at_utc = createdAtUtc,
    processed_at_utc = processedAtUtc,
    sent_to_portal_at_utc = sentToPortalAtUtc,
    status = status.toBillEntityStatus(),
    processed_total_sum_incl_disc = processedTotalSumInclDisc,
    rounding = rounding,
    fiscal_document_number = fiscalDocumentNumber,
    fiscal_code = fiscalCode,
    fiscal_uuid = fiscalUuid,
    is_forbidden_cancellation = isForbiddenCancellation,
    reference = reference,
    pairingUid = pairingUid,
    documentNumber = documentNumber,
    reason = reason,
    note = note,
    paragon_number = paragonNumber,
    paragon_datetime = paragonDatetime,
    originally_processed_at_utc = originallyProcessedAtUtc,
    amount_discount = amountDiscount,
    percentual_discount = percentualDiscount,
)

/**
 * One-to-one mapping of stored status to the DTO status of the same name.
 */
internal fun BillEntityStatus.toBillEntityStatusDto(): BillEntityStatusDto = when (this) {
    BillEntityStatus.NEW -> BillEntityStatusDto.NEW
    BillEntityStatus.SENT_FOR_PRINTING -> BillEntityStatusDto.SENT_FOR_PRINTING
    BillEntityStatus.PRINTED -> BillEntityStatusDto.PRINTED
    BillEntityStatus.DELETED_PARKED -> BillEntityStatusDto.DELETED_PARKED
}

/**
 * Inverse of toBillEntityStatusDto, used when storing received bills.
 */
internal fun BillEntityStatusDto.toBillEntityStatus(): BillEntityStatus = when (this) {
    BillEntityStatusDto.NEW -> BillEntityStatus.NEW
    BillEntityStatusDto.SENT_FOR_PRINTING -> BillEntityStatus.SENT_FOR_PRINTING
    BillEntityStatusDto.PRINTED -> BillEntityStatus.PRINTED
    BillEntityStatusDto.DELETED_PARKED -> BillEntityStatus.DELETED_PARKED
}

/**
 * Returns null when the DTO carries no parking id, so the caller writes a parked-document row only
 * for parked bills. The bill id links that row back to the bill stored by toBillEntity.
 */
internal fun BillDto.toParkedDocumentEntity(): ParkedDocumentEntity? {
    val parkingId = parkingId ?: return null
    return ParkedDocumentEntity(
        id = parkingId,
        bill_id = Bill.Id(id),
        table_id = tableId,
        last_parked_at_utc = lastParkedAtUtc
    )
}

/**
 * Copies the stored item columns to the DTO, unwrapping ids. Nullable parent and bill-order ids
 * stay null.
 */
internal fun BillItemViewEntity.toBillItemDto(): BillItemDto = BillItemDto(
    id = id.value,
    name = name,
    shortName = short_name,
    billId = bill_id.value,
    vatGroupIndex = vat_group_index,
    measureUnitId = measure_unit_id,
    articleId = article_id,
    createdAtUtc = created_at_utc,
    unitPriceInclVat = unit_price_incl_vat,
    netto = netto,
    quantity = quantity,
    amountDiscount = amount_discount,
    percentualDiscount = percentual_discount,
    reference = reference,
    plu = plu,
    ean = ean,
    cancelledQuantity = cancelled_quantity,
    parentId = parent_id?.value,
    articleTypeId = article_type_id,
    serialNumber = serial_number,
    vatGroupRate = vat_group_rate,
    processedTotalSumInclDisc = processed_total_sum_incl_disc,
    billOrderId = bill_order_id?.value,
)

/**
 * Inverse of toBillItemDto. Ids are wrapped again, and null parent and bill-order ids are left
 * null.
 */
internal fun BillItemDto.toBillItemEntity(): BillItemEntity = BillItemEntity(
    id = BillItem.Id(id),
    name = name,
    short_name = shortName,
    bill_id = Bill.Id(billId),
    vat_group_index = vatGroupIndex,
    measure_unit_id = measureUnitId,
    article_id = articleId,
    created_at_utc = createdAtUtc,
    unit_price_incl_vat = unitPriceInclVat,
    netto = netto,
    quantity = quantity,
    amount_discount = amountDiscount,
    percentual_discount = percentualDiscount,
    reference = reference,
    plu = plu,
    ean = ean,
    cancelled_quantity = cancelledQuantity,
    parent_id = parentId?.let(BillItem::Id),
    article_type_id = articleTypeId,
    serial_number = serialNumber,
    vat_group_rate = vatGroupRate,
    processed_total_sum_incl_disc = processedTotalSumInclDisc,
    bill_order_id = billOrderId?.let(BillOrder::Id),
)

/**
 * Maps element by element, so the output keeps the input order and an empty list yields an empty
 * list.
 */
internal fun List<BillItemViewEntity>.toBillItemDtoList(): List<BillItemDto> = map { it.toBillItemDto() }

/**
 * Wraps the received bill item id; the remaining fields are copied unchanged.
 */
internal fun BillItemNoteDto.toBillItemNoteEntity(): BillItemNoteEntity =
    BillItemNoteEntity(
        id = id,
        bill_item_id = BillItem.Id(billItemId),
        predefined_text_item_id = predefinedTextItemId,
        text = text,
        enabled = enabled,
    )

/**
 * Inverse of the conversion above; unwraps the bill item id for sending.
 */
internal fun BillItemNoteEntity.toBillItemNoteDto(): BillItemNoteDto =
    BillItemNoteDto(
        id = id,
        billItemId = bill_item_id.value,
        predefinedTextItemId = predefined_text_item_id,
        text = text,
        enabled = enabled,
    )

/**
 * Order-preserving element-by-element mapping of notes.
 */
internal fun List<BillItemNoteEntity>.toBillItemNoteDtoList(): List<BillItemNoteDto> = map { it.toBillItemNoteDto() }

/**
 * Maps domain bill types to the uppercase DTO constants, one to one.
 */
internal fun BillType.toBillTypeDto(): BillTypeDto = when (this) {
    BillType.Sale -> BillTypeDto.SALE
    BillType.SaleReturn -> BillTypeDto.SALE_RETURN
    BillType.Deposit -> BillTypeDto.DEPOSIT
    BillType.Withdraw -> BillTypeDto.WITHDRAW
    BillType.NonTax -> BillTypeDto.NON_TAX
    BillType.SaleCancellation -> BillTypeDto.SALE_CANCELLATION
    BillType.Invoice -> BillTypeDto.INVOICE
    BillType.InvoiceCancellation -> BillTypeDto.INVOICE_CANCELLATION
}

/**
 * Inverse of toBillTypeDto, used when storing received bills.
 */
internal fun BillTypeDto.toBillType(): BillType = when (this) {
    BillTypeDto.SALE -> BillType.Sale
    BillTypeDto.SALE_RETURN -> BillType.SaleReturn
    BillTypeDto.DEPOSIT -> BillType.Deposit
    BillTypeDto.WITHDRAW -> BillType.Withdraw
    BillTypeDto.NON_TAX -> BillType.NonTax
    BillTypeDto.SALE_CANCELLATION -> BillType.SaleCancellation
    BillTypeDto.INVOICE -> BillType.Invoice
    BillTypeDto.INVOICE_CANCELLATION -> BillType.InvoiceCancellation
}

/**
 * Unwraps the bill and table ids and converts each item, keeping item order.
 */
internal fun OpenTab.toOpenTabDto(): OpenTabDto = OpenTabDto(
    id = id.value,
    name = name,
    tableId = tableId?.value,
    tableName = tableName,
    tableGroupName = tableGroupName,
    totalSumIncDisc = totalSumIncDisc,
    createdAtUtc = createdAtUtc,
    isLocked = isLocked,
    items = items.map { it.toOpenTabItemDto() }
)

/**
 * The measure unit is converted only when present.
 */
internal fun OpenTab.Item.toOpenTabItemDto(): OpenTabDto.ItemDto = OpenTabDto.ItemDto(
    id = id.value,
    name = name,
    quantity = quantity,
    measureUnit = measureUnit?.toMeasureUnitDto(),
    orderNumber = orderNumber,
    orderCreatedAt = orderCreatedAt,
)

/**
 * Inverse of toOpenTabDto. A null table id stays null, and items are converted in their received
 * order.
 */
internal fun OpenTabDto.toOpenTab(): OpenTab = OpenTab(
    id = Bill.Id(id),
    name = name,
    tableId = tableId?.let(Table::Id),
    tableName = tableName,
    tableGroupName = tableGroupName,
    totalSumIncDisc = totalSumIncDisc,
    createdAtUtc = createdAtUtc,
    isLocked = isLocked,
    items = items.map { it.toOpenTabItem() }
)

/**
 * Wraps the received id as a bill item id; the measure unit stays null when absent.
 */
internal fun OpenTabDto.ItemDto.toOpenTabItem(): OpenTab.Item = OpenTab.Item(
    id = BillItem.Id(id),
    name = name,
    quantity = quantity,
    measureUnit = measureUnit?.toMeasureUnit(),
    orderNumber = orderNumber,
    orderCreatedAt = orderCreatedAt,
)

/**
 * Order-preserving list mapping.
 */
internal fun List<OpenTab>.toOpenTabDtoList(): List<OpenTabDto> = map { it.toOpenTabDto() }

/**
 * Order-preserving list mapping.
 */
internal fun List<OpenTabDto>.toOpenTabList(): List<OpenTab> = map { it.toOpenTab() }

/**
 * Unwraps the id and converts the type enum; the other fields are copied.
 */
internal fun MeasureUnit.toMeasureUnitDto(): MeasureUnitDto = MeasureUnitDto(
    id = id.value,
    name = name,
    decimalPlaces = decimalPlaces,
    defaultValue = defaultValue,
    type = type.toMeasureUnitDtoType()
)

/**
 * One-to-one mapping of the two measure unit types.
 */
internal fun MeasureUnit.Type.toMeasureUnitDtoType(): MeasureUnitDto.Type = when (this) {
    MeasureUnit.Type.DEFAULT -> MeasureUnitDto.Type.DEFAULT
    MeasureUnit.Type.WEIGHT -> MeasureUnitDto.Type.WEIGHT
}

/**
 * Inverse of toMeasureUnitDto.
 */
internal fun MeasureUnitDto.toMeasureUnit(): MeasureUnit = MeasureUnit(
    id = MeasureUnit.Id(id),
    name = name,
    decimalPlaces = decimalPlaces,
    defaultValue = defaultValue,
    type = type.toMeasureUnitType()
)

/**
 * Inverse of toMeasureUnitDtoType.
 */
internal fun MeasureUnitDto.Type.toMeasureUnitType(): MeasureUnit.Type = when (this) {
    MeasureUnitDto.Type.DEFAULT -> MeasureUnit.Type.DEFAULT
    MeasureUnitDto.Type.WEIGHT -> MeasureUnit.Type.WEIGHT
}

/**
 * One-to-one mapping of all seven print statuses to the same-named DTO constants.
 */
internal fun BillOrderPrintStatus.toBillOrderPrintStatusDto(): BillOrderPrintStatusDto = when (this) {
    BillOrderPrintStatus.PENDING -> BillOrderPrintStatusDto.PENDING
    BillOrderPrintStatus.PRINTED -> BillOrderPrintStatusDto.PRINTED
    BillOrderPrintStatus.IN_PROGRESS -> BillOrderPrintStatusDto.IN_PROGRESS
    BillOrderPrintStatus.PRINT_AFTER_PAYMENT -> BillOrderPrintStatusDto.PRINT_AFTER_PAYMENT
    BillOrderPrintStatus.FAILED -> BillOrderPrintStatusDto.FAILED
    BillOrderPrintStatus.CANCELED_BY_USER -> BillOrderPrintStatusDto.CANCELED_BY_USER
    BillOrderPrintStatus.NOT_REQUIRED -> BillOrderPrintStatusDto.NOT_REQUIRED
}

/**
 * Inverse of toBillOrderPrintStatusDto.
 */
internal fun BillOrderPrintStatusDto.toBillOrderPrintStatus(): BillOrderPrintStatus = when (this) {
    BillOrderPrintStatusDto.PENDING -> BillOrderPrintStatus.PENDING
    BillOrderPrintStatusDto.PRINTED -> BillOrderPrintStatus.PRINTED
    BillOrderPrintStatusDto.IN_PROGRESS -> BillOrderPrintStatus.IN_PROGRESS
    BillOrderPrintStatusDto.PRINT_AFTER_PAYMENT -> BillOrderPrintStatus.PRINT_AFTER_PAYMENT
    BillOrderPrintStatusDto.FAILED -> BillOrderPrintStatus.FAILED
    BillOrderPrintStatusDto.CANCELED_BY_USER -> BillOrderPrintStatus.CANCELED_BY_USER
    BillOrderPrintStatusDto.NOT_REQUIRED -> BillOrderPrintStatus.NOT_REQUIRED
}

/**
 * Builds a domain order from received data; its output is also reused by the removed-item mappers
 * below.
 */
internal fun BillOrderDto.toBillOrder(): BillOrder = BillOrder(
    id = BillOrder.Id(id),
    shopScopedOrderNumber = shopScopedOrderNumber,
    createdAt = createdAt,
    billScopedOrderNumber = billScopedOrderNumber,
    printStatus = printStatus.toBillOrderPrintStatus(),
)

/**
 * Produces the row to store from the same DTO fields as toBillOrder, with the print status
 * converted the same way.
 */
internal fun BillOrderDto.toBillOrderEntity(): BillOrderEntity = BillOrderEntity(
    id = BillOrder.Id(id),
    shop_scoped_order_number = shopScopedOrderNumber,
    created_at = createdAt,
    bill_scoped_order_number = billScopedOrderNumber,
    print_status = printStatus.toBillOrderPrintStatus(),
)

/**
 * Inverse of BillOrderDto.toBillOrder.
 */
internal fun BillOrder.toBillOrderDto(): BillOrderDto = BillOrderDto(
    id = id.value,
    shopScopedOrderNumber = shopScopedOrderNumber,
    createdAt = createdAt,
    billScopedOrderNumber = billScopedOrderNumber,
    printStatus = printStatus.toBillOrderPrintStatusDto(),
)

/**
 * Nested bill orders and the measure unit are sent as full DTOs, not as ids, so the receiver does
 * not need to look them up.
 */
internal fun BillOrderRemovedItem.toBillOrderRemovedItemDto(): BillOrderRemovedItemDto = BillOrderRemovedItemDto(
    id = id.value,
    billItemId = billItemId.value,
    billId = billId?.value,
    originalBillOrderDto = originalBillOrder.toBillOrderDto(),
    billOrderDto = billOrder?.toBillOrderDto(),
    name = name,
    quantity = quantity,
    measureUnitDto = measureUnit?.toMeasureUnitDto(),
    printerId = printerId?.value,
)

/**
 * Rebuilds nested orders and the measure unit from their DTOs; each nullable part stays null when
 * absent.
 */
internal fun BillOrderRemovedItemDto.toBillOrderRemovedItem(): BillOrderRemovedItem = BillOrderRemovedItem(
    id = BillOrderRemovedItem.Id(id),
    billItemId = BillItem.Id(billItemId),
    billId = billId?.let(Bill::Id),
    originalBillOrder = originalBillOrderDto.toBillOrder(),
    billOrder = billOrderDto?.toBillOrder(),
    name = name,
    quantity = quantity,
    measureUnit = measureUnitDto?.toMeasureUnit(),
    printerId = printerId?.let(Printer::PrinterId)
)

/**
 * Stores only the ids of the nested orders and measure unit. The full objects are built and then
 * reduced to their ids, so the referenced order and unit rows must be stored separately.
 */
internal fun BillOrderRemovedItemDto.toBillOrderRemovedItemEntity(): BillOrderRemovedItemEntity =
    BillOrderRemovedItemEntity(
        id = BillOrderRemovedItem.Id(id),
        bill_item_id = BillItem.Id(billItemId),
        bill_id = billId?.let(Bill::Id),
        original_bill_order_id = originalBillOrderDto.toBillOrder().id,
        bill_order_id = billOrderDto?.toBillOrder()?.id,
        name = name,
        quantity = quantity,
        measure_unit_id = measureUnitDto?.toMeasureUnit()?.id,
        printer_id = printerId?.let(Printer::PrinterId),
    )

/**
 * Converts a set of orders to a list whose order follows the set's iteration order.
 */
internal fun Set<BillOrder>.toBillOrderDtoList(): List<BillOrderDto> = map { it.toBillOrderDto() }

/**
 * Order-preserving list mapping.
 */
internal fun List<BillOrderRemovedItem>.toBillOrderRemovedItemDtoList(): List<BillOrderRemovedItemDto> =
    map { it.toBillOrderRemovedItemDto() }

/**
 * Loading and Failure map directly. Success reduces each open tab to its table id, creation time
 * and total, keeping tab order.
 */
internal fun GetOpenTabsStatus.toGetParkedBillsBasicInfoStatus(): GetParkedBillsBasicInfoStatus = when (this) {
    GetOpenTabsStatus.Failure -> GetParkedBillsBasicInfoStatus.Failure
    GetOpenTabsStatus.Loading -> GetParkedBillsBasicInfoStatus.Loading
    is GetOpenTabsStatus.Success -> GetParkedBillsBasicInfoStatus.Success(
        openTabs.map { BillBasicInfo(tableId = it.tableId, createdAtUtc = it.createdAtUtc, totalSumIncDisc = it.totalSumIncDisc) }
    )
}

/**
 * Local parked bills are always a Success; tableId is null when a bill has no parkedData or no
 * tableData.
 */
internal fun List<Bill>.toGetParkedBillsBasicInfoStatus(): GetParkedBillsBasicInfoStatus =
    GetParkedBillsBasicInfoStatus.Success(
        map { bill ->
            BillBasicInfo(
                tableId = bill.parkedData?.tableData?.id,
                createdAtUtc = bill.createdAtUtc,
                totalSumIncDisc = bill.totalSumIncDisc
            )
        }
    )
