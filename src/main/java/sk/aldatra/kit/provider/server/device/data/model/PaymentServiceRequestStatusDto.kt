package sk.aldatra.kit.provider.server.device.data.model

import kotlinx.serialization.Serializable
import sk.aldatra.kit.tool.common.IntEnum

/**
 * Serialized by number through its own serializer, so each number must stay unique and unchanged.
 */
@Serializable(with = PaymentServiceRequestStatusDtoSerializer::class)
enum class PaymentServiceRequestStatusDto(override val number: Int) : IntEnum {
    NEW(0), // 0 ... new
    FINISHED(1), // 1 ... finished
    /**
     * No constant has number 2; keep the gap rather than shifting later numbers down.
     */
    CANCELED(3), // 3 ... canceled
    FILLED_BY_CUSTOMER(4), // 4 ... filled by customer
    SENT_FOR_SIGN_TO_CUSTOMER(5), // 5 ... sent for sign to customer
    WAIT_FOR_CUSTOMER_DATA(6), // 6 ... wait for customer data
    SIGNED_AND_SENT_BY_CUSTOMER(7), // 7 ... signed and sent by customer
    SENT_TO_PROVIDER_FOR_APPROVAL(8), // 8 ... sent to provider for approval
    APPROVED_BY_PROVIDER(9), // 9 ... approved by provider
    REJECTED_BY_PROVIDER(10), // 10 ... rejected by provider
    AWAITING_SALESMAN_APPROVAL(11), // 11 ... awaiting salesman approval
    SUSPENDED(12), // 12 ... suspended
    NEW_IN_PROGRESS(13), // 13 ... new in progress
    CHANGE(14), // 14 ... change
    TERMINATION(15), // 15 ... termination
    DEACTIVATION(16), // 16 ... deactivation
    CHECKED(17), // 17 ... checked
    IN_APPROVAL_INFO(18), // 18 ... in approval info
    TID_ASSIGNED(19), // 19 ... tid assigned
    KEYS_ASSIGNED(20), // 20 ... keys assigned
    KEYS_ACTIVATED(21), // 21 ... keys activated
    PAYMENTS_ACTIVATED(22), // 22 ... payments activated
    REGISTER_ERROR(23), // 23 ... register error
    /**
     * Numbers 24 to 27 have no constant; adding a status must not renumber existing ones.
     */
    INVALID_VERSION(28), // 28 ... invalid version
    ACTIVATION_ERROR(29), // 29 ... activation error
    MONET_DEACTIVATION_CONFIRM(30), // 30 ... monet deactivation confirm
    MONET_DEACTIVATION_IN_PROGRESS(31), // 31 ... monet deactivation in progress
    MONET_DEACTIVATION_FINISHED(32), // 32 ... monet deactivation finished
    MONET_DEACTIVATION_ERROR(33), // 33 ... monet deactivation error
}
