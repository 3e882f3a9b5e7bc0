/*
 * Lists the result statuses of a runtime app operation, each tied to a fixed number through
 * IntEnum, with serialization handled by RuntimeAppOperationResultStatusDtoSerializer.
 */
package sk.aldatra.kit.provider.server.appmanagement.domain.model

import kotlinx.serialization.Serializable
import sk.aldatra.kit.tool.common.IntEnum

@Serializable(with = RuntimeAppOperationResultStatusDtoSerializer::class)
enum class RuntimeAppOperationResultStatusDto(
    override val number: Int,
) : IntEnum {
    /** Finished OK. */
    OK(1),

    WAITING_FOR_UPDATE(2),

    FAILED(3),
}
