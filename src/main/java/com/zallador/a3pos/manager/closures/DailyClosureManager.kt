/*
 * Acts as the single entry for daily closure by choosing a resolver strategy from the configured
 * closure type and forwarding each request to it. The resolver is rebuilt on every call, so a
 * settings change applies to the next request. The Fragment overload turns a fragment into lazy
 * activity and view providers that are read only when the resolver asks for them.
 */
package com.zallador.a3pos.manager.closures

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.fragments.settings.closure.DailyClosureSettingsManager
import com.zallador.a3pos.fragments.settings.closure.DailyClosureType
import com.zallador.a3pos.manager.closures.resolver.AutomaticDailyClosureResolver
import com.zallador.a3pos.manager.closures.resolver.DailyClosureResolver
import com.zallador.a3pos.manager.closures.resolver.NotRequiredDailyClosureResolver
import com.zallador.a3pos.manager.closures.resolver.RequiredDailyClosureResolver
import com.zallador.a3pos.utils.SPManager
import javax.inject.Inject

class DailyClosureManager @Inject constructor(
    private val dailyClosureSettingsManager: DailyClosureSettingsManager,
    private val mobileClosureManager: MobileClosureManager,
    private val nativeCommunicator: NativeCommunicator,
    private val spManager: SPManager
) : DailyClosureResolver {

    /**
     * Lambdas defer reading fragment.activity and fragment.view, which can be null once the
     * fragment is detached.
     */
    fun showDailyClosureRequiredDialogOrContinue(fragment: Fragment, onNotRequired: Runnable) {
        showDailyClosureRequiredDialogOrContinue(
            { fragment.activity },
            { fragment.view },
            onNotRequired
        )
    }

    override fun showDailyClosureRequiredDialogOrContinue(
        activityProvider: () -> Activity?,
        viewProvider: () -> View?,
        onNotRequired: Runnable
    ) {
        getInstance().showDailyClosureRequiredDialogOrContinue(
            activityProvider, viewProvider, onNotRequired
        )
    }

    override fun manualExecution(
        activityProvider: () -> Activity?,
        viewProvider: () -> View?,
        onSuccess: Runnable?
    ) {
        getInstance().manualExecution(
            activityProvider, viewProvider, onSuccess
        )
    }

    override fun automaticExecution(
        activityProvider: () -> Activity?,
        viewProvider: () -> View?,
        onSuccess: Runnable?
    ) {
        getInstance().automaticExecution(
            activityProvider, viewProvider, onSuccess
        )
    }

    /**
     * REQUIRED uses the required resolver directly, while AUTOMATIC and NOT_REQUIRED wrap it. The
     * SPManager force flag makes NOT_REQUIRED act as REQUIRED. For example, NOT_REQUIRED with
     * isForceDailyClosure true returns the plain required resolver.
     */
    private fun getInstance(): DailyClosureResolver {
        // Built up front because every branch uses it, either as the result itself or as the
        // delegate of a wrapper.
        val resolver = RequiredDailyClosureResolver(mobileClosureManager, nativeCommunicator)
        return when (dailyClosureSettingsManager.dailyClosureType) {
            DailyClosureType.REQUIRED -> resolver
            DailyClosureType.AUTOMATIC -> AutomaticDailyClosureResolver(
                mobileClosureManager,
                resolver,
                nativeCommunicator
            )
            DailyClosureType.NOT_REQUIRED -> {
                if (spManager.isForceDailyClosure)
                    resolver
                else
                    NotRequiredDailyClosureResolver(resolver)
            }
        }
    }
}
