package com.zallador.a3pos.compat.feature

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.utils.ManagerDataUtil.isPaymentAppActivated
import com.zallador.a3pos.utils.SPManager
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

/**
 * Newer fiscal apps report whether their payment app is activated (FRINFO). The answer is kept
 * in the settings, and an activated payment app replaces the external payment terminal.
 */
internal object PaymentAppActivationInfoFeatureSupported : PaymentAppActivationInfoFeature {

    override suspend fun setupByPaymentAppActivation(
        nativeCommunicator: NativeCommunicator,
        spManager: SPManager,
        remoteSettingsRepository: RemoteSettingsRepository
    ) {
        val activated = isPaymentAppActivated(nativeCommunicator, spManager)
        spManager.isPaActivated = activated
        spManager.useExternalPaymentTerminal = activated.not()
    }

    override suspend fun isPaymentAppActivated(
        nativeCommunicator: NativeCommunicator,
        spManager: SPManager,
    ): Boolean = nativeCommunicator.isPaymentAppActivated() ?: spManager.isPaActivated()
}
