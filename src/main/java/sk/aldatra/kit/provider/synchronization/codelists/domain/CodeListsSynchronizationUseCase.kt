/*
 * Runs code list synchronization as one cold flow of CodeListsSynchronizationState, so no work
 * starts until the flow is collected. Types are handled in the iteration order of the set that is
 * passed in. For each type it picks the matching repository's synchronize flow. It then maps that
 * flow's Resource results to states, using that step's progress and last-step flag, and re-emits
 * them. Each step's flow is collected to completion before the next type starts, so repositories
 * never synchronize in parallel.
 */
package sk.aldatra.kit.provider.synchronization.codelists.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

import sk.aldatra.kit.provider.codelists.articles.domain.ArticlesRepository
import sk.aldatra.kit.provider.codelists.paymenttypes.domain.PaymentTypesRepository
import sk.aldatra.kit.provider.codelists.printers.domain.OrderPrintersRepository
import sk.aldatra.kit.provider.codelists.tables.domain.TablesRepository
import sk.aldatra.kit.provider.codelists.texts.domain.TextTypesRepository
import sk.aldatra.kit.provider.codelists.users.domain.UsersRepository
import sk.aldatra.kit.provider.codelists.vatgroups.domain.VatGroupsRepository
import sk.aldatra.kit.provider.synchronization.common.calculateProgress
import sk.aldatra.kit.provider.synchronization.common.mapToState
import sk.aldatra.kit.tool.common.isLast
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

class CodeListsSynchronizationUseCase(
    private val articlesRepository: ArticlesRepository,
    private val vatGroupsRepository: VatGroupsRepository,
    private val paymentTypesRepository: PaymentTypesRepository,
    private val usersRepository: UsersRepository,
    private val tablesRepository: TablesRepository,
    private val textsRepository: TextTypesRepository,
    private val orderPrintersRepository: OrderPrintersRepository,
) {

    /**
     * With the default set, types run from VAT_GROUPS through PRINTERS in declaration order. An
     * empty set emits no state and the flow just completes.
     */
    operator fun invoke(
        forceRestore: Boolean = false,
        types: Set<CodeListsSynchronizationType> = CodeListsSynchronizationType.all,
    ): Flow<CodeListsSynchronizationState> =
        flow {
            types.forEachIndexed { index, type ->
                val progress = types.calculateProgress(index)
                val isLast = types.isLast(index)
                // The when in synchronizeFlow is exhaustive over the enum, so a new type fails to
                // compile until it is given a repository there.
                val stateFlow = type
                    .synchronizeFlow(forceRestore)
                    .mapToState(
                        progress = progress,
                        isLast = isLast,
                    )
                // emitAll suspends until this type's flow completes, so the next type starts only
                // after it.
                emitAll(stateFlow)
            }
        }

    /**
     * Returns the synchronization flow of the repository matching this code list type.
     */
    private fun CodeListsSynchronizationType.synchronizeFlow(
        forceRestore: Boolean,
    ): Flow<Resource<Unit, FailureType>> =
        when (this) {
            // ARTICLES, TEXTS and USERS pass on the run's forceRestore, while VAT_GROUPS, TABLES
            // and PRINTERS call synchronize with no argument.
            CodeListsSynchronizationType.ARTICLES ->
                articlesRepository.synchronize(forceRestore)

            CodeListsSynchronizationType.VAT_GROUPS ->
                vatGroupsRepository.synchronize()

            // Payment types always pass forceRestore = true, whatever forceRestore the run has.
            CodeListsSynchronizationType.PAYMENT_TYPES ->
                paymentTypesRepository.synchronize(forceRestore = true)

            CodeListsSynchronizationType.TABLES ->
                tablesRepository.synchronize()

            CodeListsSynchronizationType.TEXTS ->
                textsRepository.synchronize(forceRestore)

            CodeListsSynchronizationType.USERS ->
                usersRepository.synchronize(forceRestore)

            CodeListsSynchronizationType.PRINTERS ->
                orderPrintersRepository.synchronize()
        }
}
