/*
 * Turns the login state from the authentication repository into a StateFlow of the logged-in
 * cashier's name.
 */
package sk.aldatra.kit.feature.common.presentation.components.topappbar

import dagger.hilt.android.lifecycle.HiltViewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.feature.common.extension.stateInWhileSubscribed
import sk.aldatra.kit.provider.auth.domain.AuthRepository
import sk.aldatra.kit.provider.auth.domain.model.LoginState

@HiltViewModel
class CashierInfoContainerViewModel @Inject constructor(
    authRepository: AuthRepository,
) : ViewModel() {

    /**
     * States other than LoggedIn are dropped, so the cast in map cannot fail. After logout the
     * last emitted name stays, and before any login the value is the empty string.
     */
    val cashierName: StateFlow<String> = authRepository.state.filter { it is LoginState.LoggedIn }
        .map { (it as LoginState.LoggedIn).name }
        .stateInWhileSubscribed(viewModelScope, "")
}
