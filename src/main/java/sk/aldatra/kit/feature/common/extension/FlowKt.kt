/*
 * Shortcuts for sharing a flow as a StateFlow that runs only while collected, and for holding back
 * loading values.
 */
package sk.aldatra.kit.feature.common.extension

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.stateIn

private const val DEFAULT_TIMEOUT = 5_000L

fun <T> Flow<T>.stateInWhileSubscribed(
    scope: CoroutineScope,
    initialValue: T,
    stopTimeoutMillis: Long = DEFAULT_TIMEOUT,
) = stateIn(
    scope = scope,
    started = SharingStarted.WhileSubscribed(stopTimeoutMillis),
    initialValue = initialValue,
)

fun <T> Flow<T>.debounceLoading(
    isLoading: (T) -> Boolean,
) = debounce { if (isLoading(it)) 500 else 0 }
