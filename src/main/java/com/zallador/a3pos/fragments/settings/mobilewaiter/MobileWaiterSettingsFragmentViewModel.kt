/*
 * Hilt-injected view model with one action, which asks the injected DataUpdateManager to start an
 * update with the argument false.
 */
package com.zallador.a3pos.fragments.settings.mobilewaiter

import dagger.hilt.android.lifecycle.HiltViewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import javax.inject.Inject
import sk.aldatra.update.manager.DataUpdateManager

@HiltViewModel
class MobileWaiterSettingsFragmentViewModel @Inject constructor(
    application: Application,
    private val dataUpdateManager: DataUpdateManager
) : AndroidViewModel(application) {
    fun onDataRefreshRequired() {
        dataUpdateManager.startUpdate(false)
    }
}
