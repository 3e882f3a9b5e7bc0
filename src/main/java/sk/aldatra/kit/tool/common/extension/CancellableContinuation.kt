package sk.aldatra.kit.tool.common.extension

import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes this [CancellableContinuation] with the provided [result] if it is still active.
 *
 * This extension function completes a pending [CancellableContinuation] by calling
 * [CancellableContinuation.resumeWith] only if the continuation has not yet been
 * cancelled or already completed.
 *
 * ## Use Case:
 * Avoids resuming a coroutine that has already been completed or cancelled,
 * especially in callback-based APIs.
 *
 * @param result The value to deliver to the suspended coroutine if it is still active.
 */
fun <T> CancellableContinuation<T>.resumeIfActive(result: T) {
    // Resuming an already completed continuation throws IllegalStateException. When the
    // continuation is inactive, the result is silently dropped.
    if (isActive) {
        resumeWith(
            Result.success(result),
        )
    }
}
