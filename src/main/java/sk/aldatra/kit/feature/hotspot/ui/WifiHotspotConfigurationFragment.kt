/*
 * Shows a Wi-Fi hotspot configuration screen whose layout is bound to a Hilt-supplied view model,
 * and turns that view model's events into Android actions. The actions are toasts, opening the
 * write-settings screen, asking for fine location permission, hiding the keyboard, going back and
 * showing an information dialog. Permission results and dialog clicks go back to the view model.
 * Events are collected through FlowObserver, tied to the view lifecycle owner.
 */
package sk.aldatra.kit.feature.hotspot.ui

import android.Manifest
import androidx.fragment.app.viewModels
import sk.aldatra.kit.feature.commonbinding.BindingFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.onEach
import sk.aldatra.kit.feature.commonbinding.FlowObserver
import sk.aldatra.kit.feature.commonbinding.extension.registerPermissionLauncher
import sk.aldatra.kit.feature.hotspot.R
import sk.aldatra.kit.feature.hotspot.databinding.LayoutWifiHotspotConfigurationFragmentBinding
import sk.aldatra.kit.feature.hotspot.extension.showWifiHotspotInformationDialog
import sk.aldatra.kit.feature.hotspot.extension.startManageWriteSettingsActivity
import sk.aldatra.kit.tool.common.extension.hideSoftwareKeyboard
import sk.aldatra.kit.tool.common.extension.showToast

@AndroidEntryPoint(BindingFragment::class)
class WifiHotspotConfigurationFragment :
    Hilt_WifiHotspotConfigurationFragment<LayoutWifiHotspotConfigurationFragmentBinding, WifiHotspotConfigurationFragmentViewModel>() {

    companion object {
        fun newInstance(): WifiHotspotConfigurationFragment = WifiHotspotConfigurationFragment()
    }

    override val attachViewModelLifecycleObserver: Boolean = true
    override val viewModel: WifiHotspotConfigurationFragmentViewModel by viewModels()
    override val layoutId: Int = R.layout.layout_wifi_hotspot_configuration_fragment

    /**
     * Set up as a property initializer, so the launcher exists from construction on. The granted
     * result goes straight to the view model, which decides what happens next.
     */
    private val requestLocationPermissionLauncher = registerPermissionLauncher {
        viewModel.onLocationPermissionResult(it)
    }

    /**
     * Puts the view model into the layout's variable, so binding expressions can read its state
     * and call its handlers.
     */
    override val onBindingCreated: LayoutWifiHotspotConfigurationFragmentBinding.() -> Unit = {
        fragmentViewModel = viewModel
    }

    override val onViewModelObserveReady: WifiHotspotConfigurationFragmentViewModel.() -> Unit = {
        val flow = eventsFlow.onEach { event ->
            when (event) {
                is BaseWifiHotspotConfigurationViewModel.Event.ShowToast -> {
                    showToast(event.stringRes, event.length)
                }
                // If the fragment has no context, this event is dropped without any action.
                BaseWifiHotspotConfigurationViewModel.Event.StartManageWriteSettingsActivity -> context?.startManageWriteSettingsActivity()
                BaseWifiHotspotConfigurationViewModel.Event.RequestLocationPermission -> {
                    // The answer comes back through requestLocationPermissionLauncher above.
                    requestLocationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                }
                BaseWifiHotspotConfigurationViewModel.Event.HideSoftwareKeyboard -> {
                    view?.hideSoftwareKeyboard()
                }
                BaseWifiHotspotConfigurationViewModel.Event.GoBack -> {
                    activity?.onBackPressed()
                }
                // A null context ends handling of this event only, through return@onEach, and the
                // flow keeps delivering later events. Only the positive button is wired, and the
                // listener's arguments are ignored.
                BaseWifiHotspotConfigurationViewModel.Event.ShowHotspotInformationDialog -> {
                    (context ?: return@onEach).showWifiHotspotInformationDialog(
                        { _, _ ->
                            viewModel.onHotspotInformationDialogPositiveButtonClick()
                        }
                    )
                }
                else -> Unit
            }
        }
        FlowObserver(viewLifecycleOwner, flow) {}
    }

}
