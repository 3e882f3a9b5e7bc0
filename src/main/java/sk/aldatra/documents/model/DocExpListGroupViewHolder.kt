/*
 * Bundles the views of one group row, including its pictogram, left strip, sum and description,
 * into a plain holder.
 */
package sk.aldatra.documents.model

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Each view reference is read-only and set once at construction.
 */
class DocExpListGroupViewHolder(
    val imDocumentPictogram: ImageView,
    val llLeftStrip: LinearLayout,
    val totalSumTextView: TextView,
    val tvDocumentDescription: TextView,
    val tvDocumentAction: TextView,
    val textViewDocumentCopy: TextView,
    val tvMoreDetails: TextView,
    val ivDocumentDrop: ImageView
)
