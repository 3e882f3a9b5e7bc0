/*
 * Maps each app management type to its simple enum form and drops its data.
 */
package sk.aldatra.kit.feature.appmanagement.data

import sk.aldatra.kit.feature.appmanagement.domain.AppManagementType
import sk.aldatra.kit.feature.appmanagement.domain.SimpleAppManagementType

fun AppManagementType.toSimpleAppManagementType(): SimpleAppManagementType {
    // This when has no else branch, so a new AppManagementType subtype will not compile until it
    // is mapped here.
    return when (this) {
        is AppManagementType.Runtime -> SimpleAppManagementType.RUNTIME
        is AppManagementType.PreActivation -> SimpleAppManagementType.PRE_ACTIVATION
    }
}
