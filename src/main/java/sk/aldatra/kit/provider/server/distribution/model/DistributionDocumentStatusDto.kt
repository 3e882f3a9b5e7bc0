package sk.aldatra.kit.provider.server.distribution.model

import kotlinx.serialization.Serializable
import sk.aldatra.kit.tool.common.IntEnum

/**
 * Status of a distribution document; UNKNOWN is the fallback for unrecognized numbers.
 */
@Serializable(with = DistributionDocumentStatusDtoSerializer::class)
enum class DistributionDocumentStatusDto(override val number: Int) :
    IntEnum {
    /**
     * -1 keeps UNKNOWN apart from every real status number listed below.
     */
    UNKNOWN(-1),
    DOWNLOADED(2),
    ERROR(9),
    CANCELED(3),
    READY_TO_DOWNLOAD(0),
}
