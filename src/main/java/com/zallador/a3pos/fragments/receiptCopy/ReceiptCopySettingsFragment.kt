/*
 * Settings screen for receipt copy printing, where a radio group picks the option and an interval
 * field holds the automatic print delay in seconds. The field is shown only while automatic
 * printing is selected. onViewCreated fills both controls from remoteSettingsRepository, and the
 * save button writes them back. The binding is set in onCreateView and must exist before
 * onViewCreated wires the listeners.
 */
package com.zallador.a3pos.fragments.receiptCopy

import com.zallador.a3pos.fragments.settings.BaseSettingsSectionFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.zallador.a3pos.R
import com.zallador.a3pos.databinding.ReceiptCopySettingsFragmentBinding
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.utils.UIUtils

@AndroidEntryPoint(BaseSettingsSectionFragment::class)
class ReceiptCopySettingsFragment : Hilt_ReceiptCopySettingsFragment() {
    private lateinit var binding: ReceiptCopySettingsFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ReceiptCopySettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The stored delay is prefilled whatever the option, and the radio group listener decides
        // whether the field is visible.
        binding.receiptCopyIntervalET.setText(remoteSettingsRepository.documentCopyAutomaticPrintDelayInSeconds.toString())

        setupRadioGroup()
        setupSaveButton()
    }

    private fun setupRadioGroup() {
        binding.receiptCopyRG.setOnCheckedChangeListener { _, checkedId ->
            binding.receiptCopyIntervalET.isVisible =
                checkedId.toDocumentCopyOption() == RemoteSettingKey.DocumentCopy.Option.AUTOMATIC_PRINTING
        }
        // The listener is attached before this initial check, so the check can set the interval
        // field's visibility.
        binding.receiptCopyRG.check(remoteSettingsRepository.documentCopy.toRadioButtonId())
    }

    private fun setupSaveButton() {
        binding.receiptCopySaveB.setOnClickListener {
            // The option is stored before the delay is checked, so an empty delay still keeps the
            // new option but reports the save error.
            remoteSettingsRepository.documentCopy = binding.receiptCopyRG.checkedRadioButtonId.toDocumentCopyOption()
            if (remoteSettingsRepository.documentCopy == RemoteSettingKey.DocumentCopy.Option.AUTOMATIC_PRINTING) {
                val delayInSecondsET = binding.receiptCopyIntervalET.text

                // An empty field returns before the success snackbar, and other text is parsed as
                // an Int, so "30" stores 30.
                if (delayInSecondsET.toString() != "") {
                    val delayInSeconds = delayInSecondsET.toString().toInt()
                    remoteSettingsRepository.documentCopyAutomaticPrintDelayInSeconds = delayInSeconds
                } else {
                    UIUtils.showSnackbar(view, R.string.settings_receipt_copy_save_error, Snackbar.LENGTH_SHORT, 1)
                    return@setOnClickListener
                }
            }
            UIUtils.showSnackbar(view, R.string.settings_receipt_copy_saved, Snackbar.LENGTH_SHORT, 1)
        }
    }

    /**
     * Back button defers to the activity's back handling and does nothing when the fragment is
     * detached.
     */
    override fun setupBackButton() {
        binding.backB.setOnClickListener {
            activity?.onBackPressed()
        }
    }
}
