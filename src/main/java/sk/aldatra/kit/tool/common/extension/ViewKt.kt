package sk.aldatra.kit.tool.common.extension

import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the software keyboard if it is currently visible.
 *
 * This function first retrieves the [InputMethodManager] instance and then attempts
 * to hide the keyboard associated with this [View]'s window.
 *
 * @return `true` if the keyboard was hidden successfully, `false` otherwise.
 */
fun View.hideSoftwareKeyboard(): Boolean =
    context.inputMethodManager
        ?.hideSoftInputFromWindow(windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN) ?: false
