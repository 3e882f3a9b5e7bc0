package sk.aldatra.kit.feature.commonbinding.wrapper

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher with empty bodies, so a subclass overrides only what it needs.
 */
abstract class TextWatcherWrapper : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable) = Unit
}
