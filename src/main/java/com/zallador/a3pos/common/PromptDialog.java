/*
 * A confirmation dialog built on Dialog's resource-text layout. Its submit button runs the given
 * listener and then dismisses the dialog.
 */
package com.zallador.a3pos.common;

import android.content.Context;
import android.view.View;

import com.zallador.a3pos.R;

public class PromptDialog extends Dialog {

    public PromptDialog(Context context, int headline, int question, View.OnClickListener positiveClickListener) {
        super(context, headline, question);
        findViewById(R.id.submit_button).setOnClickListener(view -> {
            positiveClickListener.onClick(view);
            this.dismiss();
        });
    }
}
