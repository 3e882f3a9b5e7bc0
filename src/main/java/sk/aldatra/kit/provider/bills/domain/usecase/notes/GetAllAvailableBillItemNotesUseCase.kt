/*
 * Produces a live list of the notes a bill item can use. The list holds the stored notes first,
 * then one disabled, unsaved note for each default text in the predefined list the item's print
 * order points to. A default text is skipped when a stored note already references its id.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.notes

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItemNote
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.texts.data.model.TextType
import sk.aldatra.kit.provider.codelists.texts.domain.TextTypesRepository

class GetAllAvailableBillItemNotesUseCase(
    private val billItemRepository: BillItemRepository,
    private val textTypesRepository: TextTypesRepository,
    private val createNewBillItemNoteUseCase: CreateNewBillItemNoteUseCase,
) {
    operator fun invoke(billItemId: BillItem.Id): Flow<List<BillItemNote>> {
        // combine waits until both flows have emitted once, then rebuilds the whole list on every
        // later emission from either flow.
        return combine(
            getPredefinedNoteTextsFlow(billItemId),
            billItemRepository.getBillItemNotes(billItemId)
        ) { predefinedNoteTexts, existingNotes ->
            buildList {
                addAll(existingNotes)
                // Predefined texts not yet used by an existing note are offered as disabled notes
                predefinedNoteTexts.forEach { predefinedNoteText ->
                    if (existingNotes.none { it.predefinedTextItemId == predefinedNoteText.id }) {
                        // The factory runs again on each rebuild, so these unsaved placeholder
                        // notes get a fresh id every time the flow emits.
                        add(
                            createNewBillItemNoteUseCase(
                                billItemId = billItemId,
                                predefinedTextItemId = predefinedNoteText.id,
                                text = predefinedNoteText.text,
                                enabled = false
                            )
                        )
                    }
                }
            }
        }
    }

    private fun getPredefinedNoteTextsFlow(billItemId: BillItem.Id): Flow<List<TextType.Item.Default>> {
        return billItemRepository.getBillItem(billItemId)
            .map {
                // A missing bill item, a missing print order or a null list id all end in an empty
                // list.
                val itemsType = it?.printOrder?.predefinedNotesListId
                itemsType?.let {
                    // Only the first emission of the text type is read, so a change to that text
                    // list shows up only when the bill item flow emits again.
                    textTypesRepository.getTextTypeById(itemsType)
                        .firstOrNull()
                        ?.items
                        ?.filterIsInstance<TextType.Item.Default>()
                } ?: emptyList()
            }
    }
}
