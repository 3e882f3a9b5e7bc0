package sk.aldatra.kit.feature.hotspot.manager.hotspot

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import sk.aldatra.kit.feature.hotspot.model.WifiHotspotConfiguration

/**
 * Bound as an application-wide singleton, so every caller shares one hotspot state and one event
 * stream.
 */
interface WifiHotspotManager {

    /**
     * Current hotspot configuration.
     */
    val configuration: WifiHotspotConfiguration

    /**
     * One-off notifications. A StateFlow would drop an event equal to the previous one, such as
     * the same error twice in a row, but a SharedFlow delivers each emission.
     */
    val event: SharedFlow<Event>

    /**
     * Tells a current state of a hotspot.
     */
    val state: StateFlow<State>

    /**
     * Reports if hotspot should turn on automatically on the app launch.
     */
    val isAutoStartEnabled: Boolean

    /**
     * Reports if device supports hotspot feature.
     */
    val isDeviceSupported: Boolean
    val isInLegacyMode: Boolean

    /**
     * Turns off the hotspot.
     */
    fun turnOff()

    /**
     * Raw suspendable function to make turn on Wi-Fi shared hotspot programmatically.
     *
     * @param newConfiguration Configuration to apply, or null to keep the current one.
     *
     * @param isUserFamiliarWithFlow Marks if current state could be pending, but a user is aware of the
     * related state UI component.
     *
     * @param callback Optional callback receiving a state and an event.
     */
    suspend fun turnOn(
        newConfiguration: WifiHotspotConfiguration? = null,
        isUserFamiliarWithFlow: Boolean = false,
        callback: ((State, Event?) -> Unit)? = null
    )

    /**
     * Hotspot's current state.
     */
    sealed interface State {

        /**
         * A hotspot is enabled.
         */
        object Enabled : State

        /**
         * A hotspot state in which it's waiting for something to do
         * to turn on or to turn off.
         */
        sealed interface Pending : State {

            /**
             * Location permission is required.
             */
            object LocationPermission : Pending

            /**
             * Permission to write to settings is required.
             */
            object WriteToSettings : Pending

            /**
             * An information UI component has to be displayed.
             */
            object InformationUiComponentRequired : Pending
        }

        /**
         * A hotspot is disabled.
         */
        object Disabled : State

        /**
         * A hotspot is being enabled.
         */
        object Enabling : State

        /**
         * A hotspot is being disabled.
         */
        object Disabling : State
    }

    /**
     * Sealed, so a when over events is exhaustive and fails to compile if a new event is added
     * without a branch.
     */
    sealed interface Event {

        /**
         * LocationPermission and WriteToSettings share names with State.Pending objects but are
         * distinct objects, so match on the qualified type.
         */
        sealed interface Error : Event {

            /**
             * Wi-Fi module isn't available.
             */
            object WifiModuleNotAvailable : Error

            /**
             * Location permission is missing.
             */
            object LocationPermission : Error

            /**
             * Permission to write to settings is missing.
             */
            object WriteToSettings : Error

            /**
             * Hotspot configuration failed to set.
             *
             * @see WifiHotspotConfiguration
             */
            object ConfigurationSetFailed : Error
        }

        /**
         * An information UI component has to be displayed.
         */
        object InformationUiComponentRequired : Event
    }
}
