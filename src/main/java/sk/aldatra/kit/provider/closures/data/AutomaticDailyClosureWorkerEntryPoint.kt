/*
 * Hilt entry point on the singleton component that lets code outside injection, such as the daily
 * closure worker, fetch the scheduler and the closure check use case.
 */
package sk.aldatra.kit.provider.closures.data

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import sk.aldatra.kit.provider.closures.domain.repository.AutomaticDailyClosureScheduler
import sk.aldatra.kit.provider.closures.domain.usecase.CheckDailyClosureUseCase

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AutomaticDailyClosureWorkerEntryPoint {
    val automaticDailyClosureScheduler: AutomaticDailyClosureScheduler
    val checkDailyClosureUseCase: CheckDailyClosureUseCase
}
