package sk.aldatra.kit.provider.server.codelists.articles.data.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents the data transfer object of a traded article loaded from a data source.
 */
@Serializable
public data class ArticleDto(
    /**
     * Database unique identifier.
     */
    val id: Long,
    /**
     * Unique type identifier (PLU, SKU).
     */
    @SerialName("art")
    val plu: String,
    /**
     * Defined number of pieces purchased together.
     */
    @SerialName("pq")
    val packageQuantity: Short,
    /**
     * Full name.
     */
    @SerialName("name")
    val fullName: String,
    @SerialName("sname")
    val shortName: String? = null,
    /**
     * Additional text of the article.
     */
    @SerialName("txt1")
    val text1: String? = null,
    /**
     * Additional text of the article.
     */
    @SerialName("txt2")
    val text2: String? = null,
    /**
     * Additional text of the article.
     */
    @SerialName("txt3")
    val text3: String? = null,
    /**
     * Unique identifier of an article group.
     */
    @SerialName("grpnr")
    val groupId: Long? = null,
    /**
     * index (sequence number) of the ordered VAT group to be applied.
     */
    @SerialName("vatid")
    val vatGroupIndex: Int,
    /**
     * A second index (number in an ordered VAT group) of the article.
     */
    @SerialName("vatid2")
    val vatGroupSecondaryIndex: Int? = null,
    /**
     * Applied measure unit.
     */
    @SerialName("muid")
    val measureUnitId: Short,
    /**
     * Defines the code list mapped for the article text.
     */
    @SerialName("txtcl1")
    val textCodeList1Id: Int? = null,
    /**
     * Identifier of the article type.
     */
    @SerialName("typenr")
    val typeId: Long? = null,
    /**
     * Identifier of the printer where the order is printed.
     */
    @SerialName("pntordid")
    val printOrderPrinterId: Long? = null,
    @SerialName("paired")
    val pairedArticles: List<PairedArticleDto> = emptyList(),
    @SerialName("set")
    val sets: List<ArticleSetDto> = emptyList(),
    @SerialName("bcds")
    val barcodes: List<BarcodeDto> = emptyList(),
    @SerialName("prcs")
    val prices: List<PriceDto> = emptyList(),
    @SerialName("imgs")
    val images: List<String> =
        emptyList(),
    @SerialName("cat")
    val favorite: Boolean = false,
    /**
     * Order of the article in the group of favorites.
     */
    @SerialName("catodr")
    val favoriteOrder: Int = 0,
    /**
     * Recycling contribution.
     */
    @SerialName("pheval")
    val recyclingFee: Double? = null,
    @SerialName("pntord")
    val printOrderEnabled: Boolean = false,
    @SerialName("vf")
    val validFrom: Instant? = null,
    @SerialName("vt")
    val validTo: Instant? = null,
    @SerialName("sne")
    val serialNumberRequired: Boolean = false,
    /**
     * A formatting mask for the serial number.
     */
    @SerialName("snm")
    val serialNumberMask: String? = null,
    @SerialName("a")
    val active: Boolean,
    /**
     * Maximal quantity.
     */
    @SerialName("msq")
    val maxSaleQuantity: Double? = null,
    @SerialName("btnclr")
    val buttonColor: String? = null,
)
