/*
 * Turns Android's three-method TextWatcher into one callback that gets the field's text as a
 * String after each edit; the other two callbacks do nothing.
 */
package com.zallador.a3pos.extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Calls [afterTextChanged] with the new text after every change of the field.
 */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(editable: Editable?) {
            // Kotlin's toString on a null Editable gives the text "null" and does not throw.
            afterTextChanged.invoke(editable.toString())
        }
    })
}
