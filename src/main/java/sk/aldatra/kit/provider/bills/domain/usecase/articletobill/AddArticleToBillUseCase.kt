package sk.aldatra.kit.provider.bills.domain.usecase.articletobill

import kotlinx.datetime.Clock
import sk.aldatra.kit.provider.bills.domain.usecase.IsReturnReferenceRequiredUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.validation.IsArticleValidForBillUseCase
import sk.aldatra.kit.provider.bills.domain.util.getPrice
import sk.aldatra.kit.provider.codelists.articles.domain.ArticlesRepository
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.common.domain.model.Article
import sk.aldatra.kit.provider.codelists.vatgroups.data.model.VatGroup
import sk.aldatra.kit.provider.codelists.vatgroups.data.model.findValidVatGroupOrNull
import sk.aldatra.kit.provider.codelists.vatgroups.domain.VatGroupsRepository
import sk.aldatra.kit.tool.common.successOrNull
import sk.aldatra.kit.tool.common.successResultOrNull
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Adds an [Article] to the specified bill ([Bill]) as a [BillItem].
 * This use case encapsulates the complex logic of creating and persisting a bill item,
 * including its associated paired articles.
 *
 * It ensures that the article has an associated price before attempting to add it.
 * It also handles quantity input via [CalculateQuantityUseCase].
 */
class AddArticleToBillUseCase(
    private val billItemRepository: BillItemRepository,
    private val articlesRepository: ArticlesRepository,
    private val vatGroupsRepository: VatGroupsRepository,
    private val calculateQuantityUseCase: CalculateQuantityUseCase,
    private val isArticleValidForBillUseCase: IsArticleValidForBillUseCase,
    private val isReturnReferenceRequiredUseCase: IsReturnReferenceRequiredUseCase,
) {

    private val log by lazy { Logging("AddArticleToBillUseCase") }

    /**
     * Adds the given `article` to the bill identified by `billId`.
     *
     * This function orchestrates several steps:
     * 1. Calculates the final quantity using `CalculateQuantityUseCase`.
     * 2. Fetches all available VAT groups.
     * 3. Adds the primary article as a `BillItem`.
     * 4. If successful, adds any linked paired articles as separate `BillItem`s.
     *
     * @param article The [Article] to be added to the bill.
     * @param billId The unique identifier of the [Bill] to which the article will be added.
     * @param customQuantity An optional manually entered quantity.
     * @param isReturnModeEnabled Indicates if the return operation mode is active for this operation.
     * @param documentReference (Optional) A reference to the original document, primarily used for return operations.
     * @param serialNumber (Optional) A specific serial number if the article requires it.
     * @param vatIndex (Optional) A specific VAT group index to override the article's default VAT group.
     * @return [Result.Success] if the article was successfully added, containing the [BillItem.Id].
     * Returns [Result.InvalidInput] if article validation fails for this bill.
     * Returns [Result.Failed] if the price or VAT rate of the article is not found.
     */
    suspend operator fun invoke(
        article: Article,
        billId: Bill.Id,
        customQuantity: Double? = null,
        customPrice: Double? = null,
        isReturnModeEnabled: Boolean,
        documentReference: String? = null,
        serialNumber: String? = null,
        vatIndex: VatGroup.Index? = null,
    ): Result {
        // Quantity is computed once and reused for every paired article, so they follow the main
        // item's quantity, including any return-mode adjustment.
        val quantity = calculateQuantityUseCase(
            article = article,
            customQuantity = customQuantity,
            isReturnModeEnabled = isReturnModeEnabled,
        )

        // Fetched once and shared by the main and paired items. A failed fetch gives an empty
        // list, so every addArticle call then returns Failed at the VAT lookup.
        val vatGroups = vatGroupsRepository.getVatGroups().successOrNull().orEmpty()

        // Logic to determine if reference is needed (Business Logic)
        val shouldApplyReference = isReturnModeEnabled &&
            isReturnReferenceRequiredUseCase(article.type)
        // The reference is kept only in return mode and only for article types that require it.
        // Otherwise it is dropped even if the caller passed one.
        val finalReference = if (shouldApplyReference) documentReference else null

        val addedBillItemResult = addArticle(
            article = article,
            billId = billId,
            quantity = quantity,
            customPrice = customPrice,
            documentReference = finalReference,
            serialNumber = serialNumber,
            vatGroups = vatGroups,
            customVatIndex = vatIndex,
        )
        if (addedBillItemResult !is Result.Success) {
            log {
                Event.Info.Verbose(
                    message = "Failed to add article to bill: $addedBillItemResult. " +
                        "Article id: ${article.id}, bill id: $billId, " +
                        "quantity: $customQuantity, serialNumber: $serialNumber, " +
                        "customVatIndex: $vatIndex",
                )
            }
            return addedBillItemResult
        }

        // Paired articles are added only after the main item is stored, because each needs its id
        // as parentBillItemId. They get the caller's raw documentReference, and each one decides
        // separately whether to keep it. They share the main quantity and custom VAT index but not
        // the custom price or serial number.
        addPairedArticles(
            article = article,
            billId = billId,
            quantity = quantity,
            parentBillItemId = addedBillItemResult.billItemId,
            documentReference = documentReference,
            isReturnModeEnabled = isReturnModeEnabled,
            vatGroups = vatGroups,
            customVatIndex = vatIndex,
        )

        return addedBillItemResult
    }

    /**
     * Adds an [Article] to the specified bill ([Bill]).
     *
     * It handles the creation of the [BillItem], including price, VAT, and applying the quantity.
     *
     * @param article The [Article] to add.
     * @param billId The ID of the bill to add the article to.
     * @param quantity The quantity of the article to add.
     * @param customPrice The custom price of the article to add.
     * @return Result indicating success or failure of the addition.
     */
    private suspend fun addArticle(
        article: Article,
        billId: Bill.Id,
        quantity: Double,
        parentBillItemId: BillItem.Id? = null,
        customPrice: Double? = null,
        documentReference: String?,
        serialNumber: String? = null,
        vatGroups: List<VatGroup>,
        customVatIndex: VatGroup.Index?,
    ): Result {
        // The article's own price must exist even when customPrice is given. Without it the call
        // fails before validation and before anything is inserted.
        val priceValue = article
            .getPrice()
            ?: return Result
                .Failed()
                .also {
                    log {
                        Event.Info.Critical(
                            message = "Price for article id: ${article.id} was not found",
                        )
                    }
                }
        val price = customPrice ?: priceValue

        // Validation runs before the VAT lookup and the insert, so an Invalid result leaves the
        // bill unchanged.
        when (
            val validationResult = isArticleValidForBillUseCase(
                article = article,
                customQuantity = quantity,
                customPrice = customPrice,
                serialNumber = serialNumber,
                customVatIndex = customVatIndex,
            )
        ) {
            is IsArticleValidForBillUseCase.Result.Invalid -> return Result.InvalidInput(
                validationResult = validationResult,
            )

            else -> Unit
        }

        // A caller-supplied index overrides the article's default VAT group.
        val vatGroupIndex = customVatIndex ?: article.vatGroupIndex
        // Only a VAT group valid at the current moment is accepted. An index with no such group
        // yields Failed, with nothing inserted.
        val vatGroup = vatGroups
            .findValidVatGroupOrNull(index = vatGroupIndex, validityDate = Clock.System.now())
            ?: return Result
                .Failed()
                .also {
                    log {
                        Event.Info.Critical(
                            message = "VAT rate for article id: ${article.id} was not found",
                        )
                    }
                }

        val billItem = BillItem(
            id = BillItem.Id.new(),
            vatGroupIndex = vatGroup.index,
            vatGroupRate = vatGroup.value,
            billId = billId,
            measureUnit = article.measureUnit,
            articleId = article.id,
            quantity = quantity,
            unitPriceInclVat = price,
            articleType = article.type,
            name = article.fullName,
            isNetto = article.isNetto,
            reference = documentReference,
            plu = article.plu,
            ean = article.barcodes.firstOrNull()?.ean,
            shortName = article.shortName ?: article.fullName,
            parentId = parentBillItemId,
            serialNumber = serialNumber,
        )
        // Insertion happens only after price, validation and VAT have all succeeded. This is why
        // Failed and InvalidInput imply no database change for this item.
        billItemRepository.insert(billItem)
        return Result.Success(
            billItemId = billItem.id,
        )
    }

    private suspend fun addPairedArticles(
        article: Article,
        billId: Bill.Id,
        quantity: Double,
        parentBillItemId: BillItem.Id,
        documentReference: String?,
        isReturnModeEnabled: Boolean,
        vatGroups: List<VatGroup>,
        customVatIndex: VatGroup.Index?,
    ) {
        // Nothing is added when pairedPlus is empty.
        article
            .pairedPlus
            .forEach { pairedArticlePlu ->
                val pairedArticle = articlesRepository
                    .getArticleByPlu(plu = pairedArticlePlu)
                    .successResultOrNull {
                        // A PLU that can't be resolved is logged and skipped; the other paired
                        // articles are still processed.
                        log {
                            Event.Error.Critical(message = "No paired article found for PLU: $pairedArticlePlu")
                        }
                    }
                    ?: return@forEach

                // Logic to determine if reference is needed for paired article
                val shouldApplyReferenceForPaired = isReturnModeEnabled &&
                    isReturnReferenceRequiredUseCase(pairedArticle.type)

                val finalReferenceForPaired = if (shouldApplyReferenceForPaired) {
                    documentReference
                } else {
                    null
                }

                // The result is ignored, so a paired article that fails pricing, validation or VAT
                // lookup is skipped. The main item stays in the bill and Success is still
                // returned.
                addArticle(
                    article = pairedArticle,
                    billId = billId,
                    quantity = quantity,
                    parentBillItemId = parentBillItemId,
                    documentReference = finalReferenceForPaired,
                    vatGroups = vatGroups,
                    customVatIndex = customVatIndex,
                )
            }
    }

    /**
     * Success carries only the main item's id; ids of paired items are not returned.
     */
    sealed interface Result {

        /**
         * Successfully added the article to the bill.
         * @property billItemId The unique identifier of the [BillItem] created for the main article.
         */
        data class Success(
            val billItemId: BillItem.Id,
        ) : Result

        /** Failed to add the article to the bill, and nothing changed in the database. */
        data class Failed(
            val errorMessage: String? = null,
        ) : Result

        /** Article validation failed, it's not possible to add the article to the bill. */
        data class InvalidInput(
            val validationResult: IsArticleValidForBillUseCase.Result.Invalid,
        ) : Result
    }
}
