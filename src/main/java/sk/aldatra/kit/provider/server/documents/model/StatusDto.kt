/*
 * Lists the document statuses, each paired with the string StatusDtoSerializer reads and writes
 * for it.
 */
package sk.aldatra.kit.provider.server.documents.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

import sk.aldatra.kit.tool.common.StringEnum

@Serializable(with = StatusDtoSerializer::class)
enum class StatusDto(
    override val value: String
) : StringEnum {
    NOT_DELETED(""),
    DELETED("Deleted"),
    STATUS_DELETED_HIDDEN("DeletedHidden"),
    STATUS_EKASA_BLOCKED("Error");
}
