/*
 * Shows a numeric keypad dialog where the user enters a quantity for a product or receipt line
 * passed in as arguments, then hands the result to the hosting activity. newInstance stores the
 * object in the arguments, and onAttach takes the activity as the AddProductFromFavorites
 * callback. onCreateDialog wires the keypad to an EditText, and on Enter it checks the amount
 * before calling the callback and dismissing. The injected RemoteSettingsRepository decides
 * whether decimals are allowed and sets the maximum amount.
 */
package com.zallador.a3pos.fragments.dialogs;

import androidx.fragment.app.DialogFragment;
import dagger.hilt.android.AndroidEntryPoint;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.zallador.a3pos.R;
import com.zallador.a3pos.cashdesk.CashdeskFavoritesFragment;
import com.zallador.a3pos.db.BaseObject;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.db.ReceiptProduct;

import java.math.BigDecimal;

import javax.inject.Inject;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.ui.EditTextUtils;

@AndroidEntryPoint(DialogFragment.class)
public class AmountDialogFragment extends Hilt_AmountDialogFragment {

    public final static String TAG = AmountDialogFragment.class.getSimpleName();
    /**
     * The hosting activity, cast in onAttach, which receives every product added from the Enter
     * handler.
     */
    private CashdeskFavoritesFragment.AddProductFromFavorites mCallback;
    /**
     * The argument key is prefixed with the class name so it stays distinct from other argument
     * keys.
     */
    private static final String BASE_OBJECT_KEY = AmountDialogFragment.class.getSimpleName() + "." + "BASE_OBJECT_KEY";

    @Inject
    RemoteSettingsRepository remoteSettingsRepository;

    /**
     * Stores the object in the arguments so it survives the fragment being recreated, and
     * onCreateDialog reads it back from there.
     */
    public static AmountDialogFragment newInstance(BaseObject baseObject) {
        Bundle args = new Bundle();
        args.putParcelable(BASE_OBJECT_KEY, baseObject);
        AmountDialogFragment fragment = new AmountDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fails at once with a clearer message if the activity lacks the interface, because the Enter
     * handler calls mCallback without further checks.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (CashdeskFavoritesFragment.AddProductFromFavorites) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement AddProductFromFavorites");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BaseObject baseObject = getArguments().getParcelable(BASE_OBJECT_KEY);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_amount, null);

        final EditText etAmount = dialogView.findViewById(R.id.amountEditText);
        if (baseObject instanceof Product) {
            Product product = (Product) baseObject;
            dialogView.findViewById(R.id.linearLayoutPluInfo).setVisibility(View.VISIBLE);
            addProductInfoToTextLayout(dialogView, product);
        }

        Button btnKeyDot = dialogView.findViewById(R.id.btnKeyDot);
        // When settings demand whole quantities, the dot key is disabled and blanked, and the
        // field accepts plain numbers only, so no decimal point can be typed.
        if (remoteSettingsRepository.getQuantityIntegerOnly()) {
            btnKeyDot.setEnabled(false);
            btnKeyDot.setText("");
            etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // Each digit key inserts its digit at the field's cursor through EditTextUtils; the dot
        // and delete keys follow the same pattern.
        dialogView.findViewById(R.id.btnKey00).setOnClickListener(v -> EditTextUtils.insertText(etAmount, "0"));
        dialogView.findViewById(R.id.btnKey01).setOnClickListener(v -> EditTextUtils.insertText(etAmount, "1"));
        dialogView.findViewById(R.id.btnKey02).setOnClickListener(v -> EditTextUtils.insertText(etAmount, "2"));
        dialogView.findViewById(R.id.btnKey03).setOnClickListener(v -> EditTextUtils.insertText(etAmount, "3"));
        dialogView.findViewById(R.id.btnKey04).setOnClickListener(v -> EditTextUtils.insertText(etAmount, "4"));
        dialogView.findViewById(R.id.btnKey05).setOnClickListener(v -> EditTextUtils.insertText(etAmount, "5"));
        dialogView.findViewById(R.id.btnKey06).setOnClickListener(v -> EditTextUtils.insertText(etAmount, "6"));
        dialogView.findViewById(R.id.btnKey07).setOnClickListener(v -> EditTextUtils.insertText(etAmount, "7"));
        dialogView.findViewById(R.id.btnKey08).setOnClickListener(v -> EditTextUtils.insertText(etAmount, "8"));
        dialogView.findViewById(R.id.btnKey09).setOnClickListener(v -> EditTextUtils.insertText(etAmount, "9"));

        btnKeyDot.setOnClickListener(v -> EditTextUtils.insertText(etAmount, "."));
        dialogView.findViewById(R.id.btnKeyDel).setOnClickListener(v -> EditTextUtils.dropLast(etAmount));

        dialogView.findViewById(R.id.btnKeyEnter).setOnClickListener(view -> {
            // With no object in the arguments there is nothing to add, so Enter does nothing and
            // the dialog stays open.
            if (baseObject == null) {
                return;
            }

            String amountString = etAmount.getText().toString();
            // An empty field shows a required-field error and keeps the dialog open instead of
            // reaching the parser.
            if (amountString.isEmpty()) {
                etAmount.setError(getString(R.string.common_error_required_field));
                return;
            }
            try {
                // Text such as a lone "." makes the BigDecimal constructor throw, which sends
                // control to the catch below.
                BigDecimal amount = new BigDecimal(amountString);

                BigDecimal maxAllowedAmount = BigDecimal.valueOf(remoteSettingsRepository.getSaleMaximumAllowedAmount());
                // compareTo below zero means the entered amount is above the limit, while an equal
                // amount passes; for example, a limit of 100 accepts 100 but rejects 100.5.
                if (maxAllowedAmount.compareTo(amount) < 0) {
                    // Max allowed amount exceeded
                    String errorMsg = String.format(
                            getString(R.string.settings_quantity_restriction_max_amount_warning),
                            maxAllowedAmount
                    );
                    etAmount.setError(errorMsg);
                    return;
                }

                // For a receipt line, the entered amount may not exceed the amount already on the
                // line; for example, a line of 3 accepts 2 or 3 but rejects 4.
                if (baseObject instanceof ReceiptProduct) {
                    ReceiptProduct receiptProduct = (ReceiptProduct) baseObject;

                    // If scan amount is higher than maximum scan amount for the product, show error
                    if (receiptProduct.getAmount().compareTo(amount) == -1) {
                        // The message shows the line's amount in plain notation, without an
                        // exponent, followed by its unit.
                        String errorMessage = String.format(
                                getString(R.string.common_error_amount_maximum_value_exceeded),
                                receiptProduct.getAmount().toPlainString(),
                                receiptProduct.getUnit().toString()
                        );
                        etAmount.setError(errorMessage);
                        return;
                    }

                    mCallback.addProduct(receiptProduct, amount);
                } else {
                    // Any other object is handled as a Product, and the amount is written onto
                    // that object before it is passed to the callback.
                    Product product = (Product) baseObject;
                    product.setAmount(amount);

                    mCallback.addProduct(product, null, false, false);
                }
            } catch (Exception e) {
                Toast.makeText(getActivity(), R.string.error_parsing_amount, Toast.LENGTH_LONG).show();
                if (baseObject instanceof ReceiptProduct) {
                    mCallback.addProduct((ReceiptProduct) baseObject, null);
                } else if (baseObject instanceof Product) {
                    mCallback.addProduct((Product) baseObject, null, false, false);
                }
            }
            // Reached only after an add or the error path; the validation errors above return
            // early and leave the dialog open for correction.
            dismiss();
        });
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle))
                .setView(dialogView)
                .create();
        // Keeps the system keyboard hidden so that input comes from the keypad buttons.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return dialog;
    }

    /**
     * Writes the PLU/EAN line as "PLU (EAN)"; for example, PLU 12 with EAN 858 gives "12 (858)",
     * and EAN 858 alone gives " (858)". The name view is set only for a non-empty name.
     */
    private void addProductInfoToTextLayout(final View dialogView, final Product product) {
        String pluString = product.getPLU();
        String eanString = product.getEAN();
        final String nameString = product.getName();
        // If all three values are null, the views keep their layout defaults; otherwise the
        // PLU/EAN text is always set, even to an empty string.
        if (pluString == null && eanString == null && nameString == null) {
            return;
        }
        StringBuilder pluStringBuilder = new StringBuilder();
        if (pluString != null && !pluString.isEmpty()) {
            pluStringBuilder.append(pluString);
        }
        if (eanString != null && !eanString.isEmpty()) {
            pluStringBuilder.append(" (");
            pluStringBuilder.append(eanString);
            pluStringBuilder.append(")");
        }
        ((TextView) dialogView.findViewById(R.id.textViewPluEan)).setText(pluStringBuilder.toString());
        if (nameString != null && !nameString.isEmpty()) {
            ((TextView) dialogView.findViewById(R.id.textViewPluName)).setText(product.getName());
        }
    }

}
