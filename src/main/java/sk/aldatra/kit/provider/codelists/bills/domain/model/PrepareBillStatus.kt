/*
 * Three-state outcome of preparing a bill: in progress, succeeded or failed.
 */
package sk.aldatra.kit.provider.codelists.bills.domain.model

enum class PrepareBillStatus {
    LOADING,
    SUCCESS,
    FAILURE
}
