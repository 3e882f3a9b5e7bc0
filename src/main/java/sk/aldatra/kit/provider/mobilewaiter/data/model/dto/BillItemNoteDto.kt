/*
 * Serializable note attached to a bill item by its id; predefinedTextItemId is nullable, so a note
 * may have no predefined text.
 */
package sk.aldatra.kit.provider.mobilewaiter.data.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class BillItemNoteDto(
    val id: String,
    val billItemId: String,
    val predefinedTextItemId: Long?,
    val text: String,
    val enabled: Boolean,
)
