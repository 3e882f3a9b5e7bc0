/*
 * Configures the shared CommonEnumIntSerializer for PaymentServiceRequestStatusDto.
 */
package sk.aldatra.kit.provider.server.device.data.model

import sk.aldatra.kit.tool.common.CommonEnumIntSerializer

/**
 * Choices come from values(), so constants added to the enum are included; NEW is the default.
 */
internal object PaymentServiceRequestStatusDtoSerializer : CommonEnumIntSerializer<PaymentServiceRequestStatusDto>(
    name = "PaymentServiceRequestStatusDto",
    choices = PaymentServiceRequestStatusDto.values().toList(),
    defaultChoice = PaymentServiceRequestStatusDto.NEW
)
