/*
 * Maps the repository's payment types stream. Only Success data is filtered, and Loading and
 * Failure are rebuilt so they match this use case's result type.
 */
package sk.aldatra.kit.provider.financialoperations.common.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.provider.codelists.paymenttypes.domain.PaymentTypesRepository
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * Returns payment types from [paymentTypesRepository] whose type is in [allowedTypes].
 */
class PaymentTypesUseCase(
    private val paymentTypesRepository: PaymentTypesRepository,
) {

    operator fun invoke(
        allowedTypes: Collection<PaymentType.Type>,
    ): Flow<Resource<List<PaymentType>, FailureType>> =
        paymentTypesRepository.paymentTypes.map { resource ->
            when (resource) {
                is Resource.Loading -> Resource.Loading

                is Resource.Failure -> Resource.Failure(
                    type = resource.type,
                )

                is Resource.Success -> Resource.Success(
                    data = resource.data.filter { allowedTypes.contains(it.type) },
                )
            }
        }
}
