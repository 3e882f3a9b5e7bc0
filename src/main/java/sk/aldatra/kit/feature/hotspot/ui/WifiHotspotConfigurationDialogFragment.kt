/*
 * Shows a Wi-Fi hotspot configuration dialog whose layout is bound to a view model and whose
 * one-shot view model events are turned into UI actions: toasts, a location permission request,
 * the write-settings screen, hiding the keyboard, dismissal and an information dialog. The view
 * model also observes the fragment's own lifecycle from onCreate to onDestroy. Permission results
 * and the information dialog's positive button are passed back to the view model.
 */
package sk.aldatra.kit.feature.hotspot.ui

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleObserver
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.onEach
import sk.aldatra.kit.feature.commonbinding.FlowObserver
import sk.aldatra.kit.feature.commonbinding.extension.registerPermissionLauncher
import sk.aldatra.kit.feature.hotspot.databinding.LayoutWifiHotspotConfigurationDialogFragmentBinding
import sk.aldatra.kit.feature.hotspot.extension.showWifiHotspotInformationDialog
import sk.aldatra.kit.feature.hotspot.extension.startManageWriteSettingsActivity
import sk.aldatra.kit.tool.common.extension.hideSoftwareKeyboard
import sk.aldatra.kit.tool.common.extension.showToast

@AndroidEntryPoint(DialogFragment::class)
internal class WifiHotspotConfigurationDialogFragment : Hilt_WifiHotspotConfigurationDialogFragment() {

    /**
     * Scoped to this fragment, so the same instance is returned again after a configuration
     * change.
     */
    private val viewModel by viewModels<WifiHotspotConfigurationDialogFragmentViewModel>()

    /**
     * Registered as a field initializer, so the launcher exists before any event can call launch;
     * the granted flag goes straight to the view model.
     */
    private val requestLocationPermissionLauncher = registerPermissionLauncher { isGranted ->
        viewModel.onLocationPermissionResult(success = isGranted)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observes the fragment lifecycle, not the view lifecycle, and is paired with the removal
        // in onDestroy.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the returned root is attached by the fragment itself.
        val binding = LayoutWifiHotspotConfigurationDialogFragmentBinding.inflate(
            inflater,
            container,
            false,
        )
        binding.viewModel = viewModel
        // The view lifecycle owner stops the layout's observers when the view is destroyed, even
        // though the fragment may live on.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onEach only describes the handling; nothing runs until FlowObserver collects the flow
        // below.
        val flow = viewModel.eventsFlow.onEach { event ->
            when (event) {
                is BaseWifiHotspotConfigurationViewModel.Event.ShowToast -> {
                    showToast(event.stringRes, event.length)
                }
                BaseWifiHotspotConfigurationViewModel.Event.StartManageWriteSettingsActivity -> {
                    // Context is null once the fragment is detached, and the event is then
                    // skipped.
                    context?.let { it.startManageWriteSettingsActivity() }
                }
                BaseWifiHotspotConfigurationViewModel.Event.RequestLocationPermission -> {
                    requestLocationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                }
                BaseWifiHotspotConfigurationViewModel.Event.HideSoftwareKeyboard -> {
                    // Uses the root view passed to onViewCreated.
                    view.hideSoftwareKeyboard()
                }
                BaseWifiHotspotConfigurationViewModel.Event.GoBack -> {
                    // Does not throw if the state has already been saved, but the dismissal may
                    // then be lost on restore.
                    dismissAllowingStateLoss()
                }
                BaseWifiHotspotConfigurationViewModel.Event.ShowHotspotInformationDialog -> {
                    context?.let {
                        it.showWifiHotspotInformationDialog(
                            listener = { _, _ ->
                                viewModel.onHotspotInformationDialogPositiveButtonClick()
                            },
                        )
                    }
                }
            }
        }
        // Collects the events while the view lifecycle is active
        FlowObserver(viewLifecycleOwner, flow) {}
    }

    override fun onDestroy() {
        super.onDestroy()

        // Matches the addObserver call in onCreate.
        lifecycle.removeObserver(viewModel)
    }

    companion object {
        internal const val TAG = "WifiHotspotConfigurationDialogFragment"

        fun newInstance() =
            WifiHotspotConfigurationDialogFragment()
    }
}
