/*
 * Returns the id of the open closure. If the last closure is closed, or no closure exists, a new
 * local one is opened. The mutex makes concurrent callers run one at a time.
 */
package sk.aldatra.kit.provider.closures.domain.usecase

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import sk.aldatra.kit.provider.codelists.closures.domain.model.Closure
import sk.aldatra.kit.provider.codelists.closures.domain.repository.ClosureRepository

class GetCurrentClosureIdUseCase(
    private val closureRepository: ClosureRepository,
    private val openLocalClosureUseCase: OpenLocalClosureUseCase
) {

    private val mutex = Mutex()

    suspend operator fun invoke(): Closure.Id = mutex.withLock {
        val closure = closureRepository.lastClosureOrNull()
        when (closure?.status) {
            Closure.Status.OPEN -> closure.id
            // Passes the last closure's number, or null when there has never been a closure.
            Closure.Status.CLOSED, null -> openLocalClosureUseCase.invoke(closure?.number)
        }
    }
}
