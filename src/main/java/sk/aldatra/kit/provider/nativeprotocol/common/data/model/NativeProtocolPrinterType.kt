/*
 * Four printer types, each with a string id equal to its constant name; from maps an id back to
 * its constant.
 */
package sk.aldatra.kit.provider.nativeprotocol.common.data.model

enum class NativeProtocolPrinterType(
    val id: String,
) {
    INTERNAL(
        id = "INTERNAL",
    ),
    SERIAL(
        id = "SERIAL",
    ),
    USB(
        id = "USB",
    ),
    NETWORK(
        id = "NETWORK",
    );

    companion object {
        /**
         * The match on id is exact and case-sensitive: "USB" gives USB, while "usb" or any unknown
         * string gives null instead of throwing.
         */
        fun from(value: String): NativeProtocolPrinterType? {
            for (item in entries) {
                if (value == item.id) {
                    return item
                }
            }
            return null
        }
    }
}
