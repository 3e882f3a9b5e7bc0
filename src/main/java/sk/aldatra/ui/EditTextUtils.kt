/*
 * Edits an EditText at the cursor by inserting a string or deleting one preceding character.
 */
package sk.aldatra.ui

import android.widget.EditText

object EditTextUtils {

    @JvmStatic
    fun EditText.insertText(value: String) {
        text.insert(selectionStart, value)
    }

    @JvmStatic
    fun EditText.dropLast() {
        val start = selectionStart
        // A cursor at 0, or a selectionStart of -1, has nothing before it to delete.
        if (text.isNotEmpty() && start > 0) {
            text.delete(start - 1, start)
        }
    }
}
