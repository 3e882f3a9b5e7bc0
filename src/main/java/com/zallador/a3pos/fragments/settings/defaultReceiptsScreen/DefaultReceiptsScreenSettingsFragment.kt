/*
 * Settings screen for the default documents overview: the radio group is loaded from
 * docOverviewMode, and each new choice is saved back and confirmed with a toast.
 */
package com.zallador.a3pos.fragments.settings.defaultReceiptsScreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zallador.a3pos.databinding.DefaultReceiptsScreenSettingsFragmentBinding
import com.zallador.a3pos.fragments.settings.BaseSettingsSectionFragment

class DefaultReceiptsScreenSettingsFragment : BaseSettingsSectionFragment() {

    lateinit var binding: DefaultReceiptsScreenSettingsFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DefaultReceiptsScreenSettingsFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRadioGroup()
    }

    private fun setupRadioGroup() {
        // The button is checked before the listener is attached, so opening the screen saves
        // nothing and shows no toast.
        binding.rgDocumentsOverview.check(remoteSettingsRepository.docOverviewMode.toButtonId())

        binding.rgDocumentsOverview.setOnCheckedChangeListener { group, checkedId ->
            remoteSettingsRepository.docOverviewMode = checkedId.toDocOverviewMode()
            showSettingsSavedToast()

        }
    }

    override fun setupBackButton() {
        binding.backB.setOnClickListener { activity?.onBackPressed() }

    }
}
