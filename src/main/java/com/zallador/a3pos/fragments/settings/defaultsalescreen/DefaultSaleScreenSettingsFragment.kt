/*
 * Settings screen that picks whether the sale screen opens on the keyboard or on favorite
 * products. The radio button is set from the repository before the group's listener is attached,
 * so only choices the user makes are saved, each one followed by a long toast.
 */
package com.zallador.a3pos.fragments.settings.defaultsalescreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.zallador.a3pos.R
import com.zallador.a3pos.databinding.DefaultSellScreenSettingsFragmentBinding
import com.zallador.a3pos.fragments.settings.BaseSettingsSectionFragment
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.utils.isDefaultSaleScreenFavoriteProducts

class DefaultSaleScreenSettingsFragment : BaseSettingsSectionFragment() {

    lateinit var binding: DefaultSellScreenSettingsFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DefaultSellScreenSettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRadioGroup()
    }

    private fun setupRadioGroup() {
        // Any state other than favorite products is shown as keyboard.
        if (remoteSettingsRepository.isDefaultSaleScreenFavoriteProducts) {
            binding.radioDefaultFavorites.isChecked = true
        } else {
            binding.radioDefaultKeyboard.isChecked = true
        }

        binding.defaultCashdeskView.setOnCheckedChangeListener { radioGroup, checkedId ->
            if (checkedId == R.id.radioDefaultFavorites) {
                remoteSettingsRepository.saleScreenDefault = RemoteSettingKey.SaleScreenDefault.Option.FAVORITE_PRODUCTS
            } else {
                remoteSettingsRepository.saleScreenDefault = RemoteSettingKey.SaleScreenDefault.Option.KEYBOARD
            }
            // Uses its own home-screen message, unlike the other sections, which call
            // showSettingsSavedToast.
            Toast.makeText(activity, R.string.settings_home_screen_saved, Toast.LENGTH_LONG).show()
        }
    }

    override fun setupBackButton() {
        binding.backB.setOnClickListener { activity?.onBackPressed() }
    }
}
