/*
 * Holds a save reply's status code and message, keyed by their property names.
 */
package sk.aldatra.kit.provider.server.documents.model

import kotlinx.serialization.Serializable

@Serializable
data class SaveDocumentResponseDto(
    val statusCode: Int,
    val message: String,
)
