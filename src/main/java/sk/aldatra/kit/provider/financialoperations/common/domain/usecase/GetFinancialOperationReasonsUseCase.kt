/*
 * Converts the shared text types stream into reason items for deposits or withdrawals. Loading and
 * Failure are re-emitted unchanged.
 */
package sk.aldatra.kit.provider.financialoperations.common.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.codelists.texts.data.model.TextType
import sk.aldatra.kit.provider.codelists.texts.domain.TextTypesRepository
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

class GetFinancialOperationReasonsUseCase(
    private val textTypesRepository: TextTypesRepository,
) {

    operator fun invoke(
        financialOperationReasonType: FinancialOperationReasonType,
    ): Flow<Resource<List<TextType.Item>, FailureType>> =
        textTypesRepository.getTextTypes().map { textTypesResource ->
            when (textTypesResource) {
                is Resource.Failure ->
                    Resource.Failure(type = textTypesResource.type)

                is Resource.Success ->
                    Resource.Success(
                        data = (
                            textTypesResource.data.find {
                                // The first text type whose type matches is used. If none matches
                                // or it has no items, the result is an empty list.
                                it.type == financialOperationReasonType.toTextType()
                            }?.items.orEmpty()
                        ).let { if (it.isNotEmpty()) it + TextType.Item.Custom() else it },
                    )

                is Resource.Loading ->
                    Resource.Loading
            }
        }

    /**
     * The when covers every enum constant, so adding a constant requires a new branch here.
     */
    private fun FinancialOperationReasonType.toTextType() =
        when (this) {
            FinancialOperationReasonType.DEPOSIT -> TextType.Type.DEPOSIT_REASON
            FinancialOperationReasonType.WITHDRAW -> TextType.Type.WITHDRAW_REASON
        }
}
