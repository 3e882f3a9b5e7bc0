/*
 * Priority levels for app operations. Each value string equals its constant name, and
 * serialization goes through AppOperationPriorityDtoSerializer.
 */
package sk.aldatra.kit.provider.server.appmanagement.domain.model

import kotlinx.serialization.Serializable
import sk.aldatra.kit.tool.common.StringEnum

@Serializable(with = AppOperationPriorityDtoSerializer::class)
enum class AppOperationPriorityDto(
    override val value: String
) : StringEnum {
    LOW("LOW"),
    NORMAL("NORMAL"),
    HIGH("HIGH"),
    FORCE("FORCE")
}
