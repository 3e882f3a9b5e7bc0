/*
 * BaseActivity uses this view model, which passes the always-on display setting through as a flow.
 * As a lifecycle observer, it reruns the manager settings initialization on every resume of the
 * observing activity.
 */
package sk.aldatra.kit.feature.common.presentation

import dagger.hilt.android.lifecycle.HiltViewModel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import sk.aldatra.kit.provider.initialization.domain.usecases.InitializeManagerSettingsUseCase
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

@HiltViewModel
internal class BaseActivityViewModel @Inject constructor(
    private val initializeManagerSettingsUseCase: InitializeManagerSettingsUseCase,
    remoteSettingsRepository: RemoteSettingsRepository,
) : ViewModel(), DefaultLifecycleObserver {

    val displayAlwaysOn: Flow<Boolean> = remoteSettingsRepository.displayAlwaysOnFlow

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The work runs in viewModelScope, so it outlives configuration changes and is cancelled
        // only when the view model is cleared.
        viewModelScope.launch {
            initializeManagerSettingsUseCase()
        }
    }
}
