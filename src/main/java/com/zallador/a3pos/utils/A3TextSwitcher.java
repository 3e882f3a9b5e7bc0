/*
 * A text switcher that slides each new text in from the right and the old one out to the left,
 * building its two child text views from a template. A caller must pass a template, or null, to
 * setSwitchingTextViewTemplate before any text call, because that installs the view factory the
 * switcher needs. The text setters resolve string resources through the stored context.
 */
package com.zallador.a3pos.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.StringRes;

import com.zallador.a3pos.R;

public class A3TextSwitcher extends TextSwitcher {
    private final Context context;
    /**
     * The last view the factory built. The factory runs twice when it is installed, so this ends
     * up pointing at the second child.
     */
    private TextView switchingTextView;
    private TextView switchingTextViewTemplate;

    public A3TextSwitcher(Context context) {
        this(context, null);
    }

    public A3TextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        Animation animIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
        Animation animOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_left);

        setInAnimation(animIn);
        setOutAnimation(animOut);
    }

    public TextView getSwitchingTextViewTemplate() {
        return switchingTextViewTemplate;
    }

    public void setSwitchingTextViewTemplate(TextView switchingTextViewTemplate) {
        this.switchingTextViewTemplate = switchingTextViewTemplate;
        // Installing the factory makes the switcher build both children at once, so the template
        // must already be set when this runs.
        setupFactory();
    }

    private void setupFactory() {
        this.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // With no template, the first view gets centred white default styling and becomes
                // the template, so the second call copies it.
                if (switchingTextViewTemplate == null) {
                    switchingTextView = new TextView(context);
                    switchingTextView.setGravity(Gravity.CENTER);
                    switchingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.header_stripe_total_sum_title_text_size));
                    switchingTextView.setTextColor(getResources().getColor(R.color.a3pos_white));
                    switchingTextViewTemplate = switchingTextView;

                } else {
                    switchingTextView = new TextView(context);
                    switchingTextView.setGravity(switchingTextViewTemplate.getGravity());
                    // getTextSize returns pixels, so passing it back in px units keeps the size
                    // unchanged instead of scaling it again.
                    switchingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, switchingTextViewTemplate.getTextSize());
                    switchingTextView.setTextColor(switchingTextViewTemplate.getCurrentTextColor());

                    if (switchingTextViewTemplate.getLayoutParams() != null) {
                        // Both views then share the template's LayoutParams object.
                        switchingTextView.setLayoutParams(switchingTextViewTemplate.getLayoutParams());
                    }
                }

                return switchingTextView;
            }
        });
    }

    /**
     * Shows the text at once without animation, unlike setText, which animates to the other child.
     */
    public void setCurrentText(@StringRes int resId) {
        super.setCurrentText(context.getText(resId));
    }

    public String getText() {
        // Reads the view currently on screen; throws if no template was
        // set and the factory never ran.
        return ((TextView) getCurrentView()).getText().toString();
    }

    public void setText(final @StringRes int resId) {
        super.setText(context.getText(resId));
    }

    /**
     * Needs the factory to have run, or switchingTextView is null. idColor goes straight to
     * setTextColor, so it is a colour value, not a resource id.
     */
    public void setColorText(int idColor) {
        this.switchingTextView.setTextColor(idColor);
    }
}
