/*
 * Enum with three states named by version bounds, plus an UNSUPPORTED case.
 */
package sk.aldatra.kit.provider.payments

enum class PayaVersionStatus {
    AT_LEAST_4_6_0,
    AT_MOST_4_3_0,
    UNSUPPORTED
}
