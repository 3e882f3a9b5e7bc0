/*
 * Gives each periodic report kind the one-letter code string it carries.
 */
package sk.aldatra.kit.provider.printing.device.upos.model

internal enum class PeriodicReportType(val value: String) {
  SUMMARY("k"),
  DETAILED("i")
}
