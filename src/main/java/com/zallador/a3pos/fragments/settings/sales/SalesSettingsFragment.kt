/*
 * Shows and edits sales settings stored in remoteSettingsRepository and spManager. The two
 * checkboxes save on every toggle. The maximum amount and the payment-info delay save only when
 * the save button is pressed, after parsing and validation. onCreateView assigns binding and
 * onViewCreated then calls setupViews, so binding must exist before any view is wired.
 */
package com.zallador.a3pos.fragments.settings.sales

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.zallador.a3pos.R
import com.zallador.a3pos.databinding.SellSettingsFragmentBinding
import com.zallador.a3pos.fragments.settings.BaseSettingsSectionFragment
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * A fixed '.' separator makes the displayed amount text parse back with BigDecimal's string
 * constructor, whatever the device locale.
 */
private const val DECIMAL_DELIMITER = '.'
/**
 * Shows at most three fraction digits and drops trailing zeros, e.g. 12.50 shows as "12.5" and 3.0
 * as "3".
 */
private const val DECIMAL_FORMAT_PATTERN = "0.###"

class SalesSettingsFragment : BaseSettingsSectionFragment() {

    /**
     * Reading this before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SellSettingsFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SellSettingsFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun setupBackButton() {
        binding.backB.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun setupViews() {
        binding.checkboxCancelOnlyLastDoc.apply {
            // isChecked is set before the listener is attached, so loading the stored value
            // neither saves nor shows a toast.
            isChecked = remoteSettingsRepository.saleAllowCancellationLastDocumentOnly
            setOnCheckedChangeListener { _, isChecked ->
                remoteSettingsRepository.saleAllowCancellationLastDocumentOnly = isChecked
                showSettingsSavedToast()
            }
        }
        binding.checkboxRequirePositionUpdate.apply {
            isChecked = remoteSettingsRepository.saleRequireLocationUpdate
            // The checkbox is shown and enabled only when isSkAndPortable holds. Otherwise it is
            // hidden with GONE.
            isEnabled = spManager.isSkAndPortable
            visibility = if (spManager.isSkAndPortable) View.VISIBLE else View.GONE
            setOnCheckedChangeListener { _, isChecked ->
                remoteSettingsRepository.saleRequireLocationUpdate = isChecked
                // Turning location updates off also clears the stored last known position.
                if (!isChecked) {
                    spManager.setLastKnownPosition(null)
                }
                showSettingsSavedToast()
            }
        }

        // Only the decimal separator is overridden; the other symbols come from the default
        // locale.
        val decimalSymbols = DecimalFormatSymbols.getInstance()
        decimalSymbols.decimalSeparator = DECIMAL_DELIMITER
        val decimalFormat = DecimalFormat(DECIMAL_FORMAT_PATTERN, decimalSymbols)

        binding.maxAmountEditText.apply {
            setText(decimalFormat.format(remoteSettingsRepository.saleMaximumAllowedAmount))
        }
        binding.paymentInfoDelayEditText.apply {
            setText(remoteSettingsRepository.salePaymentInformationTimeoutInSeconds.toString())
        }

        binding.saveButton.setOnClickListener {
            try {
                // The timeout is stored before the amount is checked, so a zero or unparsable
                // amount still leaves a new timeout saved. toInt throws NumberFormatException on
                // empty text or text such as "2.5".
                remoteSettingsRepository.salePaymentInformationTimeoutInSeconds =
                    binding.paymentInfoDelayEditText.text.toString().toInt()
                // The amount is rounded half up to three decimals, e.g. "10.12345" -> 10.123, and
                // "0.0004" -> 0.000, which the next check rejects as zero.
                val boundedValue = BigDecimal(
                    binding.maxAmountEditText.text.toString()
                ).setScale(3, RoundingMode.HALF_UP)
                // compareTo is used instead of equals, so 0.000 and 0 match even though their
                // scales differ.
                if (boundedValue.compareTo(BigDecimal(0)) == 0) {
                    Toast.makeText(
                        activity,
                        R.string.setting_sales_max_amount_limit_nonzero_value_warning,
                        Toast.LENGTH_LONG
                    ).show()
                    return@setOnClickListener
                }

                remoteSettingsRepository.saleMaximumAllowedAmount = boundedValue.toDouble()

                // Writes the rounded value back into the field and moves the cursor to the end of
                // the text.
                binding.maxAmountEditText.setText(decimalFormat.format(boundedValue))
                binding.maxAmountEditText.setSelection(binding.maxAmountEditText.text.length)

                showSettingsSavedToast()
            } catch (e: NumberFormatException) {
                Toast.makeText(
                    activity,
                    R.string.cashdesk_warning_wrong_number,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

}
