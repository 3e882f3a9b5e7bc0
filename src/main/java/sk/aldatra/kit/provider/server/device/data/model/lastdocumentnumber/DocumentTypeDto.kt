/*
 * Defines the document types used in last-document-number data, each tied to an integer code that
 * the serializer below writes in place of the enum name.
 */
package sk.aldatra.kit.provider.server.device.data.model.lastdocumentnumber

import kotlinx.serialization.Serializable
import sk.aldatra.kit.tool.common.CommonEnumIntSerializer
import sk.aldatra.kit.tool.common.IntEnum

@Serializable(with = DocumentTypeDtoSerializer::class)
enum class DocumentTypeDto(
    override val number: Int
) : IntEnum {
    DAILY_CLOSURE(5),
    CASH_WITHDRAWAL(21)
}

/**
 * Builds the serializer from every enum value, with DAILY_CLOSURE given as its default choice.
 */
private object DocumentTypeDtoSerializer : CommonEnumIntSerializer<DocumentTypeDto>(
    name = "DocumentTypeDto",
    choices = DocumentTypeDto.values().toList(),
    defaultChoice = DocumentTypeDto.DAILY_CLOSURE
)
