/*
 * Marks a Material text field as required by adding a red asterisk to its hint.
 */
package com.zallador.a3pos.extensions

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import com.google.android.material.textfield.TextInputLayout

// Appends a red asterisk to the hint
fun TextInputLayout.markRequiredInRed() {
    val builder = SpannableStringBuilder()
    builder.append(hint)
    // start is the offset just after the existing hint, so only the asterisk is colored. Calling
    // this again adds a second asterisk.
    val start = builder.length
    builder.append("*")
    builder.setSpan(ForegroundColorSpan(Color.RED), start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    hint = SpannedString(builder)
}
