/*
 * Prints an unfinished-change document over the native protocol. The commands creator builds a
 * command list from the four amounts, and the client sends it as an array. Only the last resource
 * the returned flow emits decides the result.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol

import kotlinx.coroutines.flow.lastOrNull
import sk.aldatra.kit.provider.bills.domain.repository.NativeProtocolCommandsCreator
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

class PrintUnfinishedChangeUseCase(
    private val nativeProtocolClient: NativeProtocolClient,
    private val nativeProtocolCommandsCreator: NativeProtocolCommandsCreator,
) {

    sealed interface Result {
        data object Success : Result
        data class Failure(val type: FailureType.NativeProtocol) : Result
    }

    suspend operator fun invoke(
        amountToPay: Double,
        paidTotal: Double,
        changeGiven: Double,
        changeToGive: Double
    ): Result {
        // lastOrNull collects the whole flow, so any earlier Loading or intermediate emissions are
        // ignored, and an empty flow yields null.
        val resource: Resource<*, FailureType.NativeProtocol>? =
            nativeProtocolClient.sendCommandsWithGeneralResponse(
                nativeProtocolCommandsCreator.createUnfinishedChangeDocument(
                    amountToPay = amountToPay,
                    paidTotal = paidTotal,
                    changeGiven = changeGiven,
                    changeToGive = changeToGive,
                ).toTypedArray(),
            ).lastOrNull()
        return when (resource) {
            is Resource.Failure -> Result.Failure(resource.type)
            // A flow that ends on Loading or emits nothing counts as an UnexpectedResult failure,
            // never as success.
            Resource.Loading, null -> Result.Failure(FailureType.NativeProtocol.UnexpectedResult())
            is Resource.Success -> Result.Success
        }
    }
}
