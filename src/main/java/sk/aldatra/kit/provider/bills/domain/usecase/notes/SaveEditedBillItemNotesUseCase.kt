/*
 * Passes the whole list of edited notes straight to the repository's updateNotes, with no
 * filtering or checks of its own.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.notes

import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItemNote
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository

class SaveEditedBillItemNotesUseCase(
    private val billItemRepository: BillItemRepository,
) {
    suspend operator fun invoke(notes: List<BillItemNote>) {
        billItemRepository.updateNotes(notes)
    }
}
