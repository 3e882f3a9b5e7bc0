/*
 * Shows or hides the toolbar view of a MainActivity through runOnUiThread; any other activity, or
 * null, does nothing and returns null.
 */
package com.zallador.a3pos.utils

import android.app.Activity
import android.view.View
import com.zallador.a3pos.R
import com.zallador.a3pos.screens.main.MainActivity
import kotlin.jvm.JvmStatic
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Toggles the visibility of MainActivity's Toolbar.
 */
object ToolbarUtils {

    private val log by lazy { Logging.invoke(ToolbarUtils::class.java.simpleName) }

    // Returns null when the activity is not a MainActivity
    @JvmStatic
    fun toggleMainActivityToolbar(activity: Activity?, visible: Boolean): Unit? {
        // When the caller is already on the UI thread, runOnUiThread runs the block at once, so
        // its exceptions are caught here and logged. A block posted from another thread runs
        // later, outside this try.
        return try {
            (activity as? MainActivity)?.let { mainActivity ->
                mainActivity.runOnUiThread {
                    mainActivity.findViewById<View>(R.id.toolbar).visibility =
                        if (visible) View.VISIBLE else View.GONE
                }
            }
        } catch (e: Exception) {
            log { Event.Error.Verbose(e) }
        }
    }
}
