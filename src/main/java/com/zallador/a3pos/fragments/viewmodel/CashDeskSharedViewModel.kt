/*
 * Keeps one shared flag saying whether the cash desk amount is being changed, held in a StateFlow
 * and exposed both as LiveData for observers and as a direct read for synchronous checks.
 */
package com.zallador.a3pos.fragments.viewmodel

import dagger.hilt.android.lifecycle.HiltViewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class CashDeskSharedViewModel @Inject constructor() : ViewModel() {

    private val _changingAmount = MutableStateFlow(false)
    val changingAmountLiveData: LiveData<Boolean> = _changingAmount.asLiveData()

    fun setChangingAmountState(state: Boolean) {
        // Equal values return early, so observers see only real changes.
        if (state == _changingAmount.value) return
        _changingAmount.value = state
    }

    fun isChangingAmount() = _changingAmount.value
}
