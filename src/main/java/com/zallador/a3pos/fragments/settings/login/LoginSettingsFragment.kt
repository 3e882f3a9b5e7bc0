/*
 * Shows the login settings screen, bound to a view model scoped to this fragment through
 * viewModels(). The layout reads and writes view model state through data binding, and a coroutine
 * started per view collects its one-off events to go back or show a toast.
 */
package com.zallador.a3pos.fragments.settings.login

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.zallador.a3pos.databinding.LoginSettingsFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import sk.aldatra.kit.tool.common.extension.showToast

@AndroidEntryPoint(Fragment::class)
class LoginSettingsFragment : Hilt_LoginSettingsFragment() {

    private val loginSettingsFragmentViewModel: LoginSettingsFragmentViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = LoginSettingsFragmentBinding.inflate(inflater, container, false)

        binding.viewModel = loginSettingsFragmentViewModel
        // Lets the binding observe lifecycle-aware values only while the view exists, not for the
        // fragment's whole life.
        binding.lifecycleOwner = viewLifecycleOwner

        viewLifecycleOwner.lifecycleScope.launch {
            // The fragment's lifecycle gates collection, so events are only handled while it is at
            // least STARTED.
            loginSettingsFragmentViewModel.eventsFlow
                .flowWithLifecycle(lifecycle)
                .collect { event ->
                    if (event == LoginSettingsFragmentViewModel.Event.GoBack) {
                        // Does nothing if the fragment is no longer attached to an activity.
                        activity?.onBackPressed()
                    } else if (event is LoginSettingsFragmentViewModel.Event.ShowToast) {
                        showToast(event.text, event.length)
                    }
                }
        }

        return binding.root
    }
}
