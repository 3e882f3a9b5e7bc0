package sk.aldatra.kit.provider.synchronization.common.domain.model

import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.provider.synchronization.ProviderSynchronizationMR
import sk.aldatra.kit.provider.synchronization.common.DEFAULT_CHANNEL_ID
import sk.aldatra.kit.provider.synchronization.common.DEFAULT_NOTIFICATION_ID
import kotlin.reflect.KClass

/**
 * Configuration data class for setting up the synchronization provider.
 *
 * This class encapsulates the settings for the synchronization provider, including the allowed
 * services and a nested `Notification` class, which holds the configuration related to the
 * synchronization service notification.
 *
 * @property allowedServices List of services that are allowed for synchronization.
 * @property notification The configuration related to the synchronization service notification.
 */
data class SynchronizationProviderConfig(
    val allowedServices: List<Service>,
    val notification: Notification = Notification()
) {
    /**
     * Represents enumeration of supported synchronization services.
     */
    sealed interface Service {
        /**
         * Because Service is sealed, adding an object here breaks compilation of every exhaustive
         * when over Service until it handles the new case. Services outside this file cannot be
         * added.
         */
        data object BankAccountsSynchronization : Service
        data object CodeListsSynchronization : Service
        data object DeviceSynchronization : Service
        data object DocumentsSynchronization : Service
        data object ImagesSynchronization : Service
        /**
         * Each service is a data object, so there is one instance, equality compares the type, and
         * toString prints the bare name, such as "SettingsSynchronization". This lets
         * allowedServices be matched and printed without extra identifiers.
         */
        data object SettingsSynchronization : Service
    }

    /**
     * Configuration data class for setting up the synchronization provider's notification.
     *
     * @property channelId The unique identifier for the notification channel.
     * @property channelName The name of the notification channel.
     * @property id The unique identifier for the notification.
     * @property title The title of the notification.
     * @property text The main content of the notification.
     * @property smallIcon The small icon shown in the notification and status bar.
     *                     This is a drawable resource ID.
     * @property pendingIntentClass The class of the pending intent.
     */
    data class Notification(
        val channelId: String = DEFAULT_CHANNEL_ID,
        val channelName: StringDesc = StringDesc.Resource(ProviderSynchronizationMR.strings.synchronization),
        val id: Int = DEFAULT_NOTIFICATION_ID,
        val title: StringDesc = StringDesc.Resource(ProviderSynchronizationMR.strings.synchronization),
        val text: StringDesc = StringDesc.Resource(ProviderSynchronizationMR.strings.data_synchronization_service),
        val smallIcon: Int? = null,
        val pendingIntentClass: KClass<*>? = null
    )

}
