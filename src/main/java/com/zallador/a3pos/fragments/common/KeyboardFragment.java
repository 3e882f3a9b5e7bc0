/*
 * Shows a numeric on-screen keypad over one entry field that also receives hardware key input, and
 * hands the entered number to listeners through RxBus. Digit and comma keys go through
 * setInputAndInsertTextToEditEANReaderInput, which enforces maxValue. Enter normalises the text,
 * publishes a KeyboardSubmitEvent on the subject channel and clears the field. Hosts configure it
 * through public setters, most of which do nothing until onCreateView has bound the views, and
 * setType must run before view creation for the percentage layout to apply. The fragment in
 * R.id.container decides prompt colors and how hardware keys are routed.
 */
package com.zallador.a3pos.fragments.common;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zallador.a3pos.R;
import com.zallador.a3pos.events.keyboard.KeyboardSubmitEvent;
import com.zallador.a3pos.fragments.CashDeskFragment;
import com.zallador.a3pos.fragments.CoinReportFragment;
import com.zallador.a3pos.fragments.base.BaseCashDeskFragment;
import com.zallador.a3pos.utils.A3TextSwitcher;
import com.zallador.a3pos.utils.RxBus;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.ui.EditTextUtils;

public class KeyboardFragment extends Fragment {

    /**
     * Bundle keys: IS_PAYMENT goes into the arguments, the other three into saved instance state.
     */
    private static final String IS_PAYMENT = "IS_PAYMENT";
    private static final String PUT_PROMPT_KEY = "putPromptKey";
    private static final String PUT_EAN_TEXT_KEY = "putEanTextKey";
    private static final String KEY_SUBJECT = "KEY_SUBJECT";
    private final Log log = Logging.create("KeyboardFragment");
    private EditText editEANReaderInput;
    private LinearLayout linInputContent;
    private LinearLayout darkStripeKeyboard;
    private ImageButton btnKeyDot;
    private String text;
    private String input;
    /**
     * Channel key under which submit publishes on RxBus; it is also saved in instance state
     * because newInstance keeps it only in a field.
     */
    private int subject;
    private A3TextSwitcher txtPrompt;
    private ImageButton btnKeyTimes;
    /**
     * Upper bound checked on each on-screen digit or comma press; the default leaves entries
     * effectively uncapped, and setType changes it.
     */
    private Double maxValue = Double.MAX_VALUE;
    /**
     * Read in onCreateView and submit only, so changing it after the view exists does not update
     * the comma key.
     */
    private Type type = Type.VALUE;

    public KeyboardFragment() {
    }

    /**
     * Only isPayment goes into the arguments Bundle; subject and text are plain fields, so a
     * fragment re-created through the empty constructor gets subject back only from saved state
     * and text only as the saved prompt.
     */
    public static KeyboardFragment newInstance(boolean isPayment, int subject, String text) {
        Bundle args = new Bundle();
        args.putBoolean(IS_PAYMENT, isPayment);
        KeyboardFragment keyboardFragment = new KeyboardFragment();
        keyboardFragment.subject = subject;
        keyboardFragment.text = text;
        keyboardFragment.setArguments(args);
        return keyboardFragment;
    }

    /**
     * Clears both the last-key record and the visible field, which also regains focus.
     */
    public void resetInput() {
        input = "";
        resetEANReaderInput();
    }

    /**
     * These prompt setters do nothing before onCreateView has bound txtPrompt, so calls made
     * earlier are lost rather than queued.
     */
    public void setText(int textID) {
        if (txtPrompt == null) return;
        txtPrompt.setText(textID);
    }

    public void setSwitchingTextViewTemplate(TextView mainText) {
        if (txtPrompt == null) return;
        txtPrompt.setSwitchingTextViewTemplate(mainText);
    }

    public void setCurrentText(int textID) {
        if (txtPrompt == null) return;
        txtPrompt.setCurrentText(textID);
    }

    public void setCurrentText(String text) {
        if (txtPrompt == null) return;
        txtPrompt.setCurrentText(text);
    }

    /**
     * Applies the same resource to the prompt, the entry field and the input row; if any of the
     * three is unbound nothing changes.
     */
    public void setBackgroundResource(int resID) {
        if (txtPrompt == null || editEANReaderInput == null || linInputContent == null) return;
        txtPrompt.setBackgroundResource(resID);
        editEANReaderInput.setBackgroundResource(resID);
        linInputContent.setBackgroundResource(resID);
    }

    /**
     * Shows the dark stripe and switches to cash desk colors; it uses getContext, so the fragment
     * must be attached.
     */
    public void setColorForCashDesk() {
        if (txtPrompt == null || editEANReaderInput == null || darkStripeKeyboard == null) return;
        darkStripeKeyboard.setVisibility(View.VISIBLE);
        txtPrompt.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.a3pos_background));
        txtPrompt.setColorText(ContextCompat.getColor(getContext(), R.color.a3pos_cashdesk_gray));
        editEANReaderInput.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.a3pos_white));
    }

    /**
     * Focus is requested again so later hardware key presses keep landing in the field and its key
     * listener.
     */
    public void resetEANReaderInput() {
        if (editEANReaderInput == null) return;
        editEANReaderInput.setText("");
        editEANReaderInput.requestFocus();
    }

    /**
     * Returns null before the view exists, otherwise the raw text, which may still use a comma as
     * decimal separator.
     */
    public String getEANReaderText() {
        return editEANReaderInput == null ? null : editEANReaderInput.getText().toString();
    }

    /**
     * With any selection the whole text is cleared, not only the selected part, and the new text
     * then goes in at the cursor.
     */
    public void setEditEANReaderInput(String text) {
        if (editEANReaderInput == null) return;
        if (editEANReaderInput.hasSelection())
            editEANReaderInput.setText("");
        editEANReaderInput.getText().insert(editEANReaderInput.getSelectionStart(), text);

    }

    /**
     * After this, the next digit key replaces the whole text, because
     * setInputAndInsertTextToEditEANReaderInput replaces the selected range.
     */
    public void eanSelectAll() {
        if (editEANReaderInput == null) return;
        editEANReaderInput.selectAll();
    }

    /**
     * Hides the clear key; submit makes it visible again.
     */
    public void hideButtonKeyTypes() {
        btnKeyTimes.setVisibility(View.INVISIBLE);
    }

    public void setText(String text) {
        if (txtPrompt == null) return;
        txtPrompt.setText(text);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Field text and subject are stored before the prompt, so the early return for an empty
        // switcher does not lose them.
        outState.putString(PUT_EAN_TEXT_KEY, editEANReaderInput.getText().toString());
        outState.putInt(KEY_SUBJECT, subject);
        TextView textView = (TextView) txtPrompt.getCurrentView();
        if (textView == null) return;
        outState.putString(PUT_PROMPT_KEY, textView.getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refocuses the entry field so hardware key input reaches its key listener after the
        // fragment comes back.
        editEANReaderInput.requestFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_keyboard, container, false);
        boolean isPayment = getArguments().getBoolean(IS_PAYMENT);
        btnKeyTimes = rootView.findViewById(R.id.btnKeyTimes);
        btnKeyDot = rootView.findViewById(R.id.btnKeyDot);
        linInputContent = rootView.findViewById(R.id.linInputContent);
        txtPrompt = rootView.findViewById(R.id.txtKeyboardInput);
        editEANReaderInput = rootView.findViewById(R.id.editEANReaderInput);
        darkStripeKeyboard = rootView.findViewById(R.id.darkStripeKeyboard);
        // The fragment in R.id.container picks the prompt text color below; the lookup runs once
        // here, so a later change of host fragment does not recolor it.
        Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.container);
        // Percentage entry disables the on-screen comma key and clears its icon; setType must have
        // been called before this point for it to apply.
        if (type == Type.PERCENTAGE) {
            btnKeyDot.setEnabled(false);
            btnKeyDot.setImageResource(android.R.color.transparent);
        }

        // Template for the text views shown by the prompt switcher
        TextView mainText = new TextView(getActivity());
        mainText.setGravity(Gravity.CENTER_VERTICAL);
        mainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.header_stripe_total_sum_title_text_size));
        // Gray on the cash desk; elsewhere white for the green payment background and black
        // otherwise.
        if (currentFragment instanceof CashDeskFragment) {
            mainText.setTextColor(ContextCompat.getColor(getContext(), R.color.a3pos_cashdesk_gray));
        } else {
            if (isPayment) {
                mainText.setTextColor(ContextCompat.getColor(getContext(), R.color.a3pos_white));
            } else {
                mainText.setTextColor(ContextCompat.getColor(getContext(), R.color.a3pos_black));
            }
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.gravity = Gravity.END;
        // Leaves 20 pixels between the prompt text and the right edge.
        layoutParams.setMargins(0, 0, 20, 0);
        mainText.setLayoutParams(layoutParams);
        txtPrompt.setSwitchingTextViewTemplate(mainText);
        setText(text);

        if (isPayment) {
            setBackgroundResource(R.color.a3pos_green_light);
            editEANReaderInput.setTextColor(ContextCompat.getColor(getContext(), R.color.a3pos_white));
        }

        input = "";
        rootView.findViewById(R.id.btnKey00).setOnClickListener(v -> setInputAndInsertTextToEditEANReaderInput("0"));
        rootView.findViewById(R.id.btnKey01).setOnClickListener(v -> setInputAndInsertTextToEditEANReaderInput("1"));
        rootView.findViewById(R.id.btnKey02).setOnClickListener(v -> setInputAndInsertTextToEditEANReaderInput("2"));
        rootView.findViewById(R.id.btnKey03).setOnClickListener(v -> setInputAndInsertTextToEditEANReaderInput("3"));
        rootView.findViewById(R.id.btnKey04).setOnClickListener(v -> setInputAndInsertTextToEditEANReaderInput("4"));
        rootView.findViewById(R.id.btnKey05).setOnClickListener(v -> setInputAndInsertTextToEditEANReaderInput("5"));
        rootView.findViewById(R.id.btnKey06).setOnClickListener(v -> setInputAndInsertTextToEditEANReaderInput("6"));
        rootView.findViewById(R.id.btnKey07).setOnClickListener(v -> setInputAndInsertTextToEditEANReaderInput("7"));
        rootView.findViewById(R.id.btnKey08).setOnClickListener(v -> setInputAndInsertTextToEditEANReaderInput("8"));
        rootView.findViewById(R.id.btnKey09).setOnClickListener(v -> setInputAndInsertTextToEditEANReaderInput("9"));
        // Delete goes through EditTextUtils.dropLast and skips the maxValue check.
        rootView.findViewById(R.id.btnKeyDel).setOnClickListener(v -> EditTextUtils.dropLast(editEANReaderInput));
        // The on-screen key adds at most one comma; with a comma already present it does nothing.
        btnKeyDot.setOnClickListener(v -> {
            if (!editEANReaderInput.getText().toString().contains(","))
                setInputAndInsertTextToEditEANReaderInput(",");
        });
        rootView.findViewById(R.id.btnKeyEnter).setOnClickListener(v -> submit());
        // Clears the field without publishing anything, unlike Enter.
        btnKeyTimes.setOnClickListener(v -> {
            input = "";
            resetEANReaderInput();
        });

        editEANReaderInput.requestFocus();
        editEANReaderInput.setFocusableInTouchMode(true);
        // Hardware keys are routed by the fragment in R.id.container: a BaseCashDeskFragment gets
        // every key with the current text and decides whether it is consumed; a CoinReportFragment
        // submits on key-down of Enter or key code 160; anything else is logged and returns false
        // so the field handles the key itself.
        editEANReaderInput.setOnKeyListener((view, keyCode, keyEvent) -> {
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment != null) {
                if (fragment instanceof BaseCashDeskFragment) {
                    return ((BaseCashDeskFragment) fragment).handleKeyPress(keyCode, keyEvent, editEANReaderInput.getText().toString(), false);
                }
                if (fragment instanceof CoinReportFragment) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == 160)) {
                        submit();
                        return true;
                    }
                }
            }
            log.send(new Event.Info.Verbose("keycode:" + keyCode + " focused:" + getActivity().getCurrentFocus().getId()));
            return false;
        });

        // After re-creation the saved text is put back at the cursor, and the saved prompt and
        // subject replace the values newInstance would have set.
        if (savedInstanceState != null) {
            input = savedInstanceState.getString(PUT_EAN_TEXT_KEY);
            setEditEANReaderInput(input);
            if (savedInstanceState.containsKey(PUT_PROMPT_KEY))
                setText(savedInstanceState.getString(PUT_PROMPT_KEY));
            if (savedInstanceState.containsKey(KEY_SUBJECT))
                subject = savedInstanceState.getInt(KEY_SUBJECT);
        }
        return rootView;
    }

    /**
     * input keeps only the last key pressed, not the whole text. The bound is tested on the
     * current text with the key put in at the cursor in place of any selection, and the key is
     * dropped when that exceeds maxValue. With
     * maxValue 100 and text "10", key "0" gives 100 and is accepted, while key "5" gives 105 and
     * is dropped.
     */
    private void setInputAndInsertTextToEditEANReaderInput(final String keyValue) {
        input = keyValue;
        String current = editEANReaderInput.getText().toString();
        int start = Math.min(editEANReaderInput.getSelectionStart(), editEANReaderInput.getSelectionEnd());
        int end = Math.max(editEANReaderInput.getSelectionStart(), editEANReaderInput.getSelectionEnd());
        String editText = current.substring(0, start) + keyValue + current.substring(end);
        // A lone comma cannot be parsed, so it is accepted without testing the bound.
        if (!editText.equals(",")) {
            try {
                // Comma is the on-screen decimal separator, so "12,5" is tested as 12.5.
                if (Double.parseDouble(editText.replace(",", ".")) > maxValue) {
                    return;
                }
            } catch (NumberFormatException e) {
                log.send(new Event.Error.Verbose(e));
            }
        }
        // Replaces the selection, or simply inserts at the cursor when start equals end.
        editEANReaderInput.getText().replace(start, end, keyValue);
    }

    public void setMaxValue(Double maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * PERCENTAGE caps entries at 100 and any other type removes the cap, overwriting an earlier
     * setMaxValue call, so setMaxValue must come after setType.
     */
    public void setType(Type type) {
        this.type = type;
        if (type == Type.PERCENTAGE) {
            setMaxValue(100.0);
        } else {
            setMaxValue(Double.MAX_VALUE);
        }
    }

    /**
     * Valid text is sent with a dot separator, "7,25" becoming "7.25"; empty or unparsable text is
     * sent as "0". The keypad is then reset for the next entry.
     */
    private void submit() {
        String editText = editEANReaderInput.getText().toString();
        try {
            Double.parseDouble(editText.replace(",", "."));
            editText = editText.replace(",", ".");
        } catch (Exception exception) {
            log.send(new Event.Error.Verbose(exception));
            editText = "0";
        }

        // Subscribers on subject receive the text with the type alongside, so a percentage can be
        // told from a plain value.
        RxBus.publish(subject, new KeyboardSubmitEvent(editText, type));
        input = "";
        // Restores the clear key that hideButtonKeyTypes may have hidden.
        btnKeyTimes.setVisibility(View.VISIBLE);
        resetEANReaderInput();
    }

    /**
     * VALUE is the default and uncapped; PERCENTAGE caps entries at 100 and disables the comma
     * key.
     */
    public enum Type {
        VALUE,
        PERCENTAGE,
    }
}
