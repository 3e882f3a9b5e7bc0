/*
 * Variant used when the version check fails. Activation is read only from the flag stored in
 * SPManager, and setup changes the external-terminal preference only while that flag is off.
 */
package com.zallador.a3pos.compat.feature

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration
import com.zallador.a3pos.utils.ManagerDataUtil
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils
import com.zallador.a3pos.utils.SPManager
import sk.aldatra.kit.provider.device.data.Device
import sk.aldatra.kit.provider.device.data.device
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

internal object PaymentAppActivationInfoFeatureNotSupported : PaymentAppActivationInfoFeature {

    override suspend fun setupByPaymentAppActivation(
        nativeCommunicator: NativeCommunicator,
        spManager: SPManager,
        remoteSettingsRepository: RemoteSettingsRepository
    ) {
        // When the stored flag says the app is activated, nothing changes; otherwise the branch
        // depends on the configuration read from spManager and the remote settings.
        if (spManager.isPaActivated().not()) {
            when (PrinterAndCommunicationUtils.getConfiguration(spManager, remoteSettingsRepository)) {
                is PrinterAndCommunicationConfiguration.FiskalPro.PinPad.Vx -> {
                    val vxCardPaymentsLocationActivated =
                        with(ManagerDataUtil) { nativeCommunicator.isCardPaymentsActivatedLocationEnabled() }
                    // For a Vx pin pad, the external terminal is used exactly when card payments
                    // are not activated for the location.
                    spManager.useExternalPaymentTerminal = vxCardPaymentsLocationActivated.not()
                }

                else -> {
                    // Every other configuration turns the external terminal off only on
                    // OtherAndroid devices; on other devices the preference is left as it was.
                    if (device is Device.OtherAndroid) {
                        spManager.useExternalPaymentTerminal = false
                    }
                }
            }
        }
    }

    override suspend fun isPaymentAppActivated(
        nativeCommunicator: NativeCommunicator,
        spManager: SPManager,
    ): Boolean = spManager.isPaActivated()
}
