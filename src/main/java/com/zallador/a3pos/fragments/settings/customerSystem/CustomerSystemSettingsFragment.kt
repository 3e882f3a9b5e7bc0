/*
 * Settings screen where the user turns the customer system on or off, marks it as external and
 * picks how much customer information is printed. Each change is written straight to
 * remoteSettingsRepository and confirmed with a toast. onCreateView fills the binding that every
 * other method reads, so they can only run after it. The checkboxes and the radio group are loaded
 * from the repository before their listeners are attached, so opening the screen writes nothing
 * back. The external checkbox and the print options are linked: while external is on, print-all is
 * disabled, and a print-all choice is moved to limited.
 */
package com.zallador.a3pos.fragments.settings.customerSystem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.zallador.a3pos.databinding.CustomerSystemSettingsFragmentBinding
import com.zallador.a3pos.fragments.settings.BaseSettingsSectionFragment
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

class CustomerSystemSettingsFragment : BaseSettingsSectionFragment() {

    lateinit var binding: CustomerSystemSettingsFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomerSystemSettingsFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The print options are only visible while the customer system is enabled, and the
        // allow-contacts listener keeps them in step after that.
        showOrHideBottomSection(remoteSettingsRepository.customerSystemEnabled)

        setupCheckboxes()
        setupRadioGroupSection()
    }

    private fun setupRadioGroupSection() {
        with(binding) {
            // Each radio is set from the stored option, so if the stored value matches none of the
            // three, no radio is checked.
            radioContactPrintAll.isChecked = remoteSettingsRepository.customerPrint == RemoteSettingKey.CustomerPrint.Option.COMPLETE_INFORMATION

            radioContactPrintLimited.isChecked = remoteSettingsRepository.customerPrint == RemoteSettingKey.CustomerPrint.Option.LIMITED_INFORMATION

            radioContactPrintNone.isChecked = remoteSettingsRepository.customerPrint == RemoteSettingKey.CustomerPrint.Option.DISABLED

            // The listener reads which button is checked rather than using checkedId. It also
            // fires when the external checkbox moves the choice from print-all to limited.
            rgContactPrint.setOnCheckedChangeListener { radioGroup, checkedId ->
                remoteSettingsRepository.customerPrint = when {
                    radioContactPrintAll.isChecked -> RemoteSettingKey.CustomerPrint.Option.COMPLETE_INFORMATION
                    radioContactPrintLimited.isChecked -> RemoteSettingKey.CustomerPrint.Option.LIMITED_INFORMATION
                    radioContactPrintNone.isChecked -> RemoteSettingKey.CustomerPrint.Option.DISABLED
                    else -> error("No radio button checked.")
                }
                showSettingsSavedToast()
            }
        }
    }

    private fun setupCheckboxes() {
        binding.checkboxAllowContacts.isChecked = remoteSettingsRepository.customerSystemEnabled
        binding.checkboxAllowContacts.setOnCheckedChangeListener { _, newValue ->
            remoteSettingsRepository.customerSystemEnabled = newValue
            binding.checkboxExternalContacts.isEnabled = newValue
            showOrHideBottomSection(newValue)
            showSettingsSavedToast()
        }

        // necessary to set the enabled state of the print-all option on load
        binding.radioContactPrintAll.isEnabled = !remoteSettingsRepository.customerSystemExternal

        binding.checkboxExternalContacts.isEnabled = remoteSettingsRepository.customerSystemEnabled
        binding.checkboxExternalContacts.isChecked = remoteSettingsRepository.customerSystemExternal
        binding.checkboxExternalContacts.setOnCheckedChangeListener { _, checked ->
            remoteSettingsRepository.customerSystemExternal = checked
            binding.radioContactPrintAll.isEnabled = !checked
            // Checking limited here triggers the radio group listener, which saves
            // LIMITED_INFORMATION and shows its own toast, so this path shows two toasts.
            if (checked && binding.radioContactPrintAll.isChecked) {
                binding.radioContactPrintLimited.isChecked = true
            }
            showSettingsSavedToast()
        }

    }

    private fun showOrHideBottomSection(show: Boolean){
        binding.customerPrintInfoSectionHeaderTV.isVisible = show
        binding.rgContactPrint.isVisible = show
    }

    override fun setupBackButton() {
        binding.backB.setOnClickListener { activity?.onBackPressed() }
    }
}
