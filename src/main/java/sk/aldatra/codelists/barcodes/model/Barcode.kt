/*
 * Models a barcode rule by id, type, prefix and mask; the type round-trips through a short code.
 */
package sk.aldatra.codelists.barcodes.model

data class Barcode(
    val id: Int,
    val type: Type,
    val prefix: String,
    val mask: String,
) {

    enum class Type(val value: Short) {
        NIKE(1),
        SAZKA(2);

        companion object {
            @JvmStatic
            fun from(value: Short) = Type
                .values()
                .find {
                    // Unknown codes throw IllegalStateException.
                    it.value == value
                } ?: error("This value $value does not exists.")
        }
    }
}
