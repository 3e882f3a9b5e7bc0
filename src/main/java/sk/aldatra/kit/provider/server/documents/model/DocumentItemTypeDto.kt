/*
 * Defines the kind of a document line as sale, storno or return, and attaches a string serializer
 * so JSON carries each constant's value text, such as "Storno", rather than its Kotlin name.
 */
package sk.aldatra.kit.provider.server.documents.model

import kotlinx.serialization.Serializable
import sk.aldatra.kit.tool.common.CommonEnumStringSerializer
import sk.aldatra.kit.tool.common.StringEnum

@Serializable(with = DocumentItemTypeDtoSerializer::class)
enum class DocumentItemTypeDto(override val value: String) : StringEnum {
    SALE("Sale"),
    STORNO("Storno"),
    RETURN("Return")
}

private object DocumentItemTypeDtoSerializer : CommonEnumStringSerializer<DocumentItemTypeDto>(
    "DocumentItemTypeDtoSerializer",
    enumValues<DocumentItemTypeDto>().toList(),
    DocumentItemTypeDto.SALE
)
