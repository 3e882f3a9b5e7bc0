/*
 * Shows a dialog of three buttons, each of which reports a fixed integer payment type to the
 * handler given to the constructor. The layout is inflated in onCreateView and click listeners are
 * attached in onViewCreated. The dialog does not dismiss itself after a click, so it stays open
 * unless the handler closes it.
 */
package com.zallador.a3pos.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.DialogFragment

import com.zallador.a3pos.R

class PickPaymentMethodDialogFragment(private val handler: PickPaymentMethodDialogFragmentHandler? = null) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment manager recreates the dialog (e.g. on rotation) through the no-argument
        // constructor, without the handler, so a recreated dialog closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.pick_payment_method__dialog_fragment, container)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<Button>(R.id.cashB).setOnClickListener {
            // cashB reports 1, cardB 2 and chequeB 3; with a null handler a click does nothing.
            handler?.onPaymentTypeClicked(1)

        }

        requireView().findViewById<Button>(R.id.cardB).setOnClickListener {
            handler?.onPaymentTypeClicked(2)

        }

        requireView().findViewById<Button>(R.id.chequeB).setOnClickListener {
            handler?.onPaymentTypeClicked(3)

        }


    }




}
