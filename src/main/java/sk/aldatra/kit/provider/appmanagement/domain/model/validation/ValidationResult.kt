/*
 * Pairs an app operation with the outcome of validating it.
 */
package sk.aldatra.kit.provider.appmanagement.domain.model.validation

import sk.aldatra.kit.provider.appmanagement.domain.model.AppOperation

data class ValidationResult(
    val operation: AppOperation,
    val status: ValidationStatus
)
