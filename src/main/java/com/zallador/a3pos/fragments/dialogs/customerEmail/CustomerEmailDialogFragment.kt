/*
 * Shows a dialog that the user cannot cancel. Its layout is bound to a Hilt-provided view model,
 * and the dialog turns that view model's events into effects. An EmailEntered event is posted to
 * the parent fragment manager as a fragment result under RESULT_KEY, with the address stored under
 * BUNDLE_KEY_EMAIL. A Dismiss event closes the dialog, and a ShowToast event shows the given
 * string. Events are handled only while the view lifecycle is active, so the parent must register
 * its result listener for RESULT_KEY before the dialog sends one.
 */
package com.zallador.a3pos.fragments.dialogs.customerEmail

import androidx.fragment.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.zallador.a3pos.databinding.DialogFragmentCustomerEmailBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.onEach
import sk.aldatra.kit.feature.commonbinding.FlowObserver
import sk.aldatra.kit.tool.common.extension.showToast

@AndroidEntryPoint(DialogFragment::class)
class CustomerEmailDialogFragment: Hilt_CustomerEmailDialogFragment() {

    private val viewModel: CustomerEmailDialogFragmentViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: DialogFragmentCustomerEmailBinding = DialogFragmentCustomerEmailBinding.inflate(inflater, container, false)
            .apply {
                this.viewModel = this@CustomerEmailDialogFragment.viewModel
                // The view lifecycle owner lets the layout's StateFlow bindings refresh, and those
                // updates stop when the view is destroyed, not when the fragment is.
                this.lifecycleOwner = this@CustomerEmailDialogFragment.viewLifecycleOwner
            }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside touches do not close the dialog; only the Dismiss event does.
        isCancelable = false

        val flow = viewModel.eventsFlow.onEach { event ->
            when(event) {
                is CustomerEmailDialogFragmentViewModel.Event.EmailEntered ->
                    parentFragmentManager.setFragmentResult(
                        RESULT_KEY, bundleOf(
                            BUNDLE_KEY_EMAIL to event.email
                        )
                    )
                // Dismissing with state loss allowed avoids an exception if the event arrives
                // after the fragment state is saved.
                CustomerEmailDialogFragmentViewModel.Event.Dismiss -> dismissAllowingStateLoss()
                is CustomerEmailDialogFragmentViewModel.Event.ShowToast -> showToast(event.stringRes, event.length)
            }
        }
        // Collects the events while the view lifecycle is active
        FlowObserver(viewLifecycleOwner, flow) {}
    }

    companion object {
        /**
         * The parent reads the entered address from the result bundle under this key.
         */
        const val BUNDLE_KEY_EMAIL: String = "BUNDLE_KEY_EMAIL"
        const val RESULT_KEY: String = "CUSTOMER_EMAIL_DIALOG_RESULT_KEY"
        const val TAG: String = "CustomerEmailDialogFragment"

        @JvmStatic
        fun newInstance(): CustomerEmailDialogFragment {
            return CustomerEmailDialogFragment()
        }
    }
}
