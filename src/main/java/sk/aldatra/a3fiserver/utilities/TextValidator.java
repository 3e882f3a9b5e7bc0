/*
 * The class checks a field on every edit. A subclass supplies only validate, and the three watcher
 * callbacks are final.
 */
package sk.aldatra.a3fiserver.utilities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * A TextWatcher that hands the field's new text to validate after every change.
 */
public abstract class TextValidator implements TextWatcher {
    private final TextView textView;

    public TextValidator(TextView textView) {
        this.textView = textView;
    }

    public abstract void validate(TextView textView, String text);

    @Override
    public final void afterTextChanged(Editable s) {
        // The text is read from the view given to the constructor, not from the Editable passed
        // in, so the watcher should be registered on that same view.
        String text = textView.getText().toString();
        validate(textView, text);
    }

    /**
     * This callback and onTextChanged are final and empty, so a subclass reacts only through
     * validate, once per completed change.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
