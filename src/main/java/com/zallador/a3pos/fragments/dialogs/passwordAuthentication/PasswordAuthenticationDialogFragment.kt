/*
 * Shows a dialog that asks for a password for one user and hands all input and logic to its view
 * model. The companion puts the user into the fragment arguments, and the view model reads them
 * back through SavedStateHandle. onCreateView binds the layout to the view model, and
 * onViewCreated turns the view model's one-off events into a dismiss or a toast.
 */
package com.zallador.a3pos.fragments.dialogs.passwordAuthentication

import androidx.fragment.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.zallador.a3pos.databinding.LayoutPasswordAuthenticationDialogFragmentBinding
import com.zallador.a3pos.db.User
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.onEach
import sk.aldatra.kit.feature.commonbinding.FlowObserver
import sk.aldatra.kit.tool.common.extension.showToast

@AndroidEntryPoint(DialogFragment::class)
class PasswordAuthenticationDialogFragment : Hilt_PasswordAuthenticationDialogFragment() {

    private val viewModel: PasswordAuthenticationDialogFragmentViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        LayoutPasswordAuthenticationDialogFragmentBinding.inflate(inflater, container, false)
            .apply {
                viewModel = this@PasswordAuthenticationDialogFragment.viewModel
                // Data binding needs a lifecycle owner to observe the view model's observable
                // fields, so without it bound values such as the password would not update in the
                // layout.
                lifecycleOwner = viewLifecycleOwner
            }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The event flow is only collected while the view lifecycle is active, so events sent
        // while the view is gone wait or are dropped, as the channel allows.
        val flow = viewModel.eventsFlow.onEach { event ->
            when (event) {
                is PasswordAuthenticationDialogFragmentViewModel.Event.Dismiss -> {
                    // The state-loss variant avoids an IllegalStateException when a successful
                    // login arrives after the host has saved its state.
                    dismissAllowingStateLoss()
                }
                is PasswordAuthenticationDialogFragmentViewModel.Event.ShowToast -> {
                    showToast(event.stringRes, event.length)
                }
            }
        }
        // Collects the events while the view lifecycle is active.
        FlowObserver(viewLifecycleOwner, flow) {}
    }

    companion object {

        const val TAG = "PasswordAuthenticationDialogFragment"

        const val BUNDLE_KEY_AUTHENTICATE_FOR_USER = "BUNDLE_KEY_AUTHENTICATE_FOR_USER"

        @JvmStatic
        fun newInstance(forUser: User) =
            PasswordAuthenticationDialogFragment().apply {
                // The key must match the one the view model reads, and bundleOf throws for types a
                // Bundle cannot hold, so User must be storable in a Bundle.
                arguments =
                    bundleOf(Pair(BUNDLE_KEY_AUTHENTICATE_FOR_USER, forUser))
            }
    }
}
