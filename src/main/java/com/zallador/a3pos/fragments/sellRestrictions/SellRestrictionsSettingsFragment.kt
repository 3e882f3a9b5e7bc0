/*
 * Shows the sell-restriction settings screen. It inflates a data-bound layout, gives it this
 * screen's view model, and connects the layout's back button to the activity's back handling.
 */
package com.zallador.a3pos.fragments.sellRestrictions

import com.zallador.a3pos.fragments.settings.BaseSettingsSectionFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.zallador.a3pos.databinding.FragmentSellRestrictionsSettingsBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseSettingsSectionFragment::class)
class SellRestrictionsSettingsFragment : Hilt_SellRestrictionsSettingsFragment() {

    private val sellRestrictionsSettingsViewModel: SellRestrictionsSettingsViewModel by viewModels()

    /**
     * The body is empty and never calls super, so the base class's back-button setup does not run
     * for this screen.
     */
    override fun setupBackButton() {
        // back navigation is handled by the layout's own back button
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSellRestrictionsSettingsBinding.inflate(inflater, container, false)
        // The bindings need a lifecycle owner to observe the view model's StateFlows, and they
        // stop observing when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = sellRestrictionsSettingsViewModel
        binding.backB.setOnClickListener {
            // If the fragment is detached, activity is null and the click does nothing.
            activity?.onBackPressed()
        }
        return binding.root
    }
}
