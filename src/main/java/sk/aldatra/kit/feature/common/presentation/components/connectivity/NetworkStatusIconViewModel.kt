/*
 * Exposes connectivity as a boolean StateFlow for the status icon by mapping the repository's
 * state stream. Only the Available state yields true; every other state yields false.
 */
package sk.aldatra.kit.feature.common.presentation.components.connectivity

import dagger.hilt.android.lifecycle.HiltViewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.feature.common.extension.stateInWhileSubscribed
import sk.aldatra.kit.provider.connectivity.domain.NetworkConnectivityRepository
import sk.aldatra.kit.provider.connectivity.domain.model.NetworkConnectivityState

@HiltViewModel
class NetworkStatusIconViewModel @Inject constructor(
    networkConnectivityRepository: NetworkConnectivityRepository,
) : ViewModel() {

    /**
     * The initial value false is shown until the repository's first state arrives, so the icon
     * starts in the error color.
     */
    val networkAvailable: StateFlow<Boolean> = networkConnectivityRepository.state
        .map { state -> state is NetworkConnectivityState.Available }
        .stateInWhileSubscribed(viewModelScope, false)

}
