/*
 * A numeric keypad fragment for the cash desk and payment screens, built around one EditText field
 * and a prompt text switcher. Digit and separator keys send single characters to the host activity
 * through InputFromKeyboard. Delete edits the field directly. Enter and times send the whole field
 * text with commas turned into dots. Hardware key events on the field go to the host fragment in
 * R.id.container. The current keyboard mode picks the prompt text and decides whether the text
 * counts as an amount, and under the integer-only quantity setting an amount with a decimal is
 * refused with a dialog. A static lock drops a press that arrives while another press is still
 * running. KeyboardEnterOnceChecker, keyed by this fragment's unique id, stops the same enter from
 * being delivered twice.
 */
package com.zallador.a3pos.cashdesk;

import dagger.hilt.android.AndroidEntryPoint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zallador.a3pos.R;
import com.zallador.a3pos.events.FocusEanEvent;
import com.zallador.a3pos.extensions.ContextExtensionsKt;
import com.zallador.a3pos.fragments.CashDeskFragment;
import com.zallador.a3pos.fragments.ICanHandleKeyPress;
import com.zallador.a3pos.fragments.base.BaseCashDeskFragment;
import com.zallador.a3pos.fragments.viewmodel.CashDeskSharedViewModel;
import com.zallador.a3pos.payment.PaymentFragment;
import com.zallador.a3pos.utils.A3TextSwitcher;
import com.zallador.a3pos.utils.KeyboardEnterOnceChecker;
import com.zallador.a3pos.utils.RxBus;

import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Inject;

import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.ui.EditTextUtils;

/**
 * A simple {@link Fragment} subclass.
 *
 * Use the {@link CashdeskKeyboardFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
@AndroidEntryPoint(Fragment.class)
public class CashdeskKeyboardFragment extends Hilt_CashdeskKeyboardFragment {

    private static final String TAG = CashdeskKeyboardFragment.class.getSimpleName();
    /**
     * Bundle keys: the first two hold the newInstance arguments, the last two hold saved state.
     */
    private static final String IS_PAYMENT = "IS_PAYMENT";
    private static final String UNIQUE_ID = "UNIQUE_ID";
    private static final String PUT_EAN_TEXT_KEY = "putEanTextKey";
    private static final String PUT_PROMPT_KEY = "putPromptKey";
    /**
     * Holds the last single character pressed, which is sent through inputChanged, or the text
     * restored from saved state.
     */
    private String input;
    private boolean isPayment;
    /**
     * Only setUserVisibleHint sets this, and FocusEanEvent is ignored while it is false.
     */
    private boolean isVisibleToUser = false;
    /**
     * Read by canBeInputAmount; onViewCreated sets it for each new view.
     */
    private int cashDeskKeyboardMode;

    private ImageButton btnKeyTimes;
    private ImageButton btnKeyDot;
    private LinearLayout linInputContent;
    private A3TextSwitcher txtPrompt;
    private EditText editEANReaderInput;
    private LinearLayout darkStripeKeyboard;
    /**
     * Static, so it is shared by every instance of this fragment: while one instance runs a press,
     * presses on any other instance are dropped too.
     */
    private static final ReentrantLock lock = new ReentrantLock();

    /**
     * Scoped to the activity, so every fragment that asks the activity's provider gets the same
     * instance.
     */
    protected CashDeskSharedViewModel cashDeskSharedViewModel;

    @Inject
    RemoteSettingsRepository remoteSettingsRepository;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CashdeskKeyboardFragment.
     */
    public static CashdeskKeyboardFragment newInstance(boolean isPayment, long uniqueId) {
        // uniqueId becomes the token compared with KeyboardEnterOnceChecker when enter is
        // delivered.
        Bundle args = new Bundle();
        args.putBoolean(IS_PAYMENT, isPayment);
        args.putLong(UNIQUE_ID, uniqueId);
        CashdeskKeyboardFragment fragment = new CashdeskKeyboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public CashdeskKeyboardFragment() {
        // Required empty public constructor
    }

    /**
     * The host activity must implement this (see onAttach). timesPressed and enterPressed receive
     * the text with ',' replaced by '.', so "2,5" arrives as "2.5".
     */
    public interface InputFromKeyboard {
        void timesPressed(String val, boolean isPayment);
        void inputChanged(String val);
        void enterPressed(String val);
    }

    private CashdeskKeyboardFragment.InputFromKeyboard mCallback;

    /**
     * Clears the last key and empties the field, leaving it focused.
     */
    public void resetInput() {
        input = "";
        resetEANReaderInput();
    }

    /**
     * The mode is stored before the prompt changes, so it takes effect even before the view
     * exists, when setText does nothing. PRICE and PRICE_CHANGE share one prompt. AMOUNT_PAYMENT
     * has no case, so it changes only the mode and keeps the current prompt.
     */
    public void setKeyboardMode(@CashDeskKeyboardMode int mode) {
        cashDeskKeyboardMode = mode;

        switch (mode) {
            case CashDeskKeyboardMode.PLU: {
                setText(getString(R.string.cashdesk_commands_enter_PLU_EAN_search));
                break;
            }
            case CashDeskKeyboardMode.AMOUNT_CHANGE: {
                setText(getString(R.string.cashdesk_commands_enter_amount));
                break;
            }
            case CashDeskKeyboardMode.PLU_AMOUNT: {
                setText(getString(R.string.cashdesk_commands_enter_amount_PLU_EAN));
                break;
            }
            case CashDeskKeyboardMode.PRICE: {
                setText(getString(R.string.cashdesk_commands_enter_price));
                break;
            }
            case CashDeskKeyboardMode.PRICE_CHANGE: {
                setText(getString(R.string.cashdesk_commands_enter_price));
                break;
            }
            case CashDeskKeyboardMode.DISCOUNT: {
                setText(getString(R.string.cashdesk_commands_enter_discount));
                break;
            }
            case CashDeskKeyboardMode.VALUE_DISCOUNT: {
                setText(getString(R.string.cashdesk_commands_enter_amount_discount));
                break;
            }
            case CashDeskKeyboardMode.PLU_CONTACT_AMOUNT: {
                setText(getString(R.string.cashdesk_enter_plu_or_contact));
                break;
            }
            case CashDeskKeyboardMode.VALUE: {
                setText(getString(R.string.cashdesk_enter_value));
                break;
            }
            default: {
                break;
            }
        }
    }

    public void setBackgroundResource(int id) {
        // Does nothing until onCreateView has bound all three views.
        if (txtPrompt != null && editEANReaderInput != null && linInputContent != null) {
            txtPrompt.setBackgroundResource(id);
            editEANReaderInput.setBackgroundResource(id);
            linInputContent.setBackgroundResource(id);
        }
    }

    /**
     * Uses the same cash desk colors that onCreateView applies for a CashDeskFragment host, and
     * also sets the prompt's text color.
     */
    public void setColorForCashDesk() {
        if (txtPrompt != null
                && editEANReaderInput != null
                && darkStripeKeyboard != null) {
            darkStripeKeyboard.setVisibility(View.VISIBLE);
            txtPrompt.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.a3pos_background));
            txtPrompt.setColorText(ContextCompat.getColor(getContext(), R.color.a3pos_cashdesk_gray));
            editEANReaderInput.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.a3pos_white));
        }
    }

    /**
     * Focus is cleared and requested again so the field ends up focused and keeps getting hardware
     * key events for the key listener.
     */
    public void resetEANReaderInput() {
        if (editEANReaderInput == null)
            return;
        editEANReaderInput.setText("");
        editEANReaderInput.clearFocus();
        editEANReaderInput.requestFocus();
    }

    public String getEANReaderText() {
        // Returns null, not an empty string, before the view is created.
        if (editEANReaderInput == null)
            return null;

        return editEANReaderInput.getText().toString();
    }

    public void setEditEANReaderInput(String text) {
        if (editEANReaderInput == null)
            return;

        // Any selection clears the whole field, not only the selected part, so text inserted after
        // eanSelectAll replaces the old value; otherwise the text goes in at the cursor.
        if (editEANReaderInput.hasSelection()) {
            editEANReaderInput.setText("");
        }

        Editable editable = editEANReaderInput.getText();

        int position = editEANReaderInput.getSelectionStart();
        editable.insert(position, text);
    }

    public void eanSelectAll() {
        if (editEANReaderInput == null)
            return;
        editEANReaderInput.selectAll();
    }

    /**
     * A disabled button shows a transparent image, so it is hidden but keeps its place in the
     * layout.
     */
    public void setKeyTimesButtonEnabled(final boolean enabled) {
        if (btnKeyTimes != null) {
            btnKeyTimes.setEnabled(enabled);
            btnKeyTimes.setImageResource(enabled ? R.drawable.keyboard_num_times : android.R.color.transparent);
        }
    }

    public void setKeyDotButtonEnabled(final boolean enabled) {
        // In payment mode calls are ignored and the dot button stays as the layout built it.
        if (btnKeyDot != null && !isPayment) {
            btnKeyDot.setEnabled(enabled);
            btnKeyDot.setImageResource(enabled ? R.drawable.keyboard_num_dot : android.R.color.transparent);
        }
    }

    public void setText(String text) {
        if (txtPrompt == null) {
            return;
        }

        txtPrompt.setText(text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView so that onViewCreated can observe it.
        cashDeskSharedViewModel = new ViewModelProvider(requireActivity()).get(CashDeskSharedViewModel.class);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the field text. The prompt key is written only when the switcher shows a view, and
        // onViewCreated uses that key to tell whether a prompt was restored.
        outState.putString(PUT_EAN_TEXT_KEY, editEANReaderInput.getText().toString());
        TextView currentView = (TextView) txtPrompt.getCurrentView();
        if (currentView == null) {
            return;
        }
        outState.putString(PUT_PROMPT_KEY, currentView.getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested again on every resume so key events reach the field's listener.
        editEANReaderInput.requestFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cashdesk_keyboard, container, false);

        // Arguments are required here; newInstance always sets both.
        isPayment = getArguments().getBoolean(IS_PAYMENT);
        long uniqueId = getArguments().getLong(UNIQUE_ID);

        btnKeyTimes = view.findViewById(R.id.btnKeyTimes);
        btnKeyDot = view.findViewById(R.id.btnKeyDot);
        linInputContent = view.findViewById(R.id.linInputContent);
        txtPrompt = view.findViewById(R.id.txtKeyboardInput);
        editEANReaderInput = view.findViewById(R.id.editEANReaderInput);
        darkStripeKeyboard = view.findViewById(R.id.darkStripeKeyboard);

        // The fragment shown in R.id.container decides colors, prompt and key handling; it is
        // looked up again in the key listener because it can change.
        Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.container);

        // No soft keyboard opens on focus; input comes from these buttons or from hardware keys.
        editEANReaderInput.setShowSoftInputOnFocus(false);

        // Right margin in pixels for each prompt view the switcher creates from the template.
        int ellipsizePadding = 20;
        TextView newTextView = new TextView(getActivity());
        newTextView.setGravity(Gravity.CENTER_VERTICAL);
        newTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.header_stripe_total_sum_title_text_size));

        // A CashDeskFragment host takes priority over the payment flag when choosing the prompt
        // text color.
        if (currentFragment instanceof CashDeskFragment) {
            newTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.a3pos_cashdesk_gray));
        } else if (isPayment) {
            newTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.a3pos_white));
        } else {
            newTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.a3pos_black));
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.END;
        lp.setMargins(0, 0, ellipsizePadding, 0);

        newTextView.setLayoutParams(lp);

        txtPrompt.setSwitchingTextViewTemplate(newTextView);

        if (currentFragment != null) {
            // The inner CashDeskFragment check applies only when the host is also a
            // BaseCashDeskFragment; a PaymentFragment host only gets the payment prompt.
            if (currentFragment instanceof BaseCashDeskFragment) {
                BaseCashDeskFragment cashDeskFragment = ((BaseCashDeskFragment) currentFragment);

                cashDeskFragment.setKeyboardInputType();

                if (currentFragment instanceof CashDeskFragment) {
                    darkStripeKeyboard.setVisibility(View.VISIBLE);
                    editEANReaderInput.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.a3pos_white));
                    txtPrompt.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.a3pos_background));
                }
            } else if (currentFragment instanceof PaymentFragment) {
                setText(getString(R.string.choose_a_payment_method));
            }
        }

        // Applied after the host-specific styling, so a payment keyboard always ends up with a
        // green background and white field text.
        if(isPayment) {
            setBackgroundResource(R.color.a3pos_green_light);
            editEANReaderInput.setTextColor(ContextCompat.getColor(getContext(), R.color.a3pos_white));
        }
        input = "";

        // Digit keys do not write to the field; each sets input to one character and sends it
        // through inputChanged while holding the lock.
        view.findViewById(R.id.btnKey00).setOnClickListener(v -> doWithLockAndNotify(() -> input = "0"));
        view.findViewById(R.id.btnKey01).setOnClickListener(v -> doWithLockAndNotify(() -> input = "1"));
        view.findViewById(R.id.btnKey02).setOnClickListener(v -> doWithLockAndNotify(() -> input = "2"));
        view.findViewById(R.id.btnKey03).setOnClickListener(v -> doWithLockAndNotify(() -> input = "3"));
        view.findViewById(R.id.btnKey04).setOnClickListener(v -> doWithLockAndNotify(() -> input = "4"));
        view.findViewById(R.id.btnKey05).setOnClickListener(v -> doWithLockAndNotify(() -> input = "5"));
        view.findViewById(R.id.btnKey06).setOnClickListener(v -> doWithLockAndNotify(() -> input = "6"));
        view.findViewById(R.id.btnKey07).setOnClickListener(v -> doWithLockAndNotify(() -> input = "7"));
        view.findViewById(R.id.btnKey08).setOnClickListener(v -> doWithLockAndNotify(() -> input = "8"));
        view.findViewById(R.id.btnKey09).setOnClickListener(v -> doWithLockAndNotify(() -> input = "9"));

        btnKeyDot.setOnClickListener(v -> doWithLock(() -> {
            boolean notEmptyInput = false;
            // The check looks at the field text, not at input: with "12" in the field ',' is sent,
            // with "12,5" nothing is sent.
            String editInput = editEANReaderInput.getText().toString();

            // only one decimal separator is allowed
            if (!editInput.contains(",")) {
                input = ",";
                notEmptyInput = true;
            }

            if (notEmptyInput) {
                mCallback.inputChanged(input);
            }
        }));

        // Delete changes the field directly and sends no callback.
        view.findViewById(R.id.btnKeyDel).setOnClickListener(v -> doWithLock(() -> EditTextUtils.dropLast(editEANReaderInput)));
        view.findViewById(R.id.btnKeyEnter).setOnClickListener(v -> doWithLock(() -> {
            String editText = editEANReaderInput.getText().toString();
            // The error dialog needs three things together: the integer-only setting, an amount
            // mode, and a ',' or '.' in the text. Its button empties the field.
            if (remoteSettingsRepository.getQuantityIntegerOnly() && canBeInputAmount() && (editText.contains(",") || editText.contains("."))) {
                ContextExtensionsKt.tryShowErrorAlertDialogWithPositiveAction(getContext(), R.string.unauthorized_quantity_the_value_must_be_an_integer, sk.aldatra.kit.feature.hotspot.R.string.i_understand, (dialog, which) -> resetEANReaderInput());
            } else {
                // An enter is delivered only when the checker's stored id differs from this
                // fragment's id. Delivering stores the id, so later enters from the same id are
                // dropped until that value changes or is reset.
                if (KeyboardEnterOnceChecker.INSTANCE().getCheckLong() != uniqueId) {
                    KeyboardEnterOnceChecker.INSTANCE().setCheckLong(uniqueId);
                    mCallback.enterPressed(editText.replace(",", "."));
                    setKeyboardStateToDefault();
                }
            }
        }));

        // Unlike enter, times runs outside the lock and skips the once-checker. Its decimal test
        // uses StringTools.containsFloatingPoint instead of looking for ',' or '.'.
        btnKeyTimes.setOnClickListener(v -> {
            String editEANReaderInputString = editEANReaderInput.getText().toString();

            if (remoteSettingsRepository.getQuantityIntegerOnly() && canBeInputAmount() && StringTools.containsFloatingPoint(editEANReaderInputString)) {
                ContextExtensionsKt.tryShowErrorAlertDialogWithPositiveAction(getContext(), R.string.unauthorized_quantity_the_value_must_be_an_integer, sk.aldatra.kit.feature.hotspot.R.string.i_understand, (dialog, which) -> resetEANReaderInput());
            } else {
                mCallback.timesPressed(editEANReaderInputString.replace(",", "."), isPayment);
                resetInput();
            }
        });

        editEANReaderInput.requestFocus();
        editEANReaderInput.setFocusableInTouchMode(true);

        editEANReaderInput.setOnKeyListener((v, keyCode, event) -> {
            Fragment currFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.container);
            // The trimmed text with commas turned into dots; it is captured before any reset below
            // empties the field, and later passed to the host's handleKeyPress.
            String ean = editEANReaderInput.getText().toString().trim().replace(",", ".");
            if (!StringTools.isNullOrWhiteSpace(ean)) {
                // Only a non-blank field reacts to enter, checked on ACTION_DOWN with
                // KEYCODE_ENTER or keycode 160, so the release does not fire a second time.
                if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == 160) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (KeyboardEnterOnceChecker.INSTANCE().getCheckLong() != uniqueId) {
                        KeyboardEnterOnceChecker.INSTANCE().setCheckLong(uniqueId);

                        // A payment host gets the text through enterPressed and the event is not
                        // consumed; handleKeyPress is skipped.
                        if (currFragment instanceof PaymentFragment) {
                            mCallback.enterPressed(ean);
                            setKeyboardStateToDefault();
                            return false;
                        }

                        String editText = editEANReaderInput.getText().toString();
                        // For other hosts this integer check uses the untrimmed text. Its dialog
                        // also resets the once-checker, so the next enter can go through; no text
                        // is forwarded.
                        if (remoteSettingsRepository.getQuantityIntegerOnly() && canBeInputAmount() && StringTools.containsFloatingPoint(editText)) {
                            ContextExtensionsKt.tryShowErrorAlertDialogWithPositiveAction(getContext(), R.string.unauthorized_quantity_the_value_must_be_an_integer, sk.aldatra.kit.feature.hotspot.R.string.i_understand, (dialog, which) -> {
                                resetEANReaderInput();
                                KeyboardEnterOnceChecker.INSTANCE().reset();
                            });

                            return false;
                        } else {
                            // The field is cleared, but the captured ean still reaches the host
                            // through handleKeyPress below.
                            setKeyboardStateToDefault();
                        }
                    }
                }
            } else if (editEANReaderInput.getText().toString().compareTo("\n") == 0) {
                setKeyboardStateToDefault();
            }

            // Every other key goes to an ICanHandleKeyPress host, including an enter that the
            // once-checker blocked. The host's return value decides whether the event is consumed.
            if (currFragment != null && currFragment instanceof ICanHandleKeyPress) {
                return ((ICanHandleKeyPress)currFragment).handleKeyPress(keyCode, event, ean, canBeInputAmount());
            }
            return false;
        });

        if (savedInstanceState != null) {
            // The saved text is inserted at the cursor of the new field; the prompt is restored
            // only when it was saved.
            input = savedInstanceState.getString(PUT_EAN_TEXT_KEY);
            setEditEANReaderInput(input);
            if (savedInstanceState.containsKey(PUT_PROMPT_KEY)) {
                setText(savedInstanceState.getString(PUT_PROMPT_KEY));
            }
        }

        // Acts only while visible. A FocusEanEvent with the clear flag first empties the field.
        // onDestroyView removes the subscription.
        RxBus.subscribe(0, this, event -> {
            if (isVisibleToUser) {
                if (event instanceof FocusEanEvent) {
                    if (((FocusEanEvent) event).isClear()) {
                        editEANReaderInput.setText("");
                    }
                    editEANReaderInput.requestFocus();
                }
            }
        });

        return view;
    }

    /**
     * The action and the inputChanged call both run inside one lock hold, so the notification
     * always carries the value the action just set.
     */
    private void doWithLockAndNotify(final Runnable function) {
        doWithLock(() -> {
                    function.run();
                    mCallback.inputChanged(input);
                }
        );
    }

    // ignores the action while another one is still running
    private void doWithLock(final Runnable function) {
        // A press that runs while the lock is held, including one started from inside a running
        // action, is dropped rather than queued.
        if (!lock.isLocked()) {
            try {
                lock.lock();
                function.run();
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Clears the field and input, then turns times and dot back on; in payment mode the dot call
     * has no effect.
     */
    private void setKeyboardStateToDefault(){
        resetInput();
        setKeyTimesButtonEnabled(true);
        setKeyDotButtonEnabled(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view starts in PLU_CONTACT_AMOUNT. Only a true value switches the mode to
        // AMOUNT_CHANGE; false leaves the current mode in place.
        // A payment host or a restored prompt keeps the prompt set in onCreateView.
        if ((savedInstanceState != null && savedInstanceState.containsKey(PUT_PROMPT_KEY))
                || getActivity().getSupportFragmentManager().findFragmentById(R.id.container) instanceof PaymentFragment) {
            // Sets the mode without calling setKeyboardMode, so the prompt from onCreateView or
            // the restored one stays on screen.
            cashDeskKeyboardMode = CashDeskKeyboardMode.PLU_CONTACT_AMOUNT;
        } else {
            setKeyboardMode(CashDeskKeyboardMode.PLU_CONTACT_AMOUNT);
        }
        // The observer is tied to the view lifecycle, so it goes away with the view and is added
        // again for each new view.
        cashDeskSharedViewModel.getChangingAmountLiveData().observe(getViewLifecycleOwner(), changingAmount -> {
            if (changingAmount) {
                setKeyboardMode(CashDeskKeyboardMode.AMOUNT_CHANGE);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement InputFromKeyboard fails at attach, with a message naming
        // the context, instead of failing on the first key press.
        try {
            mCallback = (CashdeskKeyboardFragment.InputFromKeyboard) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement InputFromKeyboard");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the RxBus subscription so events stop reaching a field whose view is gone.
        RxBus.unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Defaults to false, so FocusEanEvent is ignored until this hint is set to true.
        this.isVisibleToUser = isVisibleToUser;
    }

    private boolean canBeInputAmount() {
        // Only these three modes count as amounts; price, discount, value and payment modes accept
        // decimals even under the integer-only setting.
        return cashDeskKeyboardMode == CashDeskKeyboardMode.AMOUNT_CHANGE ||
                cashDeskKeyboardMode == CashDeskKeyboardMode.PLU_CONTACT_AMOUNT ||
                cashDeskKeyboardMode == CashDeskKeyboardMode.PLU_AMOUNT;
    }
}
