/*
 * Builds the distribution settings screen, where each control is first set from
 * `remoteSettingsRepository` and then given a listener that writes the change back and shows the
 * saved toast. The download-external-documents checkbox is the master switch: it shows or hides
 * and enables or disables the dependent controls, and turning it on also forces the parking and
 * document overview mode settings. The quantity restriction section is shown only while
 * downloading is on and document editing is not prohibited. `binding` is assigned in
 * `onCreateView`, so every other method depends on that having run first.
 */
package com.zallador.a3pos.fragments.settings.distribution

import com.zallador.a3pos.fragments.settings.BaseSettingsSectionFragment
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zallador.a3pos.R
import com.zallador.a3pos.databinding.DistributionSettingsFragmentBinding
import com.zallador.a3pos.manager.authentication.AuthenticationManager
import com.zallador.a3pos.models.ExtDocsDesignationConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

@AndroidEntryPoint(BaseSettingsSectionFragment::class)
class DistributionSettingsFragment : Hilt_DistributionSettingsFragment() {

    /**
     * Field-injected by Hilt before the fragment attaches; it is read only when the cashier-number
     * designation is picked.
     */
    @Inject
    lateinit var authenticationManager: AuthenticationManager

    /**
     * Accessing this before `onCreateView` throws `UninitializedPropertyAccessException`.
     */
    lateinit var binding: DistributionSettingsFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DistributionSettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setVisibilityAndEnabledQuantityRestrictionsSection(remoteSettingsRepository.distributionDownloadExternalDoc)
        // Must run before `setupCheckboxes` attaches the `rgQuantityRestriction` listener;
        // checking a radio button afterwards would fire that listener, rewrite the setting and
        // show a toast on every open.
        setupQuantityRestrictionsSection()
        setupCheckboxes()
    }

    private fun setupCheckboxes() {
        // Set before the listener is attached, so restoring the stored value does not trigger the
        // side effects below.
        binding.checkboxDownloadExtDocs.isChecked = remoteSettingsRepository.distributionDownloadExternalDoc
        binding.checkboxDownloadExtDocs.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                remoteSettingsRepository.parking = RemoteSettingKey.Parking.Option.WITHOUT_NAME
            }

            binding.designationConfigurationViewGroup.visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.checkboxExtDocsQuickCancel.isEnabled = isChecked
            binding.checkboxExtDocsQuickCancel.visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.checkboxExtDocsRestrictAll.isEnabled = isChecked
            binding.checkboxExtDocsRestrictAll.visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.checkboxAutomaticUpdate.isEnabled = isChecked
            binding.checkboxAutomaticUpdate.visibility = if (isChecked) View.VISIBLE else View.GONE
            // Example: downloads switched on while `distributionProhibitDocEdit` is true keeps the
            // quantity section hidden.
            setVisibilityAndEnabledQuantityRestrictionsSection(isChecked && !remoteSettingsRepository.distributionProhibitDocEdit)

            // Saved only after the dependent views have been updated; the overview mode is forced
            // afterwards, and only when enabling.
            remoteSettingsRepository.distributionDownloadExternalDoc = isChecked

            if (isChecked) {
                remoteSettingsRepository.docOverviewMode = RemoteSettingKey.DocOverviewMode.Option.PARKED
            }

            showSettingsSavedToast()
        }

        binding.checkboxAutomaticUpdate.isEnabled = remoteSettingsRepository.distributionDownloadExternalDoc
        binding.checkboxAutomaticUpdate.visibility =
            if (remoteSettingsRepository.distributionDownloadExternalDoc) View.VISIBLE else View.GONE
        binding.checkboxAutomaticUpdate.isChecked = remoteSettingsRepository.distributionAutomaticUpdate
        binding.checkboxAutomaticUpdate.setOnCheckedChangeListener { _, isChecked ->
            remoteSettingsRepository.distributionAutomaticUpdate = isChecked
            showSettingsSavedToast()
        }

        // Reads the checkbox state just restored at the top of this method, so it matches
        // `distributionDownloadExternalDoc`.
        binding.designationConfigurationViewGroup.visibility =
            if (binding.checkboxDownloadExtDocs.isChecked) View.VISIBLE else View.GONE
        // Selected before the listener is attached, so the initial selection does not save
        // anything or clear the route history.
        binding.designationConfigurationRadioGroup.check(
            remoteSettingsRepository.distributionDesignation.toRadioButtonId()
        )
        binding.designationConfigurationRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            with(requireContext().getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE)) {
                when (checkedId) {
                    R.id.designationConfigurationNotSet -> {
                        // Route input history is cleared when switching to the not-set or cashier
                        // options and kept only for the manual option.
                        spManager.removeExtDocsRouteInputHistory()
                        ExtDocsDesignationConfiguration.NotSet.saveTo(
                            this,
                            remoteSettingsRepository
                        )
                    }
                    R.id.designationConfigurationManually -> {
                        ExtDocsDesignationConfiguration.Manually().saveTo(this, remoteSettingsRepository)
                    }
                    R.id.designationConfigurationAutomaticallyCashierId -> {
                        spManager.removeExtDocsRouteInputHistory()
                        ExtDocsDesignationConfiguration.Automatically.Cashier(
                            authenticationManager.authenticatedUser.cashierNumber,
                            true
                        ).saveTo(this, remoteSettingsRepository)
                    }
                }

                // Shown for any checked id, including one that matches none of the three branches.
                showSettingsSavedToast()
            }
        }

        binding.checkboxExtDocsQuickCancel.isEnabled = remoteSettingsRepository.distributionDownloadExternalDoc
        binding.checkboxExtDocsQuickCancel.visibility = if (remoteSettingsRepository.distributionDownloadExternalDoc) View.VISIBLE else View.GONE
        binding.checkboxExtDocsQuickCancel.isChecked = remoteSettingsRepository.distributionLastDocCancelEnabled
        binding.checkboxExtDocsQuickCancel.setOnCheckedChangeListener { _, isChecked ->
            remoteSettingsRepository.distributionLastDocCancelEnabled = isChecked
            showSettingsSavedToast()
        }

        binding.checkboxExtDocsRestrictAll.isEnabled = remoteSettingsRepository.distributionDownloadExternalDoc
        binding.checkboxExtDocsRestrictAll.visibility =
            if (remoteSettingsRepository.distributionDownloadExternalDoc) View.VISIBLE else View.GONE
        binding.checkboxExtDocsRestrictAll.isChecked = remoteSettingsRepository.distributionProhibitDocEdit
        binding.checkboxExtDocsRestrictAll.setOnCheckedChangeListener { _, isChecked ->
            remoteSettingsRepository.distributionProhibitDocEdit = isChecked
            // Mirrors the master checkbox rule: the section is visible only when editing is
            // allowed and downloads are on.
            setVisibilityAndEnabledQuantityRestrictionsSection(!isChecked && remoteSettingsRepository.distributionDownloadExternalDoc)
            showSettingsSavedToast()
        }

        // Sets the final section visibility from both flags, replacing the download-only value
        // applied in `onViewCreated`.
        setVisibilityAndEnabledQuantityRestrictionsSection(!remoteSettingsRepository.distributionProhibitDocEdit && remoteSettingsRepository.distributionDownloadExternalDoc)

        binding.rgQuantityRestriction.setOnCheckedChangeListener { _, checkedId ->
            remoteSettingsRepository.distributionItemQtyCorrection = checkedId.toDistributionItemQtyCorrection()
            showSettingsSavedToast()
        }
    }

    /**
     * Exactly one button matches the stored option, so the group shows a single selection without
     * its listener attached yet.
     */
    private fun setupQuantityRestrictionsSection() {
        val selectedOption = remoteSettingsRepository.distributionItemQtyCorrection
        binding.radioQrNone.isChecked = selectedOption == RemoteSettingKey.DistributionItemQtyCorrection.Option.NO_RESTRICTIONS
        binding.radioQrNoChanges.isChecked = selectedOption == RemoteSettingKey.DistributionItemQtyCorrection.Option.NO_CHANGE
        binding.radioQrIncreaseOnly.isChecked = selectedOption == RemoteSettingKey.DistributionItemQtyCorrection.Option.ONLY_INCREASE
        binding.radioQrDecreaseOnly.isChecked = selectedOption == RemoteSettingKey.DistributionItemQtyCorrection.Option.ONLY_DECREASE
    }

    /**
     * Uses `GONE` rather than `INVISIBLE` so the hidden header and group take no layout space;
     * only visibility changes here.
     */
    private fun setVisibilityAndEnabledQuantityRestrictionsSection(isVisible: Boolean) {
        binding.quantityRetrictionHeaderTV.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.rgQuantityRestriction.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setupBackButton() {
        // `activity` is null once the fragment is detached, in which case the click does nothing.
        binding.backB.setOnClickListener { activity?.onBackPressed() }
    }
}
