/*
 * Models an order printer and its connection settings. Protocol.from turns a stored integer into a
 * protocol. portOrDefault returns the explicit port if one is set, and otherwise a default port
 * chosen by protocol.
 */
package sk.aldatra.kit.provider.codelists.printers.data.model

data class Printer(
    val printerId: PrinterId,
    val printerNumber: Int,
    val name: String,
    val usageModes: List<Int>? = null,
    val protocol: Protocol? = null,
    val ipAddress: String? = null,
    val port: Int? = null,
) {
    @JvmInline
    value class PrinterId(val value: Long)

    enum class Protocol(val value: Int) {

        EPSON(0),
        FISKAL_PRO(1);

        companion object {

            // Unknown values fall back to EPSON.
            @JvmStatic
            fun from(value: Int): Protocol {
                return entries.firstOrNull { it.value == value } ?: EPSON
            }
        }
    }

    /**
     * A null protocol is treated like FISKAL_PRO. For example, protocol=null with port=null gives
     * 6090, while EPSON with port=null gives 9100.
     */
    val portOrDefault get() = port ?: when (protocol) {
        Protocol.FISKAL_PRO, null -> DEFAULT_PORT_FISKAL_PRO
        Protocol.EPSON -> DEFAULT_PORT_EPSON_PRINTER
    }
}
