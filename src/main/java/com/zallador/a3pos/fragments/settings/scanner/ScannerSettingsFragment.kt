/*
 * Scanner settings screen with three choices: default camera facing, single or continuous
 * scanning, and which device does the scanning. Camera and mode are stored in
 * remoteSettingsRepository, and the scanning device in spManager. Each setup method checks radio
 * buttons from the stored value, then attaches a listener that stores the new choice and shows a
 * toast. All three setup methods run in onCreateView before the root view is returned. The back
 * button is wired there too, so the setupBackButton override stays empty.
 */
package com.zallador.a3pos.fragments.settings.scanner

import com.zallador.a3pos.fragments.settings.BaseSettingsSectionFragment
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.zallador.a3pos.R
import com.zallador.a3pos.databinding.FragmentScannerSettingsBinding
import com.zallador.a3pos.enums.ScanningDevice
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.scanning.NativeProtocolBarcodeScanner

/**
 * The generated Hilt_ScannerSettingsFragment extends BaseSettingsSectionFragment, which supplies
 * the inherited remoteSettingsRepository and spManager used below.
 */
@AndroidEntryPoint(BaseSettingsSectionFragment::class)
class ScannerSettingsFragment : Hilt_ScannerSettingsFragment() {

    @Inject
    lateinit var nativeProtocolBarcodeScanner: NativeProtocolBarcodeScanner

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept only as a local; the listeners capture it.
        val binding = FragmentScannerSettingsBinding.inflate(inflater, container, false)

        setupCameraSource(binding)
        setupScanningMode(binding)
        setupScanningDevice(binding)

        binding.backB.setOnClickListener {
            activity?.onBackPressed()
        }

        return binding.root
    }

    private fun setupCameraSource(binding: FragmentScannerSettingsBinding) {
        // If the stored value matches neither option, neither radio button starts checked.
        binding.radioDefaultFront.isChecked = remoteSettingsRepository.scannerInput ==
                RemoteSettingKey.ScannerInput.Option.FRONT
        binding.radioDefaultBack.isChecked = remoteSettingsRepository.scannerInput ==
                RemoteSettingKey.ScannerInput.Option.REAR
        binding.defaultCamera.setOnCheckedChangeListener { _, checkedId ->
            remoteSettingsRepository.scannerInput = when (checkedId) {
                // Any other checked id, including radioDefaultBack, stores REAR.
                R.id.radioDefaultFront -> RemoteSettingKey.ScannerInput.Option.FRONT
                else -> RemoteSettingKey.ScannerInput.Option.REAR
            }

            Toast.makeText(activity, R.string.settings_camera_saved, Toast.LENGTH_LONG)
                .show()
        }
    }

    private fun setupScanningMode(binding: FragmentScannerSettingsBinding) {
        binding.radioCameraSingle.isChecked = remoteSettingsRepository.scanningMode ==
                RemoteSettingKey.ScanningMode.Option.ONE_TIME
        binding.radioCameraContinuous.isChecked = remoteSettingsRepository.scanningMode ==
                RemoteSettingKey.ScanningMode.Option.CONTINUOUS
        binding.scanModeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            remoteSettingsRepository.scanningMode = when (checkedId) {
                // Any other checked id, including radioCameraSingle, stores ONE_TIME.
                R.id.radioCameraContinuous -> RemoteSettingKey.ScanningMode.Option.CONTINUOUS
                else -> RemoteSettingKey.ScanningMode.Option.ONE_TIME
            }

            Toast.makeText(activity, R.string.settings_camera_saved, Toast.LENGTH_LONG)
                .show()
        }
    }

    private fun setupScanningDevice(binding: FragmentScannerSettingsBinding) {
        val scanningDevice = spManager.scanningDevice
        val context = requireContext()
        // Checked once when the view is created. A configuration change made later shows up only
        // after the view is recreated.
        val isAndroidPosScannerAvailable = isAndroidPosScannerAvailable(context)
        // The connected-device option is only offered on AndroidPos configurations.
        if (isAndroidPosScannerAvailable) {
            // When unavailable, this code does not touch the button's visibility, so it keeps
            // whatever the layout sets.
            binding.managerDeviceRadioButton.visibility = View.VISIBLE
            binding.managerDeviceRadioButton.isChecked = scanningDevice == ScanningDevice.CONNECTED
        }
        // If CONNECTED is stored but AndroidPos is unavailable, no device radio button starts
        // checked.
        binding.thisDeviceRadioButton.isChecked = scanningDevice == ScanningDevice.THIS
        binding.scanningDeviceRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            spManager.scanningDevice = when (checkedId) {
                // Any other checked id, including thisDeviceRadioButton, stores THIS.
                R.id.managerDeviceRadioButton -> ScanningDevice.CONNECTED
                else -> ScanningDevice.THIS
            }

            // Shows the same saved-toast string as the camera settings.
            Toast.makeText(activity, R.string.settings_camera_saved, Toast.LENGTH_LONG)
                .show()
        }
    }

    override fun setupBackButton() {}

    private fun isAndroidPosScannerAvailable(context: Context): Boolean {
        // Only a FiskalPro.AndroidPos configuration counts; the configuration is read anew on each
        // call.
        return PrinterAndCommunicationUtils.getConfiguration(context) is PrinterAndCommunicationConfiguration.FiskalPro.AndroidPos
    }

}
