/*
 * Maps each FailureType to a localized ErrorMessage for Android UI code. errorMessage combines two
 * private lookups. stringResource picks a moko StringResource for the failure case, and stringDesc
 * wraps it as a StringDesc. description gives raw detail text only for general and
 * terminal-communication failures. Both lookups are when expressions with no else branch, so any
 * new FailureType case must be added to each. Some choices depend on runtime state:
 * printingWillContinue on the failure instance, and the current device for LicenseIssue.
 */
package sk.aldatra.kit.feature.common.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import dev.icerock.moko.resources.StringResource
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc
import sk.aldatra.kit.feature.common.FeatureCommonMR
import sk.aldatra.kit.feature.common.data.model.ErrorMessage
import sk.aldatra.kit.provider.device.data.Device
import sk.aldatra.kit.provider.device.data.device
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.FailureType.Database
import sk.aldatra.kit.tool.common.model.FailureType.General
import sk.aldatra.kit.tool.common.model.FailureType.NativeProtocol
import sk.aldatra.kit.tool.common.model.FailureType.Network
import sk.aldatra.kit.tool.common.model.FailureType.Platform

/**
 * The getter is composable and reads LocalContext.current, so the text is resolved with the
 * composition's context and can only be read inside a composable.
 */
val StringDesc.text: String
    @Composable get() = toString(context = LocalContext.current)

/**
 * Built anew on every read, with the localized text first and the optional detail second, so
 * nothing is cached between calls.
 */
val FailureType.errorMessage: ErrorMessage
    get() = ErrorMessage(stringDesc, description)

private val FailureType.stringDesc: StringDesc
    get() = stringResource.desc()

private val FailureType.stringResource: StringResource
    get() = when (this) {
        // Several failure cases share one string here; for example, both connectivity cases show
        // the same check-your-connection text.
        Network.NetworkUnavailable,
        Network.InternetPermissionDenied -> FeatureCommonMR.strings.check_your_internet_connection

        Network.BadRequest,
        Network.ClientRequest -> FeatureCommonMR.strings.the_api_is_unavailable

        Network.NotFound,
        Network.NoContent,
        Network.ServerResponse -> FeatureCommonMR.strings.unable_to_process_server_response

        Network.Unauthorized -> FeatureCommonMR.strings.you_are_not_authorized_for_this_operation

        NativeProtocol.BlockingSituation -> FeatureCommonMR.strings.fiscal_module_is_blocked
        is NativeProtocol.CannotBePerformed -> {
            // printingWillContinue comes from this failure instance through the is smart cast.
            // When it is true, the user gets the paper-check text that promises an automatic copy,
            // the same text OutOfPaper uses below.
            if (printingWillContinue) FeatureCommonMR.strings.error_occurred_check_paper_in_printer_and_printer_cover_pad_or_copy_will_be_printed_automatically
            else FeatureCommonMR.strings.operation_is_not_allowed
        }
        NativeProtocol.DailyClosureRequired -> FeatureCommonMR.strings.daily_closure_is_required
        NativeProtocol.HostConnectTimeout -> FeatureCommonMR.strings.terminal_connection_timeout
        NativeProtocol.HostResponseTimeout -> FeatureCommonMR.strings.terminal_response_timeout
        NativeProtocol.HostUnavailable -> FeatureCommonMR.strings.terminal_unavailable
        is NativeProtocol.OutOfPaper -> {
            // This follows the same rule as CannotBePerformed: a print that will continue gets the
            // shared paper-check text, otherwise the plain out-of-paper text is shown.
            if (printingWillContinue) FeatureCommonMR.strings.error_occurred_check_paper_in_printer_and_printer_cover_pad_or_copy_will_be_printed_automatically
            else FeatureCommonMR.strings.out_of_paper
        }
        NativeProtocol.LicenseIssue -> {
            // device is a top-level value from the device provider. Only Device.OtherAndroid gets
            // the general-Android license text, and every other device gets the default license
            // text.
            if (device is Device.OtherAndroid) FeatureCommonMR.strings.license_issue_general_android
            else FeatureCommonMR.strings.license_issue
        }
        NativeProtocol.CardPaymentDenied -> FeatureCommonMR.strings.card_payment_denied
        NativeProtocol.CardPaymentNotFound -> FeatureCommonMR.strings.card_payment_not_found
        NativeProtocol.CardPaymentInProgressException -> FeatureCommonMR.strings.card_payment_in_progress
        NativeProtocol.InvalidParameters -> FeatureCommonMR.strings.invalid_parameters
        is NativeProtocol.CommunicationError -> FeatureCommonMR.strings.terminal_communication_error
        is NativeProtocol.UnexpectedResult -> FeatureCommonMR.strings.terminal_unexpected_result

        is Platform.FileNotFound -> FeatureCommonMR.strings.feature_common_error_file_not_found
        Platform.NotSupportedBySdk -> FeatureCommonMR.strings.feature_common_error_not_supported_by_sdk
        Platform.InsufficientStorage -> FeatureCommonMR.strings.feature_common_error_insufficient_storage
        Platform.Installation.General -> FeatureCommonMR.strings.feature_common_error_installation_failed
        Platform.Installation.AlreadyExists -> FeatureCommonMR.strings.feature_common_error_application_already_installed
        Platform.Installation.InvalidApplicationPackage -> FeatureCommonMR.strings.feature_common_error_invalid_application_package
        Platform.Update.General -> FeatureCommonMR.strings.feature_common_error_update_failed
        Platform.Update.UpdateIncompatible -> FeatureCommonMR.strings.feature_common_error_update_incompatible
        Platform.Uninstallation.General -> FeatureCommonMR.strings.feature_common_error_uninstallation_failed
        Platform.Uninstallation.Aborted -> FeatureCommonMR.strings.feature_common_error_uninstallation_aborted

        is Network.General,
        is Database.General,
        is NativeProtocol.General,
        is Platform.General,
        is General -> FeatureCommonMR.strings.an_unknown_problem_has_occurred

        // A when takes the first branch that matches, so this branch applies only when none of the
        // is checks above match the value.
        NativeProtocol.SerialDeviceNotConnected -> FeatureCommonMR.strings.serial_device_not_connected
    }

/**
 * Gives detail text to show beside the localized message. Every specific case returns null, so
 * those failures show only their string resource. The general cases return their throwable's
 * message, and the throwable is read with ?. for General and Platform.General. CommunicationError
 * and UnexpectedResult return their own message field while keeping a fixed localized text.
 */
private val FailureType.description: String?
    get() = when (this) {
        Network.NetworkUnavailable,
        Network.InternetPermissionDenied,
        Network.BadRequest,
        Network.ClientRequest,
        Network.NotFound,
        Network.NoContent,
        Network.ServerResponse,
        Network.Unauthorized,
        NativeProtocol.BlockingSituation,
        is NativeProtocol.CannotBePerformed,
        NativeProtocol.DailyClosureRequired,
        NativeProtocol.HostConnectTimeout,
        NativeProtocol.HostResponseTimeout,
        NativeProtocol.HostUnavailable,
        is NativeProtocol.OutOfPaper,
        NativeProtocol.LicenseIssue,
        NativeProtocol.CardPaymentDenied,
        NativeProtocol.CardPaymentNotFound,
        NativeProtocol.CardPaymentInProgressException,
        NativeProtocol.InvalidParameters,
        NativeProtocol.SerialDeviceNotConnected,
        Platform.InsufficientStorage,
        is Platform.FileNotFound,
        Platform.Installation.General,
        Platform.Installation.AlreadyExists,
        Platform.Installation.InvalidApplicationPackage,
        Platform.Update.General,
        Platform.Update.UpdateIncompatible,
        Platform.Uninstallation.General,
        Platform.Uninstallation.Aborted,
        Platform.NotSupportedBySdk -> null

        is Network.General -> throwable.message
        is Database.General -> throwable.message
        is NativeProtocol.General -> throwable.message
        is NativeProtocol.CommunicationError -> message
        is NativeProtocol.UnexpectedResult -> message
        is General -> throwable?.message
        is Platform.General -> throwable?.message
    }

/**
 * Holds only the localized unknown-problem text, which is the same string the catch-all branch
 * returns, and is used where there is no FailureType to map.
 */
fun getUnknownErrorMessage() = ErrorMessage(FeatureCommonMR.strings.an_unknown_problem_has_occurred.desc())

/**
 * A null receiver becomes the unknown-problem message and a non-null one is returned unchanged, so
 * callers always get a non-null ErrorMessage.
 */
fun ErrorMessage?.orUnknown() = this ?: getUnknownErrorMessage()
