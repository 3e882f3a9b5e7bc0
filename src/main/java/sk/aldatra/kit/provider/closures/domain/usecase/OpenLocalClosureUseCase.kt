package sk.aldatra.kit.provider.closures.domain.usecase

import sk.aldatra.kit.provider.codelists.closures.domain.model.Closure
import sk.aldatra.kit.provider.codelists.closures.domain.repository.ClosureRepository

/**
 * Example: last number 41 opens closure 42; a null last number opens closure 1.
 */
class OpenLocalClosureUseCase(
    private val closureRepository: ClosureRepository,
) {

    // The new closure gets the number following the last one (or 1 if there is none)
    suspend operator fun invoke(
        lastClosureNumber: Long?,
    ): Closure.Id = closureRepository.openClosure(
        (lastClosureNumber ?: 0L) + 1,
    )

}
