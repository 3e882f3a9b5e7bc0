/*
 * Shows a themed alert dialog with a title resource and a message. The message is either a string
 * resource or a plain string, taken from arguments that the two newInstance factories store. The
 * factories put keys into a Bundle that becomes the fragment's arguments, and onCreateDialog reads
 * them back. Whether a message string was stored decides which message is shown. Because the data
 * lives in arguments and not in fields, it is still there when the system recreates the fragment.
 */
package com.zallador.a3pos.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;

import com.zallador.a3pos.R;

public class UtilsErrorDialogFragment extends DialogFragment {

    private static final String TAG = "UtilsErrorDialogFragment";

    /**
     * Argument keys: the int factory writes title and message, the string factory writes title and
     * message string, never both message keys.
     */
    private static final String PUT_TITLE_KEY = "putUtilsTitleKey";
    private static final String PUT_MESSAGE_KEY = "putUtilsMessageKey";
    private static final String PUT_MESSAGESTR_KEY = "putUtilsMessageStrKey";

    /**
     * Public methods for creation of the Dialog. Not using setArgument in simple class constructor
     */

    public static UtilsErrorDialogFragment newInstance(int title, int message) {
        // Only the int keys are written, so the string key reads back as null and onCreateDialog
        // takes the resource branch.
        UtilsErrorDialogFragment fragment = new UtilsErrorDialogFragment();
        Bundle args = new Bundle();
        args.putInt(PUT_TITLE_KEY, title);
        args.putInt(PUT_MESSAGE_KEY, message);
        fragment.setArguments(args);
        return fragment;
    }

    public static UtilsErrorDialogFragment newInstance(int title, String message) {
        UtilsErrorDialogFragment fragment = new UtilsErrorDialogFragment();
        Bundle args = new Bundle();
        args.putInt(PUT_TITLE_KEY, title);
        // The message must not be null, since isEmpty is called on it; an empty string is stored
        // as a single space, so onCreateDialog still takes the string branch and shows a blank
        // message.
        if (message.isEmpty()) {
            args.putString(PUT_MESSAGESTR_KEY," ");
        } else
            args.putString(PUT_MESSAGESTR_KEY, message);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // The arguments must come from a newInstance factory; a key that was never written reads
        // back as 0 from getInt and null from getString.
        int title = getArguments().getInt(PUT_TITLE_KEY);
        int message = getArguments().getInt(PUT_MESSAGE_KEY);
        String messageStr = getArguments().getString(PUT_MESSAGESTR_KEY);

        // Example: newInstance(t, "Timeout") stores a non-empty string, so the second builder
        // runs; newInstance(t, id) leaves the string null, so this first builder runs.
        if (messageStr == null || messageStr.isEmpty())
            return new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle))
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.common_ok, null)
                    .setCancelable(true)
                    .create();
        else {

            return new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle))
                    .setTitle(title)
                    .setMessage(messageStr)
                    .setPositiveButton(R.string.common_ok, null)
                    .setCancelable(true)
                    .create();
        }
    }
}
