/*
 * Treats any non-negative driver return code, including zero, as success.
 */
package sk.aldatra.kit.provider.printing.device.epson.serial

internal fun Int.isSuccessful() = this >= 0
