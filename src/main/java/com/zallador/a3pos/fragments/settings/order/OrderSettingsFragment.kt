/*
 * Fragment that binds its layout to a Hilt-provided view model and reacts to the view model's
 * events. When the binding is created, the view model is set on it. Once the view model is ready
 * to be observed, its event flow is mapped so that GoBack triggers back navigation and ShowToast
 * shows a toast. That flow is collected only while the view lifecycle is active.
 */
package com.zallador.a3pos.fragments.settings.order

import sk.aldatra.kit.feature.commonbinding.BindingFragment
import androidx.fragment.app.viewModels
import com.zallador.a3pos.R
import com.zallador.a3pos.databinding.LayoutOrderSettingsFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.onEach
import sk.aldatra.kit.feature.commonbinding.FlowObserver
import sk.aldatra.kit.tool.common.extension.showToast

@AndroidEntryPoint(BindingFragment::class)
class OrderSettingsFragment :
    Hilt_OrderSettingsFragment<LayoutOrderSettingsFragmentBinding, OrderSettingsFragmentViewModel>() {

    override val attachViewModelLifecycleObserver = true

    override val layoutId = R.layout.layout_order_settings_fragment

    /**
     * Obtained through viewModels(), so the instance is scoped to this fragment and survives
     * configuration changes.
     */
    override val viewModel: OrderSettingsFragmentViewModel by viewModels()

    override val onBindingCreated: (LayoutOrderSettingsFragmentBinding.() -> Unit) = {
        setFragmentViewModel(viewModel)
    }

    override val onViewModelObserveReady: (OrderSettingsFragmentViewModel.() -> Unit) = {
        val flow = eventsFlow.onEach { event ->
            when (event) {
                OrderSettingsFragmentViewModel.Event.GoBack -> {
                    // Does nothing when the fragment is detached and activity is null.
                    activity?.onBackPressed()
                }

                is OrderSettingsFragmentViewModel.Event.ShowToast -> {
                    showToast(event.stringRes, event.length)
                }
            }
        }
        // Collects the flow while the view lifecycle is active
        FlowObserver(viewLifecycleOwner, flow) {}
    }
}
