/*
 * Lists the kinds of app operation, each paired with a label for display.
 */
package sk.aldatra.kit.provider.appmanagement.domain.model

import dev.icerock.moko.resources.StringResource

import sk.aldatra.kit.provider.appmanagement.ProviderAppManagementMR

/**
 * localized is a Moko resources reference, not the text itself.
 */
enum class OperationType(val localized: StringResource) {
    INSTALL(ProviderAppManagementMR.strings.provider_appmanagement_install),
    UPDATE(ProviderAppManagementMR.strings.provider_appmanagement_update),
    UNINSTALL(ProviderAppManagementMR.strings.provider_appmanagement_uninstall)
}
