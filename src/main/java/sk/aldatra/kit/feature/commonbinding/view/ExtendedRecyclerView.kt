package sk.aldatra.kit.feature.commonbinding.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView for data-bound lists (adapter and fixed size come from the binding). The layouts that
 * use it give no layout manager, so it lays its items out in a vertical list unless one is set.
 */
class ExtendedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        if (layoutManager == null) layoutManager = LinearLayoutManager(context)
    }
}
