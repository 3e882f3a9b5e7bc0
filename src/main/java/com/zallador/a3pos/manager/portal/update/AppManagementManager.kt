/*
 * Contract for running app-management operations either at runtime or before activation, each
 * reporting through an optional callback.
 */
package com.zallador.a3pos.manager.portal.update

import com.zallador.a3pos.manager.portal.update.model.AppManagementResult

interface AppManagementManager {
    fun checkForRuntimeAppOperations(
        callBack: Callback? = null
    )
    fun checkForRuntimeAppOperations(
        isPostponeForbidden: Boolean,
        isForced: Boolean,
        callBack: Callback? = null
    )

    fun checkForPreActivationAppOperations(
        callBack: Callback? = null
    )

    /**
     * A fun interface, so callers can pass a Kotlin lambda as the callback.
     */
    fun interface Callback {
        fun onResult(result: AppManagementResult)
    }
}
