/*
 * Builds a new BillItemNote with an id from BillItemNote.Id.new(). It stores nothing, so the note
 * exists only in memory until a caller saves it.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.notes

import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItemNote
import sk.aldatra.kit.provider.codelists.texts.data.model.TextType

class CreateNewBillItemNoteUseCase {

    operator fun invoke(
        billItemId: BillItem.Id,
        predefinedTextItemId: TextType.Item.Id? = null,
        text: String,
        enabled: Boolean,
    ): BillItemNote {
        return BillItemNote(BillItemNote.Id.new(), billItemId, predefinedTextItemId, text, enabled)
    }
}
