/*
 * Kotlinx-serializable model of a printers code list, with each printer's fields carried under
 * short JSON keys.
 */
package sk.aldatra.kit.provider.server.codelists.printers.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only codeListPrintersEnabled must appear in the JSON; a missing printers field decodes as an
 * empty list and a missing newTimeStamp as null.
 */
@Serializable
data class PrintersDto(
    val codeListPrintersEnabled: Boolean,
    val printers: List<PrinterDto> = emptyList(),
    @SerialName("newTimeStamp") val newTimestamp: String? = null,
) {
    /**
     * Every field except um must be present when decoding.
     */
    @Serializable
    data class PrinterDto(
        val id: Int,
        @SerialName("nr") val printerNumber: Int,
        val name: String,
        @SerialName("um") val usageModes: List<Int> = emptyList(),
        @SerialName("a") val active: Boolean,
    )
}
