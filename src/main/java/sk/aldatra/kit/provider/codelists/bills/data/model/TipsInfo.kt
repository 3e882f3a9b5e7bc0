/*
 * Holds a tips sum together with how many tips it covers.
 */
package sk.aldatra.kit.provider.codelists.bills.data.model

data class TipsInfo(val total: Double, val count: Int)
