/*
 * Hands back the closure repository's paged closures flow, passing the caller's page size through
 * unchanged, with no dispatcher switch or mapping applied here.
 */
package sk.aldatra.kit.provider.closures.domain.usecase

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.codelists.closures.domain.model.Closure
import sk.aldatra.kit.provider.codelists.closures.domain.repository.ClosureRepository

class GetPagedClosuresFlowUseCase(
    private val closureRepository: ClosureRepository,
) {

    operator fun invoke(pageSize: Int): Flow<PagingData<Closure>> = closureRepository.getPagedClosuresFlow(pageSize)

}
