/*
 * Controls an input prompt: its input and text, background, keyboard mode, cash-desk colouring,
 * and whether the dot and times keys are enabled.
 */
package com.zallador.a3pos.interfaces;

public interface Prompt {
    void setInput(String input);

    void setBackgroundResource(int resource);

    void setKeyboardMode(int keyboardMode);

    void setText(String keySmile);

    void setColorForCashDesk();

    void setKeyDotButtonEnabled(final boolean visible);

    void setKeyTimesButtonEnabled(final boolean enabled);
}
