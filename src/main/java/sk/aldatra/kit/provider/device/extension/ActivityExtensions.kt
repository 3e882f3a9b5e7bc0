package sk.aldatra.kit.provider.device.extension

import android.app.Activity
import android.os.Build
import android.view.WindowManager

/**
 * Wakes the display when this activity is shown and shows it over the lock screen, so a screen
 * that a background job starts (e.g. app management) is seen on a sleeping device.
 */
@Suppress("DEPRECATION")
fun Activity.turnScreenOn() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        setShowWhenLocked(true)
        setTurnScreenOn(true)
    } else {
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
    }
}
