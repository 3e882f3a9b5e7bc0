/*
 * Models the outcomes of an app management check as a sealed hierarchy, so a when expression can
 * cover every case: started, failed, or one of three success variants.
 */
package com.zallador.a3pos.manager.portal.update.model

import com.zallador.a3pos.R

import sk.aldatra.kit.feature.appmanagement.domain.AppManagementType

sealed interface AppManagementResult {

    sealed interface CheckSuccess : AppManagementResult {
        data class AppOperationsAvailable(val type: AppManagementType) : CheckSuccess
        /**
         * Falls back to the generic "not available" string resource when no specific reason is
         * given.
         */
        data class AppOperationsNotAvailable(
            val reasonStringResId: Int = R.string.app_update_not_available
        ) : CheckSuccess

        data object AppOperationsDownloadingInProgress : CheckSuccess
    }

    data object CheckStarted : AppManagementResult

    data object CheckFailed : AppManagementResult
}
