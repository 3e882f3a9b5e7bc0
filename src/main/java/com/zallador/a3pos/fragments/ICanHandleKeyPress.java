/*
 * Contract for a screen that can take a hardware key event together with barcode scanner settings.
 */
package com.zallador.a3pos.fragments;

import android.view.KeyEvent;

public interface ICanHandleKeyPress {
    /**
     * Each key press arrives with the scanner suffix and the barcode search flag; the meaning of
     * the boolean result is left to implementers.
     */
    boolean handleKeyPress(int keyCode, KeyEvent event, String scannerSuffix, boolean hasBarcodeSearchEnabled);
}
