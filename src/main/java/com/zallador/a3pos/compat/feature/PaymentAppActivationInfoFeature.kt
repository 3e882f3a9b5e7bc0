package com.zallador.a3pos.compat.feature

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.compat.isVersionSupport
import com.zallador.a3pos.utils.SPManager
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

/**
 * In case Payment's version also returns app activation state, it is signalled by a version.
 * This feature allow to check whether the info is available
 */
interface PaymentAppActivationInfoFeature {

    /**
     * Suspending; the not-supported variant answers from the stored spManager flag without using
     * nativeCommunicator.
     */
    suspend fun isPaymentAppActivated(
        nativeCommunicator: NativeCommunicator,
        spManager: SPManager
    ): Boolean

    /**
     * Adjusts spManager.useExternalPaymentTerminal from activation state and may query the device
     * through nativeCommunicator.
     */
    suspend fun setupByPaymentAppActivation(
        nativeCommunicator: NativeCommunicator,
        spManager: SPManager,
        remoteSettingsRepository: RemoteSettingsRepository
    )

    companion object {

        fun getInstance(version: String?): PaymentAppActivationInfoFeature {
            return if (
                version.isVersionSupport(
                    minMajor = 2003001,
                    minMinor = 72176
                )
            ) PaymentAppActivationInfoFeatureSupported
            else PaymentAppActivationInfoFeatureNotSupported
        }

    }
}
