/*
 * Shows a message dialog with a headline, a text and a close button that dismisses it, sized to
 * 90% of the screen in both directions. The constructor taking a text resource inflates
 * R.layout.dialog, while the constructor taking a String inflates R.layout.error_dialog.
 * setOnOkClickListener wires the submit_button view, so it relies on the inflated layout
 * containing that id.
 */
package com.zallador.a3pos.common;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zallador.a3pos.R;

public class Dialog extends android.app.Dialog {

    public Dialog(Context context, int headline, int text) {
        super(context);

        setContentView(R.layout.dialog);
        ((TextView) findViewById(R.id.headline)).setText(headline);
        ((TextView) findViewById(R.id.text)).setText(text);
        ((Button) findViewById(R.id.close_button)).setOnClickListener(view -> dismiss());

        // For example, a 1920x1080 screen gives a 1728x972 pixel window; the int cast drops any
        // fraction.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.9);
        getWindow().setLayout(width, height);
    }

    public Dialog(Context context, int headline, String text) {
        super(context);

        setContentView(R.layout.error_dialog);
        ((TextView) findViewById(R.id.headline)).setText(headline);
        ((TextView) findViewById(R.id.text)).setText(text);
        ((Button) findViewById(R.id.close_button)).setOnClickListener(view -> dismiss());

        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.9);
        getWindow().setLayout(width, height);
    }

    public void setOnOkClickListener(View.OnClickListener listener) {
        findViewById(R.id.submit_button).setOnClickListener(listener);
    }
}
