package sk.aldatra.kit.provider.codelists.common.domain.model

/**
 * Data class representing a barcode used for identifying articles.
 *
 * @property id The unique identifier of the barcode.
 * @property ean The European Article Number (EAN) associated with the barcode.
 */
data class Barcode(val id: Long, val ean: String)
