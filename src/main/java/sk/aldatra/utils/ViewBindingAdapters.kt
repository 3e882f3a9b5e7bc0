/*
 * Maps a Boolean android:visibility to VISIBLE or GONE, so false also frees the view's layout
 * space.
 */
package sk.aldatra.utils

import android.view.View

import androidx.databinding.BindingAdapter

@BindingAdapter("android:visibility")
fun View.visibility(isVisible: Boolean) {
    setVisibility(
        if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    )
}
