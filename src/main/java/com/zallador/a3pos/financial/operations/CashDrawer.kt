/*
 * Keeps the latest cash drawer amount in a StateFlow and exposes it to observers as LiveData; the
 * value stays null until the first set call.
 */
package com.zallador.a3pos.financial.operations

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow

class CashDrawer {

    private val _cashDrawerStatusAmount: MutableStateFlow<BigDecimal?> =
        MutableStateFlow(null)

    /**
     * asLiveData collects the flow only while the LiveData has active observers.
     */
    val cashDrawerStatusAmountLiveData: LiveData<BigDecimal?> =
        _cashDrawerStatusAmount.asLiveData()

    fun setCashDrawerStatusAmount(amount: BigDecimal) {
        _cashDrawerStatusAmount.value = amount
    }
}
