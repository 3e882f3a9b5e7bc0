/*
 * Shows a customer account panel bound to CustomerAccountPanelFragmentViewModel through data
 * binding, and reacts to one-shot events the view model emits. Depending on the event, it steps
 * back in the activity's keyboard animator, shows a snackbar, sends native commands, or pushes a
 * deposit or withdraw CashBaseFragment into the cash desk container. For the two cash operations,
 * a result listener on the parent fragment manager waits for the matching success value. It then
 * republishes a plain boolean under this fragment's own REQUEST_KEY, so whoever opened the panel
 * needs only that one key.
 */
package com.zallador.a3pos.fragments.customerAccountPanel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.zallador.a3pos.R
import com.zallador.a3pos.communication.nativeprotocol.communicator.listener.HandledSimpleNativeListener
import com.zallador.a3pos.databinding.FragmentCustomerAccountPanelBinding
import com.zallador.a3pos.financial.operations.CashBaseFragment
import com.zallador.a3pos.financial.operations.model.FinancialOperationFragmentResult
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import sk.aldatra.contacts.room.view.UniqueContactAddressCard
import sk.aldatra.kit.feature.commonbinding.view.ExtendedViewAnimator
import sk.aldatra.utils.UIUtils

@AndroidEntryPoint(Fragment::class)
class CustomerAccountPanelFragment : Hilt_CustomerAccountPanelFragment() {

    /**
     * Scoped to this fragment by viewModels(), so the same instance survives configuration
     * changes.
     */
    private val customerAccountPanelFragmentViewModel: CustomerAccountPanelFragmentViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentCustomerAccountPanelBinding = FragmentCustomerAccountPanelBinding.inflate(inflater, container, false)
        fragmentCustomerAccountPanelBinding.apply {
            viewModel = customerAccountPanelFragmentViewModel
            // Lets LiveData expressions in the layout follow the view's lifecycle instead of the
            // fragment's.
            lifecycleOwner = viewLifecycleOwner
        }

        // The view lifecycle scope cancels collection when the view is destroyed, and
        // flowWithLifecycle also suspends it while the fragment's lifecycle is below STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            customerAccountPanelFragmentViewModel.eventsFlow.flowWithLifecycle(lifecycle).collect { event ->
                when (event) {
                    CustomerAccountPanelFragmentViewModel.Event.GoBack -> {
                        // Safe calls make this a no-op when the fragment is detached or the
                        // activity has no such animator.
                        activity?.findViewById<ExtendedViewAnimator>(R.id.keyboardExtendedViewAnimator)?.showPrevious()
                    }
                    CustomerAccountPanelFragmentViewModel.Event.ShowInternetNotAvailableDialog -> {
                        UIUtils.showSnackbar(view, getString(R.string.this_action_requires_internet_connection), Snackbar.LENGTH_SHORT, 3)
                    }
                    is CustomerAccountPanelFragmentViewModel.Event.ShowDepositFragment -> {
                        // Only the deposit variant receives the allowed payment types from the
                        // event.
                        val depositFragment = CashBaseFragment.newInstance(
                            3,
                            event.allowedPaymentTypes,
                            event.customerAccountPacket,
                            true
                        )
                        createFragmentListenerAndCommitFragment(
                            "FINANCIAL_OPERATION_REQUEST_KEY",
                            "FINANCIAL_OPERATION_RESULT_KEY",
                            FinancialOperationFragmentResult.DEPOSIT_SUCCESS,
                            depositFragment
                        )
                    }
                    is CustomerAccountPanelFragmentViewModel.Event.ShowWithdrawFragment -> {
                        val withdrawFragment = CashBaseFragment.newInstance(
                            4,
                            event.customerAccountPacket,
                            true
                        )
                        // Withdraw success is awaited on the customer verification keys, not on
                        // the financial operation keys used for deposit.
                        createFragmentListenerAndCommitFragment(
                            "CUSTOMER_VERIFICATION_DIALOG_FRAGMENT_OPERATION_SUCCESS_REQUEST_KEY",
                            "CUSTOMER_VERIFICATION_DIALOG_FRAGMENT_OPERATION_SUCCESS_RESULT_KEY",
                            FinancialOperationFragmentResult.WITHDRAW_SUCCESS,
                            withdrawFragment
                        )
                    }
                    is CustomerAccountPanelFragmentViewModel.Event.SendNativeCommands -> {
                        // Activity and view are passed as lambdas, so the listener reads the
                        // current values when it needs them rather than values captured now.
                        event.nativeCommunicator.send(
                            event.commands,
                            HandledSimpleNativeListener(
                                event.nativeCommunicator,
                                event.commands,
                                event.message,
                                { activity },
                                { view })
                        )
                    }
                    else -> {}
                }

            }
        }

        return fragmentCustomerAccountPanelBinding.root
    }

    /**
     * Creates a result listener to get response from used combination of fragment.
     * If the result is what is required it
     * will clear fragment result listeners and will set result for the fragment with this approach
     */
    internal fun createFragmentListenerAndCommitFragment(
        requestKey: String,
        resultKey: String,
        requiredFinancialOperationFragmentResult: FinancialOperationFragmentResult,
        fragment: Fragment
    ) {
        val fragmentManager = parentFragmentManager
        // Bound to viewLifecycleOwner, so the listener is dropped when the view is destroyed;
        // registering again for the same request key replaces the earlier listener.
        fragmentManager.setFragmentResultListener(requestKey, viewLifecycleOwner) { _, bundle ->
            val result =
                bundle.getSerializable(resultKey) as? FinancialOperationFragmentResult
            if (result == requiredFinancialOperationFragmentResult) {
                fragmentManager.setFragmentResult(
                    REQUEST_KEY,
                    Bundle().apply { putBoolean(RESULT_KEY, true) }
                )
                // Cleared only after a match, so a failure or other result leaves the panel
                // waiting for a later success on the same key.
                clearFragmentResultListener(requestKey)
            }
        }
        // The fragment is added over the container rather than replacing it, and the back stack
        // entry lets back navigation pop it. commitAllowingStateLoss permits committing after
        // state is saved, though the transaction may then be lost on restore.
        fragmentManager.beginTransaction()
            .add(R.id.cashDeskControlPanelFragmentContainerView, fragment)
            .addToBackStack(TAG)
            .commitAllowingStateLoss()
    }

    companion object {
        /**
         * Key used for passing argument for fragment's [newInstance]. The argument
         * is [UniqueContactAddressCard] that is going to be handled.
         */
        const val CUSTOMER_ACCOUNT_PANEL_FRAGMENT_DATA_BUNDLE_KEY = "CUSTOMER_ACCOUNT_PANEL_FRAGMENT_DATA_BUNDLE_KEY"

        const val REQUEST_KEY = "CUSTOMER_ACCOUNT_PANEL_FRAGMENT_REQUEST_KEY"
        /**
         * Only ever set to true; a failed operation publishes nothing.
         */
        const val RESULT_KEY = "CUSTOMER_ACCOUNT_PANEL_FRAGMENT_RESULT_KEY"

        /**
         * Used as the back stack entry name for pushed cash fragments.
         */
        const val TAG = "CustomerAccountPanelFragment"

        fun newInstance(
            contactAddressCard: UniqueContactAddressCard
        ): CustomerAccountPanelFragment {
            return CustomerAccountPanelFragment().apply {
                // bundleOf accepts only types a Bundle can hold, so the card must be Parcelable or
                // Serializable or this throws.
                arguments = bundleOf(
                    CUSTOMER_ACCOUNT_PANEL_FRAGMENT_DATA_BUNDLE_KEY to contactAddressCard
                )
            }
        }
    }

}
