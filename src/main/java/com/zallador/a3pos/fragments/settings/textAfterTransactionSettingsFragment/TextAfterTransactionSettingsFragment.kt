/*
 * Shows two editable texts for after a transaction, loaded from spManager, and writes both back
 * only when the save button is tapped, then shows a toast. The binding is set in onCreateView, so
 * the field setup in onViewCreated and the back-button wiring both depend on that running first.
 */
package com.zallador.a3pos.fragments.settings.textAfterTransactionSettingsFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.zallador.a3pos.R
import com.zallador.a3pos.databinding.TextAfterTransactionSettingsFragmentBinding
import com.zallador.a3pos.fragments.settings.BaseSettingsSectionFragment

class TextAfterTransactionSettingsFragment : BaseSettingsSectionFragment() {

    /**
     * Reading this before onCreateView has run throws UninitializedPropertyAccessException.
     */
    lateinit var binding: TextAfterTransactionSettingsFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false for attachToRoot leaves attaching the returned root to the fragment
        // manager.
        binding = TextAfterTransactionSettingsFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTexts()
    }

    private fun setupTexts() {
        binding.editTextAfterTransaction1.setText(spManager.afterTransactionText1)
        binding.editTextAfterTransaction2.setText(spManager.afterTransactionText2)
        // Typed changes are not persisted until this button is tapped, so leaving the screen
        // without tapping discards them.
        binding.btnSaveTextsAfterTransaction.setOnClickListener {
            spManager.afterTransactionText1 = binding.editTextAfterTransaction1.text.toString()
            spManager.afterTransactionText2 = binding.editTextAfterTransaction2.text.toString()
            Toast.makeText(activity, R.string.settings_saved, Toast.LENGTH_LONG).show()
        }
    }

    override fun setupBackButton() {
        binding.backB.setOnClickListener { activity?.onBackPressed() }
    }
}
