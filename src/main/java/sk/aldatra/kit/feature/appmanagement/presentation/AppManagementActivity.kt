/*
 * Shows a full-screen management screen, chosen by an int extra in the launching intent, and keeps
 * the device screen on while it is visible. The companion `start` builds that intent, adds the
 * extras for the given subtype, and launches it through a PendingIntent. `onCreate` turns the int
 * back into a `SimpleAppManagementType` and hands the matching Compose container a callback that
 * finishes the activity. Back presses are swallowed, so the activity closes only through that
 * callback or when the type cannot be read.
 */
package sk.aldatra.kit.feature.appmanagement.presentation

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import sk.aldatra.kit.feature.appmanagement.data.toSimpleAppManagementType
import sk.aldatra.kit.feature.appmanagement.domain.AppManagementType
import sk.aldatra.kit.feature.appmanagement.domain.SimpleAppManagementType
import sk.aldatra.kit.feature.appmanagement.presentation.preactivation.PreActivationAppManagementScreenContainer
import sk.aldatra.kit.feature.appmanagement.presentation.runtime.RuntimeAppManagementScreenContainer
import sk.aldatra.kit.feature.common.presentation.hideSystemBars
import sk.aldatra.kit.feature.common.presentation.theme.ExtendedMaterialTheme
import sk.aldatra.kit.provider.device.extension.turnScreenOn
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

@AndroidEntryPoint(ComponentActivity::class)
class AppManagementActivity : Hilt_AppManagementActivity() {

    private val log by lazy { Logging("AppManagementActivity") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // display initial screen
        val onFinishActivity: () -> Unit = {
            finish()
        }
        // A missing extra reads as -1, and any value that `from` rejects with
        // IllegalArgumentException ends the activity here.
        val appManagementType: SimpleAppManagementType = try {
            SimpleAppManagementType.from(intent.getIntExtra(BUNDLE_KEY_APP_MANAGEMENT_TYPE, -1))
        } catch (e: IllegalArgumentException) {
            log { Event.Error.Critical(e, "AppManagementType is missing.") }
            onFinishActivity()
            // Returning early stops `setContent`, the window flags and the back callback from
            // being set up on an activity that is already finishing.
            return
        }
        log { Event.Info.All("AppManagementActivity onCreate() appManagementType: $appManagementType") }
        setContent {
            ExtendedMaterialTheme {
                // The `when` is exhaustive over the enum, so adding a new
                // `SimpleAppManagementType` value forces a matching branch here.
                when (appManagementType) {
                    SimpleAppManagementType.RUNTIME -> {
                        RuntimeAppManagementScreenContainer(
                            onFinishActivity = onFinishActivity
                        )
                    }

                    SimpleAppManagementType.PRE_ACTIVATION -> {
                        PreActivationAppManagementScreenContainer(
                            onFinishActivity = onFinishActivity
                        )
                    }
                }
            }
        }

        // keep the screen on and wake it up while this activity is shown
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        turnScreenOn()

        // Passing `this` ties the callback to the activity lifecycle, and `true` enables it at
        // once, so the empty handler consumes every back press.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // do nothing, block back behaviour
            }
        })
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // System bars are hidden again each time focus returns, not only once in `onCreate`.
        if (hasFocus) {
            hideSystemBars()
        }
    }

    companion object {

        const val BUNDLE_KEY_APP_MANAGEMENT_TYPE = "KEY_APP_MANAGEMENT_TYPE"
        const val BUNDLE_KEY_POSTPONE_FORBIDDEN = "KEY_POSTPONE_FORBIDDEN"
        const val BUNDLE_KEY_COUNTRY_CODE = "KEY_COUNTRY_CODE"
        private val log by lazy { Logging("AppManagementActivityCompanion") }

        @JvmStatic
        fun start(context: Context, appManagementType: AppManagementType) {
            val appManagementIntent = Intent(context, AppManagementActivity::class.java)
            // NEW_TASK allows launching from a non-activity context, and together with CLEAR_TASK
            // it clears any existing task before this activity starts.
            appManagementIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            // Only a Runtime type gets the postpone flag, and only a PreActivation type gets the
            // country code.
            if (appManagementType is AppManagementType.Runtime) {
                appManagementIntent.putExtra(
                    BUNDLE_KEY_POSTPONE_FORBIDDEN,
                    appManagementType.isPostponeForbidden
                )
            }
            if (appManagementType is AppManagementType.PreActivation) {
                appManagementIntent.putExtra(
                    BUNDLE_KEY_COUNTRY_CODE,
                    appManagementType.countryCode
                )
            }
            // The subtype is stored as its int `value`, which `onCreate` maps back with
            // `SimpleAppManagementType.from`.
            appManagementIntent.putExtra(
                BUNDLE_KEY_APP_MANAGEMENT_TYPE,
                appManagementType.toSimpleAppManagementType().value
            )
            // With request code 0 and FLAG_UPDATE_CURRENT, repeated calls reuse one PendingIntent
            // whose extras are replaced by the latest intent. Android 12 and later also require a
            // mutability flag, hence FLAG_IMMUTABLE.
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                appManagementIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT,
            )
            // A canceled PendingIntent is only logged, so the caller gets no sign that the launch
            // failed.
            try {
                pendingIntent.send()
            } catch (e: PendingIntent.CanceledException) {
                log { Event.Error.Critical(e, "Failed to start AppManagementActivity.") }
            }
        }
    }
}
