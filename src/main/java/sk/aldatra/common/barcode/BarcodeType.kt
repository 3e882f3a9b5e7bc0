/*
 * Classifies a scanned string: values starting with '%' become GeoPost Code128 codes with that
 * marker stripped, and everything else is Generic.
 */
package sk.aldatra.common.barcode

sealed class BarcodeType {

    sealed class Code128(protected val value: String) : BarcodeType() {

        /**
         * Only one leading marker is removed, so "%%x" is stored as "%x".
         */
        class GeoPost(value: String) : Code128(value.removePrefix("$IDENTIFICATION")) {

            // Empty when the value is too short to hold a package number.
            val packageNumber
                get() = try {
                    // Takes indices 7 to 20 of the stripped value, so a 21-character value yields
                    // its last 14 characters.
                    value.substring(PACKAGE_NUMBER_START, PACKAGE_NUMBER_END)
                } catch (e: Exception) {
                    ""
                }

            companion object {
                private const val PACKAGE_NUMBER_START = 7
                private const val PACKAGE_NUMBER_END = 21
                const val IDENTIFICATION = '%'
            }
        }
    }

    object Generic : BarcodeType()

    companion object {
        @JvmStatic
        fun from(value: String) =
            if (value.startsWith(Code128.GeoPost.IDENTIFICATION)) {
                BarcodeType.Code128.GeoPost(value)
            } else {
                Generic
            }
    }
}
