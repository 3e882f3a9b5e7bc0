/*
 * Inflates a data-bound layout backed by DailyClosureSettingsViewModel and turns the view model's
 * events into UI actions: a toast, showing or hiding the progress dialog, or going back. Events
 * are collected in the view lifecycle's scope, so collection stops when the view is destroyed.
 * flowWithLifecycle also pauses collection while the fragment is below STARTED.
 */
package com.zallador.a3pos.fragments.settings.closure

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.zallador.a3pos.R
import com.zallador.a3pos.databinding.DailyClosureSettingsFragmentBinding
import com.zallador.a3pos.utils.tryDismissProgressDialog
import com.zallador.a3pos.utils.tryShowProgressDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sk.aldatra.kit.tool.common.extension.showToast

@AndroidEntryPoint(Fragment::class)
class DailyClosureSettingsFragment : Hilt_DailyClosureSettingsFragment() {

    private val dailyClosureViewModel by viewModels<DailyClosureSettingsViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = DailyClosureSettingsFragmentBinding.inflate(
            inflater, container, false
        ).apply {
            viewModel = dailyClosureViewModel
            // Ties the layout's observable bindings to the view lifecycle, not the fragment's, so
            // they stop updating once the view is gone.
            lifecycleOwner = viewLifecycleOwner
        }

        viewLifecycleOwner.lifecycleScope.launch {
            dailyClosureViewModel.eventsFlow.flowWithLifecycle(lifecycle).collect { event ->
                if (event is DailyClosureSettingsViewModel.Event.ShowToast) {
                    showToast(event.stringRes)
                } else if (event is DailyClosureSettingsViewModel.Event.ShowProgress) {
                    requireActivity().tryShowProgressDialog(R.string.applying_settings_in_progress)
                    // Suspends the collector, so the next event, for example HideProgress, is
                    // handled no sooner than 500 ms later. This keeps the dialog visible at least
                    // that long.
                    delay(500)
                } else if (event is DailyClosureSettingsViewModel.Event.HideProgress) {
                    requireActivity().tryDismissProgressDialog()
                } else if (event is DailyClosureSettingsViewModel.Event.GoBack) {
                    // Goes through the dispatcher, so any registered back callbacks run before the
                    // default back handling.
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }

        return binding.root
    }
}
