/*
 * Single-method hook that asks an implementer to reset its keyboard input.
 */
package com.zallador.a3pos.interfaces;

public interface ResetInputKeyboard {
    void resetInput();
}
