package sk.aldatra.kit.feature.common

import dev.icerock.moko.resources.AssetResource
import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.FileResource
import dev.icerock.moko.resources.FontResource
import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.PluralsResource
import dev.icerock.moko.resources.ResourceContainer
import dev.icerock.moko.resources.StringResource

/**
 * Groups this module's resources by kind; each nested object is a Kotlin singleton created on
 * first access, so a container costs nothing until referenced.
 */
object FeatureCommonMR {
  /**
   * Each entry binds one Android drawable id; a missing drawable fails the build because
   * R.drawable ids are compile-time references.
   */
  object images : ResourceContainer<ImageResource> {
    val debug_article_image = ImageResource(
        imageId = R.drawable.debug_article_image
    )
  }

  /**
   * Empty containers still implement ResourceContainer, so code that accepts any container kind
   * needs no special case for them.
   */
  object plurals : ResourceContainer<PluralsResource>

  /**
   * Property names mirror the R.string names they wrap; renaming a property breaks its callers,
   * and renaming the resource alone breaks the build.
   */
  object strings : ResourceContainer<StringResource> {
    /**
     * A StringResource holds only the id, so the text is resolved when shown and follows the
     * current locale rather than being fixed when this object is created.
     */
    val yes = StringResource(
        stringId = R.string.yes
    )

    val no = StringResource(
        stringId = R.string.no
    )

    val ok = StringResource(
        stringId = R.string.ok
    )

    val enter = StringResource(
        stringId = R.string.enter
    )

    val back = StringResource(
        stringId = R.string.back
    )

    val please_wait = StringResource(
        stringId = R.string.please_wait
    )

    val cancel = StringResource(
        stringId = R.string.cancel
    )

    val confirm = StringResource(
        stringId = R.string.confirm
    )

    val edit = StringResource(
        stringId = R.string.edit
    )

    val delete = StringResource(
        stringId = R.string.delete
    )

    val activate = StringResource(
        stringId = R.string.activate
    )

    val try_it_out = StringResource(
        stringId = R.string.try_it_out
    )

    val info = StringResource(
        stringId = R.string.info
    )

    val close = StringResource(
        stringId = R.string.close
    )

    val retry = StringResource(
        stringId = R.string.retry
    )

    /**
     * Named continue_text because continue is a hard keyword in Kotlin and would need backticks as
     * a property name.
     */
    val continue_text = StringResource(
        stringId = R.string.continue_text
    )

    val clear = StringResource(
        stringId = R.string.clear
    )

    val expand = StringResource(
        stringId = R.string.expand
    )

    val collapse = StringResource(
        stringId = R.string.collapse
    )

    val remove = StringResource(
        stringId = R.string.remove
    )

    val add = StringResource(
        stringId = R.string.add
    )

    val save = StringResource(
        stringId = R.string.save
    )

    val alert = StringResource(
        stringId = R.string.alert
    )

    val pay = StringResource(
        stringId = R.string.pay
    )

    val error_occurred_text = StringResource(
        stringId = R.string.error_occurred_text
    )

    val check_your_internet_connection = StringResource(
        stringId = R.string.check_your_internet_connection
    )

    val you_are_not_authorized_for_this_operation = StringResource(
        stringId = R.string.you_are_not_authorized_for_this_operation
    )

    val the_api_is_unavailable = StringResource(
        stringId = R.string.the_api_is_unavailable
    )

    val server_error = StringResource(
        stringId = R.string.server_error
    )

    val an_unknown_problem_has_occurred = StringResource(
        stringId = R.string.an_unknown_problem_has_occurred
    )

    val unable_to_process_server_response = StringResource(
        stringId = R.string.unable_to_process_server_response
    )

    val fiscal_module_is_blocked = StringResource(
        stringId = R.string.fiscal_module_is_blocked
    )

    val operation_is_not_allowed = StringResource(
        stringId = R.string.operation_is_not_allowed
    )

    val daily_closure_is_required = StringResource(
        stringId = R.string.daily_closure_is_required
    )

    val serial_device_not_connected = StringResource(
        stringId = R.string.serial_device_not_connected
    )

    val terminal_connection_timeout = StringResource(
        stringId = R.string.terminal_connection_timeout
    )

    val terminal_response_timeout = StringResource(
        stringId = R.string.terminal_response_timeout
    )

    val terminal_unavailable = StringResource(
        stringId = R.string.terminal_unavailable
    )

    val terminal_communication_error = StringResource(
        stringId = R.string.terminal_communication_error
    )

    val terminal_unexpected_result = StringResource(
        stringId = R.string.terminal_unexpected_result
    )

    val out_of_paper = StringResource(
        stringId = R.string.out_of_paper
    )

    val license_issue = StringResource(
        stringId = R.string.license_issue
    )

    val license_issue_general_android = StringResource(
        stringId = R.string.license_issue_general_android
    )

    val card_payment_denied = StringResource(
        stringId = R.string.card_payment_denied
    )

    val card_payment_not_found = StringResource(
        stringId = R.string.card_payment_not_found
    )

    val card_payment_in_progress = StringResource(
        stringId = R.string.card_payment_in_progress
    )

    val invalid_parameters = StringResource(
        stringId = R.string.invalid_parameters
    )

    val search = StringResource(
        stringId = R.string.search
    )

    val no_results = StringResource(
        stringId = R.string.no_results
    )

    val data_is_being_updated = StringResource(
        stringId = R.string.data_is_being_updated
    )

    val document_was_successfully_completed = StringResource(
        stringId = R.string.document_was_successfully_completed
    )

    val document_was_successfully_completed_amount_to_be_returned
        = StringResource(
      stringId = R.string.document_was_successfully_completed_amount_to_be_returned
    )

    val document_was_successfully_completed_amount_to_be_paid_out
        = StringResource(
          stringId = R.string.document_was_successfully_completed_amount_to_be_paid_out
        )

    val other = StringResource(
        stringId = R.string.other
    )

    val turn_on = StringResource(
        stringId = R.string.turn_on
    )

    val fill = StringResource(
        stringId = R.string.fill
    )

    val scan = StringResource(
        stringId = R.string.scan
    )

    val scan_failed = StringResource(
        stringId = R.string.scan_failed
    )

    val ean_parsing_failed = StringResource(
        stringId = R.string.ean_parsing_failed
    )

    /**
     * Property and resource name must match character for character; with names this long, a typo
     * surfaces only as an unresolved R.string reference at compile time.
     */
    val error_occurred_check_paper_in_printer_and_printer_cover_pad_or_copy_will_be_printed_automatically
        = StringResource(
      stringId = R.string.error_occurred_check_paper_in_printer_and_printer_cover_pad_or_copy_will_be_printed_automatically
    )

    val insufficient_funds_in_drawer = StringResource(
        stringId = R.string.insufficient_funds_in_drawer
    )

    val select_time = StringResource(
        stringId = R.string.select_time
    )

    val something_went_wrong = StringResource(
        stringId = R.string.something_went_wrong
    )

    val toolbar_cashier_description = StringResource(
        stringId = R.string.toolbar_cashier_description
    )

    val dialog_date_title = StringResource(
        stringId = R.string.dialog_date_title
    )

    val dialog_time_title = StringResource(
        stringId = R.string.dialog_time_title
    )

    /**
     * Each unit has its own entry, so translations can change each one independently.
     */
    val elapsed_date_days_character = StringResource(
        stringId = R.string.elapsed_date_days_character
    )

    val elapsed_date_hours_character = StringResource(
        stringId = R.string.elapsed_date_hours_character
    )

    val elapsed_date_minutes_character = StringResource(
        stringId = R.string.elapsed_date_minutes_character
    )

    val elapsed_date_less_then_minute = StringResource(
        stringId = R.string.elapsed_date_less_then_minute
    )

    val document_printing_request_document_copy_dialog_title = StringResource(
        stringId = R.string.document_printing_request_document_copy_dialog_title
    )

    /**
     * Entries from here on carry the feature_common_ prefix while earlier ones do not, so look
     * them up by exact name rather than assuming a prefix.
     */
    val feature_common_error_file_not_found = StringResource(
        stringId = R.string.feature_common_error_file_not_found
    )

    val feature_common_error_not_supported_by_sdk = StringResource(
        stringId = R.string.feature_common_error_not_supported_by_sdk
    )

    val feature_common_error_insufficient_storage = StringResource(
        stringId = R.string.feature_common_error_insufficient_storage
    )

    val feature_common_error_application_already_installed = StringResource(
        stringId = R.string.feature_common_error_application_already_installed
    )

    val feature_common_error_invalid_application_package = StringResource(
        stringId = R.string.feature_common_error_invalid_application_package
    )

    val feature_common_error_update_incompatible = StringResource(
        stringId = R.string.feature_common_error_update_incompatible
    )

    val feature_common_error_uninstallation_aborted = StringResource(
        stringId = R.string.feature_common_error_uninstallation_aborted
    )

    val feature_common_error_installation_failed = StringResource(
        stringId = R.string.feature_common_error_installation_failed
    )

    val feature_common_error_update_failed = StringResource(
        stringId = R.string.feature_common_error_update_failed
    )

    val feature_common_error_uninstallation_failed = StringResource(
        stringId = R.string.feature_common_error_uninstallation_failed
    )
  }

  /**
   * Like plurals, these containers hold no entries; any entry added here needs a matching Android
   * resource id, as the strings and images above do.
   */
  object fonts : ResourceContainer<FontResource>

  object colors : ResourceContainer<ColorResource>

  object files : ResourceContainer<FileResource>

  object assets : ResourceContainer<AssetResource>
}
