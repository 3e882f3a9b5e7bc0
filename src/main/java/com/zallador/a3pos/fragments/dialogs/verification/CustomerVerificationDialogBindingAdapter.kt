/*
 * Binding adapter for the resend control: a positive remaining-seconds value shows a countdown
 * label in gray and disables the view, while zero or below shows the plain resend label in green.
 */
package com.zallador.a3pos.fragments.dialogs.verification

import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.zallador.a3pos.R

@BindingAdapter("verificationTimerText")
fun TextView.verificationTimerText(verificationTimer: Long) {
    text = if (verificationTimer > 0L) {
        context.getString(R.string.send_again_seconds, verificationTimer)
    } else {
        context.getString(R.string.send_again)
    }

    // clickable only once the countdown has finished
    isEnabled = verificationTimer <= 0L

    setTextColor(
        context.getColor(
            if (verificationTimer > 0L) {
                R.color.a3pos_cashdesk_gray
            } else {
                R.color.a3pos_green_dark
            }
        )
    )
}
