package sk.aldatra.kit.feature.commonbinding

import android.text.Spanned
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import java.util.WeakHashMap

private val autoScrollObservers =
    WeakHashMap<RecyclerView, Pair<WeakReference<RecyclerView.Adapter<*>>, RecyclerView.AdapterDataObserver>>()

/**
 * This [BindingAdapter] allows to automatically scroll
 * the layout to the last position when new data come.
 *
 * Usage:
 * Set `app:autoScrollEnabled="@{(Adapter)}"` on the view
 * [RecyclerView] to automatically scroll the layout
 * to the last position when new data come.
 */
@BindingAdapter("autoScrollEnabled")
internal fun RecyclerView.setAutoScrollEnabled(adapter: RecyclerView.Adapter<*>) {
    autoScrollObservers.remove(this)?.let { (oldAdapterRef, oldObserver) ->
        oldAdapterRef.get()?.unregisterAdapterDataObserver(oldObserver)
    }
    val viewRef = WeakReference(this)
    val adapterRef = WeakReference<RecyclerView.Adapter<*>>(adapter)
    // Only full changes and in-place range changes trigger a scroll; inserts and removals do not.
    val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                val current = adapterRef.get() ?: return
                viewRef.get()?.scrollToPosition(current.itemCount - 1)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                val current = adapterRef.get() ?: return
                viewRef.get()?.scrollToPosition(current.itemCount - 1)
            }
        }
    adapter.registerAdapterDataObserver(observer)
    autoScrollObservers[this] = adapterRef to observer
}

/**
 * @see setBasicItems
 */
@BindingAdapter("basicItems")
internal fun AutoCompleteTextView.setBasicItems(items: Set<String>) {
    // Sets have no index, so convert to a list; order follows the set's iteration order.
    setBasicItems(items.toList())
}

/**
 * This [BindingAdapter] allows to set items and
 * display the drop down using basic ArrayAdapter.
 */
@BindingAdapter("basicItems")
internal fun AutoCompleteTextView.setBasicItems(items: List<String>) {
    setAdapter(ArrayAdapter(context, android.R.layout.select_dialog_item, items))
}

/**
 * This [BindingAdapter] allows to set text to an [EditText], while preserving cursor position.
 * If the String value contained in the function argument is the same as the EditText's Editable,
 * don't update EditText. Otherwise, update the EditText, and put cursor at the end.
 */
@BindingAdapter("android:textWithSelection")
internal fun EditText.setTextWithSelection(newText: CharSequence?) {
    val editableText = text

    // A null binding value leaves the current text untouched instead of clearing it.
    if (newText === null) return

    if (newText === editableText) return

    // Spanned values compare with equals, which may include span data; plain text is compared char
    // by char, so a String matches an Editable with the same characters.
    val haveContentsChanged: Boolean = if (newText is Spanned) {
        newText != editableText
    } else {
        newText.haveContentsChanged(editableText)
    }

    if (!haveContentsChanged) return

    setText(newText)
    // Replacing the text moves the cursor, so it is put at the end, e.g. "abc" gives selection 3.
    setSelection(newText.length)
}

/**
 * Returns the string value of the [EditText]. Function is used for two-way
 * Data Binding in combination with [setTextWithSelection] binding method.
 *
 * @return [EditText] editable's toString result.
 */
@InverseBindingAdapter(attribute = "android:textWithSelection", event = "android:textAttrChanged")
internal fun EditText.getTextString(): String = text.toString()

/**
 * Compares two sequences of characters for equality. If both are null, they are considered
 * equal.
 */
private fun CharSequence?.haveContentsChanged(endText: CharSequence?): Boolean {
    // Exactly one null counts as changed; both null counts as unchanged.
    if ((this == null) != (endText == null)) {
        return true
    } else if (this == null) {
        return false
    }
    val length = this.length
    if (length != endText!!.length) {
        return true
    }
    for (i in 0 until length) {
        if (this[i] != endText[i]) {
            return true
        }
    }
    return false
}
