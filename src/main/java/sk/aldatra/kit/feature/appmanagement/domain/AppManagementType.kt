/*
 * The two app management modes, each carrying the data its mode needs.
 */
package sk.aldatra.kit.feature.appmanagement.domain

sealed interface AppManagementType {
    data class PreActivation(val countryCode: String) : AppManagementType
    data class Runtime(
        val isPostponeForbidden: Boolean = false,
    ) : AppManagementType
}
