package com.zallador.a3pos.fragments.accessRestrictions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.zallador.a3pos.databinding.FragmentAccessRestrictionsSettingsBinding
import com.zallador.a3pos.fragments.settings.BaseSettingsSectionFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Settings section that turns the cashier's access to each part of the app on or off. The
 * checkboxes and the save button are bound to [AccessRestrictionsSettingsViewModel].
 */
@AndroidEntryPoint(BaseSettingsSectionFragment::class)
class AccessRestrictionsSettingsFragment : Hilt_AccessRestrictionsSettingsFragment() {

    private val accessRestrictionsSettingsViewModel: AccessRestrictionsSettingsViewModel by viewModels()

    override fun setupBackButton() {
        // back navigation is handled by the layout's own back button
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentAccessRestrictionsSettingsBinding.inflate(inflater, container, false)
        // The binding observes the view model's state flows, so the stored values show again
        // whenever the section is reopened.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = accessRestrictionsSettingsViewModel
        binding.backB.setOnClickListener {
            activity?.onBackPressed()
        }
        return binding.root
    }
}
