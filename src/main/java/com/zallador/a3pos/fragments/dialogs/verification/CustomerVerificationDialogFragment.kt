/*
 * Hosts the customer verification dialog: it binds its Hilt-provided view model to the layout and
 * reacts to the view model's event stream for the life of the view. A SubmitVerification event
 * starts a round trip through the parent fragment manager: a listener for the financial
 * operation's result is registered, then the customer account packet is published for the
 * operation to pick up. When the result comes back, it is re-published under this dialog's success
 * key and handed to the view model, whose later events decide whether to show a toast or dismiss.
 */
package com.zallador.a3pos.fragments.dialogs.verification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.zallador.a3pos.databinding.DialogFragmentCustomerVerificationBinding
import com.zallador.a3pos.financial.operations.model.FinancialOperationFragmentResult
import com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPacket
import com.zallador.a3pos.fragments.dialogs.verification.CustomerVerificationDialogFragmentViewModel.Event
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.onEach
import sk.aldatra.kit.feature.commonbinding.FlowObserver
import sk.aldatra.kit.tool.common.extension.showToast

@AndroidEntryPoint(DialogFragment::class)
class CustomerVerificationDialogFragment : Hilt_CustomerVerificationDialogFragment() {

    /**
     * Scoped to this fragment instance, so it survives configuration changes but not the dialog's
     * removal.
     */
    private val viewModel: CustomerVerificationDialogFragmentViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DialogFragmentCustomerVerificationBinding.inflate(inflater, container, false).apply {
            viewModel = this@CustomerVerificationDialogFragment.viewModel
            // Without a lifecycle owner the binding would not observe lifecycle-aware data and the
            // layout would stay static.
            lifecycleOwner = viewLifecycleOwner
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FlowObserver(
            lifecycleOwner = viewLifecycleOwner,
            flow = viewModel.eventsFlow.onEach { event ->
                when (event) {
                    Event.Dismiss -> {
                        // Allows dismissal even after the host state is saved, so a late event
                        // does not throw.
                        dismissAllowingStateLoss()
                    }
                    Event.WithdrawSuccess -> {
                        parentFragmentManager.clearFragmentResultListener(OPERATION_SUCCESS_REQUEST_KEY)
                        dismissAllowingStateLoss()
                    }
                    is Event.ShowToast -> {
                        showToast(event.stringRes, event.length)
                    }
                    is Event.SubmitVerification -> {
                        // Captured once so the listener and the packet publish below use the same
                        // manager; the listener is registered first so it is already in place when
                        // the operation answers.
                        val fragmentManager = parentFragmentManager

                        // listen for financial operation result
                        fragmentManager.setFragmentResultListener(
                            "FINANCIAL_OPERATION_REQUEST_KEY",
                            viewLifecycleOwner
                        ) { _, bundle ->
                            val result = bundle.getSerializable("FINANCIAL_OPERATION_RESULT_KEY")
                                    as FinancialOperationFragmentResult

                            // forward the financial operation result
                            fragmentManager.setFragmentResult(
                                OPERATION_SUCCESS_REQUEST_KEY,
                                bundleOf(OPERATION_SUCCESS_RESULT_KEY to result)
                            )

                            // continue with the financial operation result
                            viewModel.checkResultFromFinancialOperation(result)
                        }

                        // pass customer account packet to the financial operation
                        fragmentManager.setFragmentResult(
                            CUSTOMER_ACCOUNT_PACKET_REQUEST_KEY,
                            bundleOf(CUSTOMER_ACCOUNT_PACKET_RESULT_KEY to event.customerAccountPacket)
                        )
                    }
                }
            }
        ) { }
    }

    companion object {
        const val TAG = "CustomerVerificationDialogFragment"

        /**
         * Result keys shared with the fragments on the other side of the round trip; the request
         * key names the channel and the result key names the bundle entry.
         */
        const val CUSTOMER_ACCOUNT_PACKET_REQUEST_KEY = "CUSTOMER_VERIFICATION_DIALOG_FRAGMENT_ACCOUNT_PACKET_REQUEST_KEY"
        const val CUSTOMER_ACCOUNT_PACKET_RESULT_KEY = "CUSTOMER_VERIFICATION_DIALOG_FRAGMENT_ACCOUNT_PACKET_RESULT_KEY"

        const val OPERATION_SUCCESS_REQUEST_KEY = "CUSTOMER_VERIFICATION_DIALOG_FRAGMENT_OPERATION_SUCCESS_REQUEST_KEY"
        const val OPERATION_SUCCESS_RESULT_KEY = "CUSTOMER_VERIFICATION_DIALOG_FRAGMENT_OPERATION_SUCCESS_RESULT_KEY"

        const val BUNDLE_KEY_VERIFICATION_FOR_CUSTOMER = "BUNDLE_KEY_VERIFICATION_FOR_CUSTOMER"

        @JvmStatic
        fun newInstance(customerAccountPacket: CustomerAccountPacket): CustomerVerificationDialogFragment {
            return CustomerVerificationDialogFragment().apply {
                // The packet travels in the arguments bundle, which the framework restores when
                // the fragment is recreated.
                arguments = bundleOf(BUNDLE_KEY_VERIFICATION_FOR_CUSTOMER to customerAccountPacket)
            }
        }
    }
}
