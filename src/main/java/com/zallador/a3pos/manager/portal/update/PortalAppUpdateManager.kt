/*
 * Declares the contract for starting an app update check and receiving each AppUpdateResult
 * through an optional callback.
 */
package com.zallador.a3pos.manager.portal.update

import com.zallador.a3pos.manager.portal.update.model.AppUpdateResult

interface PortalAppUpdateManager {

    fun interface Callback {
        fun onResult(result: AppUpdateResult)
    }

    /**
     * Checks for a new APK update.
     */
    fun checkForAppUpdate(callBack: Callback? = null)

}
