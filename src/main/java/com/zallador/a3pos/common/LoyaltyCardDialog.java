/*
 * Collects a loyalty card number in a non-cancelable dialog sized to 90% of the screen and passes
 * it as a string to the supplied handler. Both the editor action and the enter button go through
 * enter(), which ignores empty input, while the close button only dismisses. The soft keyboard is
 * forced up when the dialog starts and hidden on every dismiss. When a hardware keyboard is
 * exposed, the input-method picker also opens together with a toast.
 */
package com.zallador.a3pos.common;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zallador.a3pos.R;
import com.zallador.a3pos.handler.StringHandler;

public class LoyaltyCardDialog extends android.app.Dialog {

    private final StringHandler handler;
    private EditText etCardNumber;
    private Button btnClose;
    private Button btnEnter;

    public LoyaltyCardDialog(Context context, StringHandler handler) {
        super(context);
        setContentView(R.layout.dialog_loyalty_card);
        // Back presses and outside touches do not close the dialog, so it closes through its
        // buttons or a successful entry.
        setCancelable(false);

        etCardNumber = (EditText) findViewById(R.id.etCardNumber);
        // Any editor action, whatever its id, triggers enter and is reported as consumed.
        etCardNumber.setOnEditorActionListener((view, actionId, event) -> {
            enter();
            return true;
        });
        etCardNumber.requestFocus();

        btnClose = (Button) findViewById(R.id.btnClose);
        btnClose.setOnClickListener(view -> dismiss());
        this.handler = handler;

        btnEnter = findViewById(R.id.btnKeyEnter);
        btnEnter.setOnClickListener(view -> enter());

        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.9);
        getWindow().setLayout(width, height);
    }

    private void enter() {
        // Only an exactly empty text is rejected; whitespace-only input still reaches the handler.
        if (!etCardNumber.getText().toString().isEmpty()) {
            handler.handle(etCardNumber.getText().toString());
            dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Configuration config = getContext().getResources().getConfiguration();

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HARDKEYBOARDHIDDEN_NO means a hardware keyboard is exposed; the picker and the long
        // toast prompt the user to choose an input method.
        if (config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            imm.showInputMethodPicker();
            Toast.makeText(getContext(), R.string.payment_loyalty_card_allow_input_method, Toast.LENGTH_LONG).show();
        }

        // Show input method
        imm.toggleSoftInputFromWindow(etCardNumber.getWindowToken(),
                InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void dismiss() {
        // Hide input method
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard before the window goes away, while the EditText's window token is
        // still valid.
        imm.hideSoftInputFromWindow(etCardNumber.getWindowToken(), 0);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        etCardNumber.requestFocus();
        Window window = getWindow();

        if (window != null) {
            // Asks the window to show the soft keyboard once the focused EditText is displayed.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }
}
