/*
 * Sets out how callers gate work on the daily closure: prompt or continue, automatic closure, and
 * manual closure.
 */
package com.zallador.a3pos.manager.closures.resolver

import android.app.Activity
import android.view.View

interface DailyClosureResolver {
    fun showDailyClosureRequiredDialogOrContinue(
        activityProvider: () -> Activity?,
        viewProvider: () -> View?,
        onNotRequired: Runnable
    )

    fun automaticExecution(
        activityProvider: () -> Activity?,
        viewProvider: () -> View?,
        onSuccess: Runnable? = null
    ) {
        // By default an implementation with no automatic closure treats the request as done and
        // runs onSuccess directly.
        onSuccess?.run()
    }

    fun manualExecution(
        activityProvider: () -> Activity?,
        viewProvider: () -> View?,
        onSuccess: Runnable? = null
    )
}
