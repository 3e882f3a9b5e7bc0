/*
 * Shows a digit keypad dialog for entering a pairing number and sends it back as a fragment
 * result. Callers listen for REQUEST_KEY and read the trimmed text under DATA_RESULT_KEY. On
 * Enter, the dialog posts the result and dismisses itself, so the dialog and its caller share no
 * state beyond the parent fragment manager.
 */
package com.zallador.a3pos.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;

import com.zallador.a3pos.R;

import sk.aldatra.ui.EditTextUtils;

public class ConfirmPairingDialogFragment extends DialogFragment {

    public static final String TAG = ConfirmPairingDialogFragment.class.getSimpleName();

    /**
     * A listener must be registered on the same fragment manager that shows this dialog, because
     * the result is posted through getParentFragmentManager.
     */
    public static final String REQUEST_KEY = "CONFIRM_PAIRING_DIALOG_FRAGMENT_REQUEST_KEY";
    public static final String DATA_RESULT_KEY = "CONFIRM_PAIRING_DIALOG_FRAGMENT_RESULT_KEY";

    public static ConfirmPairingDialogFragment newInstance() {
        return new ConfirmPairingDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_pairing, null);

        final EditText etPairingNumber = dialogView.findViewById(R.id.editPairingNumber);

        // Only digit and delete keys are wired up, and there is no dot key.
        dialogView.findViewById(R.id.btnKey00).setOnClickListener(view -> EditTextUtils.insertText(etPairingNumber, "0"));
        dialogView.findViewById(R.id.btnKey01).setOnClickListener(view -> EditTextUtils.insertText(etPairingNumber, "1"));
        dialogView.findViewById(R.id.btnKey02).setOnClickListener(view -> EditTextUtils.insertText(etPairingNumber, "2"));
        dialogView.findViewById(R.id.btnKey03).setOnClickListener(view -> EditTextUtils.insertText(etPairingNumber, "3"));
        dialogView.findViewById(R.id.btnKey04).setOnClickListener(view -> EditTextUtils.insertText(etPairingNumber, "4"));
        dialogView.findViewById(R.id.btnKey05).setOnClickListener(view -> EditTextUtils.insertText(etPairingNumber, "5"));
        dialogView.findViewById(R.id.btnKey06).setOnClickListener(view -> EditTextUtils.insertText(etPairingNumber, "6"));
        dialogView.findViewById(R.id.btnKey07).setOnClickListener(view -> EditTextUtils.insertText(etPairingNumber, "7"));
        dialogView.findViewById(R.id.btnKey08).setOnClickListener(view -> EditTextUtils.insertText(etPairingNumber, "8"));
        dialogView.findViewById(R.id.btnKey09).setOnClickListener(view -> EditTextUtils.insertText(etPairingNumber, "9"));

        dialogView.findViewById(R.id.btnKeyDel).setOnClickListener(view -> EditTextUtils.dropLast(etPairingNumber));
        dialogView.findViewById(R.id.btnKeyEnter).setOnClickListener(view -> {
            Bundle result = new Bundle();
            // The text is posted even when empty, so Enter with no input delivers an empty string;
            // this handler does no other validation.
            result.putString(DATA_RESULT_KEY, etPairingNumber.getText().toString().trim());
            getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
            dismiss();
        });
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle))
                .setView(dialogView)
                .create();
        // Keeps the system keyboard hidden so that the number is entered through the keypad
        // buttons.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return dialog;
    }

}
