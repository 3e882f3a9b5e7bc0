/*
 * Holds one Android package name and four integer version-code constants, listed in ascending
 * order.
 */
package sk.aldatra.kit.provider.payments.model.paya920

const val PAYA_PACKAGE_NAME: String = "cz.co.payment.paya_dorvovan"
const val PAYA_3_2_0_VERSION_CODE = 22080300
const val PAYA_4_2_0_VERSION_CODE = 23110600
const val PAYA_4_3_0_VERSION_CODE = 24021500
const val PAYA_4_6_0_VERSION_CODE = 25010200
