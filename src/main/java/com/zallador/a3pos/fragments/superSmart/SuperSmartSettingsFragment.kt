/*
 * Edits three spManager settings: two demo-mode flags kept mutually exclusive, and a numeric shop
 * number saved on every text change. Each checkbox is filled from the stored value before its
 * listener is attached, so restoring the screen does not write back or clear the other flag.
 * Checking either box makes its listener uncheck the other box and clear that box's stored flag.
 */
package com.zallador.a3pos.fragments.superSmart

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zallador.a3pos.databinding.SuperSmartSettingsFragmentBinding
import com.zallador.a3pos.extensions.afterTextChanged
import com.zallador.a3pos.fragments.settings.BaseSettingsSectionFragment
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class SuperSmartSettingsFragment : BaseSettingsSectionFragment() {

    lateinit var binding: SuperSmartSettingsFragmentBinding
    private val log by lazy { Logging("SuperSmartSettingsFragment") }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SuperSmartSettingsFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setup()
    }

    @SuppressLint("SetTextI18n")
    private fun setup() {
        with(binding) {
            // Set before the listener below is attached, so the initial value does not trigger a
            // write.
            checkboxSuperSmart.isChecked = spManager.isSuperSmartDemoEnabled
            checkboxSuperSmart.setOnCheckedChangeListener { _, isChecked ->
                spManager.isSuperSmartDemoEnabled = isChecked
                if (isChecked) {
                    // This fires the 4Max listener with false, which stores false and does not
                    // cascade back, because it only acts on true.
                    checkbox4Max.isChecked = false
                    spManager.is4MaxDemoEnabled = false
                }
            }

            checkbox4Max.isChecked = spManager.is4MaxDemoEnabled
            checkbox4Max.setOnCheckedChangeListener { _, isChecked ->
                spManager.is4MaxDemoEnabled = isChecked
                if (isChecked) {
                    // With SuperSmart on, checking 4Max ends with 4Max true and SuperSmart false,
                    // both on screen and in spManager.
                    checkboxSuperSmart.isChecked = false
                    spManager.isSuperSmartDemoEnabled = false
                }
            }

            // The stored int is turned into text through the string template.
            section4MaxShopNrEditText.setText("${spManager.fourMaxShopNumber}")
            section4MaxShopNrEditText.afterTextChanged {
                // Empty or non-numeric text throws NumberFormatException, which is logged and
                // leaves the last valid number stored. For example, deleting "12" down to "1"
                // stores 1, and deleting on to "" keeps 1.
                try {
                    spManager.fourMaxShopNumber = it.toInt()
                } catch (e: Exception) {
                    log { Event.Error.Verbose(e) }
                }
            }
        }
    }

    override fun setupBackButton() {
        binding.backB.setOnClickListener { activity?.onBackPressed() }
    }
}
