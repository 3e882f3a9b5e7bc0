/*
 * Describes a resolved network service and maps service type strings to an enum entry, falling
 * back to UNKNOWN.
 */
package sk.aldatra.kit.provider.networkservicediscovery.domain.model

data class NetworkService(
    val name: String,
    val type: Type,
    val host: String,
    val port: Int,
    val isSecured: Boolean
) {
    enum class Type(val value: String) {
        // Fallback for unrecognised service types
        UNKNOWN(""),
        WEBSOCKET_TCP("_websocket._tcp.");

        companion object {
            /**
             * For example, "_websocket._tcp" and "._websocket._tcp." both yield WEBSOCKET_TCP. The
             * strings "" and "." yield UNKNOWN.
             */
            fun fromString(value: String) = entries.firstOrNull {
                it.value.removeTrailingAndLeadingDots() == value.removeTrailingAndLeadingDots()
            } ?: UNKNOWN
        }
    }
}

/**
 * Strips only one dot at each end, so "..x" becomes ".x".
 */
private fun String.removeTrailingAndLeadingDots() = removePrefix(".").removeSuffix(".")
