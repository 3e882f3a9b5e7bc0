package com.zallador.a3pos.fragments.base;

/**
 * Reports false for a wrong PIN, an incomplete entry or a cancel.
 */
public interface PinSecureListener {

    /**
     * Called with the result of a PIN entry
     *
     * @param equals if entered pin is valid
     */
    void onPinEntry(boolean equals);
}
