/*
 * Marks every case-insensitive match of the query in the text with an orange-red foreground span.
 * It returns a new builder and leaves the passed text as it was.
 */
package com.zallador.a3pos.cashdesk.parkeddocuments

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.zallador.a3pos.R

fun getHighlightedSpannable(
    context: Context,
    text: CharSequence,
    query: String
): SpannableStringBuilder {
    var index = text.indexOf(query, 0, true)
    val spanned = SpannableStringBuilder(text)
    while (index != -1) {
        spanned.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.a3pos_orange_red)),
            index,
            index + query.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The search resumes one character after the previous match start, so overlapping matches
        // are marked too. For example, "aa" in "aaa" gets spans 0–2 and 1–3.
        index = text.indexOf(query, index + 1, true)
    }

    return spanned
}
