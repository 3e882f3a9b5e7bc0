/*
 * Callback with one method, onResult, that receives a single DateTimeInterval.
 */
package com.zallador.a3pos.fragments.dialogs.datetimeinterval

interface DateTimeIntervalDialogListener {
    fun onResult(dateTimeInterval: DateTimeInterval)
}
