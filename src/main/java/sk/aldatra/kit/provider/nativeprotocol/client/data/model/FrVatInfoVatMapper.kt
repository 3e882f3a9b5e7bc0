/*
 * Turns a list into a VAT index and rate from its first two items. It returns null when either
 * item is missing or fails to parse: ["2", "10.0"] gives index 2 and rate 10.0, while ["2"] or
 * ["x", "10"] gives null.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data.model

internal object FrVatInfoVatMapper : (List<String>) -> NativeProtocolResponse.FrVatInfo.Vat? {
    override fun invoke(itemList: List<String>): NativeProtocolResponse.FrVatInfo.Vat? {
        val vat = itemList
            .getOrNull(0)
            ?.toIntOrNull()

        val value = itemList
            .getOrNull(1)
            ?.toDoubleOrNull()

        return if (vat != null && value != null) {
            NativeProtocolResponse.FrVatInfo.Vat(
                index = vat,
                rate = value,
            )
        } else {
            null
        }
    }
}
