/*
 * Returns the data package's top-level isPos flag through an injectable use case.
 */
package sk.aldatra.kit.provider.device.domain

import sk.aldatra.kit.provider.device.data.isPos

class GetIsPosUseCase {

    operator fun invoke(): Boolean {
        return isPos
    }
}
