package sk.aldatra.kit.provider.server.device.data.model

import kotlinx.serialization.Serializable
import sk.aldatra.kit.tool.common.IntEnum

/**
 * Each constant is identified by its number, so numbers must stay unique and unchanged; give new
 * statuses new numbers.
 */
@Serializable(with = DeviceActivationStatusDtoSerializer::class)
enum class DeviceActivationStatusDto(override val number: Int) : IntEnum {
    NOT_ACTIVATED(0),// 0 ... not activated
    ACTIVATED(1),// 1 ... activated
    AWAITING_ACTIVATION(2),// 2 ... awaiting activation
    DEACTIVATED(3),// 3 ... deactivated
    AWAITING_ACCOUNT_APPROVAL(4),// 4 ... awaiting account approval
    EXCHANGE(5),// 5 ... in exchange
    AWAITING_DEACTIVATION(6),// 6 ... awaiting deactivation
}
