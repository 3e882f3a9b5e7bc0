/*
 * Builds the pad in code: a text display on top and a three-column grid of twelve buttons, each
 * passing its label to onKey. onKey keeps the digits in a StringBuilder, capped at pinLength, and
 * redraws the display as one bullet per digit. OK hands the current entry to the listener without
 * clearing it.
 */
package sk.aldatra.kit.provider.security.pin.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A PIN pad: a masked display of the entered digits over keys 1-9, delete, 0 and OK. OK reports
 * the entry as completed when it has [pinLength] digits, otherwise as incomplete.
 */
class PinPadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    interface OnSubmitListener {
        fun onCompleted(pin: String)
        fun onIncompleteSubmit(pin: String)
    }

    /**
     * Limits how many digits are taken and what OK counts as complete; lowering it does not trim
     * digits already entered.
     */
    var pinLength: Int = DEFAULT_PIN_LENGTH

    private val pin = StringBuilder()
    private var onSubmitListener: OnSubmitListener? = null
    private val display = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 28f
    }

    init {
        orientation = VERTICAL
        addView(display)
        // Three columns turn the twelve keys into four rows, with delete, 0 and OK on the last
        // row.
        val keys = GridLayout(context).apply { columnCount = 3 }
        (listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", KEY_DELETE, "0", KEY_OK)).forEach { key ->
            keys.addView(Button(context).apply {
                text = key
                setOnClickListener { onKey(key) }
            })
        }
        addView(keys)
    }

    fun setOnSubmitListener(listener: OnSubmitListener) {
        onSubmitListener = listener
    }

    private fun onKey(key: String) {
        when (key) {
            KEY_DELETE -> if (pin.isNotEmpty()) pin.deleteCharAt(pin.length - 1)
            KEY_OK -> {
                val entered = pin.toString()
                // With pinLength 6, entering 1234 and pressing OK calls
                // onIncompleteSubmit("1234").
                if (entered.length == pinLength) {
                    onSubmitListener?.onCompleted(entered)
                } else {
                    onSubmitListener?.onIncompleteSubmit(entered)
                }
                // Returning here skips the redraw, and the entry stays as it was after either
                // callback.
                return
            }
            else -> if (pin.length < pinLength) pin.append(key)
        }
        display.text = "•".repeat(pin.length)
    }

    private companion object {
        const val DEFAULT_PIN_LENGTH = 6
        const val KEY_DELETE = "⌫"
        const val KEY_OK = "OK"
    }
}
