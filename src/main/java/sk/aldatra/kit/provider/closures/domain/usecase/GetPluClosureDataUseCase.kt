/*
 * Builds a PLU closure report for a time range: bills of the four sale-related types are loaded,
 * their items become per-PLU models, and those models are merged, grouped and formatted with the
 * business country's currency. Data flows through invoke in a fixed chain: getBillWithItems,
 * collectRawPluClosureData, sortAndGroupPluClosureData, then createPluClosureMap. Each step
 * consumes only the previous step's result. Repositories are read through the first emission of
 * their flows. The result pairs one header per PLU group with that group's formatted rows.
 */
package sk.aldatra.kit.provider.closures.domain.usecase

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.auth.domain.AuthRepository
import sk.aldatra.kit.provider.auth.domain.model.LoginState
import sk.aldatra.kit.provider.closures.domain.model.PluClosureBody
import sk.aldatra.kit.provider.closures.domain.model.PluClosureData
import sk.aldatra.kit.provider.closures.domain.model.PluClosureHeader
import sk.aldatra.kit.provider.closures.domain.model.PluClosureModel
import sk.aldatra.kit.provider.closures.domain.model.PluGroup
import sk.aldatra.kit.provider.closures.domain.model.pluGroupComparator
import sk.aldatra.kit.provider.codelists.articles.domain.ArticlesRepository
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.provider.country.data.model.Country
import sk.aldatra.kit.provider.country.domain.MonetaryFormatter
import sk.aldatra.kit.provider.country.domain.usecases.ObserveSelectedBusinessCountryOrThrowUseCase
import sk.aldatra.kit.tool.common.successOrNull
import sk.aldatra.kit.tool.common.formatting.domain.FormatDoubleUseCase
import java.util.SortedMap
import kotlin.math.withSign

/**
 * **Responsibilities:**
 * 1. Fetches all sale, sale return, sale cancellation and non-tax bills within the specified date range.
 * 2. Resolves the selected business country and the logged-in user's name.
 * 3. Loads the items of each bill and converts them to PLU closure models.
 * 4. Sums up items with the same PLU and unit price.
 * 5. Groups the models by PLU group and sorts them by PLU.
 * 6. Assembles the final closure data with a header per group for UI rendering or further processing.
 */
class GetPluClosureDataUseCase(
    private val billRepository: BillRepository,
    private val billItemRepository: BillItemRepository,
    private val articlesRepository: ArticlesRepository,
    private val authRepository: AuthRepository,
    private val observeSelectedBusinessCountryOrThrowUseCase: ObserveSelectedBusinessCountryOrThrowUseCase,
) {
    suspend operator fun invoke(
        since: Instant,
        till: Instant,
    ): PluClosureData? {
        // Null is returned only when the bills flow completes without emitting; an emitted empty
        // list still yields a report with an empty map. Any bill type outside the four listed ones
        // is dropped.
        val bills = billRepository.getBillsBetweenDates(since, till).firstOrNull()?.filter {
            it.type in setOf(
                BillType.Sale,
                BillType.SaleReturn,
                BillType.SaleCancellation,
                BillType.NonTax,
            )
        } ?: return null

        val country = observeSelectedBusinessCountryOrThrowUseCase().first()
        // This throws IllegalStateException unless the auth state is LoggedIn with a non-null
        // name, so a report is never built without a cashier name.
        val businessName = checkNotNull((authRepository.state.value as? LoginState.LoggedIn)?.name)

        val billWithItems = getBillWithItems(bills)
        val pluClosureUnsortedData = collectRawPluClosureData(billWithItems)
        val pluClosureSortedData = sortAndGroupPluClosureData(pluClosureUnsortedData)
        val pluClosureMap = createPluClosureMap(
            pluClosureSortedData = pluClosureSortedData,
            country = country,
        )

        return PluClosureData(
            cashierName = businessName,
            country = country,
            since = since,
            till = till,
            pluClosureDataMap = pluClosureMap,
        )
    }

    /**
     * return map: [Bill] -> [List] of [BillItem]
     */
    private suspend fun getBillWithItems(bills: List<Bill>): Map<Bill, List<BillItem>> = buildMap {
        for (bill in bills) {
            // Bills are queried one at a time, in order. A bill whose items flow emits nothing is
            // kept with an empty item list, so it adds no rows.
            val billItems = billItemRepository.getBillItems(billId = bill.id).firstOrNull() ?: emptyList()
            put(bill, billItems)
        }
    }

    private suspend fun collectRawPluClosureData(
        billWithItems: Map<Bill, List<BillItem>>
    ): List<PluClosureModel> {
        val groupedPluClosureModels = mutableMapOf<PluGroup, MutableList<PluClosureModel>>()
        val rawPluClosureData = billWithItems.flatMap { (bill, billItems) ->
            billItems.map { billItem ->
                val pluClosureModel = billItem.toPluClosureModel(bill)
                groupedPluClosureModels.getOrPut(pluClosureModel.group) { mutableListOf() }
                    .add(pluClosureModel)
                pluClosureModel
            }
        }
        // Flattening the per-group lists keeps each group's models together before merging.
        // sumSamePlus then merges on PLU and unit price only. For example, items for PLU "12" at
        // 1.50 with quantities 2 and -1 merge into one model with quantity 1. That model keeps the
        // first item's name and group.
        return groupedPluClosureModels.values.flatten().sumSamePlus()
    }

    private fun sortAndGroupPluClosureData(
        pluClosureData: List<PluClosureModel>
    ): SortedMap<PluGroup, List<PluClosureModel>> {
        val groupedData: MutableMap<PluGroup, MutableList<PluClosureModel>> = mutableMapOf()
        pluClosureData.forEach { pluClosureModel ->
            val group = pluClosureModel.group
            groupedData.getOrPut(group) { mutableListOf() }.add(pluClosureModel)
        }
        val groupedMapData: MutableMap<PluGroup, List<PluClosureModel>> = mutableMapOf()
        groupedData.forEach { (group, models) ->
            groupedMapData[group] =
                models.sortedBy { model -> model.plu.toLongOrNull() ?: 0L } // as an example there is 'Unknown' group, that can have ids
        }
        // Group order comes from pluGroupComparator, not from the order in which bills were read.
        return groupedMapData.toSortedMap(pluGroupComparator)
    }


    private fun createPluClosureMap(
        pluClosureSortedData: SortedMap<PluGroup, List<PluClosureModel>>,
        country: Country,
    ): Map<PluClosureHeader, List<PluClosureBody>> = buildMap {
        // buildMap keeps insertion order, so headers come out in the sorted group order.
        pluClosureSortedData.forEach { (group, models) ->
            val ppg = models.sumOf { it.totalSumInclDisc }.getPriceText(country.currencyIso4217Symbol)
            // The summed quantity is rendered with Double.toString, so whole counts appear as
            // "3.0". Negated return quantities lower this total.
            val pPg = models.sumOf { it.quantity }
            val closureHeader = PluClosureHeader(
                group = group,
                totalAmount = pPg.toString(),
                totalSum = ppg,
            )
            val closureBody = models.map { it.toPluClosureBody(country) }
            put(closureHeader, closureBody)
        }
    }

    private fun Double.getPriceText(currency: String) = MonetaryFormatter.format(this, currency)

    /**
     * Two models merge only when both the PLU text and the exact Double unit price are equal. The
     * same PLU sold at two prices therefore stays as two rows.
     */
    private fun List<PluClosureModel>.sumSamePlus() = groupBy { Pair(it.plu, it.unitPrice) }
        .map { (_, closureModels) ->
            closureModels.reduce { acc, pluClosureModel ->
                acc.copy(
                    totalSumInclDisc = acc.totalSumInclDisc + pluClosureModel.totalSumInclDisc,
                    quantity = acc.quantity + pluClosureModel.quantity,
                )
            }
        }

    private suspend fun BillItem.toPluClosureModel(bill: Bill): PluClosureModel {
        // An item without a PLU goes to the Unknown group and uses its own id as the PLU text.
        // Such items therefore never merge with one another unless their ids match.
        val plu = plu ?: return PluClosureModel(
            group = PluGroup.Unknown,
            plu = id.toString(),
            unitPrice = unitPriceInclVat,
            totalSumInclDisc = processedTotalSumInclDisc ?: 0.0,
            name = name,
            quantity = if (bill.shouldBeNegated()) this.quantity.withSign(-1) else this.quantity,
        )
        // Each item makes its own article lookup by PLU. A failed lookup, a missing group or a
        // missing group name all fall back to Unknown.
        val group = articlesRepository.getArticleByPlu(plu)
            .successOrNull()?.group?.name
            ?.run(PluGroup::Named)
            ?: PluGroup.Unknown
        return PluClosureModel(
            group = group,
            plu = plu,
            unitPrice = unitPriceInclVat,
            totalSumInclDisc = processedTotalSumInclDisc ?: 0.0,
            name = name,
            quantity = if (bill.shouldBeNegated()) this.quantity.withSign(-1) else this.quantity,
        )
    }

    /**
     * Sale and NonTax bills keep their quantity sign; only returns and cancellations are negated.
     */
    private fun Bill.shouldBeNegated() = type == BillType.SaleReturn || type == BillType.SaleCancellation

    private fun PluClosureModel.toPluClosureBody(country: Country) = PluClosureBody(
        pluText = plu + "   [${unitPrice.getPriceText(country.currencyIso4217Symbol)}]",
        totalPluPrice = totalSumInclDisc.getPriceText(country.currencyIso4217Symbol),
        name = name,
        amount = FormatDoubleUseCase(quantity),
    )
}
