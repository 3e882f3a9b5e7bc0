/*
 * Reply strings that the command sender maps to the Acknowledge and Success states.
 */
@file:JvmName("VirtualPrintRedirectUtilsKt")

package sk.aldatra.kit.provider.printing.device.epson.redirect

const val ADDITIONAL_PRINT_STATUS_ACKNOWLEDGE = "ACK"

const val ADDITIONAL_PRINT_STATUS_SUCCESS = "SUCCESS"
