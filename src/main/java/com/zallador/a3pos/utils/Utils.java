/*
 * Gathers static helpers for the app's screens: locale-aware number formatting through a
 * per-thread DecimalFormat, text and keyboard helpers, orientation locking, dialog display,
 * password and MD5 checks, stream and file reading, and device and settings lookups. The
 * progress-dialog helpers share state through the tag ProgressDialogFragment.TAG and through the
 * activity's requested orientation. showProgressDialog locks the current orientation and
 * dismissProgressDialog hands it back to the user, so the two are meant to be called as a pair.
 * Error and progress dialogs are committed allowing state loss, so showing one does not throw
 * after the activity has saved its state.
 */
package com.zallador.a3pos.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zallador.a3pos.R;
import com.zallador.a3pos.fragments.dialogs.ProgressDialogFragment;
import com.zallador.a3pos.fragments.dialogs.ReportDialogFragment;
import com.zallador.a3pos.fragments.dialogs.UtilsErrorDialogFragment;
import com.zallador.a3pos.payment.PaymentFragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public class Utils {

    private static final Log log = Logging.create("Utils");

    private static final String KEY_ERROR_DIALOG = "keyUtilsErrorDialog";

    /**
     * DecimalFormat is not thread-safe, and convertNumber changes its fraction digits on every
     * call, so each thread gets its own instance. The locale is read once, when a thread first
     * uses the formatter, so a later locale change does not affect a thread that already has one.
     */
    private static final ThreadLocal<DecimalFormat> DECIMAL_FORMATTER = new ThreadLocal<DecimalFormat>() {
        @Override protected DecimalFormat initialValue() {
            final DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
            // HALF_UP rounds halves away from zero: 1.005 at two decimals gives 1.01, shown as
            // "1,01" in a locale with a decimal comma.
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            decimalFormat.setDecimalSeparatorAlwaysShown(false);
            return decimalFormat;
        }
    };

    /**
     * Checks if EditText has some text.
     *
     * @param ctx Application context
     * @param et Edit text to check
     * @param setErrorOnEt Set error message on EditText if is empty
     * @return True if is empty
     */
    public static boolean isEmpty(Context ctx, EditText et, boolean setErrorOnEt) {
        // The text is trimmed first, so a field holding only spaces counts as empty.
        if (et.getText().toString().trim().length() == 0) {
            if (setErrorOnEt) et.setError(ctx.getString(R.string.common_error_required_field));
            return true;
        }
        return false;
    }

    private static final Pattern stripDiacriticsPattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
    public static String stripDiacritics(final String str) {
        if (str != null) {
            // NFD splits an accented letter into its base letter plus combining marks, and the
            // regex then removes the marks, so "čaj" becomes "caj". Letters with no decomposition
            // are kept as they are.
            String decomposedUnicode = Normalizer.normalize(str, Normalizer.Form.NFD);
            return stripDiacriticsPattern.matcher(decomposedUnicode).replaceAll("");
        }
        return null;
    }

    /**
     * Convert number to string.
     * If ThreadLocal that contains {@link NumberFormat} instance
     * returns <code>null</code> or formatting fails, returns the
     * number format error string.
     *
     * @param val Value to convert
     * @param decimals Number of fraction digits
     * @return Converted string
     */
    public static String convertNumber(final Context ctx, final BigDecimal val, final int decimals){
        if (val == null) {
            return ctx.getString(R.string.common_error_number_format);
        }
        try {
            DecimalFormat formatter = DECIMAL_FORMATTER.get();
            if (formatter == null) {
                log.send(new Event.Error.Critical(new IllegalStateException("DecimalFormat ThreadLocal returned null.")));
                return ctx.getString(R.string.common_error_number_format);
            }
            // Setting both the minimum and maximum to decimals fixes the digit count: 5 with
            // decimals 2 gives "5.00", and 2.5 with decimals 0 rounds to "3".
            formatter.setMinimumFractionDigits(decimals);
            formatter.setMaximumFractionDigits(decimals);
            return formatter.format(val);
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
            return ctx.getString(R.string.common_error_number_format);
        }
    }

    /**
     * Show modal error dialog for missing printer serial, so payment won't be executed and tablet will
     * display warning.
     *
     * @param manager FragmentManager, getSupportFragmentManager() or getFragmentManager()
     */
    public static void showMissingPrinterDialog(FragmentManager manager) {
        showErrorDialog(manager, R.string.common_error_missing_printer_SN_title, R.string.common_error_missing_printer_SN_text);
    }

    public static void showMissingCZEPrinterDialog(FragmentManager manager) {
        showErrorDialog(manager, R.string.common_error_missing_cze_printer_SN_title, R.string.common_error_missing_cze_printer_SN_text);
    }

    // region ShowErrorDialog
    public static void showErrorDialog(FragmentManager manager, int titleId, String text) {
        showErrorDialog(manager, UtilsErrorDialogFragment.newInstance(titleId, text));
    }

    public static void showErrorDialog(FragmentManager manager, int titleId, int messageId) {
        showErrorDialog(manager, UtilsErrorDialogFragment.newInstance(titleId, messageId));
    }

    /**
     * The dialog cannot be dismissed by back or by an outside touch. Dialogs already under
     * KEY_ERROR_DIALOG are not removed, so repeated calls stack one dialog per call.
     */
    private static void showErrorDialog(FragmentManager manager, DialogFragment dialogFragment) {
        dialogFragment.setCancelable(false);
        manager.beginTransaction()
                .add(dialogFragment, KEY_ERROR_DIALOG)
                .commitAllowingStateLoss();
    }
    // endregion

    /**
     * Random integer with range
     * @param min lower border of range
     * @param max higher border of range
     * @return random integer
     */
    public static int randInt(int min, int max) {
        Random rand = new Random();
        // Both bounds are inclusive: randInt(1, 6) calls nextInt(6), which gives 0 to 5, then adds
        // 1 to give 1 to 6. When max is below min the bound is not positive and nextInt throws
        // IllegalArgumentException.
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * Hiding keyboard of the currently focused view
     *
     * @param activity Activity
     */
    public static void hideKeyboard(Activity activity) {
        // The window token comes from the focused view, so with no view focused the keyboard is
        // left as it is.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hide soft keyboard.
     *
     * @param activity Activity
     */
    public static void hideSoftKeyboard(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Disable showing soft keyboard on touch.
     *
     * @return On touch listener
     */
    public static View.OnTouchListener blockSoftKeyboard() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the view never gains focus from a tap
                // and the soft keyboard does not open; other touch handling on that view is lost
                // too.
                return true;
            }
        };
    }

    /**
     * Sets the orientation of a passed in activity so that it doesn't
     * conform to the device's sensor, locking the current orientation.
     * @param activity Activity
     */
    @SuppressWarnings("deprecation")
    public static void setActivityOrientation(Activity activity) {
        if (activity == null) return;
        int orientation;
        Display display = activity.getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        Point size = new Point();
        display.getSize(size);
        // At rotation 0 or 180 the current shape matches the device's natural one; at 90 or 270 it
        // is swapped, which is why those branches map to the opposite orientations. A
        // portrait-natural phone turned to 90 has width above height and maps to LANDSCAPE, while
        // a landscape-natural tablet at 90 is taller than wide and maps to REVERSE_PORTRAIT.
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            if (size.x <= size.y) {
                orientation = rotation == Surface.ROTATION_0
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            } else {
                orientation = rotation == Surface.ROTATION_0
                        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }
        } else {
            if (size.x <= size.y) {
                orientation = rotation == Surface.ROTATION_90
                        ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                orientation = rotation == Surface.ROTATION_90
                        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }
        }
        activity.setRequestedOrientation(orientation);
    }

    public static void showReportDialog(FragmentManager manager, int title, int message) {
        if (manager == null) {
            log.send(new Event.Info.Verbose("manager is null."));
            return;
        }

        DialogFragment dialog = ReportDialogFragment.newInstance(title, message);
        dialog.setCancelable(false);

        // show throws IllegalStateException once the activity has saved its state. In that case
        // the title and message go to setReportDialog on the PaymentFragment found by tag, and
        // nothing is shown if no such fragment is attached.
        try {
            dialog.show(manager, "ReportDialogFragment");
            log.send(new Event.Info.Verbose("ReportDialogFragment is created."));
        } catch (IllegalStateException e) {
            log.send(new Event.Error.Verbose(e));
            PaymentFragment paymentFragment = (PaymentFragment) manager.findFragmentByTag(PaymentFragment.TAG);
            if (paymentFragment != null) {
                paymentFragment.setReportDialog(title, message);
            }
        }
    }

    /**
     * Check password.
     *
     * @param entered Entered password
     * @param correct Correct password (could be md5 hashed or plain text)
     * @return True if passwords matches
     */
    public static boolean checkPassword(String entered, String correct) {
        // Accepts the password when the stored value equals the lowercase hex MD5 of the entered
        // one, or equals it as plain text. Both arguments must be non-null: correct is
        // dereferenced directly, and md5 calls getBytes on entered.
        return correct.equals(md5(entered)) || correct.equals(entered);
    }

    /**
     * Get MD5 of string.
     *
     * @param str String to generate md5 from.
     * @return String in md5
     */
    public static String md5(final String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so a stored hash only matches text
            // encoded the same way.
            md.update(str.getBytes());
            byte[] messageDigest = md.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns the signed byte into 0 to 255, and the loop pads it to
                // two hex digits: byte -1 becomes "ff", and byte 10 becomes "a", then "0a". The
                // result is always 32 lowercase hex characters.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            log.send(new Event.Error.Verbose(e));
        }

        // Returns an empty string only when the MD5 algorithm is unavailable.
        return "";
    }

    public static DialogFragment showProgressDialog(AppCompatActivity activity, int step) {
        log.send(new Event.Info.All("showProgressDialog()"));
        if (activity == null) {
            log.send(new Event.Info.Verbose("activity is null."));
            return null;
        }
        // The orientation is locked before the dialog is added, so a rotation while it shows does
        // not recreate the activity. dismissProgressDialog releases the lock.
        setActivityOrientation(activity);
        FragmentTransaction progressDialogTransaction = activity.getSupportFragmentManager().beginTransaction();

        // Any earlier progress dialog is removed in the same transaction that adds the new one, so
        // at most one stays under the tag.
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.TAG);
        if (prev != null) {
            progressDialogTransaction.remove(prev);
        }

        DialogFragment dialog = ProgressDialogFragment.newInstance(step);
        dialog.setCancelable(false);

        progressDialogTransaction.add(dialog, ProgressDialogFragment.TAG);
        progressDialogTransaction.commitAllowingStateLoss();

        return dialog;
    }

    public static boolean isDialogShowing(AppCompatActivity activity) {
        if (activity == null) {
            log.send(new Event.Info.Verbose("activity is null."));
            return false;
        }

        ProgressDialogFragment progressDialog = (ProgressDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.TAG);
        if (progressDialog != null) {
            try {
                // Reports only the progress dialog found under ProgressDialogFragment.TAG; error
                // and report dialogs are not checked.
                return progressDialog.getShowsDialog();
            } catch (IllegalStateException e) {
                log.send(new Event.Error.Verbose(e));
            }
        }

        return false;
    }

    /**
     * Dismiss progress dialog.
     *
     * Also sets orientation to USER
     *
     * @param activity Activity
     */
    public static void dismissProgressDialog(AppCompatActivity activity) {
        log.send(new Event.Info.All("dismissProgressDialog()"));
        if (activity == null) {
            log.send(new Event.Info.Verbose("activity is null."));
            return;
        }
        ProgressDialogFragment progressDialog = (ProgressDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.TAG);
        if (progressDialog != null) {
            try {
                progressDialog.dismissAllowingStateLoss();
            } catch (IllegalStateException e) {
                log.send(new Event.Error.Verbose(e));
            }
        }
        // The orientation is reset even when no progress dialog was found, which undoes the lock
        // taken by showProgressDialog.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    /**
     * Read file to string
     *
     * @param file File to read
     * @return Content from file
     */
    public static String readFileToString(File file) {
        StringBuilder text = new StringBuilder();
        BufferedReader br;

        try {
            br = new BufferedReader(new FileReader(file));
            String line;

            // readLine drops line terminators and each line gets '\n' back, so CRLF becomes LF, a
            // non-empty result always ends in a newline, and an empty file gives "". Any failure,
            // including a missing file, returns null.
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }

            br.close();
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
            return null;
        }

        return text.toString();
    }

    public static int getNumberOfRounding(Context ctx) {
        return getNumberOfRounding(ctx, true);
    }

    public static int getNumberOfRounding(Context ctx, boolean isCardPayment) {
        // Card payments, and every payment when isSKEnvironment is true, use 2 decimals; other
        // payments use 0. The one-argument overload counts as a card payment, so it always returns
        // 2.
        return new SPManager(ctx).isSKEnvironment() || isCardPayment
                ? 2
                : 0;
    }

    public static String[] joinStringArray(String[]... dataArrays){
        int dataArrayCount = 0;
        // The first pass sums the lengths to size the result, and the second copies each array in
        // order at offset dp: ["a","b"] and ["c"] give ["a","b","c"]. Calling with no arrays gives
        // an empty array.
        for (String[] dataArray : dataArrays) {
            dataArrayCount += dataArray.length;
        }
        String[] joinedDataArray = new String[dataArrayCount];
        int dp = 0;
        for (String[] dataArray : dataArrays){
            System.arraycopy(dataArray, 0, joinedDataArray, dp, dataArray.length);
            dp += dataArray.length;
        }
        return joinedDataArray;
    }

    public static String inputStreamToString(InputStream is) {
        // The stream is not closed here, so the caller keeps ownership of it. Lines are rejoined
        // with '\n', as in readFileToString, and an IOException yields null.
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append('\n');
            }
        } catch (IOException e) {
            log.send(new Event.Error.Verbose(e));
            return null;
        }
        return sb.toString();
    }

    public static void startAldaTraManagerActivationActivity(Context context, String countryCode) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage("com.peldeto.a3softfiskal");

        // A null launch intent means no app with that package is installed, and the method returns
        // without starting anything.
        if (intent == null) {
            return;
        }

        // NEW_TASK lets a non-activity context start the activity, and CLEAR_TASK clears the
        // target app's existing task so it opens fresh in the mode given by the extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        intent.putExtra("EXTRA_COUNTRY", countryCode);
        intent.putExtra("LAUNCH_MODE", "ACTIVATION");
        intent.putExtra("FLAG_NO_INIT_SCREEN", true);

        context.startActivity(intent);
    }

    /**
     * Address of the fiscal SOAP web service (SendXml): the fiscal terminal set in the printer
     * settings, e.g. http://192.168.1.20:6090/FiscalWebService.
     */
    public static String getFiscalEndpoint(Context context) {
        SPManager spManager = new SPManager(context);
        // Host and port come straight from SPManager and are joined without any validation.
        return "http://" + spManager.getTerminalIPAddressCZE() + ":" + spManager.getTerminalPortCZE() + "/FiscalWebService";
    }

    /** Date only, as printed on tickets: dd.MM.yyyy. */
    public static java.text.SimpleDateFormat getSimpleDateFormat() {
        // A new instance is returned on each call because SimpleDateFormat is not thread-safe, so
        // callers never share one.
        return new java.text.SimpleDateFormat("dd.MM.yyyy", java.util.Locale.getDefault());
    }

    /**
     * Camera for QR scanning: the first one facing as the default scan device setting says, else
     * camera 0; -1 when the device has no camera.
     */
    public static int getCameraIdForScan(Context context) {
        int count = android.hardware.Camera.getNumberOfCameras();
        if (count == 0) return -1;
        // Any scan-device setting other than FRONT_CAMERA selects the back-facing camera.
        int facing = new SPManager(context).getDefaultScanDevice() == com.zallador.a3pos.enums.DefaultScanDevice.FRONT_CAMERA
                ? android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT : android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        // Returns the lowest id that faces the wanted way, and falls back to camera 0 when none
        // does.
        for (int id = 0; id < count; id++) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            android.hardware.Camera.getCameraInfo(id, info);
            if (info.facing == facing) return id;
        }
        return 0;
    }
}
