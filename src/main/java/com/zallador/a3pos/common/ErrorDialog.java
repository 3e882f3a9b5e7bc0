/*
 * Shows an error message with a headline, a text and a close button that dismisses the dialog by
 * default. Every constructor inflates R.layout.error_dialog and keeps the headline, text and close
 * views in fields so the setters can change them later. The constructor without text arguments
 * starts with the common error headline and an empty text.
 */
package com.zallador.a3pos.common;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zallador.a3pos.R;

public class ErrorDialog extends android.app.Dialog {
    private TextView headlineTv, textTv;
    private Button closeButton;

    public ErrorDialog(Context context) {
        super(context);

        setContentView(R.layout.error_dialog);
        headlineTv = findViewById(R.id.headline);
        headlineTv.setText(R.string.common_error);
        textTv = findViewById(R.id.text);
        textTv.setText("");
        closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(view -> dismiss());
    }

    public ErrorDialog(Context context, int headline, int text) {
        super(context);

        setContentView(R.layout.error_dialog);
        headlineTv = findViewById(R.id.headline);
        headlineTv.setText(headline);
        textTv = findViewById(R.id.text);
        textTv.setText(text);
        closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(view -> dismiss());
    }

    public ErrorDialog(Context context, int headline, String text) {
        super(context);

        setContentView(R.layout.error_dialog);
        headlineTv = findViewById(R.id.headline);
        headlineTv.setText(headline);
        textTv = findViewById(R.id.text);
        textTv.setText(text);
        closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(view -> dismiss());
    }

    public void setTitle(String title) {
        // A null title is ignored and the current headline stays; the int overload below has no
        // such check.
        if (title == null) return;
        headlineTv.setText(title);
    }

    @Override
    public void setTitle(int title) {
        headlineTv.setText(title);
    }

    public void setText(String text) {
        // A null text leaves the current message unchanged.
        if (text == null) return;
        textTv.setText(text);
    }

    public void setText(int text) {
        textTv.setText(text);
    }

    public void setSecondButton(int text, View.OnClickListener listener) {
        // Makes second_button visible and gives it a label and a listener; repeated calls replace
        // both.
        Button button = findViewById(R.id.second_button);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(listener);
    }

    public void setCloseButtonListener(View.OnClickListener listener) {
        // This replaces the default dismiss action, so the button no longer closes the dialog
        // unless the new listener calls dismiss. The button is also relabelled with the
        // enter-manually string.
        closeButton.setOnClickListener(listener);
        closeButton.setText(R.string.common_enter_manually);
    }
}
