/*
 * Static helpers that show snackbars, alert dialogs, a payment picker and toasts. The shorter
 * snackbar overloads all route into the seven-argument showSnackbar, which picks a background
 * color from the priority and a text size from the screen size. Dialog overloads route into one of
 * two general showDialog methods. The String version hides any button whose text is null or empty,
 * and the resource-id version hides any element whose id is not positive. Both do nothing when the
 * context is null or is an activity that is finishing or destroyed, and both log an
 * InflateException raised by show instead of throwing it. Toasts are posted to the main looper, so
 * they can be requested from any thread.
 */
package sk.aldatra.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.InflateException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.zallador.a3pos.R;
import com.zallador.a3pos.adapters.FavoritesGridAdapter;
import com.zallador.a3pos.db.PaymentType;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import sk.aldatra.kit.provider.device.data.model.ScreenSize;
import sk.aldatra.kit.provider.device.extension.ScreenKt;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public class UIUtils {
    private static final Log log = Logging.create("UIUtils");

    /**
     * Priority values read by the switch in showSnackbar; any other value is treated as low.
     */
    public static final int SNACKBAR_PRIORITY_LOW = 1;
    public static final int SNACKBAR_PRIORITY_MEDIUM = 2;
    public static final int SNACKBAR_PRIORITY_HIGH = 3;

    /**
     * The null check has to come before getString, because the string is resolved through the
     * view's context.
     */
    public static void showSnackbar(View relativeLayout, int informationTextId, int duration, int priority) {

        if (relativeLayout == null) return;

        String informationText = relativeLayout.getContext().getString(informationTextId);

        showSnackbar(relativeLayout, informationText, null, null, null, duration, priority);
    }

    public static void showSnackbar(View relativeLayout, String informationText, int duration, int priority) {

        if (relativeLayout == null) return;

        showSnackbar(relativeLayout, informationText, null, null, null, duration, priority);
    }

    /**
     * The action is added only when its text is non-empty, and the listener may be null. The
     * callback is attached only when one is given.
     */
    public static void showSnackbar(View relativeLayout, String informationText, String actionTextString, View.OnClickListener actionTextOnClickListener, Snackbar.Callback snackbarCallback, int duration, int priority) {

        if (relativeLayout == null) return;

        Snackbar snackbar = Snackbar.make(relativeLayout, informationText, duration);

        if (actionTextString != null && !actionTextString.isEmpty()) {
            snackbar.setAction(actionTextString, actionTextOnClickListener);
        }

        if (snackbarCallback != null) {
            snackbar.addCallback(snackbarCallback);
        }

        int backGroundResId;
        // default falls through to the low case, so a priority of 0 or 7 gets the low-priority
        // background.
        switch (priority) {
            case SNACKBAR_PRIORITY_HIGH:
                backGroundResId = R.color.sb_bg_priority_high;
                break;
            case SNACKBAR_PRIORITY_MEDIUM:
                backGroundResId = R.color.sb_bg_priority_medium;
                break;
            default:
            case SNACKBAR_PRIORITY_LOW:
                backGroundResId = R.color.sb_bg_priority_low;
                break;
        }

        snackbar.getView().setBackgroundColor(ContextCompat.getColor(relativeLayout.getContext(), backGroundResId));
        // Changing message text color and size
        TextView textView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);

        // SMALL and MEDIUM screens use the medium dimension and LARGE uses the large one. Every
        // other value, including null, uses extra-large.
        ScreenSize screenSize = ScreenKt.getScreenSize(relativeLayout.getContext());
        if(screenSize == ScreenSize.SMALL || screenSize == ScreenSize.MEDIUM) {
            // getDimension returns a value already in pixels, which is why the size is applied
            // with COMPLEX_UNIT_PX.
            float newSize = relativeLayout.getContext().getResources().getDimension(R.dimen.snackbar_textsize_medium);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
        } else if(screenSize == ScreenSize.LARGE){
            float newSize = relativeLayout.getContext().getResources().getDimension(R.dimen.snackbar_textsize_large);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
        } else{
            float newSize = relativeLayout.getContext().getResources().getDimension(R.dimen.snackbar_textsize_extra_large);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
        }
        textView.setTextColor(ContextCompat.getColor(relativeLayout.getContext(), R.color.sb_txt_info));
        // Raises the line limit so that long messages are not cut off.
        textView.setMaxLines(16);
        // Changing action text color
        snackbar.setActionTextColor(ContextCompat.getColor(relativeLayout.getContext(), R.color.sb_txt_action));

        snackbar.show();
    }

    /**
     * The OK action has a no-op listener, but the snackbar still closes when the action is tapped.
     * It is indefinite, so it stays until tapped or replaced.
     */
    public static void showNativePrintInterruptedErrorSnackbar(final @NonNull View relativeLayout, final @StringRes int snackbarMessageRes){
        showIndefiniteHighPrioritySnackbar(relativeLayout, snackbarMessageRes, R.string.common_ok, v -> {});
    }

    public static void showNativePrintInterruptedErrorWithActionSnackbar(final @NonNull View relativeLayout, final @NonNull View.OnClickListener actionTextOnClickListener){
        showIndefiniteHighPrioritySnackbar(relativeLayout, R.string.native_print_interrupted_error_with_action, R.string.btn_continue, actionTextOnClickListener);
    }

    /**
     * Both message and action text are read from resources through the view's context, so the view
     * must be non-null here.
     */
    private static void showIndefiniteHighPrioritySnackbar(final @NonNull View relativeLayout, final @StringRes int messageRes, final @StringRes int actionTextRes, final @Nullable View.OnClickListener actionTextOnClickListener){
        UIUtils.showSnackbar(
                relativeLayout,
                relativeLayout.getContext().getString(messageRes),
                relativeLayout.getContext().getString(actionTextRes),
                actionTextOnClickListener,
                null,
                Snackbar.LENGTH_INDEFINITE,
                UIUtils.SNACKBAR_PRIORITY_HIGH
        );
    }

    /**
     * Passes -1 for the neutral button and icon, which the resource-id showDialog skips because it
     * only sets values greater than zero.
     */
    public static void showDialog(final Context context, final int title, final int message, final int positiveBtnText, final DialogInterface.OnClickListener onPositiveClickListener) {
        showDialog(context, title, message, positiveBtnText, -1, -1, onPositiveClickListener, null, null, false, -1);
    }

    /**
     * Shows a two-button dialog with no neutral button and no icon, and it cannot be cancelled.
     */
    public static void showDialog(final Context context, final int title, final int message, final int positiveBtnText, final int negativeButtonText, final DialogInterface.OnClickListener onPositiveClickListener, final DialogInterface.OnClickListener onNegativeClickListener) {
        showDialog(context, title, message, positiveBtnText, -1, negativeButtonText, onPositiveClickListener, null, onNegativeClickListener, false, -1);
    }

    /**
     * The OK button only closes the dialog. The dialog is not cancelable, so it can't be closed
     * with back or an outside tap.
     */
    public static void showSimpleDialog(final Context context, final String title, final String message) {
        showDialog(context, title, message, context.getString(R.string.common_ok), null, null, (dialog, which) -> dialog.dismiss(), null, null, false, null);
    }

    public static void showDialog(final Context context, final String title, final String message, final String positiveBtnText, final String negativeButtonText, final DialogInterface.OnClickListener onPositiveClickListener, final DialogInterface.OnClickListener onNegativeClickListener) {
        showDialog(context, title, message, positiveBtnText, null, negativeButtonText, onPositiveClickListener, null, onNegativeClickListener, false, null);
    }

    /**
     * Returns null when the context check fails, so callers must handle null. If show throws
     * InflateException, the error is logged and the dialog is still returned even though it was
     * not shown. Title and message are set even when null, and a null icon means no icon.
     */
    public static AlertDialog showDialog(Context context, String title, String message, String positiveBtnText, String neutralBtnText,
                                         String negativeButtonText, DialogInterface.OnClickListener onPositiveClickListener,
                                         DialogInterface.OnClickListener onNeutralClickListener, DialogInterface.OnClickListener onNegativeClickListener,
                                         boolean cancelable, Drawable icon) {
        if (context == null || (context instanceof Activity) && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        if (positiveBtnText != null && !positiveBtnText.isEmpty()) {
            builder.setPositiveButton(positiveBtnText, onPositiveClickListener);
        }

        if (neutralBtnText != null && !neutralBtnText.isEmpty()) {
            builder.setNeutralButton(neutralBtnText, onNeutralClickListener);
        }

        if (negativeButtonText != null && !negativeButtonText.isEmpty()) {
            builder.setNegativeButton(negativeButtonText, onNegativeClickListener);
        }
        builder.setIcon(icon);

        AlertDialog alert = builder.create();
        try {
            alert.show();
        } catch (InflateException e) {
            log.send(new Event.Error.Verbose(e));
        }

        return alert;
    }

    /**
     * Resource-based version of the method above that returns nothing. Valid resource ids are
     * positive, so callers pass 0 or -1 to leave out a title, message, button or icon. For
     * example, neutralBtnText = 0 adds no neutral button.
     */
    public static void showDialog(Context context, int title, int message, int positiveBtnText, int neutralBtnText,
                                  int negativeButtonText, DialogInterface.OnClickListener onPositiveClickListener,
                                  DialogInterface.OnClickListener onNeutralClickListener, DialogInterface.OnClickListener onNegativeClickListener,
                                  boolean cancelable, int icon) {
        if (context == null || (context instanceof Activity) && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        if (title > 0) {
            builder.setTitle(title);
        }
        if (message > 0) {
            builder.setMessage(message);
        }
        builder.setCancelable(cancelable);
        if (positiveBtnText > 0) {
            builder.setPositiveButton(positiveBtnText, onPositiveClickListener);
        }
        if (neutralBtnText > 0) {
            builder.setNeutralButton(neutralBtnText, onNeutralClickListener);
        }
        if (negativeButtonText > 0) {
            builder.setNegativeButton(negativeButtonText, onNegativeClickListener);
        }
        if (icon > 0) {
            builder.setIcon(icon);
        }

        AlertDialog alert = builder.create();
        try {
            alert.show();
        } catch (InflateException e) {
            log.send(new Event.Error.Verbose(e));
        }

    }

    /**
     * Fills the dialog_payment grid with the payment types, and item taps go straight to
     * onItemClickListener. The only button is labelled cancel and runs onPositiveListener. Because
     * the dialog is not cancelable, that button or the caller holding the returned dialog are the
     * only ways to close it.
     */
    public static MaterialDialog showPaymentTypesDialog(final Context context, final List<PaymentType> paymentTypes, final AdapterView.OnItemClickListener onItemClickListener, final MaterialDialog.SingleButtonCallback onPositiveListener) {
        View dialogView = View.inflate(context, R.layout.dialog_payment, null);

        GridView gridView = dialogView.findViewById(R.id.cashdeskItems);
        gridView.setAdapter(new FavoritesGridAdapter(context, paymentTypes));
        gridView.setOnItemClickListener(onItemClickListener);
        return new MaterialDialog.Builder(context)
                .title(R.string.choose_a_payment_method)
                .customView(dialogView, false)
                .positiveText(R.string.common_cancel)
                .onPositive(onPositiveListener)
                .cancelable(false)
                .theme(Theme.LIGHT)
                .show();
    }

    public static void showIsExternalTerminalPaymentSuccessfulDialog(final Context context, final DialogInterface.OnClickListener onPositiveClickListener, final DialogInterface.OnClickListener onNegativeClickListener) {
        // Yes and No buttons with no neutral button, because 0 is skipped. The dialog can't be
        // cancelled.
        showDialog(context, R.string.payment_confirmation, R.string.was_external_terminal_payment_successful, R.string.common_yes, 0, R.string.common_no, onPositiveClickListener, null, onNegativeClickListener, false, R.drawable.ic_info_outline_blue);
    }

    public static void showUseExternalTerminalPaymentDialog(final Context context, final DialogInterface.OnClickListener onPositiveClickListener, final DialogInterface.OnClickListener onNegativeClickListener) {
        // Same layout as the dialog above, with confirm and cancel labels and an info icon.
        showDialog(context, R.string.settings_cpayment_is_external, R.string.no_payment_features_use_external_terminal, R.string.confirm, 0, R.string.common_cancel, onPositiveClickListener, null, onNegativeClickListener, false, R.drawable.ic_info_outline_blue);
    }

    /**
     * q is passed as the Toast duration. The empty message is queued on the main looper and
     * handleMessage builds the toast there, so it appears asynchronously even when this is called
     * from a background thread.
     */
    public static void sendToast(Context context, String text, int q){
        Handler toastHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                Toast.makeText(context, text, q).show();
            }
        };
        toastHandler.obtainMessage().sendToTarget();
    }

    /**
     * Same as the String version, except the text is a string resource resolved by Toast on the
     * main thread.
     */
    public static void sendToast(Context context, int textSrc, int q){
        Handler toastHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                Toast.makeText(context, textSrc, q).show();
            }
        };
        toastHandler.obtainMessage().sendToTarget();
    }

    /**
     * Alert dialog for asking the user whether to print the receipt.
     *
     * @param onPositiveClickListener callback to be called if receipt print is confirmed
     * @param onNegativeClickListener callback to be called if receipt print is cancelled
     */
    public static AlertDialog.Builder askBeforePrintAlertDialog(final Activity activity, final DialogInterface.OnClickListener onPositiveClickListener,
                                                                final DialogInterface.OnClickListener onNegativeClickListener) {

        // Returns the builder without creating or showing it, so the caller must call show.
        // Because it is cancelable, back or an outside tap closes it without calling either
        // listener.
        return new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                .setTitle(R.string.do_you_want_to_print_a_receipt)
                .setPositiveButton(R.string.common_yes, onPositiveClickListener)
                .setNegativeButton(R.string.common_no, onNegativeClickListener)
                .setCancelable(true);
    }

    /**
     * Like askBeforePrintAlertDialog, but with its own style and a third neutral button for
     * sending by email; the caller must still show it.
     */
    public static AlertDialog.Builder askBeforePrintIsNoPrintAllowedAlertDialog(final Activity activity, final DialogInterface.OnClickListener onPositiveClickListener,
                                                                                final DialogInterface.OnClickListener onNegativeClickListener, final DialogInterface.OnClickListener onNeutralClickListener) {

        return new AlertDialog.Builder(activity, R.style.askBeforePrintIsNoPrintAllowedAlertDialogTheme)
                .setTitle(R.string.what_action_do_you_want_to_take)
                .setPositiveButton(R.string.print_the_receipt_alternative, onPositiveClickListener)
                .setNegativeButton(R.string.do_not_print_receipt, onNegativeClickListener)
                .setNeutralButton(R.string.send_to_email, onNeutralClickListener)
                .setCancelable(true);
    }

    /**
     * The message depends on isOberonMobileWaiterEnabled. Positive and negative buttons have no
     * listener, so both just close the dialog. This dialog is shown directly, without the context
     * check that showDialog makes.
     */
    public static void showLeaveWarningAlertDialog(final Context context, final int neutralButtonTextResId, final View.OnClickListener onNeutralClickListener, final boolean isOberonMobileWaiterEnabled, final boolean isParkingDisabled) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyAlertDialogStyle))
                .setTitle(R.string.global_alert)
                .setMessage(isOberonMobileWaiterEnabled ? R.string.cashdesk_clear_waiterreceipt_question : R.string.cashdesk_leave_not_possible_message)
                .setPositiveButton("", null)  // positive is evenly distributed empty button
                .setNegativeButton(sk.aldatra.kit.feature.commonbinding.R.string.back, null);
        // When parking is disabled, the neutral slot gets empty text and no listener instead of
        // the caller's action.
        if(isParkingDisabled) {
            builder.setNeutralButton("", null);
        } else {
            // When parking is enabled, onNeutralClickListener must be non-null. It receives a null
            // view, and the dialog is closed afterwards.
            builder.setNeutralButton(neutralButtonTextResId, (dialog, which) -> {
                onNeutralClickListener.onClick(null);  //TODO pass dialog here
                dialog.dismiss();
            });
        }
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Returned created but not shown. It has no buttons and cannot be cancelled, so the caller
     * must show it and close it.
     */
    public static AlertDialog buildGeneralMissingLicenseDialog(final Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.common_warning)
                .setMessage(R.string.you_do_not_have_a_valid_license_error_message)
                .setCancelable(false)
                .setIcon(R.drawable.ic_info_outline_blue)
                .create();
    }

    /**
     * Passes its listener to the resource-id showDialog as the OK handler, with no other buttons;
     * the dialog cannot be cancelled.
     */
    public static void showDataRestoreDialog(final Context context, final DialogInterface.OnClickListener onClickListener) {
        showDialog(
                context,
                R.string.dialog_title_force_data_update,
                R.string.dialog_message_problem_with_data_stored_in_app,
                R.string.common_ok,
                onClickListener
        );
    }
}
