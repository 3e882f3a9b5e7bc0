/*
 * Reschedules the automatic daily closure: invoke always cancels through the scheduler first and
 * then schedules again, in that order.
 */
package sk.aldatra.kit.provider.closures.domain.usecase

import sk.aldatra.kit.provider.closures.domain.repository.AutomaticDailyClosureScheduler

class ScheduleAutomaticDailyClosureUseCase(
    private val automaticDailyClosureScheduler: AutomaticDailyClosureScheduler
) {
    operator fun invoke() {
        automaticDailyClosureScheduler.cancel()
        automaticDailyClosureScheduler.schedule()
    }
}
