package sk.aldatra.kit.provider.connectivity.domain.model

import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.StringDesc
import sk.aldatra.kit.provider.common.ProviderCommonMR
import sk.aldatra.kit.provider.connectivity.ProviderConnectivityMR

enum class SimCardState {
    /**
     * No SIM card is available in the device.
     */
    ABSENT,

    /**
     * Locked (network) state on the SIM card
     */
    NETWORK_LOCKED,

    /**
     * Locked (pin) state on the SIM card
     */
    PIN_REQUIRED,

    /**
     * Locked (puk) state on the SIM card
     */
    PUK_REQUIRED,

    /**
     * SIM card is available.
     */
    READY,

    /**
     * SIM card state is unknown.
     */
    UNKNOWN,

    /**
     * Locked state is caused by card I/O error
     */
    CARD_IO_ERROR,

    /**
     * Locked state is caused by card restricted
     */
    CARD_RESTRICTED,

    /**
     * SIM card state is not ready.
     */
    NOT_READY,

    /**
     * Locked state is caused by permanently disabled.
     */
    PERM_DISABLED;

    fun getLocalizedStringDesc(): StringDesc {
        // The when has no else branch, so a new constant fails compilation until it is mapped
        // here.
        val resource = when (this) {
            ABSENT -> ProviderConnectivityMR.strings.absent
            NETWORK_LOCKED -> ProviderConnectivityMR.strings.network_locked
            PIN_REQUIRED -> ProviderConnectivityMR.strings.pin_required
            PUK_REQUIRED -> ProviderConnectivityMR.strings.puk_required
            READY -> ProviderConnectivityMR.strings.ready
            // UNKNOWN uses the shared ProviderCommonMR string, not a connectivity-specific one.
            UNKNOWN -> ProviderCommonMR.strings.unknown
            CARD_IO_ERROR -> ProviderConnectivityMR.strings.card_io_error
            CARD_RESTRICTED -> ProviderConnectivityMR.strings.card_restricted
            NOT_READY -> ProviderConnectivityMR.strings.not_ready
            PERM_DISABLED -> ProviderConnectivityMR.strings.permanently_disabled
        }
        // Returns a StringDesc rather than text, so the string is resolved for the locale only
        // when it is shown.
        return StringDesc.Resource(resource)
    }
}
