/*
 * Typed moko-resources handles for the app management feature's Android string resources, so
 * shared code can refer to texts through FeatureAppManagementMR.strings rather than raw R ids.
 * Each StringResource only wraps a resourceId from the generated R class, and the text itself is
 * looked up only when the handle is resolved. The strings container is the only one with entries.
 */
package sk.aldatra.kit.feature.appmanagement

import dev.icerock.moko.resources.AssetResource
import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.FileResource
import dev.icerock.moko.resources.FontResource
import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.PluralsResource
import dev.icerock.moko.resources.ResourceContainer
import dev.icerock.moko.resources.StringResource

/**
 * Silences warnings about the lowercase object names, snake_case properties and similar naming in
 * this resource holder.
 */
@Suppress(
    "ObjectPropertyName",
    "UnderscoresInNumericLiterals",
    "EnumEntryName",
    "RemoveRedundantQualifierName",
    "LocalVariableName"
)
object FeatureAppManagementMR {
    /**
     * Keys follow the pattern app_management_<area>_<purpose>. A new entry needs both a string
     * resource with the same name and a property here, otherwise the R.string reference does not
     * compile.
     */
    object strings : ResourceContainer<StringResource> {
        public val app_management_label_fiskalpro_updater: StringResource =
            StringResource(resourceId = R.string.app_management_label_fiskalpro_updater)

        /**
         * These operation_action_label entries name the states an operation can show. Downloading,
         * processing and cleaning each have a matching error label, next to downloaded, done and
         * waiting-for-action.
         */
        public val app_management_operation_action_label_downloading: StringResource =
            StringResource(resourceId = R.string.app_management_operation_action_label_downloading)

        public val app_management_operation_action_label_downloaded: StringResource =
            StringResource(resourceId = R.string.app_management_operation_action_label_downloaded)

        public val app_management_operation_action_label_download_error: StringResource =
            StringResource(resourceId = R.string.app_management_operation_action_label_download_error)

        public val app_management_operation_action_label_processing: StringResource =
            StringResource(resourceId = R.string.app_management_operation_action_label_processing)

        public val app_management_operation_action_label_process_error: StringResource =
            StringResource(resourceId = R.string.app_management_operation_action_label_process_error)

        public val app_management_operation_action_label_done: StringResource =
            StringResource(resourceId = R.string.app_management_operation_action_label_done)

        public val app_management_operation_action_label_cleaning: StringResource =
            StringResource(resourceId = R.string.app_management_operation_action_label_cleaning)

        public val app_management_operation_action_label_cleaning_error: StringResource =
            StringResource(resourceId = R.string.app_management_operation_action_label_cleaning_error)

        public val app_management_operation_action_label_waiting_for_action: StringResource =
            StringResource(resourceId = R.string.app_management_operation_action_label_waiting_for_action)

        /**
         * Text shown when there are no operations to list.
         */
        public val app_management_label_no_operations_found: StringResource =
            StringResource(resourceId = R.string.app_management_label_no_operations_found)

        /**
         * Reboot dialog texts: a title, a message and two button labels, one for a countdown and
         * one informational.
         */
        public val app_management_alert_dialog_reboot_title: StringResource =
            StringResource(resourceId = R.string.app_management_alert_dialog_reboot_title)

        public val app_management_alert_dialog_reboot_message: StringResource =
            StringResource(resourceId = R.string.app_management_alert_dialog_reboot_message)

        public val app_management_alert_dialog_reboot_button_countdown_label: StringResource =
            StringResource(resourceId = R.string.app_management_alert_dialog_reboot_button_countdown_label)

        public val app_management_alert_dialog_reboot_button_informational_label: StringResource =
            StringResource(resourceId = R.string.app_management_alert_dialog_reboot_button_informational_label)

        /**
         * Label for a critical error.
         */
        public val app_management_text_critical_error_label: StringResource =
            StringResource(resourceId = R.string.app_management_text_critical_error_label)

        /**
         * Postpone dialog texts: confirm and cancel button labels, then the dialog's title and
         * message.
         */
        public val app_management_alert_dialog_postpone_button_confirm_label: StringResource =
            StringResource(resourceId = R.string.app_management_alert_dialog_postpone_button_confirm_label)

        public val app_management_alert_dialog_postpone_button_cancel_label: StringResource =
            StringResource(resourceId = R.string.app_management_alert_dialog_postpone_button_cancel_label)

        public val app_management_alert_dialog_postpone_title: StringResource =
            StringResource(resourceId = R.string.app_management_alert_dialog_postpone_title)

        public val app_management_alert_dialog_postpone_message: StringResource =
            StringResource(resourceId = R.string.app_management_alert_dialog_postpone_message)
    }

    /**
     * The remaining containers are declared with no entries, so every resource kind has a
     * container even though this feature supplies only strings.
     */
    object plurals : ResourceContainer<PluralsResource>

    object images : ResourceContainer<ImageResource>

    object colors : ResourceContainer<ColorResource>

    object assets : ResourceContainer<AssetResource>

    object fonts : ResourceContainer<FontResource>

    object files : ResourceContainer<FileResource>
}
