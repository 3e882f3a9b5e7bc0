package sk.aldatra.kit.provider.closures.domain.usecase

import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType

class GetDrawerBalanceUseCase(
    private val getClosureDataUseCase: GetClosureDataUseCase,
    private val getCurrentClosureIdUseCase: GetCurrentClosureIdUseCase,
) {

    // Falls back to an empty cash balance when there is no drawer data
    suspend operator fun invoke(): Map<PaymentType.Type, Double> = getClosureDataUseCase(
        closureId = getCurrentClosureIdUseCase()
    )?.paymentTypeAndDrawerValue.takeIf {
        // An empty map also counts as missing, so the result always has an entry, CASH 0.0 at
        // least.
        !it.isNullOrEmpty()
    } ?: mapOf(PaymentType.Type.CASH to 0.0)

}
