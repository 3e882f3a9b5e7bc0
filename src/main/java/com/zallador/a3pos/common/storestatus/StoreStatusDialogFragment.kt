/*
 * Shows a store status dialog for one product. newInstance packs the PLU and product name into the
 * fragment arguments under the two bundle keys. The layout is data-bound to a Hilt-provided view
 * model, and the dialog closes itself when that view model emits a Dismiss event. The window is
 * resized to most of the screen each time the fragment resumes.
 */
package com.zallador.a3pos.common.storestatus

import androidx.fragment.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels

import com.zallador.a3pos.databinding.LayoutStoreStatusDialogBinding

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.onEach

import sk.aldatra.kit.feature.commonbinding.FlowObserver

@AndroidEntryPoint(DialogFragment::class)
class StoreStatusDialogFragment : Hilt_StoreStatusDialogFragment() {

    private val viewModel: StoreStatusDialogFragmentViewModel by viewModels()

    companion object {
        const val TAG = "StoreStatusDialogFragment"
        const val BUNDLE_KEY_PLU = "BUNDLE_KEY_PLU"
        const val BUNDLE_KEY_PRODUCT_NAME = "BUNDLE_KEY_PRODUCT_NAME"

        @JvmStatic
        fun newInstance(plu: String, productName: String): StoreStatusDialogFragment =
            StoreStatusDialogFragment().apply {
                arguments = bundleOf(
                    BUNDLE_KEY_PLU to plu,
                    BUNDLE_KEY_PRODUCT_NAME to productName
                )
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is built, for the no-title theme to
        // apply.
        setStyle(
            STYLE_NO_TITLE,
            android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding: LayoutStoreStatusDialogBinding =
            LayoutStoreStatusDialogBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Binding to the view lifecycle rather than the fragment stops layout observers once the
        // view is destroyed, even if the fragment survives.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.eventsFlow
            .onEach { event ->
                when (event) {
                    StoreStatusDialogFragmentViewModel.Event.Dismiss -> {
                        // The state-loss variant avoids an IllegalStateException when the event
                        // arrives after the fragment's state has been saved.
                        dismissAllowingStateLoss()
                    }
                }
            }.let { FlowObserver(viewLifecycleOwner, it) {} }
    }

    override fun onResume() {
        super.onResume()

        // Recomputed on every resume, so the size follows the current screen. For example,
        // 1080×1920 px gives 1026×1632 px, with toInt dropping any fraction.
        val width = (requireContext().resources.displayMetrics.widthPixels * 0.95).toInt()
        val height = (requireContext().resources.displayMetrics.heightPixels * 0.85).toInt()
        dialog?.window?.setLayout(width, height)
    }
}
