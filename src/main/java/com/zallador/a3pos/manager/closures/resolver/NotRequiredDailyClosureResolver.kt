/*
 * Used when no daily closure must block the caller. The prompt step continues straight away.
 * Explicit automatic and manual closure requests are forwarded unchanged to
 * RequiredDailyClosureResolver.
 */
package com.zallador.a3pos.manager.closures.resolver

import android.app.Activity
import android.view.View

class NotRequiredDailyClosureResolver(
    private val requiredDailyClosureResolver: RequiredDailyClosureResolver
): DailyClosureResolver {

     override fun showDailyClosureRequiredDialogOrContinue(
         activityProvider: () -> Activity?,
         viewProvider: () -> View?,
         onNotRequired: Runnable
     ) {
         // Runs synchronously on the caller's thread without asking whether a closure is required.
         onNotRequired.run()
     }

    override fun automaticExecution(
        activityProvider: () -> Activity?,
        viewProvider: () -> View?,
        onSuccess: Runnable?
    ) {
        requiredDailyClosureResolver.automaticExecution(activityProvider, viewProvider, onSuccess)
    }

    override fun manualExecution(
        activityProvider: () -> Activity?,
        viewProvider: () -> View?,
        onSuccess: Runnable?
    ) {
        requiredDailyClosureResolver.manualExecution(activityProvider, viewProvider, onSuccess)
    }
}
