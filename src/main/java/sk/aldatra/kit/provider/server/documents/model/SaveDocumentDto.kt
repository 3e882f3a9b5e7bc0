/*
 * Describes the JSON body for saving a sales document: the document itself (header, discounts,
 * payments, items), the fiscal result with an optional Z report, and the identifiers of the device
 * and application that sent it. The nested classes hold no logic; the serializers that
 * kotlinx.serialization generates map each property to the capitalized key given by its
 * SerialName. Across all these classes, a property with no default value must have its key present
 * when decoding, and a nullable property with no default must have its key present, though its
 * value may be JSON null. The outer properties are private, so Kotlin code outside the class
 * cannot read them, and the values are reached only through serialization.
 */
package sk.aldatra.kit.provider.server.documents.model

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Top-level JSON keys are capitalized.
 */
@Serializable
class SaveDocumentDto(
    @SerialName("Document")
    private val document: Document,
    @SerialName("DeviceType")
    private val deviceType: String? = null,
    @SerialName("Result")
    private val result: Result,
    @SerialName("FiscCode")
    private val fiscCode: String? = null,
    @SerialName("FiscStrCode")
    private val fiscStrCode: String? = null,
    @SerialName("FiscStrCode2")
    private val fiscStrCode2: String? = null,
    @SerialName("Uuid")
    private val uuid: String? = null,
    @SerialName("ModifyTerminal")
    private val modifyTerminal: String? = null,
    @SerialName("SaveStatus")
    private val saveStatus: StatusDto? = null,
    @SerialName("DeviceSN")
    private val deviceSN: String,
    @SerialName("Pid")
    private val pid: String,
    @SerialName("Application")
    private val application: String,
    @SerialName("SftId")
    private val sftId: Long,
    @SerialName("Version")
    private val version: String? = null,
    @SerialName("DocName")
    private val docName: String,
){
    /**
     * Holds the sales content of a save request. InitDocumentType is the only optional key. The
     * discount, payment and item arrays must all be present, but an empty array decodes to an
     * empty list.
     */
    @Serializable
    data class Document(
        @SerialName("InitDocumentType")
        val initDocumentType: String? = null,
        @SerialName("Header")
        @Required
        val header: Header,
        @SerialName("Discounts")
        @Required
        val discounts: List<Discount>,
        @SerialName("Payments")
        @Required
        val payments: List<Payment>,
        @SerialName("AllItems")
        @Required
        val allItems: List<Item>,
    ) {
        /**
         * Describes the document header. The Kotlin property reason is read from the key "Desc1"
         * and note is read from "Desc3", so searching the JSON by the Kotlin name will not find
         * them. CashierID and Cashier are nullable but also Required with no default, so each key
         * must appear, even if its value is null. xDate is read and written as an ISO-8601 instant
         * string through InstantIso8601Serializer, and a value that does not parse fails decoding
         * of the whole document.
         */
        @Serializable
        class Header(
            @SerialName("Uniqueidentifier")
            @Required
            val uniqueIdentifier: String,
            @SerialName("GiveMoneyBack")
            @Required
            val giveMoneyBack: Double,
            @SerialName("xDate")
            @Serializable(with = InstantIso8601Serializer::class)
            @Required
            val xDate: Instant,
            @SerialName("CashierID")
            @Required
            val cashierId: String?,
            @SerialName("Cashier")
            @Required
            val cashier: String?,
            @SerialName("SellerID")
            val sellerId: String? = null,
            @SerialName("Seller")
            val seller: String? = null,
            @SerialName("Total")
            val total: Double? = null,
            @SerialName("Subtotal")
            val subtotal: Double? = null,
            @SerialName("Rounding")
            @Required
            val rounding: Double,
            @SerialName("Mode")
            @Required
            val mode: ModeDto,
            @SerialName("DocumentNumber")
            @Required
            val documentNumber: String,
            @SerialName("DocumentNo")
            val documentNo: String? = null,
            @SerialName("DocumentBarcode")
            val documentBarcode: String? = null,
            @SerialName("PriceCode")
            val priceCode: Long? = null,
            @SerialName("RestaurantTableId")
            val restaurantTableId: Long? = null,
            @SerialName("ArticlesListId")
            val articlesListId: Long? = null,
            @SerialName("Reference")
            val reference: String? = null,
            @SerialName("PairingUId")
            val pairingUId: String? = null,
            @SerialName("Copies")
            val copies: Int? = null,
            @SerialName("Desc1")
            val reason: String? = null,
            @SerialName("Desc3")
            val note: String? = null,
        )

        /**
         * Describes one discount, used both at document level and inside each Item. Percentage is
         * an Int, so a fractional value such as 12.5 fails decoding, while Item.percentage is a
         * Double and accepts it. BaseValue is the only key here that may be left out.
         */
        @Serializable
        data class Discount(
            @SerialName("DiscountDescription")
            @Required
            val description: String,
            @SerialName("DiscountValue")
            @Required
            val discountValue: Double,
            @SerialName("BaseValue")
            val baseValue: Double? = null,
            @SerialName("Percentage")
            @Required
            val percentage: Int,
        )

        /**
         * Describes one sold line. No property has a default, so every key must be present,
         * including the nullable ones such as ArticleNumber, EAN, ItemBarCode and SerialNo, which
         * may be null. The price key is spelled "Discounted_Price" with an underscore. UnitID
         * decodes into a Short, so a number outside -32768..32767 fails. The line's discounts
         * reuse the document-level Discount type and must be given as an array.
         */
        @Serializable
        data class Item(
            @SerialName("Type")
            val type: DocumentItemTypeDto,
            @SerialName("ArticleNumber")
            val articleNumber: String?,
            @SerialName("Description")
            val description: String,
            @SerialName("UnitID")
            val unitId: Short,
            @SerialName("EAN")
            val ean: String?,
            @SerialName("Discounted_Price")
            val discountedPrice: Double,
            @SerialName("Quantity")
            val quantity: Double,
            @SerialName("NormalPrice")
            val normalPrice: Double,
            @SerialName("OriginalPrice")
            val originalPrice: Double,
            @SerialName("ChangedPrice")
            val changedPrice: Double,
            @SerialName("Price")
            val price: Double,
            @SerialName("ItemValue")
            val itemValue: Double,
            @SerialName("ItemNettoTotalValue")
            val itemNettoTotalValue: Double,
            @SerialName("ItemFiscalVatBase")
            val itemFiscalVatBase: Double,
            @SerialName("ItemFiscalVatValue")
            val itemFiscalVatValue: Double,
            @SerialName("ItemBarCode")
            val itemBarCode: String?,
            @SerialName("VATID")
            val vatId: Int,
            @SerialName("VATValue")
            val vatValue: Double,
            @SerialName("Percentage")
            val percentage: Double,
            @SerialName("ReturnablePackage")
            val returnablePackage: Boolean,
            @SerialName("Reference")
            val reference: String,
            @SerialName("Netto")
            val netto: Boolean,
            @SerialName("ItemTextLong1")
            val itemTextLong1: String,
            @SerialName("Discounts")
            val discounts: List<Discount>,
            @SerialName("SerialNo")
            val serialNo: String?,
        )

        /**
         * Realization is encoded by RealizationDtoSerializer instead of the generated serializer.
         * Realization and CardPaymentDetails default to null when absent, while the other keys are
         * required.
         */
        @Serializable
        data class Payment(
            @SerialName("PaymentID")
            val paymentId: Long,
            @SerialName("Value")
            val value: Double,
            @SerialName("Description")
            val description: String,
            @SerialName("Realization")
            val realization: RealizationDto? = null,
            @SerialName("CardPaymentDetails")
            val cardPaymentDetails: CardPaymentDetails? = null,
        ) {
            // Describes the card terminal's record of one payment. Gratuity is the only key with a
            // default. MaskedPan and VS are nullable but still required. The JSON key "VS" maps to
            // variableSymbol and "SignCheck" maps to signatureCheck. DateTime has no explicit
            // serializer, so it uses the default serializer of kotlinx.datetime Instant, which
            // expects an ISO-8601 instant string.
            @Serializable
            data class CardPaymentDetails(
                @SerialName("Result")
                val result: String,
                @SerialName("ResultId")
                val resultId: String,
                @SerialName("CardHash")
                val cardHash: String,
                @SerialName("MaskedPan")
                val maskedPan: String?,
                @SerialName("AID")
                val aid: String,
                @SerialName("CardType")
                val cardType: String,
                @SerialName("TID")
                val tid: String,
                @SerialName("AuthorizationCode")
                val authorizationCode: String,
                @SerialName("SequenceNumber")
                val sequenceNumber: String,
                @SerialName("VS")
                val variableSymbol: String?,
                @SerialName("DateTime")
                val dateTime: Instant,
                @SerialName("PINCheck")
                val pinCheck: String,
                @SerialName("SignCheck")
                val signatureCheck: String,
                @SerialName("Gratuity")
                val gratuity: Double? = null,
                @SerialName("Message")
                val message: String,
            )
        }
    }

    /**
     * Holds the fiscal result returned for the document. DayIdentifier is nullable with no
     * default, so its key must be present, while every other key may be left out. Training has a
     * non-null default, so a missing key still decodes to a String and never to null. Date has no
     * explicit serializer, so it uses the default serializer of LocalDateTime, an ISO-8601
     * date-time string with no offset.
     */
    @Serializable
    data class Result(
        @SerialName("DocumentNumber")
        val documentNumber: String? = null,
        @SerialName("DayIdentifier")
        val dayIdentifier: Long?,
        @SerialName("Zreport")
        val zReport: ZReport? = null,
        @SerialName("Operation")
        val operation: ResultOperationDto? = null,
        @SerialName("Training")
        val training: String = "",
        @SerialName("UniqueIdentifier")
        val uniqueIdentifier: String? = null,
        @SerialName("Date")
        val date: LocalDateTime? = null,
    ) {
        /**
         * JSON "PairingNumber" maps to protocolClosureNumber, and the dates stay unparsed strings.
         * None has a default, so every key is required.
         */
        @Serializable
        data class ZReport(
            @SerialName("Number") val number: Long,
            @SerialName("PairingNumber")
            val protocolClosureNumber: Long?,
            @SerialName("Date") val date: String,
            @SerialName("DocumentsCount") val documentsCount: Int,
            @SerialName("OldestDocumentDate") val oldestDocumentDate: String,
            @SerialName("LatestDocumentDate") val latestDocumentDate: String,
            @SerialName("TurnoverVatGroups") val turnoverVatGroups: Map<String, Double>,
            @SerialName("Turnover") val turnover: Turnover,
            @SerialName("DailySummary") val dailySummary: DailySummary,
            @SerialName("PaymentTypes") val paymentTypes: PaymentTypes,
        ) {
            /**
             * These constants are members of the companion object, not constructor properties, so
             * the generated serializer neither writes nor reads them as ZReport keys. They are
             * plain compile-time strings for code that handles turnover entries by property name.
             */
            companion object {
                // Property names of a turnover entry
                const val PROPERTY_TURNOVER_RATE = "Rate"
                const val PROPERTY_TURNOVER_TOTAL = "Total"
                const val PROPERTY_TURNOVER_TOTAL_WITHOUT_VAT = "TotalWithoutVat"
                const val PROPERTY_TURNOVER_VAT = "Vat"
                const val PROPERTY_TURNOVER_VAT_BASE = "VatBase"
            }

            /**
             * These fields use the capitalised JSON keys given by SerialName.
             */
            @Serializable
            data class Turnover(
                @SerialName("Negative")
                val negative: Double,
                @SerialName("Total")
                val total: Double,
                @SerialName("Vat")
                val vat: Double,
                @SerialName("VatBase")
                val vatBase: Double
            )

            /**
             * Holds the day's totals of corrective operations as Double amounts. No property has a
             * default, so all five keys must be present for a Z report to decode.
             */
            @Serializable
            data class DailySummary(
                @SerialName("Cancellations") val cancellations: Double,
                @SerialName("Discounts") val discounts: Double,
                @SerialName("Returns") val returns: Double,
                @SerialName("NegativeItems") val negativeItems: Double,
                @SerialName("InvalidDocuments") val invalidDocuments: Double,
            )

            /**
             * Every amount is required with no default, so decoding fails if any key is missing.
             */
            @Serializable
            data class PaymentTypes(
                @SerialName("Cash")
                val cash: Double,
                @SerialName("CreditCards")
                val creditCards: Double,
                @SerialName("ExternalCreditCards")
                val externalCreditCards: Double,
                @SerialName("OfflineCreditCards")
                val offlineCreditCards: Double,
                @SerialName("CashDeposit")
                val cashDeposit: Double,
                @SerialName("CashWithdraw")
                val cashWithdraw: Double,
                @SerialName("Invoices")
                val invoices: Double,
                @SerialName("Vouchers")
                val vouchers: Double,
                @SerialName("Rounding")
                val rounding: Double,
                @SerialName("Gratuity")
                val gratuity: Double
            )
        }
    }
}
