package sk.aldatra.kit.provider.bills.domain.usecase.parking

import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.tables.data.model.Table
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Checks if the provided [tableId] has parked bills other than the one with [billToParkId].
 */
class HasTableOtherBillsUseCase(
    private val getParkedBillsOnTableUseCase: GetParkedBillsOnTableUseCase,
) {

    private val log by lazy { Logging("HasTableOtherBillsUseCase") }

    sealed interface Result {
        /** The table has no parked bills other than the bill to park */
        data object NoOtherBills : Result

        /** The table has exactly one other parked bill: [otherBillId] */
        data class OneOtherBill(val otherBillId: Bill.Id) : Result

        /** The table has more than one parked bill */
        data object MultipleOtherBills : Result
    }

    suspend operator fun invoke(
        billToParkId: Bill.Id,
        tableId: Table.Id,
    ): Result {
        // Only the first emission is read. A flow that ends without emitting gives an empty list,
        // which means NoOtherBills.
        val parkedBills = getParkedBillsOnTableUseCase(tableId).firstOrNull()
            .orEmpty()
        // Two bills where one is billToParkId still give MultipleOtherBills.
        val result = when {
            // A lone bill that is the bill being parked does not count as another bill.
            parkedBills.isEmpty() || (parkedBills.size == 1 && parkedBills.first().id == billToParkId) ->
                Result.NoOtherBills

            parkedBills.size == 1 ->
                Result.OneOtherBill(parkedBills.first().id)

            else ->
                Result.MultipleOtherBills
        }
        log {
            Event.Info.Verbose("Table $tableId has other bills (other then $billToParkId): $result")
        }
        return result
    }

}
