/*
 * Toast helpers for a Fragment that forward to the same-named Context extensions through the
 * fragment's nullable context, so nothing is shown while the fragment has no context.
 */
package sk.aldatra.kit.tool.common.extension

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

@Deprecated("Please use showToast() instead.")
fun Fragment.showShortToast(stringResId: Int) {
    context?.showShortToast(stringResId)
}

@Deprecated("Please use showToast() instead.")
fun Fragment.showShortToast(text: String) {
    context?.showShortToast(text)
}

@Deprecated("Please use showToast() instead.")
fun Fragment.showLongToast(stringResId: Int) {
    context?.showLongToast(stringResId)
}

@Deprecated("Please use showToast() instead.")
fun Fragment.showLongToast(text: String) {
    context?.showLongToast(text)
}

/**
 * Length defaults to Toast.LENGTH_LONG, so callers moving off showShortToast must pass
 * Toast.LENGTH_SHORT themselves.
 */
fun Fragment.showToast(
    @StringRes stringResId: Int,
    length: Int = Toast.LENGTH_LONG,
) {
    context?.showToast(stringResId, length)
}

fun Fragment.showToast(text: String, length: Int = Toast.LENGTH_LONG) {
    context?.showToast(text, length)
}
