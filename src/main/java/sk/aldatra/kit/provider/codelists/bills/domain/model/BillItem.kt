/*
 * Models one line of a bill: the article it sells, its VAT group, quantity, prices and totals,
 * cancellation state, optional parent item and print routing. The methods derive cancellation
 * status from quantity and cancelledQuantity, and fold the discounts in allDiscounts into one
 * value.
 */
package sk.aldatra.kit.provider.codelists.bills.domain.model

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable
import sk.aldatra.kit.provider.codelists.common.domain.model.Article
import sk.aldatra.kit.provider.codelists.common.domain.model.ArticleType
import sk.aldatra.kit.provider.codelists.common.domain.model.MeasureUnit
import sk.aldatra.kit.provider.codelists.printers.data.model.Printer
import sk.aldatra.kit.provider.codelists.texts.data.model.TextType
import sk.aldatra.kit.provider.codelists.vatgroups.data.model.VatGroup
import sk.aldatra.kit.provider.common.price.domain.model.Discount
import sk.aldatra.kit.tool.common.eqD
import sk.aldatra.kit.tool.common.isNegative
import sk.aldatra.kit.tool.common.randomUUID
import kotlin.jvm.JvmInline

/**
 * Immutable. When no createdAtUtc is passed, it takes the current time at construction.
 */
data class BillItem(
    val id: Id,
    val name: String,
    val shortName: String,
    val billId: Bill.Id,
    val vatGroupIndex: VatGroup.Index,
    val vatGroupRate: Double,
    val vatGroupSecondaryIndex: VatGroup.Index? = null,
    val measureUnit: MeasureUnit?,
    val articleId: Article.Id,
    val createdAtUtc: Instant = Clock.System.now(),
    val articleType: ArticleType? = null,
    val isNetto: Boolean = false,
    val quantity: Double = 0.0,
    val discount: Discount? = null,
    val unitPriceInclVat: Double,
    val totalSum: Double = 0.0,
    val totalSumInclDisc: Double = 0.0,
    val reference: String? = null,
    val plu: String? = null,
    val ean: String? = null,
    val cancelledQuantity: Double = 0.0,
    val parentId: Id? = null,
    val billOrder: BillOrder? = null,
    val printOrder: PrintOrder = PrintOrder(enabled = false),

    val articleText1: String? = null,
    val serialNumber: String? = null,
    val maxSaleQuantity: Double? = null,
    val allDiscounts: List<BillItemDiscount> = emptyList(),
    val processedTotalSumInclDisc: Double? = null
) {

    /**
     * One discount applied to this item, with its computed value and whether it came from the item
     * or the whole bill.
     */
    data class BillItemDiscount(
        val discount: Discount,
        val target: DiscountTarget,
        val value: Double
    ) {
        enum class DiscountTarget {
            ITEM, BILL
        }
    }

    @Serializable
    @JvmInline
    value class Id(val value: String) {
        companion object {
            /**
             * Each call makes a fresh random UUID string.
             */
            fun new() = Id(randomUUID())
        }
    }

    data class PrintOrder(
        val enabled: Boolean,
        val printerId: Printer.PrinterId? = null,
        val predefinedNotesListId: TextType.Id? = null
    )

    /**
     * True once cancelledQuantity reaches quantity under eqD. For example, quantity 3.0 with
     * cancelledQuantity 3.0 leaves nothing to cancel.
     */
    fun isForbiddenCancellation() = quantity.eqD(cancelledQuantity)

    /**
     * Any cancelled quantity other than zero counts here, including a full cancellation.
     */
    fun isPartiallyCancelled() = !cancelledQuantity.eqD(0.0)

    /**
     * Items with a negative quantity are skipped even when they carry discounts.
     */
    fun shouldProcessDiscountData(): Boolean =
        this.allDiscounts.isNotEmpty() && !quantity.isNegative()

    /**
     * Values 1.5 and 2.0 sum to Valuable(3.5). An empty list gives null rather than a zero
     * discount.
     */
    fun totalValueDiscountOrNull(): Discount.Valuable? =
        this.allDiscounts.takeIf { it.isNotEmpty() }?.sumOf { it.value }
            ?.let { Discount.Valuable(it) }
}
