/*
 * Collects a price from an on-screen keypad and passes it as a BigDecimal to the handler given to
 * newInstance. Digit, dot and delete keys edit the text at the cursor, while the keypad Enter key
 * and a hardware Enter both lead to changePrice, which checks, parses, reports and closes the
 * dialog. The system soft keyboard is kept hidden so input goes through the keypad.
 */
package com.zallador.a3pos.fragments.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import com.zallador.a3pos.R
import com.zallador.a3pos.interfaces.OnPriceChangedHandler
import sk.aldatra.kit.tool.common.extension.showToast
import java.math.BigDecimal

class PriceDialogFragment : DialogFragment() {

    /**
     * Set only through newInstance; when it is null, a valid price is parsed but reported to no
     * one.
     */
    private var onPriceChangedHandler: OnPriceChangedHandler? = null

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.dialog_price, null)

        val priceEditText = view.findViewById<EditText>(R.id.priceEditText)
        // Only the key-down event of Enter or numpad Enter is consumed; returning false for every
        // other key lets the EditText handle it normally.
        priceEditText.setOnKeyListener { _, keyCode, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN &&
                (keyCode == KeyEvent.KEYCODE_ENTER ||
                        keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)
            ) {
                changePrice(priceEditText)
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        val onKeyClick = View.OnClickListener { v ->
            val editTextSelectionIndex = priceEditText.selectionStart
            // Each key inserts its character at the cursor position read before the edit, so text
            // "12" with the cursor at 1 becomes "152" after key 5. Nothing is validated here, so
            // several dots can be typed and are only rejected when parsed.
            when (v.id) {
                R.id.btnKey00 -> priceEditText.text.insert(editTextSelectionIndex, "0")
                R.id.btnKey01 -> priceEditText.text.insert(editTextSelectionIndex, "1")
                R.id.btnKey02 -> priceEditText.text.insert(editTextSelectionIndex, "2")
                R.id.btnKey03 -> priceEditText.text.insert(editTextSelectionIndex, "3")
                R.id.btnKey04 -> priceEditText.text.insert(editTextSelectionIndex, "4")
                R.id.btnKey05 -> priceEditText.text.insert(editTextSelectionIndex, "5")
                R.id.btnKey06 -> priceEditText.text.insert(editTextSelectionIndex, "6")
                R.id.btnKey07 -> priceEditText.text.insert(editTextSelectionIndex, "7")
                R.id.btnKey08 -> priceEditText.text.insert(editTextSelectionIndex, "8")
                R.id.btnKey09 -> priceEditText.text.insert(editTextSelectionIndex, "9")
                R.id.btnKeyDot -> priceEditText.text.insert(editTextSelectionIndex, ".")
                // Removes the one character before the cursor, so "12.5" with the cursor at 4
                // becomes "12."; on empty text or at position 0 nothing is deleted.
                R.id.btnKeyDel -> if (priceEditText.text.isNotEmpty() && editTextSelectionIndex > 0) priceEditText.text.delete(
                    editTextSelectionIndex - 1, editTextSelectionIndex
                )
                R.id.btnKeyEnter -> changePrice(priceEditText)
            }
            Unit
        }

        val keyIds = setOf(
            R.id.btnKey00,
            R.id.btnKey01,
            R.id.btnKey02,
            R.id.btnKey03,
            R.id.btnKey04,
            R.id.btnKey05,
            R.id.btnKey06,
            R.id.btnKey07,
            R.id.btnKey08,
            R.id.btnKey09,
            R.id.btnKeyDot,
            R.id.btnKeyDel,
            R.id.btnKeyEnter
        )
        // One shared listener serves all thirteen buttons and dispatches on the clicked view's id.
        keyIds.forEach { view.findViewById<View>(it).setOnClickListener(onKeyClick) }

        val dialog = AlertDialog.Builder(ContextThemeWrapper(activity, R.style.MyAlertDialogStyle))
            .setView(view)
            .create()
        dialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
        return dialog
    }

    private fun changePrice(priceEditText: EditText) {
        val input = priceEditText.text.toString()
        // Empty input marks the field with an error and returns early, so the dialog stays open
        // for correction.
        if (input.isEmpty()) {
            priceEditText.error = getString(R.string.common_error_required_field)
            return
        }
        try {
            // BigDecimal throws on text such as "." or "1.2.3", and the catch turns that into a
            // toast.
            onPriceChangedHandler?.onPriceChange(BigDecimal(input))
        } catch (e: Exception) {
            showToast(R.string.error_parsing_amount)
        }
        // Reached after both a successful report and a parse failure, so a bad value closes the
        // dialog without any price being reported.
        dismiss()
    }

    companion object {
        @JvmField
        val TAG: String = PriceDialogFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(onPriceChangedHandler: OnPriceChangedHandler) =
            PriceDialogFragment().apply {
                this.onPriceChangedHandler = onPriceChangedHandler
            }
    }
}
