package sk.aldatra.kit.provider.device.extension

import android.app.Activity
import android.app.KeyguardManager
import sk.aldatra.kit.tool.common.extension.keyguardManager
import java.util.WeakHashMap

@Suppress("DEPRECATION")
private val keyguardLocks = WeakHashMap<Activity, KeyguardManager.KeyguardLock>()

/**
 * Turns the keyguard off while this activity runs (called from onCreate), so a screen that a
 * background job starts is usable without unlocking. The lock is named after the activity class.
 */
@Suppress("DEPRECATION")
fun Activity.disableKeyguard() {
    keyguardManager?.newKeyguardLock(javaClass.simpleName)?.also { keyguardLocks[this] = it }?.disableKeyguard()
}

/**
 * Turns the keyguard back on (called from onDestroy), undoing [disableKeyguard].
 */
@Suppress("DEPRECATION")
fun Activity.enableKeyguard() {
    keyguardLocks.remove(this)?.reenableKeyguard()
}
