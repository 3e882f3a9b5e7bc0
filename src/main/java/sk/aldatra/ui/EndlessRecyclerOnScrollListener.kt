/*
 * Asks subclasses for more data once a linear list scrolls near its end.
 */
package sk.aldatra.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

private const val REST_ITEMS_COUNT = 3

abstract class EndlessRecyclerOnScrollListener(
    private val linearLayoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val totalItemCount = linearLayoutManager.itemCount
        // Example: 20 items with last visible position 17 gives 17+3 >= 20, so onLoadMore(19)
        // runs; any scroll event in that window calls it again, and an empty list never does.
        if (linearLayoutManager.findLastVisibleItemPosition() + REST_ITEMS_COUNT >= totalItemCount && totalItemCount > 0) {
            onLoadMore(totalItemCount - 1)
        }
    }

    /**
     * Receives the index of the last item, not a page number.
     */
    abstract fun onLoadMore(current_page: Int)
}
