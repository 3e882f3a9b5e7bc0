/*
 * Exposes this module's Android string resources through moko-resources containers, so code
 * written against that library can refer to them as StringResource values. Only the strings
 * container has entries. The asset, color, file, font, image and plural containers are declared
 * empty, so a lookup in them finds nothing. The strings fall into two groups. One holds SIM
 * readiness and lock states. The other holds labels for connection type, IP address, MAC address,
 * gateway, subnet mask and SIM state. Each entry is a thin wrapper around a generated Android
 * resource id.
 */
package sk.aldatra.kit.provider.connectivity

import dev.icerock.moko.resources.AssetResource
import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.FileResource
import dev.icerock.moko.resources.FontResource
import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.PluralsResource
import dev.icerock.moko.resources.ResourceContainer
import dev.icerock.moko.resources.StringResource

internal object ProviderConnectivityMR {

    object assets : ResourceContainer<AssetResource>

    object colors : ResourceContainer<ColorResource>

    object files : ResourceContainer<FileResource>

    object fonts : ResourceContainer<FontResource>

    object images : ResourceContainer<ImageResource>

    object plurals : ResourceContainer<PluralsResource>

    /**
     * Each value wraps a generated R.string id, so renaming or deleting a string resource breaks
     * compilation here.
     */
    object strings : ResourceContainer<StringResource> {
        /**
         * The entries from permanently_disabled through absent carry the names of Android
         * TelephonyManager SIM states.
         */
        val permanently_disabled = StringResource(R.string.permanently_disabled)
        val not_ready = StringResource(R.string.not_ready)
        val card_restricted = StringResource(R.string.card_restricted)
        val card_io_error = StringResource(R.string.card_io_error)
        val ready = StringResource(R.string.ready)
        val puk_required = StringResource(R.string.puk_required)
        val pin_required = StringResource(R.string.pin_required)
        val network_locked = StringResource(R.string.network_locked)
        val absent = StringResource(R.string.absent)
        /**
         * From here on, entries are field labels rather than state values. Each one names one
         * detail of a connectivity snapshot or the SIM state.
         */
        val connection_type = StringResource(R.string.connection_type)
        val ip_address = StringResource(R.string.ip_address)
        val mac_address = StringResource(R.string.mac_address)
        val gateway_ip_address = StringResource(R.string.gateway_ip_address)
        val subnet_mask = StringResource(R.string.subnet_mask)
        val sim_state = StringResource(R.string.sim_state)
    }
}
