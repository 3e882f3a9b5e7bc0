/*
 * An immutable data class describing a sellable article: its identity, names, prices, barcodes,
 * classification, VAT indexes and display options. Several optional fields default to null or
 * empty lists, and order defaults to 0.
 */
package sk.aldatra.kit.provider.codelists.common.domain.model

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline
import sk.aldatra.kit.provider.codelists.texts.data.model.TextType
import sk.aldatra.kit.provider.codelists.vatgroups.data.model.VatGroup

data class Article(
    val id: Id,
    val plu: String,
    val fullName: String,
    val shortName: String?,
    val prices: List<Price>,
    val barcodes: List<Barcode>,
    val type: ArticleType?,
    val group: ArticleGroup?,
    val measureUnit: MeasureUnit,
    val vatGroupIndex: VatGroup.Index,
    val vatGroupSecondaryIndex: VatGroup.Index?,
    val order: Int = 0,
    val currencySymbol: String,
    val isNetto: Boolean,
    val pairedPlus: List<String> = emptyList(),
    val image: String? = null,
    val imageId: String? = null,
    val text1: String?,
    val serialNumberRequired: Boolean,
    val predefinedNotesListId: TextType.Id? = null,
    val maxSaleQuantity: Double? = null,
    val buttonColor: String? = null,
) {
    /**
     * The value class wraps the Long id so it cannot be mixed up with other Long values, while
     * usually being stored as a plain Long at runtime.
     */
    @JvmInline
    @Serializable
    value class Id(val value: Long)
}
