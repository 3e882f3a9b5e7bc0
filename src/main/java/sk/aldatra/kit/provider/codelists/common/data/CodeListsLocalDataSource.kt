/*
 * Keeps a local SQL store of code lists (articles, users, payment and text types, tables, VAT
 * groups and printers), exposes it as flows and rewrites it from server DTOs. Every read wraps a
 * generated query in a flow that runs on the injected IO dispatcher. Every suspend write switches
 * to that same dispatcher with withContext and groups its statements in a database transaction.
 * Most update overloads follow one pattern: an optional wipe when forceRestore is set, then an
 * upsert for each active DTO and a delete by id for each inactive one. Image and printer updates
 * first read the current rows, then compare or merge them with the incoming data before writing.
 */
package sk.aldatra.kit.provider.codelists.common.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.codelists.CodeListsDatabase
import sk.aldatra.kit.provider.codelists.PrinterEntity
import sk.aldatra.kit.provider.codelists.common.domain.model.ArticleImageKey
import sk.aldatra.kit.provider.codelists.printers.data.model.Printer
import sk.aldatra.kit.provider.server.codelists.articleGroups.data.model.ArticleGroupDto
import sk.aldatra.kit.provider.server.codelists.articleGroupsTypes.data.model.ArticleGroupTypeDto
import sk.aldatra.kit.provider.server.codelists.articles.data.model.ArticleDto
import sk.aldatra.kit.provider.server.codelists.articletypes.data.model.ArticleTypeDto
import sk.aldatra.kit.provider.server.codelists.measureunits.data.model.MeasureUnitDto
import sk.aldatra.kit.provider.server.codelists.paymentstypes.data.model.PaymentTypesDto
import sk.aldatra.kit.provider.server.codelists.printers.model.PrintersDto
import sk.aldatra.kit.provider.server.codelists.tables.model.TablesDto
import sk.aldatra.kit.provider.server.codelists.texts.data.model.TextTypesDto
import sk.aldatra.kit.provider.server.codelists.users.data.model.CashiersDto
import sk.aldatra.kit.provider.server.codelists.vatgroups.data.model.VatGroupsDto
import sk.aldatra.kit.tool.database.asListFlow
import sk.aldatra.kit.tool.database.asOneOrNullFlow
import sk.aldatra.kit.tool.database.asResourceListFlow
import sk.aldatra.kit.tool.database.prepareForGlob

/**
 * The database is shared by every query and write below, and the dispatcher is used both for
 * collecting the flows and for the withContext blocks of the writes.
 */
class CodeListsLocalDataSource(
    private val database: CodeListsDatabase,
    private val ioCoroutineDispatcher: CoroutineDispatcher
) {
    /**
     * These property flows are built once, at construction, and are shared by every caller. The
     * lookup functions below build a new flow on each call.
     */
    val articles = database.articleViewQueries.articles().asResourceListFlow(ioCoroutineDispatcher)
    val favoriteArticles = database.articleViewQueries.favoriteArticles().asResourceListFlow(ioCoroutineDispatcher)
    val users = database.userQueries.users().asListFlow(ioCoroutineDispatcher)
    val articleTypes =
        database.articleTypeQueries.articleTypes().asResourceListFlow(ioCoroutineDispatcher)
    val articleGroups =
        database.articleGroupQueries.articleGroups().asResourceListFlow(ioCoroutineDispatcher)
    val vatGroups = database.vatGroupQueries.vatGroups().asResourceListFlow(ioCoroutineDispatcher)
    val paymentTypes =
        database.paymentTypeViewQueries.paymentTypes().asResourceListFlow(ioCoroutineDispatcher)
    val tables = database.tableQueries.selectTablesWithGroup().asListFlow(ioCoroutineDispatcher)
    val tableGroups = database.tableGroupQueries.tableGroups().asListFlow(ioCoroutineDispatcher)
    val textTypes = database.textTypeViewQueries.textTypes().asResourceListFlow(ioCoroutineDispatcher)
    /**
     * Besides serving callers, updatePrinters reads this flow to get the rows that exist before a
     * refresh.
     */
    val printers = database.printerQueries.printers().asListFlow(ioCoroutineDispatcher)

    /**
     * The result is a list flow even though the lookup is by id, so callers pick the element
     * themselves.
     */
    fun getArticleById(id: Long) =
        database.articleViewQueries.articleById(id).asResourceListFlow(ioCoroutineDispatcher)

    fun getArticleByPlu(plu: String) =
        database.articleViewQueries.articleByPlu(plu).asResourceListFlow(ioCoroutineDispatcher)

    fun getArticleByEan13Plu(ean13Plu: String) = database.articleViewQueries.articleByEan13Plu(ean13Plu).asResourceListFlow(ioCoroutineDispatcher)

    fun getArticlesByBarcode(barcode: String) = database.articleViewQueries.articlesByBarcode(barcode).asResourceListFlow(ioCoroutineDispatcher)

    fun getArticleByPluOrEan(input: String) =
        database.articleViewQueries.articleByPluOrEan(input).asResourceListFlow(ioCoroutineDispatcher)

    /**
     * Only this search passes its input through prepareForGlob. The other lookups hand the raw
     * string to the query.
     */
    fun getArticlesByNameOrPLuOrEan(input: String) =
        database.articleViewQueries.articlesByNameOrPLuOrEan(input.prepareForGlob()).asResourceListFlow(ioCoroutineDispatcher)

    /**
     * Uses the single-row flow helper, unlike the list-based article lookups above.
     */
    fun getUserByPersonalNumber(personalNumber: String) =
        database.userQueries.selectByPersonalNumber(personalNumber).asOneOrNullFlow(ioCoroutineDispatcher)

    fun selectUserById(id: Long) =
        database.userQueries.selectById(id).asOneOrNullFlow(ioCoroutineDispatcher)

    fun getTextTypesById(id: Long) = database.textTypeViewQueries.textTypesById(id).asListFlow(ioCoroutineDispatcher)

    /**
     * forceRestore clears only the payment types table, not the sub-payment types. For example,
     * with forceRestore false and an inactive DTO with id 3, only row 3 is deleted and every other
     * row stays.
     */
    suspend fun update(
        forceRestore: Boolean,
        paymentTypes: PaymentTypesDto
    ) = withContext(ioCoroutineDispatcher) {
        database.transaction {
            if (forceRestore) database.paymentTypeQueries.deleteAllPaymentTypes()
            paymentTypes.paymentTypes.forEach { dto ->
                when (dto.active) {
                    true -> database.paymentTypeQueries.insertOrReplacePaymentType(dto.toPaymentTypeEntity())
                    false -> database.paymentTypeQueries.deletePaymentType(dto.id)
                }
            }
            // Sub-payments follow the same active/inactive rule, but nothing wipes them first, so
            // rows absent from the DTO remain.
            paymentTypes.subPayments.forEach { dto ->
                when (dto.active) {
                    true -> database.subPaymentTypeQueries.insertOrReplaceSubPaymentType(dto.toSubPaymentTypeEntity())
                    false -> database.subPaymentTypeQueries.deleteSubPaymentType(dto.id)
                }
            }
        }
    }

    /**
     * Text items are handled only while their parent type is active. Deleting an inactive type
     * issues no item deletes here.
     */
    suspend fun update(
        forceRestore: Boolean,
        textTypesDto: TextTypesDto
    ) = withContext(ioCoroutineDispatcher) {
        database.transaction {
            if (forceRestore) database.textTypeQueries.deleteAllTextTypes()
            textTypesDto.textTypes.forEach { dto ->
                if (dto.active) {
                    database.textTypeQueries.insertOrReplaceTextType(dto.toTextTypeEntity())
                    // Each item is written with its parent type's id, which ties the item rows to
                    // the type inserted just above.
                    dto.items.forEach { textDto ->
                        if (textDto.active) {
                            database.textItemQueries.insertOrReplaceTextItem(textDto.toTextItemEntity(dto.id))
                        } else {
                            database.textItemQueries.deleteTextItem(textDto.id)
                        }
                    }
                } else {
                    database.textTypeQueries.deleteTextType(dto.id)
                }
            }
        }
    }

    /**
     * Tables and groups are always fully replaced, with no active flag and no forceRestore. Both
     * deletes happen inside the same transaction as the inserts.
     */
    suspend fun update(
        tablesDto: TablesDto
    ) = withContext(ioCoroutineDispatcher) {
        database.transaction {
            database.tableQueries.deleteAllTables()
            database.tableGroupQueries.deleteAllTableGroups()
            tablesDto.tables.forEach { dto ->
                database.tableQueries.insertOrReplaceTable(dto.toTableEntity())
            }
            tablesDto.groups.forEach { dto ->
                database.tableGroupQueries.insertOrReplaceTableGroup(dto.toTableGroupEntity())
            }
        }
    }

    /**
     * This is also a full replace. The incoming index, validity range and value are written column
     * by column rather than through an entity mapper.
     */
    suspend fun update(
        vatGroups: List<VatGroupsDto.VatGroupDto>
    ) = withContext(ioCoroutineDispatcher) {
        database.vatGroupQueries.transaction {
            database.vatGroupQueries.deleteAllVatGroups()
            vatGroups.forEach { dto ->
                database.vatGroupQueries.insertOrReplaceVatGroup(
                    vat_index = dto.index,
                    valid_from = dto.validFrom,
                    valid_to = dto.validTo,
                    value = dto.value,
                )
            }
        }
    }

    /**
     * Inactive cashiers are deleted by id. With forceRestore, the whole user table is emptied
     * before the loop.
     */
    suspend fun updateUsers(
        forceRestore: Boolean,
        cashiers: List<CashiersDto.CashierDto>
    ) = withContext(ioCoroutineDispatcher) {
        database.userQueries.transaction {
            if (forceRestore) database.userQueries.deleteAll()
            cashiers.forEach { dto ->
                if (dto.active) {
                    database.userQueries.insertOrReplace(dto.toUserEntity())
                } else {
                    database.userQueries.delete(dto.id)
                }
            }
        }
    }

    /**
     * Group images and then item images are updated in two separate transactions, so a failure in
     * the second step leaves the group changes committed.
     */
    suspend fun update(
        articleImagesUriMap: Map<ArticleImageKey, String>
    ) = withContext(ioCoroutineDispatcher) {
        updateArticleGroupImages(articleImagesUriMap)
        updateArticleImages(articleImagesUriMap)
    }

    private fun updateArticleGroupImages(
        articleImagesUriMap: Map<ArticleImageKey, String>
    ) {
        // Snapshot of stored group images, keyed by the numeric group id.
        val currentGroupImages = database.articleGroupQueries
            .articleGroupsWithImages()
            .executeAsList()
            .associate { it.id to it.image }

        // Any group entry whose URI differs from the stored one counts as a change. So does any
        // entry whose id does not parse as a Long, because the lookup then yields null. For
        // example, with map {Group "5" to "a"} and stored {5 to "a", 7 to "b"}, there is no
        // change.
        val hasGroupChanges = articleImagesUriMap
            .any { (key, value) ->
                key.type == ArticleImageKey.Type.Group && currentGroupImages[key.id.toLongOrNull()] != value
            }

        database.transaction {
            // Group ids that do not parse as Long are skipped when the new images are applied.
            if (hasGroupChanges) { // Reset all group images and apply the new ones
                database.articleGroupQueries.resetArticleGroupImages()
                articleImagesUriMap
                    .filterKeys { it.type == ArticleImageKey.Type.Group }
                    .forEach { (key, value) ->
                        key.id.toLongOrNull()?.let { id ->
                            database.articleGroupQueries.updateArticleGroupImage(value, id)
                        }
                    }
            } else { // Remove images that are no longer in the map
                // Here every map entry already matches the stored value, so only removals remain.
                // In the example above, only group 7 has its image set to null.
                currentGroupImages.keys
                    .filterNot { id ->
                        articleImagesUriMap
                            .containsKey(ArticleImageKey(id.toString(), ArticleImageKey.Type.Group))
                    }
                    .forEach { id ->
                        database.articleGroupQueries.updateArticleGroupImage(null, id)
                    }
            }
        }
    }

    private fun updateArticleImages(articleImagesUriMap: Map<ArticleImageKey, String>) {
        // Items are keyed by PLU string, so no id parsing is needed, unlike the group branch.
        val currentItemImages = database.articleQueries
            .articlesWithImages()
            .executeAsList()
            .associate { it.plu to it.image }

        // An entry counts as a change when its PLU has no stored image or a different one.
        val hasItemChanges = articleImagesUriMap
            .any { (key, value) ->
                key.type == ArticleImageKey.Type.Item && currentItemImages[key.id] != value
            }

        database.transaction {
            if (hasItemChanges) {
                // Clears every article image before re-applying all Item entries from the map.
                database.articleQueries.resetArticleImages()
                articleImagesUriMap
                    .filterKeys { it.type == ArticleImageKey.Type.Item }
                    .forEach { (key, value) ->
                        database.articleQueries.updateArticleImage(value, key.id)
                    }
            } else {
                // Clears images of stored PLUs that no longer appear in the map, and leaves the
                // rest unchanged.
                currentItemImages.keys
                    .filterNot { plu ->
                        articleImagesUriMap
                            .containsKey(ArticleImageKey(plu, ArticleImageKey.Type.Item))
                    }
                    .forEach { plu ->
                        database.articleQueries.updateArticleImage(null, plu)
                    }
            }
        }
    }

    /**
     * forceRestore wipes measure units, groups, types and articles, but not article group types.
     * The write order is measure units, group types, groups, types, articles.
     */
    suspend fun update(
        forceRestore: Boolean,
        articlesListId: Long,
        articles: List<ArticleDto>,
        articleTypes: List<ArticleTypeDto>,
        measureUnits: List<MeasureUnitDto>,
        articleGroups: List<ArticleGroupDto>,
        articleGroupTypes: List<ArticleGroupTypeDto>?,
        articleImagesUriMap: Map<ArticleImageKey, String>?
    ) = withContext(ioCoroutineDispatcher) {
        database.transaction {
            if (forceRestore) {
                database.measureUnitQueries.deleteAllMeasureUnits()
                database.articleGroupQueries.deleteAllArticleGroups()
                database.articleTypeQueries.deleteAllArticleTypes()
                database.articleQueries.deleteAllArticles()
            } else {
                // Without forceRestore, stored articles from another list are removed. For
                // example, with articlesListId 2, articles saved under list 1 are dropped before
                // the upserts.
                database.articleQueries.deleteArticlesThatDoNotMatchListId(articlesListId)
            }
            // Measure units have no active check and are always upserted.
            measureUnits.forEach { dto ->
                database.measureUnitQueries.insertOrReplaceMeasureUnit(dto.toMeasureUnitEntity())
            }
            // A null group-type list skips this step entirely, which leaves the stored group types
            // as they are.
            articleGroupTypes?.forEach { dto ->
                when (dto.active) {
                    true -> database.articleGroupTypeQueries.insertOrReplaceArticleGroupType(
                        dto.toArticleGroupTypeEntity()
                    )

                    false -> database.articleGroupTypeQueries.deleteArticleGroupType(dto.id)
                }
            }
            articleGroups.forEach { dto ->
                when (dto.active) {
                    // The image comes from the map by group key. A null map or a missing key
                    // writes the group with a null image.
                    true -> database.articleGroupQueries.insertOrReplaceArticleGroup(
                        dto.toArticleGroupEntity(
                            image = articleImagesUriMap?.get(ArticleImageKey.group(dto.id))
                        )
                    )

                    false -> database.articleGroupQueries.deleteArticleGroup(dto.id)
                }
            }
            articleTypes.forEach { dto ->
                when (dto.active) {
                    true -> database.articleTypeQueries.insertOrReplaceArticleType(dto.toArticleTypeEntity())
                    false -> database.articleTypeQueries.deleteArticleType(dto.id)
                }
            }
            articles.forEach { dto ->
                when (dto.active) {
                    true -> {
                        // Storing articlesListId on each article is what lets a later non-forced
                        // update find and delete articles from other lists.
                        database.articleQueries.insertOrReplaceArticle(
                            dto.toArticleEntity(
                                articlesListId = articlesListId,
                                image = articleImagesUriMap?.get(ArticleImageKey.item(dto.plu))
                            )
                        )
                        // Barcodes, prices, paired articles and sets are only upserted, keyed to
                        // the article id. Child rows missing from the DTO are not removed here.
                        dto.barcodes.forEach { barcodeDto ->
                            database.barcodeQueries.insertOrReplaceBarcode(
                                barcodeDto.toBarcodeEntity(dto.id)
                            )
                        }
                        dto.prices.forEach { priceDto ->
                            database.priceQueries.insertOrReplacePrice(
                                priceDto.toPriceEntity(dto.id)
                            )
                        }
                        dto.pairedArticles.forEach { pairedArticleDto ->
                            database.pairedArticleQueries.insertOrReplacePairedArticle(
                                pairedArticleDto.toPairedArticleEntity(dto.id)
                            )
                        }
                        dto.sets.forEach { setDto ->
                            database.articleSetQueries.insertOrReplaceArticleSet(
                                setDto.toArticleSetEntity(dto.id)
                            )
                            // Set items are keyed to their set's id, not to the article's id.
                            setDto.items.forEach { setItemDto ->
                                database.articleSetItemQueries.insertOrReplaceArticleSetItem(
                                    setItemDto.toArticleSetItemEntity(setDto.id)
                                )
                            }
                        }
                    }

                    // Only the article row is deleted here. No child-table deletes are issued.
                    false -> database.articleQueries.deleteArticle(dto.id)
                }
            }
        }
    }

    /**
     * Printers missing from the DTO, or marked inactive in it, stay stored as inactive rather than
     * being deleted.
     */
    suspend fun updatePrinters(printersDto: PrintersDto) {
        withContext(ioCoroutineDispatcher) {
            // This snapshot is taken before the transaction. orEmpty covers a flow that ends
            // without emitting.
            val existingPrinters = printers.firstOrNull().orEmpty()
            database.transaction {
                // Deactivate all printers before the refresh
                database.printerQueries.setAllPrintersToInactive()
                printersDto.printers
                    .filter { it.active }
                    .forEach { dto ->
                        val printerEntity = mergeWithExistingPrinter(
                            printerEntity = dto.toPrinterEntity(),
                            existingPrinters = existingPrinters
                        )
                        database.printerQueries.insertOrReplace(printerEntity)
                    }
            }
        }
    }

    /**
     * Keeps the locally set protocol, IP address and port of an existing printer with the same id,
     * and takes every other field from the server. If no id matches, the server entity is used
     * unchanged.
     */
    private fun mergeWithExistingPrinter(
        printerEntity: PrinterEntity,
        existingPrinters: List<PrinterEntity>
    ): PrinterEntity {
        return existingPrinters.firstOrNull { it.id == printerEntity.id }?.let { existing ->
            printerEntity.copy(
                protocol = existing.protocol,
                ip_address = existing.ip_address,
                port = existing.port
            )
        } ?: printerEntity
    }

    /**
     * The protocol is stored as its value field, not as the enum itself.
     */
    suspend fun updatePrinterProtocol(printerId: Long, protocol: Printer.Protocol) {
        withContext(ioCoroutineDispatcher) {
            database.printerQueries.updateProtocol(protocol.value, printerId)
        }
    }

    /**
     * Because port defaults to null, calling this without a port writes a null port for that
     * printer.
     */
    suspend fun updatePrinterIpAndPort(printerId: Long, ipAddress: String, port: Int? = null) {
        withContext(ioCoroutineDispatcher) {
            database.printerQueries.updateIpAndPort(ipAddress, port, printerId)
        }
    }
}
