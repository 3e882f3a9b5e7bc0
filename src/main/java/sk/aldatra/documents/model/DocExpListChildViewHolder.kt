/*
 * Bundles the views of one child list row into a single holder object with no behaviour of its
 * own.
 */
package sk.aldatra.documents.model

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * All properties are read-only, so the view references are fixed at construction; only the views'
 * contents can change.
 */
class DocExpListChildViewHolder (
    val relativeLayoutWrap: RelativeLayout,
    val llSelect: LinearLayout,
    val tvListChildName: TextView,
    val tvStornoMark: TextView,
    val imRetourMark: ImageView,
    val tvItemCode: TextView,
    val tvUnitPrice: TextView,
    val tvQuantity: TextView,
    val tvItemTotal: TextView,
    val tvItemDiscount: TextView
)
