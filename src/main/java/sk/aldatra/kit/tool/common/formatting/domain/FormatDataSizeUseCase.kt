/*
 * Turns a byte count into short, human-readable size text using Android's file-size formatter.
 */
package sk.aldatra.kit.tool.common.formatting.domain

import android.content.Context
import android.text.format.Formatter

class FormatDataSizeUseCase(private val context: Context) {
    operator fun invoke(value: Long): String =
        Formatter.formatFileSize(context, value)
}
