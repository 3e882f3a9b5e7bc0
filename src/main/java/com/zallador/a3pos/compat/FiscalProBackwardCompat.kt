/*
 * Answers protocol feature questions in one object: each method looks up the feature
 * implementation for the stored protocol app version and passes the same call on to it. The
 * version string is read from and written to SPManager on each access rather than held here. So a
 * change made by reloadProtocolAppVersion or resetLastProtocolAppVersion takes effect on the very
 * next feature call. The SPManager is fetched lazily from the Hilt singleton graph, so the first
 * access needs the application to exist. Answers always reflect whichever version was stored last,
 * so the version should be reloaded after connecting to a device.
 */
package com.zallador.a3pos.compat

import com.zallador.a3pos.AldaTraApplication
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.compat.feature.CustomerAccountFeature
import com.zallador.a3pos.compat.feature.ExternalSoftwareFlagFeature
import com.zallador.a3pos.compat.feature.FinancialOperationReasonFeature
import com.zallador.a3pos.compat.feature.GratuityFeature
import com.zallador.a3pos.compat.feature.InterpreterIntervalClosureFeature
import com.zallador.a3pos.compat.feature.LocationsFeature
import com.zallador.a3pos.compat.feature.OfflineCardsFeature
import com.zallador.a3pos.compat.feature.PaymentAppActivationInfoFeature
import com.zallador.a3pos.compat.feature.SenderInfoFeature
import com.zallador.a3pos.compat.feature.printreceiptoptioninfo.SendToEmailFeature
import com.zallador.a3pos.compat.feature.printreceiptoptioninfo.WithoutPrintFeature
import com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPacket
import com.zallador.a3pos.models.PrintReceiptOptionInfo
import com.zallador.a3pos.utils.ManagerDataUtil
import com.zallador.a3pos.utils.SPManager
import dagger.hilt.android.EntryPointAccessors
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

object FiscalProBackwardCompat : FinancialOperationReasonFeature, CustomerAccountFeature,
    SendToEmailFeature, WithoutPrintFeature, SenderInfoFeature, OfflineCardsFeature, LocationsFeature,
    PaymentAppActivationInfoFeature, ExternalSoftwareFlagFeature, GratuityFeature,
    InterpreterIntervalClosureFeature {

    /**
     * Hilt entry point that lets this object, which is not injected, reach the singleton
     * SPManager.
     */
    @dagger.hilt.EntryPoint
    @dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
    interface EntryPointInterface {
        val spManager: SPManager
    }

    /**
     * Resolved on first use through the application context, then reused for the life of the
     * object.
     */
    private val spManager by lazy {
        val entryPoint = EntryPointAccessors.fromApplication(
            AldaTraApplication.getContext(),
            EntryPointInterface::class.java
        )
        entryPoint.spManager
    }

    /**
     * Backed by SPManager alone; no copy is held here, so every feature call reads it again.
     */
    private var lastProtocolAppVersion: String?
        get() = spManager.lastNativeProtocolAppVersion
        set(value) {
            spManager.lastNativeProtocolAppVersion = value
        }

    /**
     * Stores null; feature calls made after this pass null to each getInstance until the next
     * reload.
     */
    fun resetLastProtocolAppVersion() {
        lastProtocolAppVersion = null
    }

    /**
     * Suspends while the version is queried through ManagerDataUtil's extension on the
     * communicator. If that call throws, the assignment never runs and the previous version stays
     * stored.
     */
    suspend fun reloadProtocolAppVersion(nativeCommunicator: NativeCommunicator) {
        lastProtocolAppVersion = with(ManagerDataUtil) { nativeCommunicator.getFiscalProVersion() }
    }

    /**
     * A feature instance is requested on every call. For example, after a reload stores "72171",
     * this call passes "72171" to FinancialOperationReasonFeature.getInstance.
     */
    override fun isFinancialOperationReasonFeatureSupported(): Boolean {
        return FinancialOperationReasonFeature.getInstance(lastProtocolAppVersion)
            .isFinancialOperationReasonFeatureSupported()
    }

    /**
     * Hands the caller's mutable list to the chosen feature; nothing is returned, so any added
     * commands come back only through that list.
     */
    override fun appendFinancialOperationReasonCommands(commands: MutableList<String>, reason: String) {
        FinancialOperationReasonFeature.getInstance(lastProtocolAppVersion)
            .appendFinancialOperationReasonCommands(commands, reason)
    }

    override fun isCustomerAccountFeatureSupported(): Boolean {
        return CustomerAccountFeature.getInstance(lastProtocolAppVersion)
            .isCustomerAccountFeatureSupported()
    }

    /**
     * Unlike the append methods, the status and verification code builders return the array built
     * by the chosen feature.
     */
    override fun createCustomerAccountStatusCommands(customerNumber: Int): Array<String> {
        return CustomerAccountFeature.getInstance(lastProtocolAppVersion)
            .createCustomerAccountStatusCommands(customerNumber)
    }

    override fun createCustomerAccountVerificationCodeCommands(customerNumber: Int): Array<String> {
        return CustomerAccountFeature.getInstance(lastProtocolAppVersion)
            .createCustomerAccountVerificationCodeCommands(customerNumber)
    }

    override fun appendCustomerAccountCommands(
        commands: MutableList<String>,
        customerAccountPacket: CustomerAccountPacket
    ) {
        CustomerAccountFeature.getInstance(lastProtocolAppVersion)
            .appendCustomerAccountCommands(commands, customerAccountPacket)
    }

    override fun isSendToEmailFeatureSupported(): Boolean {
        return SendToEmailFeature.getInstance(lastProtocolAppVersion)
            .isSendToEmailFeatureSupported()
    }

    override fun appendSendToEmailCommands(commands: MutableList<String>, printReceiptOptionInfo: PrintReceiptOptionInfo) {
        SendToEmailFeature.getInstance(lastProtocolAppVersion)
            .appendSendToEmailCommands(commands, printReceiptOptionInfo)
    }

    override fun isWithoutPrintFeatureSupported(): Boolean {
        return WithoutPrintFeature.getInstance(lastProtocolAppVersion)
            .isWithoutPrintFeatureSupported()
    }

    override fun appendWithoutPrintCommands(
        commands: MutableList<String>,
        printDocumentOption: RemoteSettingKey.PrintDocumentOptions.Option
    ) {
        WithoutPrintFeature.getInstance(lastProtocolAppVersion)
            .appendWithoutPrintCommands(commands, printDocumentOption)
    }

    override fun appendSenderInfoCommands(commands: MutableList<String>) {
        SenderInfoFeature.getInstance(lastProtocolAppVersion)
            .appendSenderInfoCommands(commands)
    }

    /**
     * Returns whatever index the offline cards feature for the stored version maps paymentIndex
     * to.
     */
    override fun getCompatPaymentIndex(paymentIndex: Int): Int {
        return OfflineCardsFeature.getInstance(lastProtocolAppVersion)
            .getCompatPaymentIndex(paymentIndex)
    }

    override fun isOfflineCardsSupported(): Boolean {
        return OfflineCardsFeature.getInstance(lastProtocolAppVersion)
            .isOfflineCardsSupported()
    }

    override fun areLocationsSupported(): Boolean {
        return LocationsFeature.getInstance(lastProtocolAppVersion)
            .areLocationsSupported()
    }

    /**
     * The version is read once, when the feature is chosen, so a reload that runs during this
     * suspending call does not switch the implementation already in use.
     */
    override suspend fun setupByPaymentAppActivation(
        nativeCommunicator: NativeCommunicator,
        manager: SPManager,
        remoteSettingsRepository: RemoteSettingsRepository
    ) {
        PaymentAppActivationInfoFeature.getInstance(lastProtocolAppVersion)
            .setupByPaymentAppActivation(nativeCommunicator, manager, remoteSettingsRepository)
    }

    override suspend fun isPaymentAppActivated(nativeCommunicator: NativeCommunicator, manager: SPManager): Boolean {
        return PaymentAppActivationInfoFeature.getInstance(lastProtocolAppVersion)
            .isPaymentAppActivated(nativeCommunicator, manager)
    }

    override fun isDefaultUseExternalSoftwareEnabled(): Boolean {
        return ExternalSoftwareFlagFeature.getInstance(lastProtocolAppVersion)
            .isDefaultUseExternalSoftwareEnabled()
    }

    override fun isGratuityEnabled(): Boolean {
        return GratuityFeature.getInstance(lastProtocolAppVersion)
            .isGratuityEnabled()
    }

    override fun isInterpreterIntervalClosureSupported(): Boolean {
        return InterpreterIntervalClosureFeature.getInstance(lastProtocolAppVersion)
            .isInterpreterIntervalClosureSupported()
    }
}
