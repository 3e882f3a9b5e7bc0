/*
 * Receives the status broadcast sent through the installer's IntentSender and launches the
 * activity intent it carries, after checking where that intent resolves.
 */
package sk.aldatra.kit.provider.platform.common.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import sk.aldatra.kit.tool.common.extension.getParcelableExtraIntent
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Starts the user confirmation intent carried in [Intent.EXTRA_INTENT] of the received broadcast.
 */
class UserConfirmationIntentReceiver : BroadcastReceiver() {

    private val log by lazy { Logging("UserConfirmationIntentReceiver") }

    override fun onReceive(context: Context, intent: Intent) {
        log { Event.Info.All("onReceive: $intent") }

        if (intent.hasExtra(Intent.EXTRA_INTENT)) {
            val confirmIntent: Intent? = intent.getParcelableExtraIntent(Intent.EXTRA_INTENT)
            log { Event.Info.All("confirmIntent=$confirmIntent") }

            if (confirmIntent != null) {
                val target = confirmIntent.resolveActivity(context.packageManager)
                // Nothing is started when no activity resolves the intent, or when it resolves to
                // this app's own package.
                if (target == null || target.packageName == context.packageName) {
                    log { Event.Info.All("confirmIntent not started, target=$target") }
                    return
                }
                // Pinning the component to the checked target keeps the launch on that activity,
                // and clearing the URI grant flags stops the launch from passing on this app's URI
                // permissions.
                confirmIntent.component = target
                confirmIntent.flags = confirmIntent.flags and (
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                    ).inv()
                // NEW_TASK is needed because the start comes from a receiver context rather than
                // an activity.
                confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(confirmIntent)
            }
        }
    }
}
