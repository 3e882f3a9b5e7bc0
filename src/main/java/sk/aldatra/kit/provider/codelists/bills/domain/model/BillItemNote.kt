/*
 * Holds one note attached to a bill item, either free text or linked to an optional predefined
 * text item, with an enabled flag and a random-UUID id.
 */
package sk.aldatra.kit.provider.codelists.bills.domain.model

import sk.aldatra.kit.provider.codelists.texts.data.model.TextType
import sk.aldatra.kit.tool.common.randomUUID

data class BillItemNote(
    val id: Id,
    val billItemId: BillItem.Id,
    val predefinedTextItemId: TextType.Item.Id? = null,
    val text: String,
    val enabled: Boolean
) {

    @JvmInline
    value class Id(val value: String) {
        companion object {
            fun new(): Id = Id(randomUUID())
        }
    }
}
