/*
 * Shows the currently valid VAT rates in a grid and returns the chosen one to the caller through
 * the Fragment Result API. The caller picks a request key in newInstance, listens under that key,
 * and reads the answer from the result bundle with getSelectedVatIndex; Cancel closes the dialog
 * without sending a result.
 */
package com.zallador.a3pos.fragments.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zallador.a3pos.R
import com.zallador.a3pos.databinding.DialogSelectVatBinding
import com.zallador.a3pos.fragments.adapter.VatAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import sk.aldatra.database.vat.domain.VatRepository

@AndroidEntryPoint(DialogFragment::class)
class SelectVatDialogFragment : Hilt_SelectVatDialogFragment() {

    @Inject
    lateinit var vatRepository: VatRepository

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogSelectVatBinding.inflate(layoutInflater)

        // Ordered by each VAT's index, so the grid lists the rates in ascending index order.
        val vats = vatRepository.getValidVatList().sortedBy { it.index }

        binding.vatsRecyclerView.apply {
            // The column count comes from an integer resource, so it can differ by device
            // configuration.
            layoutManager =
                StaggeredGridLayoutManager(requireContext().resources.getInteger(R.integer.cashdesk_favorite_num_columns), StaggeredGridLayoutManager.VERTICAL)
            adapter = VatAdapter(vats) {

                // The key is read at click time from the arguments set by newInstance; the result
                // carries only the clicked VAT's index, not the object itself.
                val requestKey = requireArguments().getString(ARG_REQUEST_KEY)
                setFragmentResult(requestKey.orEmpty(), bundleOf(
                        RESULT_SELECTED_VAT_INDEX to it.index
                ))

                dismiss()
            }
        }

        return AlertDialog.Builder(ContextThemeWrapper(activity, R.style.AlertDialogTheme))
                .setMessage(R.string.change_vat)
                .setView(binding.root)
                .setNegativeButton(R.string.common_cancel) { _, _ -> dismiss() }
                .create()
    }

    companion object {
        private const val ARG_REQUEST_KEY = "request_key"
        private const val RESULT_SELECTED_VAT_INDEX = "selected_vat_index"

        @JvmStatic
        fun newInstance(requestKey: String) = SelectVatDialogFragment().apply {
            arguments = bundleOf(ARG_REQUEST_KEY to requestKey)
        }

        @JvmStatic
        fun getSelectedVatIndex(bundle: Bundle) : Int {
            // Returns -1 when the bundle holds no selected index.
            return bundle.getInt(RESULT_SELECTED_VAT_INDEX, -1)
        }

    }
}
