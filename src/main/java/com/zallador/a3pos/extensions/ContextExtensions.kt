package com.zallador.a3pos.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.zallador.a3pos.R
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

private val log by lazy { Logging.invoke("ContextExtensions") }

/**
 * Starts application activity via startActivity.
 * In case there is no activity to start, a log message is written.
 */
fun Context.startApplicationActivity(packageName: String) {
	val packageManager = packageManager
	val intent: Intent? = packageManager.getLaunchIntentForPackage(packageName)
	// getLaunchIntentForPackage returns null when the package has no launchable activity; checking
	// resolveActivity keeps startActivity from being called with an intent nothing can handle.
	if (intent?.resolveActivity(packageManager) != null) {
		intent.action = Intent.ACTION_MAIN
		intent.addCategory(Intent.CATEGORY_DEFAULT)
		// NEW_TASK is required when this context is not an Activity, for example the application
		// context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
		log { Event.Info.Verbose("Starting intent: $this") }
		startActivity(intent)
	} else {
		log { Event.Info.Verbose("Application with package name $packageName not found!") }
	}
}

/**
 * Tries to show alert dialog with default **[OnClickListener]** for positive button.
 * @param messageRes Should be **string id** of message.
 */
fun Context.tryShowErrorAlertDialog(
    @StringRes title: Int = R.string.global_alert,
    @StringRes messageRes: Int
) = tryShowErrorAlertDialog(title, getString(messageRes))

/**
 * Tries to show alert dialog with specific **[OnClickListener]** for positive button.
 * @param message Should be **string id** of message.
 */
fun Context.tryShowErrorAlertDialogWithPositiveAction(
    @StringRes title: Int = R.string.global_alert,
    @StringRes message: Int,
    @StringRes positiveActionText: Int,
    positiveAction: DialogInterface.OnClickListener
) = tryShowErrorAlertDialog(title, getString(message), positiveActionText, positiveAction)

/**
 * Tries to show alert dialog with specific **[OnClickListener]** for positive button.
 * @param message Should be **string** of message.
 */
fun Context.tryShowErrorAlertDialog(
    @StringRes title: Int = R.string.global_alert,
    message: String,
    @StringRes positiveActionText: Int = sk.aldatra.kit.feature.hotspot.R.string.i_understand,
    positiveAction: DialogInterface.OnClickListener =
        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
) = try {
    // A dialog needs an Activity window, so the context is unwrapped first; if no Activity is
    // found or it is finishing, nothing is shown.
    doWithActivityContext(toActivityContextOrNull()) {
        AlertDialog.Builder(this, R.style.ErrorAlertDialogStyle)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveActionText, positiveAction)
            .create()
            .show()
    }
} catch (e: Exception) {
    // Any failure while building or showing the dialog is logged and swallowed, never rethrown to
    // the caller.
    log { Event.Error.Verbose("Failed to show error alert dialog.", e) }
}

/**
 * Tries to show alert dialog with specific **[OnClickListener]** for positive button and
 * **string id** for negative button.
 * @param message Should be **string** of message.
 */
fun Context.tryShowErrorAlertDialogWithAction(
    @StringRes title: Int = R.string.global_alert,
    message: String,
    @StringRes positiveActionText: Int,
    positiveAction: DialogInterface.OnClickListener,
    @StringRes negativeActionText: Int = R.string.common_cancel,
    negativeAction: DialogInterface.OnClickListener
) = try {
    doWithActivityContext(toActivityContextOrNull()) {
        AlertDialog.Builder(this, R.style.ErrorAlertDialogStyle)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveActionText, positiveAction)
            .setNegativeButton(negativeActionText, negativeAction)
            .setCancelable(false)
            .create()
            .show()
    }
} catch (e: Exception) {
    log { Event.Error.Verbose("Failed to show error alert dialog with action.", e) }
}

// Helper function to convert context to activity
private fun Context.toActivityContextOrNull(): Activity? {
    return when (this) {
        is Activity -> this
        is ContextWrapper -> {
            // Walks nested wrappers down to the first Activity; returns null if the chain ends in
            // a non-Activity context.
            var currentContext: Context? = this.baseContext
            while (currentContext is ContextWrapper && currentContext !is Activity) {
                currentContext = currentContext.baseContext
            }
            currentContext as? Activity
        }

        else -> null
    }
}

private inline fun doWithActivityContext(activity: Activity?, action: () -> Unit) {
    // Showing a dialog on a finishing Activity would fail, so the action is skipped and only
    // logged.
    if (activity == null || activity.isFinishing) {
        log { Event.Info.Verbose("Activity is null or finishing, not executing action.") }
    } else {
        action()
    }
}

/**
 * Lets callers omit the title without using named arguments; the title is always global_alert.
 */
fun Context.tryShowErrorAlertDialogWithPositiveAction(
    @StringRes message: Int,
    @StringRes positiveActionText: Int,
    positiveAction: DialogInterface.OnClickListener
) = tryShowErrorAlertDialogWithPositiveAction(R.string.global_alert, message, positiveActionText, positiveAction)
