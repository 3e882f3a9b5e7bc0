/*
 * Holds the cash desk state, starting at Idle, and publishes it as LiveData backed by a StateFlow.
 */
package com.zallador.a3pos.fragments.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow

class CashDeskProcess {
    interface State {
        object Idle : State
        object InProgress : State
        object ReadyForPayment : State
    }

    private val _state: MutableStateFlow<State> = MutableStateFlow(State.Idle)
    val stateLiveData: LiveData<State> = _state.asLiveData()

    /**
     * Setting an equal state returns early, so observers see only real changes. The backing field
     * and the flow are updated together.
     */
    var cashDeskProcessState: State = _state.value
        set(value) {
            if (cashDeskProcessState == value) return
            field = value
            _state.value = value
        }
}
