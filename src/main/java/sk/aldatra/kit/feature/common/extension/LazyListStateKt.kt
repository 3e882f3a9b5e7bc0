/*
 * Scrolls a lazy list to an index, or to the last item when the index is past the end.
 */
package sk.aldatra.kit.feature.common.extension

import androidx.compose.foundation.lazy.LazyListState

suspend fun LazyListState.scrollToLastItem() {
    // An empty list has no last item, so nothing scrolls.
    layoutInfo.totalItemsCount.takeIf { it > 0 }?.let { scrollToItem(it - 1) }
}

suspend fun LazyListState.scrollToIndexOrLastItem(index: Int) {
    if (index < layoutInfo.totalItemsCount) {
        scrollToItem(index)
    } else {
        scrollToLastItem()
    }
}
