package com.zallador.a3pos.manager.portal.update.domain

import kotlinx.coroutines.runBlocking

import sk.aldatra.kit.provider.appmanagement.domain.AppManagementRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Simple app management use case to check if any app operation is in progress (being executed).
 * NOTE: this use case has blocking API and should be used only in synchronous contexts.
 */
class IsAppOperationInProgressBlockingUseCase(
    private val appManagementRepository: AppManagementRepository
) {

    /**
     * Created on first use, not at construction.
     */
    private val log by lazy { Logging("IsAppOperationInProgressBlockingUseCase") }

    operator fun invoke(): Boolean {
        // Blocks the calling thread until the suspending repository call returns, so calling this
        // from a coroutine ties up that coroutine's thread.
        return runBlocking {
            log { Event.Info.Verbose("Checking if any app operation is in progress.") }
            val isAnyAppOperationIsInProgress = appManagementRepository.isAppOperationInProgress()
            log { Event.Info.Verbose("Is any app operation in progress: $isAnyAppOperationIsInProgress.") }
            isAnyAppOperationIsInProgress
        }
    }
}
