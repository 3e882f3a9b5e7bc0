/*
 * Creates an empty sale bill for the logged-in user, then attaches paragon number and time to it.
 * The bill is created first, read back once from the repository's flow, copied with the paragon
 * data and saved with updateBill, and the new id is returned.
 */
package sk.aldatra.kit.provider.bills.domain.usecase

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.datetime.Instant

import sk.aldatra.kit.provider.auth.domain.AuthRepository
import sk.aldatra.kit.provider.auth.domain.model.LoginState
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository
import sk.aldatra.kit.tool.common.toDisplayDateTime
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class CreateParagonBillUseCase(
    private val billRepository: BillRepository,
    private val authRepository: AuthRepository
) {
    private val log by lazy { Logging("CreateParagonBillUseCase") }

    suspend operator fun invoke(paragonNumber: String, paragonDatetime: Instant): Bill.Id {
        log { Event.Info.Verbose("Creating a new bill with paragon data: $paragonNumber, ${paragonDatetime.toDisplayDateTime()}") }

        val loginState = authRepository.state.value
        // Throws IllegalStateException before anything is created when no user is logged in; the
        // smart cast is what allows reading loginState.id below.
        check(loginState is LoginState.LoggedIn) { "The user is not logged in" }

        val newBillId = billRepository.createEmptyBill(loginState.id.value, BillType.Sale)

        // firstOrNull takes only the first emission; if the flow completes without one, the bill
        // stays without paragon data but its id is still returned.
        val bill = billRepository.getBillById(newBillId).firstOrNull()
        if (bill != null) {
            billRepository.updateBill(
                bill.copy(
                    paragonData = Bill.ParagonData(
                        paragonNumber,
                        paragonDatetime
                    )
                )
            )
        }

        return newBillId
    }
}
