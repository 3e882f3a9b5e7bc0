/*
 * Exposes the data package's top-level device value through an injectable use case.
 */
package sk.aldatra.kit.provider.device.domain

import sk.aldatra.kit.provider.device.data.Device
import sk.aldatra.kit.provider.device.data.device

class GetDeviceUseCase {

    operator fun invoke(): Device {
        return device
    }
}
