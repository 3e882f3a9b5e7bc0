/*
 * Wraps this module's Android resource ids in typed moko-resources handles, so callers reach them
 * through one path, for example FeatureCommonMR.strings.retry, instead of reading R directly. One
 * top-level object nests a container per resource kind. Each property builds its handle once, when
 * its container object is first used. Only images and strings hold entries; the plurals, fonts,
 * colors, files and assets containers are empty.
 */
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
 * Holds no state of its own; the nested objects are Kotlin singletons, so each read of a property
 * returns the same handle instance for the life of the process.
 */
object FeatureCommonMR {
  /**
   * Image handles take the id through drawableResId rather than resourceId; this container holds a
   * single entry.
   */
  object images : ResourceContainer<ImageResource> {
    val debug_article_image = ImageResource(
        drawableResId = R.drawable.debug_article_image
    )
  }

  /**
   * Declares the plurals container with no entries; adding one means passing an id from the
   * module's plurals resources to a PluralsResource here.
   */
  object plurals : ResourceContainer<PluralsResource>

  /**
   * Each entry wraps the R.string id whose name matches the property name exactly. If a string
   * resource is removed or renamed, the matching line here fails to compile instead of failing at
   * runtime. Entry order matters only to readers.
   */
  object strings : ResourceContainer<StringResource> {
    val yes = StringResource(
        resourceId = R.string.yes
    )

    val no = StringResource(
        resourceId = R.string.no
    )

    val ok = StringResource(
        resourceId = R.string.ok
    )

    val enter = StringResource(
        resourceId = R.string.enter
    )

    val back = StringResource(
        resourceId = R.string.back
    )

    val please_wait = StringResource(
        resourceId = R.string.please_wait
    )

    val cancel = StringResource(
        resourceId = R.string.cancel
    )

    val confirm = StringResource(
        resourceId = R.string.confirm
    )

    val edit = StringResource(
        resourceId = R.string.edit
    )

    val delete = StringResource(
        resourceId = R.string.delete
    )

    val activate = StringResource(
        resourceId = R.string.activate
    )

    val try_it_out = StringResource(
        resourceId = R.string.try_it_out
    )

    val info = StringResource(
        resourceId = R.string.info
    )

    val close = StringResource(
        resourceId = R.string.close
    )

    val retry = StringResource(
        resourceId = R.string.retry
    )

    /**
     * A property cannot be named continue without backticks, because continue is a Kotlin hard
     * keyword. The suffixed name is used for both the property and its resource id.
     */
    val continue_text = StringResource(
        resourceId = R.string.continue_text
    )

    val clear = StringResource(
        resourceId = R.string.clear
    )

    val expand = StringResource(
        resourceId = R.string.expand
    )

    val collapse = StringResource(
        resourceId = R.string.collapse
    )

    val remove = StringResource(
        resourceId = R.string.remove
    )

    val add = StringResource(
        resourceId = R.string.add
    )

    val save = StringResource(
        resourceId = R.string.save
    )

    val alert = StringResource(
        resourceId = R.string.alert
    )

    val pay = StringResource(
        resourceId = R.string.pay
    )

    val error_occurred_text = StringResource(
        resourceId = R.string.error_occurred_text
    )

    val check_your_internet_connection = StringResource(
        resourceId = R.string.check_your_internet_connection
    )

    val you_are_not_authorized_for_this_operation = StringResource(
        resourceId = R.string.you_are_not_authorized_for_this_operation
    )

    val the_api_is_unavailable = StringResource(
        resourceId = R.string.the_api_is_unavailable
    )

    val server_error = StringResource(
        resourceId = R.string.server_error
    )

    val an_unknown_problem_has_occurred = StringResource(
        resourceId = R.string.an_unknown_problem_has_occurred
    )

    val unable_to_process_server_response = StringResource(
        resourceId = R.string.unable_to_process_server_response
    )

    val fiscal_module_is_blocked = StringResource(
        resourceId = R.string.fiscal_module_is_blocked
    )

    val operation_is_not_allowed = StringResource(
        resourceId = R.string.operation_is_not_allowed
    )

    val daily_closure_is_required = StringResource(
        resourceId = R.string.daily_closure_is_required
    )

    val serial_device_not_connected = StringResource(
        resourceId = R.string.serial_device_not_connected
    )

    val terminal_connection_timeout = StringResource(
        resourceId = R.string.terminal_connection_timeout
    )

    val terminal_response_timeout = StringResource(
        resourceId = R.string.terminal_response_timeout
    )

    val terminal_unavailable = StringResource(
        resourceId = R.string.terminal_unavailable
    )

    val terminal_communication_error = StringResource(
        resourceId = R.string.terminal_communication_error
    )

    val terminal_unexpected_result = StringResource(
        resourceId = R.string.terminal_unexpected_result
    )

    val out_of_paper = StringResource(
        resourceId = R.string.out_of_paper
    )

    val license_issue = StringResource(
        resourceId = R.string.license_issue
    )

    val license_issue_general_android = StringResource(
        resourceId = R.string.license_issue_general_android
    )

    val card_payment_denied = StringResource(
        resourceId = R.string.card_payment_denied
    )

    val card_payment_not_found = StringResource(
        resourceId = R.string.card_payment_not_found
    )

    val card_payment_in_progress = StringResource(
        resourceId = R.string.card_payment_in_progress
    )

    val invalid_parameters = StringResource(
        resourceId = R.string.invalid_parameters
    )

    val search = StringResource(
        resourceId = R.string.search
    )

    val no_results = StringResource(
        resourceId = R.string.no_results
    )

    val data_is_being_updated = StringResource(
        resourceId = R.string.data_is_being_updated
    )

    val document_was_successfully_completed = StringResource(
        resourceId = R.string.document_was_successfully_completed
    )

    /**
     * The equals sign on the next line still belongs to this declaration; Kotlin reads the wrapped
     * expression as this property's initializer.
     */
    val document_was_successfully_completed_amount_to_be_returned
        = StringResource(
      resourceId = R.string.document_was_successfully_completed_amount_to_be_returned
    )

    /**
     * Same wrapped form as the entry above; the deeper indentation of its arguments makes no
     * difference.
     */
    val document_was_successfully_completed_amount_to_be_paid_out
        = StringResource(
          resourceId = R.string.document_was_successfully_completed_amount_to_be_paid_out
        )

    val other = StringResource(
        resourceId = R.string.other
    )

    val turn_on = StringResource(
        resourceId = R.string.turn_on
    )

    val fill = StringResource(
        resourceId = R.string.fill
    )

    val scan = StringResource(
        resourceId = R.string.scan
    )

    val scan_failed = StringResource(
        resourceId = R.string.scan_failed
    )

    val ean_parsing_failed = StringResource(
        resourceId = R.string.ean_parsing_failed
    )

    /**
     * The property repeats the full resource id as its name. Renaming the string resource means
     * editing the id on the wrapped line below. The property name is separate: changing it affects
     * only the callers that read it.
     */
    val error_occurred_check_paper_in_printer_and_printer_cover_pad_or_copy_will_be_printed_automatically
        = StringResource(
      resourceId = R.string.error_occurred_check_paper_in_printer_and_printer_cover_pad_or_copy_will_be_printed_automatically
    )

    val insufficient_funds_in_drawer = StringResource(
        resourceId = R.string.insufficient_funds_in_drawer
    )

    val select_time = StringResource(
        resourceId = R.string.select_time
    )

    val something_went_wrong = StringResource(
        resourceId = R.string.something_went_wrong
    )

    val toolbar_cashier_description = StringResource(
        resourceId = R.string.toolbar_cashier_description
    )

    val dialog_date_title = StringResource(
        resourceId = R.string.dialog_date_title
    )

    val dialog_time_title = StringResource(
        resourceId = R.string.dialog_time_title
    )

    /**
     * The four elapsed_date entries are separate plain strings rather than one plurals resource,
     * which fits the empty plurals container above.
     */
    val elapsed_date_days_character = StringResource(
        resourceId = R.string.elapsed_date_days_character
    )

    val elapsed_date_hours_character = StringResource(
        resourceId = R.string.elapsed_date_hours_character
    )

    val elapsed_date_minutes_character = StringResource(
        resourceId = R.string.elapsed_date_minutes_character
    )

    val elapsed_date_less_then_minute = StringResource(
        resourceId = R.string.elapsed_date_less_then_minute
    )

    val document_printing_request_document_copy_dialog_title = StringResource(
        resourceId = R.string.document_printing_request_document_copy_dialog_title
    )

    /**
     * From here to the end of the container, both property names and ids carry the
     * feature_common_error prefix, unlike the unprefixed entries above.
     */
    val feature_common_error_file_not_found = StringResource(
        resourceId = R.string.feature_common_error_file_not_found
    )

    val feature_common_error_not_supported_by_sdk = StringResource(
        resourceId = R.string.feature_common_error_not_supported_by_sdk
    )

    val feature_common_error_insufficient_storage = StringResource(
        resourceId = R.string.feature_common_error_insufficient_storage
    )

    val feature_common_error_application_already_installed = StringResource(
        resourceId = R.string.feature_common_error_application_already_installed
    )

    val feature_common_error_invalid_application_package = StringResource(
        resourceId = R.string.feature_common_error_invalid_application_package
    )

    val feature_common_error_update_incompatible = StringResource(
        resourceId = R.string.feature_common_error_update_incompatible
    )

    val feature_common_error_uninstallation_aborted = StringResource(
        resourceId = R.string.feature_common_error_uninstallation_aborted
    )

    val feature_common_error_installation_failed = StringResource(
        resourceId = R.string.feature_common_error_installation_failed
    )

    val feature_common_error_update_failed = StringResource(
        resourceId = R.string.feature_common_error_update_failed
    )

    val feature_common_error_uninstallation_failed = StringResource(
        resourceId = R.string.feature_common_error_uninstallation_failed
    )
  }

  /**
   * Fonts, colors, files and assets declare no members. A reference such as
   * FeatureCommonMR.fonts.x will not compile until an entry with a matching resource is added to
   * that container.
   */
  object fonts : ResourceContainer<FontResource>

  object colors : ResourceContainer<ColorResource>

  object files : ResourceContainer<FileResource>

  object assets : ResourceContainer<AssetResource>
}
