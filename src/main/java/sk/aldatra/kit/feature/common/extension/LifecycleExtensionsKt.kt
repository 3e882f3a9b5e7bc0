/*
 * Ties a lifecycle observer to composition: it is added when the effect starts and removed when
 * the effect is disposed.
 */
package sk.aldatra.kit.feature.common.extension

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

@Composable
fun DefaultLifecycleObserver.ObserveLifecycle(
    lifecycleOwner: LifecycleOwner,
) = DisposableEffect(lifecycleOwner) {
    lifecycleOwner.lifecycle.addObserver(observer = this@ObserveLifecycle)
    onDispose { lifecycleOwner.lifecycle.removeObserver(observer = this@ObserveLifecycle) }
}
