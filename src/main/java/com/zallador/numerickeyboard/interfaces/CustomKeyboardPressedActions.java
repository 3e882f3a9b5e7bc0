package com.zallador.numerickeyboard.interfaces;

import android.view.View;

/**
 * An interface to listen for button press action on the keyboard.
 */
public interface CustomKeyboardPressedActions {

    /**
     * Invoked when a number key is pressed in the keyboard.
     * @param key pressed number key value
     */
    void onNumberKeyPressed(String key);

    /**
     * Invoked when custom key is pressed.
     * @param view {@link View} that has been pressed
     */
    void onOwnKeyPressed(View view);

    /**
     * Invoked when delete key is pressed.
     */
    void onDeletePressed();
}
