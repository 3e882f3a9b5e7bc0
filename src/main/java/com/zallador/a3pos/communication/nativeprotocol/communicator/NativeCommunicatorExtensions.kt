package com.zallador.a3pos.communication.nativeprotocol.communicator

import android.app.Activity
import android.view.View
import androidx.fragment.app.DialogFragment
import com.zallador.a3pos.communication.nativeprotocol.NativeExceptionUtils
import com.zallador.a3pos.communication.nativeprotocol.communicator.listener.SimpleNativeListener
import com.zallador.a3pos.communication.nativeprotocol.communicator.response.NativeResponse
import com.zallador.a3pos.utils.tryShowProgressDialog
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay

/**
 * See [NativeCommunicator.send].
 * Suspend implementation which throws exception
 * if the response has non-null [NativeResponse.exception].
 */
suspend fun NativeCommunicator.sendOrThrow(command: String): String? = sendOrThrow(arrayOf(command))

/**
 * Bridges the callback-based send into a suspend call. Only onFinish resumes it, so the caller
 * stays suspended until onFinish arrives, and a second onFinish would throw because a continuation
 * resumes once.
 */
suspend fun NativeCommunicator.sendCommands(commands: Array<String>): NativeResponse = suspendCoroutine { continuation ->
    send(commands, object : SimpleNativeListener {
        override fun onFinish(response: NativeResponse) {
            continuation.resume(response)
        }
    })
}

/**
 * See [NativeCommunicator.send].
 * Suspend implementation which throws exception
 * if the response has non-null [NativeResponse.exception].
 */
suspend fun NativeCommunicator.sendOrThrow(commands: Array<String>): String? {
    val response = sendCommands(commands)

    response.exception?.let {
        throw it
    }

    return response.responseString
}

/**
 * See [NativeCommunicator.send].
 * Suspend implementation which throws exception with "Out of paper" ignored
 * if the response has non-null [NativeResponse.exception].
 */
suspend fun NativeCommunicator.sendOrThrowWithIgnoreOutOfPaper(
    commands: Array<String>
): String? {
    val response = sendCommands(commands)

    // Out-of-paper responses count as success and return their responseString. A failure without
    // an exception still throws, so a failure is never returned as a plain result.
    if (!response.isSuccessOrOutOfPaper()) {
        throw response.exception ?: IllegalStateException("Command processing failed without exception info")
    }

    return response.responseString
}

/**
 * Executes the given [block], showing a progress dialog and handling exceptions.
 * Returns the result of the [block], or null if an exception occurred.
 *
 * @param activityProvider Provides the Activity for showing the progress dialog.
 * @param viewProvider Provides a View to get the Context for exception handling.
 * @param progressMessageRes String resource id for the progress dialog message.
 * @param showProgressDialog Whether to show the progress dialog.
 * @param block The suspendable code to execute with this NativeCommunicator.
 */
suspend inline fun <R> NativeCommunicator.progressWithExceptionHandling(
    activityProvider: () -> Activity,
    viewProvider: () -> View?,
    progressMessageRes: Int = com.zallador.a3pos.R.string.work_in_progress_please_wait,
    showProgressDialog: Boolean = true,
    block: NativeCommunicator.() -> R
): R? {
    val timeStarted = System.currentTimeMillis()
    val dialog: DialogFragment? = if (showProgressDialog) {
        activityProvider().tryShowProgressDialog(progressMessageRes)
    } else null

    return try {
        block()
    } catch (exception: Exception) {
        viewProvider()?.let { view ->
            NativeExceptionUtils.handleCommunicationStatusException(exception, view.context)
        }
        null
    } finally {
        // Runs on success and on failure. It keeps the dialog up for at least 500 ms so it does
        // not flash. For example, a 120 ms block waits 380 ms more before the dialog is dismissed.
        dialog?.let {
            val executionTime = System.currentTimeMillis() - timeStarted
            val minimumExecutionTime = 500L

            if (executionTime < minimumExecutionTime) {
                val remainingTime = minimumExecutionTime - executionTime
                delay(remainingTime)
            }

            // Dismissing with state loss allowed avoids an exception when the activity has already
            // saved its state.
            it.dismissAllowingStateLoss()
        }
    }
}

/**
 * Similar to [progressWithExceptionHandling], but without showing a progress dialog.
 *
 * @param activityProvider Passed on to [progressWithExceptionHandling]; not used as no progress dialog is shown.
 * @param viewProvider Provides a View to get the Context for exception handling.
 * @param block The suspendable code to execute with this NativeCommunicator.
 */
suspend inline fun <R> NativeCommunicator.safelyExecution(
    activityProvider: () -> Activity,
    viewProvider: () -> View?,
    block: NativeCommunicator.() -> R
): R? {
    // Passing false means no dialog is shown and activityProvider is never called. Only the
    // exception reporting and the null-on-failure result remain.
    val progressWithExceptionHandling = progressWithExceptionHandling(
        activityProvider,
        viewProvider,
        com.zallador.a3pos.R.string.work_in_progress_please_wait,
        false,
        block
    )

    return progressWithExceptionHandling
}
