/*
 * Gives each status kind the integer byte value it carries.
 */
package sk.aldatra.kit.provider.printing.device.upos.model

internal enum class UposStatusType(val byteValue: Int) {
  LONG(0x0A),
  EXTENDED(0x0C)
}
