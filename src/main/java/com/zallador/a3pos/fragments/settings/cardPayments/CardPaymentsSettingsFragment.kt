/*
 * Keeps three card-payment checkboxes in sync with stored settings. Two of them read and write
 * remoteSettingsRepository, and the external-terminal one uses spManager. Each checkbox gets its
 * stored state before its listener is attached, and every user toggle saves at once and shows the
 * saved toast.
 */
package com.zallador.a3pos.fragments.settings.cardPayments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zallador.a3pos.databinding.CardPaymentsSettingsFragmentBinding
import com.zallador.a3pos.fragments.settings.BaseSettingsSectionFragment
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

class CardPaymentsSettingsFragment : BaseSettingsSectionFragment() {

    /**
     * Set only in onCreateView, so setupCheckboxes and setupBackButton must run after it or the
     * lateinit access throws.
     */
    lateinit var binding: CardPaymentsSettingsFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CardPaymentsSettingsFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupCheckboxes()
    }

    private fun setupCheckboxes() {
        // The checked state is set before the listener is attached, so loading the value does not
        // save it back or show a toast.
        binding.checkboxAllowCardPayments.isChecked = remoteSettingsRepository.cardPaymentsIsAllowed
        binding.checkboxAllowCardPayments.setOnCheckedChangeListener { _, isChecked ->
            remoteSettingsRepository.cardPaymentsIsAllowed = isChecked
            showSettingsSavedToast()
        }

        // The copy checkbox is hidden only when document copies are set to AUTOMATIC_PRINTING.
        val shouldShowCheckboxOfPrintCardPaymentsCopy =
            remoteSettingsRepository.documentCopy != RemoteSettingKey.DocumentCopy.Option.AUTOMATIC_PRINTING

        binding.checkboxPrintCardPaymentCopy.visibility = if (shouldShowCheckboxOfPrintCardPaymentsCopy) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // A hidden checkbox always shows unchecked. With AUTOMATIC_PRINTING and a stored true, it
        // is unchecked, and the stored value is kept because the listener is not attached yet.
        binding.checkboxPrintCardPaymentCopy.isChecked =
            shouldShowCheckboxOfPrintCardPaymentsCopy && remoteSettingsRepository.cardPrintOfReceiptCopy
        binding.checkboxPrintCardPaymentCopy.setOnCheckedChangeListener { _, isChecked ->
            remoteSettingsRepository.cardPrintOfReceiptCopy = isChecked
            showSettingsSavedToast()
        }

        // This flag comes from spManager, not the remote settings.
        binding.checkboxExternalPaymentTerminal.isChecked = spManager.getUseExternalPaymentTerminal()
        binding.checkboxExternalPaymentTerminal.setOnCheckedChangeListener { _, isChecked ->
            spManager.useExternalPaymentTerminal = isChecked
            showSettingsSavedToast()
        }
    }

    override fun setupBackButton() {
        binding.backB.setOnClickListener {
            activity?.onBackPressed()
        }
    }
}
