/*
 * Shows the parking settings screen: a radio group that reads and writes the remote parking
 * option, and a "display items" checkbox kept in spManager. onViewCreated first restores the radio
 * choice, which may reveal the checkbox, and then binds the checkbox to its stored flag. Picking a
 * radio button stores the matching option, updates the checkbox's visibility and value, and shows
 * a saved toast. The checkbox only appears for table parking on a Device.OtherAndroid device.
 */
package com.zallador.a3pos.fragments.settings.parking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioGroup
import com.zallador.a3pos.R
import com.zallador.a3pos.databinding.ParkingSettingsFragmentBinding
import com.zallador.a3pos.fragments.settings.BaseSettingsSectionFragment
import sk.aldatra.kit.provider.device.data.Device
import sk.aldatra.kit.provider.device.data.device
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

class ParkingSettingsFragment : BaseSettingsSectionFragment() {
    lateinit var binding: ParkingSettingsFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ParkingSettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRadioGroup()
        setupCheckbox()
    }

    private fun setupCheckbox() {
        // The state is set before the listener is attached, so restoring the saved value does not
        // write it back.
        binding.checkBoxDisplayItems.isChecked = spManager.isDisplayItems
        binding.checkBoxDisplayItems.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            spManager.isDisplayItems = isChecked
        }
    }

    private fun setupRadioGroup() {
        // Any option outside these four leaves every radio button unchecked. The selection is
        // restored before the change listener is attached, so opening the screen neither saves nor
        // shows the toast.
        when (remoteSettingsRepository.parking) {
            RemoteSettingKey.Parking.Option.DISABLED -> binding.radioNoParking.isChecked = true

            RemoteSettingKey.Parking.Option.WITH_NAME -> binding.radioEnterName.isChecked = true

            RemoteSettingKey.Parking.Option.WITHOUT_NAME -> binding.radioNoName.isChecked = true

            RemoteSettingKey.Parking.Option.ON_TABLE -> {
                binding.radioTableParking.isChecked = true
                showCheckboxDisplayItemsView()
            }

            else -> {}
        }

        binding.receiptParking.setOnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
            if (checkedId == R.id.radioNoParking) {
                hideCheckboxDisplayItemsView()
                remoteSettingsRepository.parking = RemoteSettingKey.Parking.Option.DISABLED
            } else if (checkedId == R.id.radioNoName) {
                hideCheckboxDisplayItemsView()
                remoteSettingsRepository.parking = RemoteSettingKey.Parking.Option.WITHOUT_NAME
            } else if (checkedId == R.id.radioEnterName) {
                hideCheckboxDisplayItemsView()
                remoteSettingsRepository.parking = RemoteSettingKey.Parking.Option.WITH_NAME
            } else if (checkedId == R.id.radioTableParking) {
                showCheckboxDisplayItemsView()
                remoteSettingsRepository.parking = RemoteSettingKey.Parking.Option.ON_TABLE
            }
            // This runs on every check change, including an id that matches none of the branches
            // above.
            showSettingsSavedToast()
        }
    }

    /**
     * Every non-table mode forces display-items to true while hiding the box, so the flag is never
     * left false outside table parking.
     */
    private fun hideCheckboxDisplayItemsView() {
        spManager.isDisplayItems = true
        binding.checkBoxDisplayItems.visibility = View.GONE
    }

    private fun showCheckboxDisplayItemsView() {
        // Only OtherAndroid devices may choose. On other devices the flag is forced to false and
        // the box stays hidden and unchecked.
        if (device is Device.OtherAndroid) {
            binding.checkBoxDisplayItems.visibility = View.VISIBLE
            binding.checkBoxDisplayItems.isChecked = spManager.isDisplayItems
        } else {
            spManager.isDisplayItems = false
            binding.checkBoxDisplayItems.visibility = View.GONE
            binding.checkBoxDisplayItems.isChecked = false
        }
    }

    override fun setupBackButton() {
        binding.backB.setOnClickListener { activity?.onBackPressed() }
    }
}
