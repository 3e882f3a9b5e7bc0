package com.zallador.numerickeyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import com.zallador.numerickeyboard.interfaces.CustomKeyboardPressedActions;
import com.zallador.numerickeyboard.utils.KeyboardUtils;

/**
 * CustomKeyboard object.
 * Custom keyboard that contains of <b>digits 0 to 9</b>,
 * <b>own key (defined by developer)</b> and <b>delete key (to delete entered digits)</b>.
 */
public class CustomKeyboard extends BaseCompoundView {

    //CONSTANTS
    /**
     * Tag used for logging inside <b>CustomKeyboard</b> class.
     */
    private static final String TAG = "CustomKeyboard";
    //

    /**
     * Context object.
     */
    private Context context;
    /**
     * Interface containing <b>implemented actions</b> when some of the keys are pressed.
     * @see CustomKeyboardPressedActions
     */
    private CustomKeyboardPressedActions customKeyboardPressedActions;
    /**
     * Indicates if keyboard is already set <b>to vibrate</b> on touch or not.
     * True - already set; otherwise false.
     */
    private boolean turnOnVibration;
    /**
     * Represents <b>system settings</b> information that keyboard is <b>allowed to vibrate</b> on touch of any of the keys or not.
     * True - keyboard is allowed to vibrate; otherwise false.
     */
    private boolean isVibrateOnTouchEnabled;
    /**
     * Length of time in milliseconds to vibrate on touch.
     */
    private long milliseconds;
    /**
     * <b>ImageView</b> representing digit key <b>0</b>.
     */
    private ImageView btnKey0;
    /**
     * <b>ImageView</b> representing digit key <b>1</b>.
     */
    private ImageView btnKey1;
    /**
     * <b>ImageView</b> representing digit key <b>2</b>.
     */
    private ImageView btnKey2;
    /**
     * <b>ImageView</b> representing digit key <b>3</b>.
     */
    private ImageView btnKey3;
    /**
     * <b>ImageView</b> representing digit key <b>4</b>.
     */
    private ImageView btnKey4;
    /**
     * <b>ImageView</b> representing digit key <b>5</b>.
     */
    private ImageView btnKey5;
    /**
     * <b>ImageView</b> representing digit key <b>6</b>.
     */
    private ImageView btnKey6;
    /**
     * <b>ImageView</b> representing digit key <b>7</b>.
     */
    private ImageView btnKey7;
    /**
     * <b>ImageView</b> representing digit key <b>8</b>.
     */
    private ImageView btnKey8;
    /**
     * <b>ImageView</b> representing digit key <b>9</b>.
     */
    private ImageView btnKey9;
    /**
     * <b>ImageView</b> representing delete key <b>del</b>.
     */
    private ImageView btnKeyDel;
    /**
     * <b>ImageView</b> representing own key <b>own key</b>.
     */
    private ImageView btnKeyOwn;
    /**
     * First row of keys.
     */
    private LinearLayout linearFirstRow;
    /**
     * Second row of keys.
     */
    private LinearLayout linearSecondRow;
    /**
     * Third row of keys.
     */
    private LinearLayout linearThirdRow;
    /**
     * Fourth row of keys.
     */
    private LinearLayout linearFourthRow;
    /**
     * Root LinearLayout view.
     */
    private LinearLayout linearRootView;
    /**
     * Attributes
     */
    private int numberTintColor = -1;
    private int deleteTintColor = -1;
    private int backgroundColor = -1;
    private int btnBackgroundColor = -1;
    private int rowHeightPx = KeyboardUtils.VALUE_NOT_SET;
    private int btnPaddingPx = KeyboardUtils.VALUE_NOT_SET;
    private boolean ownKeyClickable;
    private Drawable btnBackgroundDrawable;
    private Drawable ownKeyDrawable;

    /**
     * Creating constructor with context parameter only.
     * @param context
     */
    public CustomKeyboard(@NonNull Context context) {
        super(context, R.layout.custom_keyboard);
        this.context = context;

        // The haptic setting is read once, at construction, and a missing value counts as off (0).
        // Later changes to the system setting are not seen by this instance.
        int isVibrationEnabled = Settings.System.getInt(
                context.getContentResolver(),
                Settings.System.HAPTIC_FEEDBACK_ENABLED, 0
        );

        this.isVibrateOnTouchEnabled = (!(isVibrationEnabled == 0));

        // Created in code, this view gets no onFinishInflate, so the keys are set up here, once the
        // fields above are initialised.
        onLayoutInflated();
    }

    /**
     * Creating constructor taking also attributes defined in XML file.
     * @param context
     * @param attrs
     */
    public CustomKeyboard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, R.layout.custom_keyboard);
        this.context = context;

        int isVibrationEnabled = Settings.System.getInt(
                context.getContentResolver(),
                Settings.System.HAPTIC_FEEDBACK_ENABLED, 0
        );

        this.isVibrateOnTouchEnabled = (!(isVibrationEnabled == 0));

        // With no attribute set nothing is resolved, and the styled fields keep their field
        // defaults.
        if (attrs == null) {
            // No attributes defined, just return.
            return;
        }

        rowHeightPx = KeyboardUtils.resolveDimension(context, attrs,
                R.styleable.CustomKeyboard_rowHeight);
        btnPaddingPx = KeyboardUtils.resolveDimension(context, attrs,
                R.styleable.CustomKeyboard_btnPadding);
        backgroundColor = KeyboardUtils.resolveColor(context, attrs,
                R.styleable.CustomKeyboard_backgroundColor);
        btnBackgroundColor = KeyboardUtils.resolveColor(context, attrs,
                R.styleable.CustomKeyboard_btnPressedColor);
        // The btnPressedColor attribute is read both as a color and as a drawable. setUpButton
        // uses one or the other, depending on the key's background type.
        btnBackgroundDrawable = KeyboardUtils.resolveDrawable(context, attrs,
                R.styleable.CustomKeyboard_btnPressedColor);
        numberTintColor = KeyboardUtils.resolveColor(context, attrs,
                R.styleable.CustomKeyboard_numberTintColor);
        deleteTintColor = KeyboardUtils.resolveColor(context, attrs,
                R.styleable.CustomKeyboard_deleteTintColor);
        ownKeyClickable = KeyboardUtils.resolveBoolean(context, attrs,
                R.styleable.CustomKeyboard_ownKeyClickable);
        ownKeyDrawable = KeyboardUtils.resolveDrawable(context, attrs,
                R.styleable.CustomKeyboard_ownKeyDrawable);
    }

    /**
     * Creating constructor with <b>defStyleAttr</b> parameter.
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public CustomKeyboard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, R.layout.custom_keyboard);
        this.context = context;

        int isVibrationEnabled = Settings.System.getInt(
                context.getContentResolver(),
                Settings.System.HAPTIC_FEEDBACK_ENABLED, 0
        );

        this.isVibrateOnTouchEnabled = (!(isVibrationEnabled == 0));

        if (attrs == null) {
            // No attributes defined, just return.
            return;
        }

        rowHeightPx = KeyboardUtils.resolveDimension(context, attrs,
                R.styleable.CustomKeyboard_rowHeight);
        btnPaddingPx = KeyboardUtils.resolveDimension(context, attrs,
                R.styleable.CustomKeyboard_btnPadding);
        backgroundColor = KeyboardUtils.resolveColor(context, attrs,
                R.styleable.CustomKeyboard_backgroundColor);
        btnBackgroundColor = KeyboardUtils.resolveColor(context, attrs,
                R.styleable.CustomKeyboard_btnPressedColor);
        btnBackgroundDrawable = KeyboardUtils.resolveDrawable(context, attrs,
                R.styleable.CustomKeyboard_btnPressedColor);
        numberTintColor = KeyboardUtils.resolveColor(context, attrs,
                R.styleable.CustomKeyboard_numberTintColor);
        deleteTintColor = KeyboardUtils.resolveColor(context, attrs,
                R.styleable.CustomKeyboard_deleteTintColor);
        ownKeyClickable = KeyboardUtils.resolveBoolean(context, attrs,
                R.styleable.CustomKeyboard_ownKeyClickable);
        ownKeyDrawable = KeyboardUtils.resolveDrawable(context, attrs,
                R.styleable.CustomKeyboard_ownKeyDrawable);
    }

    /**
     * It is used to set up all necessary methods that work on View after it has been inflated.
     */
    @Override
    protected void onLayoutInflated() {
        // findViews must run first, because setUpAttributes and setUpClickListeners both
        // dereference the fields it assigns.
        findViews(); // find and initialize Button containers
        setUpAttributes(); //set up all attributes if there are set in xml
        setUpClickListeners(); // set up listeners on all Buttons
    }

    /**
     * It is used to find and initialize all necessary references to defined View objects in <b>custom_keyboard.xml</b> layout resource.
     */
    private void findViews() {
        //BUTTONS
        btnKey0 = (ImageView) findViewById(R.id.btnKey0);
        // Each id must exist in custom_keyboard with the cast type. A missing id leaves the field
        // null, and the later setUpButton call on it fails.
        btnKey1 = (ImageView) findViewById(R.id.btnKey1);
        btnKey2 = (ImageView) findViewById(R.id.btnKey2);
        btnKey3 = (ImageView) findViewById(R.id.btnKey3);
        btnKey4 = (ImageView) findViewById(R.id.btnKey4);
        btnKey5 = (ImageView) findViewById(R.id.btnKey5);
        btnKey6 = (ImageView) findViewById(R.id.btnKey6);
        btnKey7 = (ImageView) findViewById(R.id.btnKey7);
        btnKey8 = (ImageView) findViewById(R.id.btnKey8);
        btnKey9 = (ImageView) findViewById(R.id.btnKey9);
        btnKeyDel = (ImageView) findViewById(R.id.btnKeyDel);
        btnKeyOwn = (ImageView) findViewById(R.id.btnKeyOwn);
        //LAYOUTS
        linearFirstRow = (LinearLayout) findViewById(R.id.linearFirstRow);
        linearSecondRow = (LinearLayout) findViewById(R.id.linearSecondRow);
        linearThirdRow = (LinearLayout) findViewById(R.id.linearThirdRow);
        linearFourthRow = (LinearLayout) findViewById(R.id.linearFourthRow);
        linearRootView = (LinearLayout) findViewById(R.id.linearRootView);
    }

    /**
     * It is used to apply attributes defined in xml to rows, buttons and root view.
     */
    private void setUpAttributes() {

        // -1 means the attribute was left unset, so the rows keep the height given in the layout.
        if (rowHeightPx != KeyboardUtils.VALUE_NOT_SET) {
            // Each row gets its own params object. The new params carry no weight or margins, so
            // any set on the rows in the layout are replaced.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeightPx);
            linearFirstRow.setLayoutParams(layoutParams);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeightPx);
            linearSecondRow.setLayoutParams(layoutParams);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeightPx);
            linearThirdRow.setLayoutParams(layoutParams);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeightPx);
            linearFourthRow.setLayoutParams(layoutParams);
        }

        setUpButton(btnKey0);
        setUpButton(btnKey1);
        setUpButton(btnKey2);
        setUpButton(btnKey3);
        setUpButton(btnKey4);
        setUpButton(btnKey5);
        setUpButton(btnKey6);
        setUpButton(btnKey7);
        setUpButton(btnKey8);
        setUpButton(btnKey9);

        // The delete and own keys also go through setUpButton, so they get padding, background and
        // numberTintColor before the overrides below.
        setUpButton(btnKeyDel);
        setUpButton(btnKeyOwn);

        if (backgroundColor != -1) {
            linearRootView.setBackgroundColor(backgroundColor);
        }

        // This runs after setUpButton(btnKeyDel), so deleteTintColor replaces the numberTintColor
        // the delete key received there.
        if (deleteTintColor != -1) {
            changeDrawableColor(btnKeyDel, deleteTintColor);
        }

        // The own key's image is swapped after tinting, so ownKeyDrawable is shown without
        // numberTintColor from this class.
        if (ownKeyDrawable != null) {
            btnKeyOwn.setImageDrawable(ownKeyDrawable);
        }

    }

    /**
     * It is used to change padding, pressed background and tint of a Button that is inflated in CustomKeyboard.
     * @param imageView
     */
    private void setUpButton(ImageView imageView) {

        if (btnPaddingPx != KeyboardUtils.VALUE_NOT_SET) {
            addPaddingToButton(imageView, btnPaddingPx);
        }

        // Only StateListDrawable and RippleDrawable backgrounds are replaced. Any other background
        // type stays as the layout defines it.
        if (imageView.getBackground() instanceof StateListDrawable) {
            // The configured drawable and a transparent one are handed to KeyboardUtils to build
            // the replacement background.
            if (btnBackgroundDrawable != null) {
                imageView.setBackgroundDrawable(
                        KeyboardUtils.getPressedColorStateListDrawable(
                                btnBackgroundDrawable,
                                getResources().getDrawable(android.R.color.transparent)
                        )
                );
            }
        } else if (imageView.getBackground() instanceof RippleDrawable) {
            if (btnBackgroundColor != -1) {
                imageView.setBackground(KeyboardUtils.getPressedColorRippleDrawable(btnBackgroundColor, btnBackgroundColor));
            }
        }

        if (numberTintColor != -1) {
            changeDrawableColor(imageView, numberTintColor);
        }
    }

    /**
     * It is used to set up <b>click listeners</b> on every button that is in CustomKeyboard inflated.
     */
    private void setUpClickListeners() {
        /**
         * OnClickListener with implemented functionality performed during click on any key.
         * @see CustomKeyboard#customKeyboardPressedActions
         */
        View.OnClickListener keyboardButtonsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click is dropped before the vibration step, so keys give
                // no haptic feedback either.
                if (customKeyboardPressedActions == null) {
                    Log.w(TAG, "You must set CustomKeyboardPressedActions listener!");
                    return;
                }

                // The keyboard vibrates only when turnOnVibration was called and the system haptic
                // setting was on at construction.
                if (turnOnVibration && isVibrateOnTouchEnabled)
                    vibrateOnTouch();

                // Digits are reported as one-character strings "0" to "9". A view id not listed
                // here is ignored.
                int id = v.getId();
                //NUMBERS
                if (id == R.id.btnKey0) {
                    customKeyboardPressedActions.onNumberKeyPressed("0");
                } else if (id == R.id.btnKey1) {
                    customKeyboardPressedActions.onNumberKeyPressed("1");
                } else if (id == R.id.btnKey2) {
                    customKeyboardPressedActions.onNumberKeyPressed("2");
                } else if (id == R.id.btnKey3) {
                    customKeyboardPressedActions.onNumberKeyPressed("3");
                } else if (id == R.id.btnKey4) {
                    customKeyboardPressedActions.onNumberKeyPressed("4");
                } else if (id == R.id.btnKey5) {
                    customKeyboardPressedActions.onNumberKeyPressed("5");
                } else if (id == R.id.btnKey6) {
                    customKeyboardPressedActions.onNumberKeyPressed("6");
                } else if (id == R.id.btnKey7) {
                    customKeyboardPressedActions.onNumberKeyPressed("7");
                } else if (id == R.id.btnKey8) {
                    customKeyboardPressedActions.onNumberKeyPressed("8");
                } else if (id == R.id.btnKey9) {
                    customKeyboardPressedActions.onNumberKeyPressed("9");
                //DELETE KEY
                } else if (id == R.id.btnKeyDel) {
                    customKeyboardPressedActions.onDeletePressed();
                //OWN KEY
                } else if (id == R.id.btnKeyOwn) {
                    // Unlike the other keys, the own key hands the clicked view to the listener.
                    customKeyboardPressedActions.onOwnKeyPressed(v);
                }
            }
        };

        btnKey0.setOnClickListener(keyboardButtonsClickListener);
        btnKey1.setOnClickListener(keyboardButtonsClickListener);
        btnKey2.setOnClickListener(keyboardButtonsClickListener);
        btnKey3.setOnClickListener(keyboardButtonsClickListener);
        btnKey4.setOnClickListener(keyboardButtonsClickListener);
        btnKey5.setOnClickListener(keyboardButtonsClickListener);
        btnKey6.setOnClickListener(keyboardButtonsClickListener);
        btnKey7.setOnClickListener(keyboardButtonsClickListener);
        btnKey8.setOnClickListener(keyboardButtonsClickListener);
        btnKey9.setOnClickListener(keyboardButtonsClickListener);
        btnKeyDel.setOnClickListener(keyboardButtonsClickListener);

        // The own key gets the shared listener only when ownKeyClickable is set. Otherwise its
        // clicks never reach customKeyboardPressedActions.
        if (ownKeyClickable) {
            btnKeyOwn.setOnClickListener(keyboardButtonsClickListener);
        }
    }

    /**
     * It changes clickable property of the digit and delete keys to false.
     * @see CustomKeyboard#enableButtons()
     */
    public void disableButtons() {
        setUpKeyboardClickable(false);
    }

    /**
     * It changes clickable property of the digit and delete keys to true.
     * @see CustomKeyboard#disableButtons()
     */
    public void enableButtons() {
        setUpKeyboardClickable(true);
    }

    /**
     * It sets clickable property for each digit key and the delete key.
     * @param clickable
     */
    private void setUpKeyboardClickable(boolean clickable) {
        // The own key is left out, so enableButtons and disableButtons never change it.
        btnKey0.setClickable(clickable);
        btnKey1.setClickable(clickable);
        btnKey2.setClickable(clickable);
        btnKey3.setClickable(clickable);
        btnKey4.setClickable(clickable);
        btnKey5.setClickable(clickable);
        btnKey6.setClickable(clickable);
        btnKey7.setClickable(clickable);
        btnKey8.setClickable(clickable);
        btnKey9.setClickable(clickable);
        btnKeyDel.setClickable(clickable);
    }

    /**
     * It makes vibration during click on any of the keys inside Numeric Keyboard.
     * Time of duration is set in {@link CustomKeyboard#turnOnVibration(long) CustomKeyboard.turnOnVibration(long)}.
     */
    private void vibrateOnTouch() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrator.vibrate needs the VIBRATE permission in the app manifest. The duration is
        // whatever turnOnVibration last stored.
        vibrator.vibrate(milliseconds);
    }

    /**
     * It is used to change a padding of a passed ImageView object.
     * @param imageView
     * @param padding
     */
    private void addPaddingToButton(ImageView imageView, int padding) {
        imageView.setPadding(padding, padding, padding, padding);
    }

    /**
     * It is used to change tint of drawable mask in ImageView passed by parameter.
     * @param imageView
     * @param tintColor
     */
    private void changeDrawableColor(ImageView imageView, @ColorInt int tintColor) {
        Drawable btnDrawable;

        // The tint goes on the drawable currently set on the view. An image set on the view
        // afterwards does not carry it.
        btnDrawable = imageView.getDrawable();

        DrawableCompat.setTint(btnDrawable, tintColor);
    }


    //GETTERS & SETTERS
    /**
     * Getter of <b>CustomKeyboard.customKeyboardPressedActions</b> reference to CustomKeyboardPressedActions interface.
     * @return <b>CustomKeyboard.customKeyboardPressedActions</b>
     */
    public CustomKeyboardPressedActions getCustomKeyboardPressedActions() {
        return customKeyboardPressedActions;
    }

    /**
     * Setting reference to <b>CustomKeyboardPressedActions</b> object.
     * @param customKeyboardPressedActions
     * @return <b>(CustomKeyboard)</b>
     */
    public CustomKeyboard setCustomKeyboardPressedActions(CustomKeyboardPressedActions customKeyboardPressedActions) {
        // This returns this so calls can be chained, e.g.
        // keyboard.setCustomKeyboardPressedActions(a).turnOnVibration(30).
        this.customKeyboardPressedActions = customKeyboardPressedActions;
        return this;
    }

    /**
     * Getter of <b>CustomKeyboard.turnOnVibration</b>.
     * @return <b>CustomKeyboard.turnOnVibration</b>
     */
    public boolean isTurnOnVibration() {
        return turnOnVibration;
    }

    /**
     * Setter method for setting Keyboard to vibrate on touch.
     * @param milliseconds vibration duration in milliseconds
     * @return
     */
    public CustomKeyboard turnOnVibration(long milliseconds) {
        turnOnVibration = true;
        this.milliseconds = milliseconds;
        return this;
    }

    /**
     * This method set keyboard vibration off.
     * @return
     */
    public CustomKeyboard turnOffVibration() {
        // Only the flag is cleared. The stored duration stays but is unused until turnOnVibration
        // sets a new one.
        turnOnVibration = false;
        return this;
    }
}
