/*
 * Converts codelist data between three shapes: server DTOs become database entities, and joined
 * article view rows become domain Article models. The DTO-to-entity mappers copy fields one to one
 * and take any parent key (article id, set id, text type id, list id) or resolved image from the
 * caller, since the child DTOs do not carry it. On the read side, view rows are grouped by article
 * id, and each group becomes one Article. Within a group, the first row supplies the scalar
 * fields, and prices, barcodes and paired PLUs are collected across all rows. The Resource
 * overloads apply the same list mapping through transformSuccess and keep the failure type F.
 */
package sk.aldatra.kit.provider.codelists.common.data

import sk.aldatra.kit.provider.codelists.ArticleEntity
import sk.aldatra.kit.provider.codelists.ArticleGroupEntity
import sk.aldatra.kit.provider.codelists.ArticleGroupTypeEntity
import sk.aldatra.kit.provider.codelists.ArticleSetEntity
import sk.aldatra.kit.provider.codelists.ArticleSetItemEntity
import sk.aldatra.kit.provider.codelists.ArticleTypeEntity
import sk.aldatra.kit.provider.codelists.ArticleViewEntity
import sk.aldatra.kit.provider.codelists.BarcodeEntity
import sk.aldatra.kit.provider.codelists.MeasureUnitEntity
import sk.aldatra.kit.provider.codelists.PairedArticleEntity
import sk.aldatra.kit.provider.codelists.PaymentTypeEntity
import sk.aldatra.kit.provider.codelists.PriceEntity
import sk.aldatra.kit.provider.codelists.PrinterEntity
import sk.aldatra.kit.provider.codelists.SubPaymentTypeEntity
import sk.aldatra.kit.provider.codelists.TableEntity
import sk.aldatra.kit.provider.codelists.TableGroupEntity
import sk.aldatra.kit.provider.codelists.TextItemEntity
import sk.aldatra.kit.provider.codelists.TextTypeEntity
import sk.aldatra.kit.provider.codelists.UserEntity
import sk.aldatra.kit.provider.codelists.common.domain.model.Article
import sk.aldatra.kit.provider.codelists.common.domain.model.ArticleGroup
import sk.aldatra.kit.provider.codelists.common.domain.model.ArticleGroupType
import sk.aldatra.kit.provider.codelists.common.domain.model.ArticleType
import sk.aldatra.kit.provider.codelists.common.domain.model.Barcode
import sk.aldatra.kit.provider.codelists.common.domain.model.MeasureUnit
import sk.aldatra.kit.provider.codelists.common.domain.model.Price
import sk.aldatra.kit.provider.codelists.texts.data.model.TextType
import sk.aldatra.kit.provider.codelists.vatgroups.data.model.VatGroup
import sk.aldatra.kit.provider.server.codelists.articleGroups.data.model.ArticleGroupDto
import sk.aldatra.kit.provider.server.codelists.articleGroupsTypes.data.model.ArticleGroupTypeDto
import sk.aldatra.kit.provider.server.codelists.articles.data.model.ArticleDto
import sk.aldatra.kit.provider.server.codelists.articles.data.model.ArticleSetDto
import sk.aldatra.kit.provider.server.codelists.articles.data.model.BarcodeDto
import sk.aldatra.kit.provider.server.codelists.articles.data.model.PairedArticleDto
import sk.aldatra.kit.provider.server.codelists.articles.data.model.PriceDto
import sk.aldatra.kit.provider.server.codelists.articletypes.data.model.ArticleTypeDto
import sk.aldatra.kit.provider.server.codelists.measureunits.data.model.MeasureUnitDto
import sk.aldatra.kit.provider.server.codelists.paymentstypes.data.model.PaymentTypesDto
import sk.aldatra.kit.provider.server.codelists.printers.model.PrintersDto
import sk.aldatra.kit.provider.server.codelists.tables.model.TablesDto
import sk.aldatra.kit.provider.server.codelists.texts.data.model.TextTypesDto
import sk.aldatra.kit.provider.server.codelists.users.data.model.CashiersDto
import sk.aldatra.kit.provider.codelists.common.domain.model.ArticleImageInfo
import sk.aldatra.kit.provider.server.codelists.image.data.model.ImageInfoDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.toBoolean
import sk.aldatra.kit.tool.common.transformSuccess

/**
 * Stores only the first entry of images as image_id, or null when the list is empty; the image
 * value itself comes from the caller. articlesListId ties the row to the article list being
 * imported.
 */
internal fun ArticleDto.toArticleEntity(
    articlesListId: Long,
    image: String?,
): ArticleEntity =
    ArticleEntity(
        id = id,
        plu = plu,
        package_quantity = packageQuantity,
        full_name = fullName,
        short_name = shortName,
        text_1 = text1,
        text_2 = text2,
        text_3 = text3,
        group_id = groupId,
        vat_group_index = vatGroupIndex,
        vat_group_secondary_index = vatGroupSecondaryIndex,
        measure_unit_id = measureUnitId,
        text_code_list_1_id = textCodeList1Id,
        type_id = typeId,
        print_order_printer_id = printOrderPrinterId,
        favorite = favorite,
        favorite_order = favoriteOrder,
        recycling_fee = recyclingFee,
        print_order_enabled = printOrderEnabled,
        valid_from = validFrom,
        valid_to = validTo,
        serial_number_required = serialNumberRequired,
        serial_number_mask = serialNumberMask,
        articles_list_id = articlesListId,
        max_sale_quantity = maxSaleQuantity,
        button_color = buttonColor,
        image_id = images.firstOrNull(),
        image = image,
    )

/**
 * The owning article id is supplied by the caller rather than read from the DTO; the DTO's order
 * field is stored as order_value.
 */
internal fun BarcodeDto.toBarcodeEntity(articleId: Long): BarcodeEntity =
    BarcodeEntity(
        id = id,
        article_id = articleId,
        ean = ean,
        chr_1 = chr1,
        chr_2 = chr2,
        name = name,
        measure_unit_id = measureUnitId,
        package_quantity = packageQuantity,
        serial_number_enabled = serialNumberEnabled,
        serial_number_mask = serialNumberMask,
        order_value = order,
        active = active,
    )

/**
 * Links the price to its article through the caller's articleId; the net and gross flags and the
 * validity dates are copied unchanged.
 */
internal fun PriceDto.toPriceEntity(articleId: Long): PriceEntity =
    PriceEntity(
        id = id,
        article_id = articleId,
        ean = ean,
        price_code_id = priceCodeId,
        price_incl_vat = priceInclVat,
        original_price_incl_vat = originalPriceInclVat,
        netto = netto,
        date_from = dateFrom,
        date_to = dateTo,
    )

/**
 * The set's items are mapped separately by toArticleSetItemEntity, which needs the id of the set
 * created here.
 */
internal fun ArticleSetDto.toArticleSetEntity(articleId: Long): ArticleSetEntity =
    ArticleSetEntity(
        id = id,
        level_order = levelOrder,
        level_name = levelName,
        article_id = articleId,
    )

/**
 * Items point at their article by PLU and group number, not by article id, and belong to the set
 * given as articleSetId.
 */
internal fun ArticleSetDto.ArticleSetItemDto.toArticleSetItemEntity(articleSetId: Long): ArticleSetItemEntity =
    ArticleSetItemEntity(
        article_plu = articlePlu,
        article_group_number = articleGroupNumber,
        quantity = quantity,
        article_set_id = articleSetId,
    )

fun List<ArticleViewEntity>.toArticlesViewEntityMap(): Map<Long, List<ArticleViewEntity>> {
    // groupBy keeps first-seen order, so articles come out in the order their first row appears in
    // the list.
    return groupBy { it.id }
}

/**
 * For example, rows with ids 7, 7, 9 give two Articles, 7 and 9.
 */
fun List<ArticleViewEntity>.toArticles(currencySymbol: String): List<Article> {
    return toArticlesViewEntityMap().toArticles(currencySymbol = currencySymbol)
}

/**
 * Returns null for an empty list; if the rows hold several ids, only the article of the first id
 * seen is returned.
 */
fun List<ArticleViewEntity>.toArticle(currencySymbol: String): Article? {
    return toArticlesViewEntityMap().toArticles(currencySymbol = currencySymbol).firstOrNull()
}

/**
 * Lifts the list mapper into Resource through transformSuccess, with the failure type F unchanged.
 */
fun <F : FailureType> Resource<List<ArticleViewEntity>, F>.toArticles(currencySymbol: String): Resource<List<Article>, F> =
    transformSuccess { toArticles(currencySymbol) }

/**
 * Same lifting as above, for the single-article mapper; the inner result may be null.
 */
fun <F : FailureType> Resource<List<ArticleViewEntity>, F>.toArticle(currencySymbol: String): Resource<Article?, F> =
    transformSuccess { toArticle(currencySymbol) }

/**
 * Only the first active setting is used; with none active the server has no article images (null).
 */
internal fun ImageInfoDto.toArticleImageInfo(): ArticleImageInfo? =
    settings.firstOrNull { it.active }?.let { setting ->
        ArticleImageInfo(
            baseUrl = baseUrl,
            companyId = companyRefId,
            categoryPath = setting.categoryPath,
            formatPath = setting.formatPath,
            fileExtension = setting.fileExtension
        )
    }

/**
 * Each map entry becomes one Article. Calling first() on the group is fine because groupBy never
 * creates an empty list, and every per-article field is taken from that first row.
 */
fun Map<Long, List<ArticleViewEntity>>.toArticles(currencySymbol: String): List<Article> {
    // Barcodes are reduced to one row per barcode_id, and rows with no id or no EAN are then
    // dropped. For example, barcode_id values 5, 5 and null give a single Barcode 5. Paired PLUs
    // are made distinct the same way, and nulls are dropped.
    return map { (articleId, articleViewEntities) ->
        articleViewEntities.first().let { entity ->
            Article(
                id = Article.Id(articleId),
                plu = entity.plu,
                fullName = entity.full_name,
                shortName = entity.short_name,
                prices = articleViewEntities.toArticlePrices(),
                barcodes = articleViewEntities
                    .distinctBy { it.barcode_id }
                    .mapNotNull { entity ->
                        if (entity.barcode_id == null ||
                            entity.ean == null
                        ) {
                            // A row with no barcode, such as a price-only row, adds nothing to the
                            // list.
                            null
                        } else {
                            Barcode(
                                id = entity.barcode_id,
                                ean = entity.ean,
                            )
                        }
                    },
                type = entity.toArticleType(),
                group = entity.toArticleGroup(),
                measureUnit = entity.run {
                    // The measure unit columns are read from the first row only; the type code is
                    // resolved through MeasureUnit.Type.from.
                    MeasureUnit(
                        id = MeasureUnit.Id(value = measure_unit_id),
                        name = measure_unit_name,
                        decimalPlaces = measure_unit_decimal_places,
                        defaultValue = measure_unit_default_value,
                        type = MeasureUnit.Type.from(measure_unit_type),
                    )
                },
                pairedPlus = articleViewEntities
                    .distinctBy { it.paired_article_plu }
                    .mapNotNull { entity ->
                        entity.paired_article_plu
                    },
                vatGroupIndex = VatGroup.Index(entity.vat_group_index),
                vatGroupSecondaryIndex = entity.vat_group_secondary_index?.let {
                    // A secondary VAT index is optional; a null column leaves
                    // vatGroupSecondaryIndex null.
                    VatGroup.Index(it)
                },
                order = entity.favorite_order,
                currencySymbol = currencySymbol,
                isNetto = entity.price_netto ?: false,
                image = entity.image,
                imageId = entity.image_id,
                text1 = entity.text_1,
                serialNumberRequired = entity.serial_number_required,
                predefinedNotesListId = entity.text_code_list_1_id?.let { textId ->
                    TextType.Id(textId.toLong())
                },
                maxSaleQuantity = entity.max_sale_quantity,
                buttonColor = entity.button_color,
            )
        }
    }
}

/**
 * An ArticleType is built only when the id, the base type and all six flag columns are present;
 * name and text may be null.
 */
private fun ArticleViewEntity.toArticleType(): ArticleType? =
    if (
        type_id == null ||
        type_base_type == null ||
        type_intangible == null ||
        type_service == null ||
        type_product == null ||
        type_material == null ||
        type_returnable_pack == null ||
        type_win_payout == null
    ) {
        // If any required type column is null, the article gets no type rather than a partly
        // filled one.
        null
    } else {
        ArticleType(
            id = type_id,
            baseType = type_base_type,
            name = type_name,
            text = type_text,
            isIntangible = type_intangible,
            isService = type_service,
            isProduct = type_product,
            isMaterial = type_material,
            isReturnablePack = type_returnable_pack,
            isWinPayout = type_win_payout,
        )
    }

/**
 * Requires id, name and favorite order. The nested group type is resolved on its own, so a group
 * can exist with a null type.
 */
private fun ArticleViewEntity.toArticleGroup(): ArticleGroup? =
    if (
        group_id == null ||
        group_name == null ||
        group_favorite_order == null
    ) {
        null
    } else {
        ArticleGroup(
            id = group_id,
            name = group_name,
            order = group_favorite_order,
            image = group_image,
            buttonColor = group_button_color,
            type = toArticleGroupType(),
        )
    }

/**
 * Needs id, name and favorite order; the button color is optional.
 */
private fun ArticleViewEntity.toArticleGroupType(): ArticleGroupType? =
    if (
        group_type_id == null ||
        group_type_name == null ||
        group_type_favorite_order == null
    ) {
        // A missing group type only nulls the type; the enclosing group is still built.
        null
    } else {
        ArticleGroupType(
            id = group_type_id,
            name = group_type_name,
            order = group_type_favorite_order,
            buttonColor = group_type_button_color,
        )
    }

/**
 * Keeps one Price per distinct price_id, in row order. A null price_netto is treated as a gross
 * price (isNetto = false), matching isNetto in toArticles.
 */
private fun List<ArticleViewEntity>.toArticlePrices(): List<Price> =
    distinctBy { entity -> entity.price_id }.map {
        // The first row for each price_id provides the price values.
        Price(
            id = it.price_id,
            priceInclVat = it.price_incl_vat,
            isNetto = it.price_netto ?: false,
        )
    }

/**
 * The caller provides the id the pairing is stored under, while plu comes from the DTO.
 */
internal fun PairedArticleDto.toPairedArticleEntity(id: Long) =
    PairedArticleEntity(
        plu = plu,
        id = id,
    )

/**
 * Copies the unit fields one to one; the type value is stored raw and is only resolved when read
 * back into MeasureUnit.
 */
internal fun MeasureUnitDto.toMeasureUnitEntity() =
    MeasureUnitEntity(
        id = id,
        name = name,
        decimal_places = decimalPlaces,
        default_value = defaultValue,
        type = type,
    )

/**
 * The image is resolved by the caller and passed in, not taken from the DTO.
 */
internal fun ArticleGroupDto.toArticleGroupEntity(image: String?): ArticleGroupEntity =
    ArticleGroupEntity(
        id = id,
        name = name,
        favorite_order = favoriteOrder,
        type_id = typeId,
        button_color = buttonColor,
        image = image,
    )

internal fun ArticleGroupTypeDto.toArticleGroupTypeEntity(): ArticleGroupTypeEntity =
    ArticleGroupTypeEntity(
        id = id,
        name = name,
        favorite_order = favoriteOrder,
        button_color = buttonColor,
    )

/**
 * Flag properties prefixed with "is" on the DTO map to the unprefixed columns.
 */
internal fun ArticleTypeDto.toArticleTypeEntity(): ArticleTypeEntity =
    ArticleTypeEntity(
        id = id,
        base_type = baseType,
        name = name,
        text = text,
        intangible = isIntangible,
        service = isService,
        product = isProduct,
        material = isMaterial,
        returnable_pack = isReturnablePack,
        win_payout = isWinPayout,
    )

/**
 * cash_return_allowed goes through toByte() before the shared toBoolean helper, whereas the other
 * three flags call toBoolean directly.
 */
internal fun PaymentTypesDto.PaymentTypeDto.toPaymentTypeEntity(): PaymentTypeEntity =
    PaymentTypeEntity(
        id = id,
        name = name,
        cash_return_allowed = cashReturnAllowed.toByte().toBoolean(),
        code = code,
        exchange_rate = exchangeRate,
        non_taxable = nonTaxable.toBoolean(),
        variable_symbol_required = variableSymbolRequired.toBoolean(),
        combined_payments = combinedPayments.toBoolean(),
        document_type = documentType,
    )

/**
 * The parent payment type id comes from the DTO itself; value is stored in the value_ column.
 */
internal fun PaymentTypesDto.SubPaymentTypeDto.toSubPaymentTypeEntity(): SubPaymentTypeEntity =
    SubPaymentTypeEntity(
        id = id,
        name = name,
        value_ = value,
        payment_type_id = paymentTypeId,
    )

/**
 * personal_number is derived from the cashier id as text, so id 12 gives "12".
 */
internal fun CashiersDto.CashierDto.toUserEntity(): UserEntity =
    UserEntity(
        id = id,
        name = name,
        personal_number = id.toString(),
        password = password,
    )

/**
 * The type's items are stored separately by toTextItemEntity, keyed by this type's id.
 */
internal fun TextTypesDto.TextTypeDto.toTextTypeEntity(): TextTypeEntity =
    TextTypeEntity(
        id = id,
        type = type,
        name = name,
    )

/**
 * Keeps the group_id reference, which points at rows made by toTableGroupEntity.
 */
internal fun TablesDto.TableDto.toTableEntity(): TableEntity =
    TableEntity(
        id = id,
        group_id = groupId,
        number = number,
        type = type,
        name = name,
        image = image,
    )

/**
 * Stores only the id and name of a table group.
 */
internal fun TablesDto.GroupDto.toTableGroupEntity(): TableGroupEntity =
    TableGroupEntity(
        id = id,
        name = name,
    )

/**
 * The parent text type id is passed in by the caller, because the item DTO does not carry it.
 */
internal fun TextTypesDto.ItemDto.toTextItemEntity(textTypeId: Long): TextItemEntity =
    TextItemEntity(
        id = id,
        text = text,
        text_type_id = textTypeId,
    )

/**
 * The DTO carries no protocol, IP address or port values, so those columns are left null by this
 * mapper.
 */
internal fun PrintersDto.PrinterDto.toPrinterEntity(): PrinterEntity =
    PrinterEntity(
        id = id.toLong(),
        printer_number = printerNumber,
        name = name,
        usage_modes = usageModes,
        active = active,
        protocol = null,
        ip_address = null,
        port = null,
    )
