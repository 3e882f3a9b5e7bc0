/*
 * Callback through which the reasons list reports the selected reason.
 */
package com.zallador.a3pos.adapters

import com.zallador.a3pos.financial.operations.model.FinancialOperationReason

interface ReasonSelectListener {
    fun onReasonSelected(reason: FinancialOperationReason)
}
