/*
 * Sends the FtEkasa state command through the native protocol client and maps the response to a
 * DeviceType. When the command gives no success result, it falls back to UNKNOWN and logs a
 * critical event. Every result is then logged at verbose level before it is returned.
 */
package sk.aldatra.kit.provider.device.domain

import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.tool.common.successResultOrNull
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class GetDeviceTypeUseCase(private val nativeProtocolClient: NativeProtocolClient) {

    enum class DeviceType {
        PORTABLE, STANDARD, UNKNOWN
    }

    private val log by lazy { Logging("IsDevicePortableUseCase") }

    suspend operator fun invoke(): DeviceType {
        return (nativeProtocolClient.sendFtEkasaStateCommand().successResultOrNull {
            log { Event.Info.Critical("Failed to check whether the device operates in portable mode.") }
        }?.let { response ->
            when {
                response.isDevicePortable -> DeviceType.PORTABLE
                response.isDeviceStandard -> DeviceType.STANDARD
                else -> DeviceType.UNKNOWN
            }
        } ?: DeviceType.UNKNOWN).also {
            log { Event.Info.Verbose("Device type: $it") }
        }
    }
}
