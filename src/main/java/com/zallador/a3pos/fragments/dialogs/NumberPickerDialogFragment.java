/*
 * Dialog with an on-screen keypad for entering a discount percentage. The starting value comes
 * from the arguments. Digit keys insert at the cursor, delete removes the character before it, and
 * confirm parses the text into a BigDecimal. The parsed value goes to the Discount implementer
 * found by tag: "CASHDESK_RETURNS" when the cash-desk flag is set, PaymentFragment otherwise. The
 * system keyboard is kept hidden so entry goes through the keypad.
 */
package com.zallador.a3pos.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.zallador.a3pos.R;
import com.zallador.a3pos.interfaces.Discount;
import com.zallador.a3pos.payment.PaymentFragment;
import com.zallador.a3pos.utils.InputFilterMinMax;
import com.peldeto.a3softlogger.Logger;

import java.math.BigDecimal;

public class NumberPickerDialogFragment extends DialogFragment {

    private static final String PUT_DISCOUNT_KEY = "putDiscountKey";
    private static final String IS_CASHDESK = "isCashdesk";
    private static final String TAG = NumberPickerDialogFragment.class.getSimpleName();

    /**
     * A current value of 0 is treated as no value and leaves the field empty.
     */
    public static NumberPickerDialogFragment newInstance(int current, boolean isCashdesk){
        Bundle args = new Bundle();
        args.putInt(PUT_DISCOUNT_KEY, current);
        args.putBoolean(IS_CASHDESK, isCashdesk);
        NumberPickerDialogFragment fragment = new NumberPickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int percent = getArguments().getInt(PUT_DISCOUNT_KEY);
        boolean isCashdesk = getArguments().getBoolean(IS_CASHDESK);
        final AlertDialog alertDialog;
        View vDialogLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_discount, null);
        final EditText editDiscount = (EditText)vDialogLayout.findViewById(R.id.editDiscount);
        // The field starts blank rather than showing 0 when there is no discount yet.
        if (percent != 0) {
            editDiscount.setText(String.valueOf(percent));
            // The cursor is moved to the end so that keypad digits append to the shown value.
            editDiscount.setSelection(editDiscount.length());
        }
        // setFilters replaces any input filters the layout defined, leaving only this min/max
        // filter.
        editDiscount.setFilters(new InputFilter[]{
                new InputFilterMinMax("0", "100")
        });

        Button bDigit0 = (Button)vDialogLayout.findViewById(R.id.digit_0);
        Button bDigit1 = (Button)vDialogLayout.findViewById(R.id.digit_1);
        Button bDigit2 = (Button)vDialogLayout.findViewById(R.id.digit_2);
        Button bDigit3 = (Button)vDialogLayout.findViewById(R.id.digit_3);
        Button bDigit4 = (Button)vDialogLayout.findViewById(R.id.digit_4);
        Button bDigit5 = (Button)vDialogLayout.findViewById(R.id.digit_5);
        Button bDigit6 = (Button)vDialogLayout.findViewById(R.id.digit_6);
        Button bDigit7 = (Button)vDialogLayout.findViewById(R.id.digit_7);
        Button bDigit8 = (Button)vDialogLayout.findViewById(R.id.digit_8);
        Button bDigit9 = (Button)vDialogLayout.findViewById(R.id.digit_9);
        ImageButton ibDigitDel = (ImageButton) vDialogLayout.findViewById(R.id.digit_del);
        Button bConfirm = (Button)vDialogLayout.findViewById(R.id.digit_confirm);

        // One listener serves all twelve keys and dispatches on the view id.
        View.OnClickListener digitClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Digits go in at the selection start: with the cursor between the 1 and the 0 of
                // "10", pressing 0 gives "100".
                int cursorPosition = editDiscount.getSelectionStart();
                switch (v.getId()){
                    case R.id.digit_0:
                        editDiscount.getText().insert(cursorPosition, "0");
                        break;
                    case R.id.digit_1:
                        editDiscount.getText().insert(cursorPosition, "1");
                        break;
                    case R.id.digit_2:
                        editDiscount.getText().insert(cursorPosition, "2");
                        break;
                    case R.id.digit_3:
                        editDiscount.getText().insert(cursorPosition, "3");
                        break;
                    case R.id.digit_4:
                        editDiscount.getText().insert(cursorPosition, "4");
                        break;
                    case R.id.digit_5:
                        editDiscount.getText().insert(cursorPosition, "5");
                        break;
                    case R.id.digit_6:
                        editDiscount.getText().insert(cursorPosition, "6");
                        break;
                    case R.id.digit_7:
                        editDiscount.getText().insert(cursorPosition, "7");
                        break;
                    case R.id.digit_8:
                        editDiscount.getText().insert(cursorPosition, "8");
                        break;
                    case R.id.digit_9:
                        editDiscount.getText().insert(cursorPosition, "9");
                        break;
                    case R.id.digit_del:
                        // Deletes the character before the cursor. The guard skips the delete when
                        // the cursor is at the start or the field is empty, which avoids a
                        // negative start index.
                        if(editDiscount.length() > 0 && cursorPosition > 0)
                            editDiscount.getText().delete(cursorPosition - 1, cursorPosition);
                        break;
                    case R.id.digit_confirm:
                        Fragment fragment = null;
                        // The flag captured from the arguments decides which fragment receives the
                        // discount.
                        if (isCashdesk) {
                            fragment = getFragmentManager().findFragmentByTag("CASHDESK_RETURNS");
                        } else {
                            fragment = getFragmentManager().findFragmentByTag(PaymentFragment.TAG);
                        }

                        // With no target fragment, nothing is applied and the dialog still
                        // dismisses below.
                        if (fragment != null) {
                            String disc = editDiscount.getText().toString();
                            try {
                                // An empty field shows an error and returns before dismiss, so the
                                // dialog stays open for input.
                                if (disc.isEmpty()) {
                                    editDiscount.setError(getString(R.string.common_discount_required_field_error));
                                    return;
                                }

                                ((Discount) fragment).setDiscount(new BigDecimal(disc));
                            } catch (Exception e) {
                                // A failed cast to Discount or a failed BigDecimal parse is only
                                // logged, and the dialog still dismisses.
                                Logger.e(e);
                            }
                        }
                        // Reached in every confirm case except the empty-field return.
                        NumberPickerDialogFragment.this.dismiss();
                        break;
                }
            }
        };

        bDigit0.setOnClickListener(digitClickListener);
        bDigit1.setOnClickListener(digitClickListener);
        bDigit2.setOnClickListener(digitClickListener);
        bDigit3.setOnClickListener(digitClickListener);
        bDigit4.setOnClickListener(digitClickListener);
        bDigit5.setOnClickListener(digitClickListener);
        bDigit6.setOnClickListener(digitClickListener);
        bDigit7.setOnClickListener(digitClickListener);
        bDigit8.setOnClickListener(digitClickListener);
        bDigit9.setOnClickListener(digitClickListener);
        ibDigitDel.setOnClickListener(digitClickListener);
        bConfirm.setOnClickListener(digitClickListener);

        // The ContextThemeWrapper applies the custom alert style. Because the dialog is
        // cancelable, back or an outside tap closes it without applying a discount.
        alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle))
                .setView(vDialogLayout)
                .setCancelable(true)
                .create();
        // Keeps the soft keyboard hidden while the dialog shows, so the keypad is the intended
        // input.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        return alertDialog;
    }
}
