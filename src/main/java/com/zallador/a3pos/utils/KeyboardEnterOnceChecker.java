/*
 * Process-wide holder of one random long token, created lazily by INSTANCE with double-checked
 * locking on the volatile field. reset draws a new random value, and callers can read or overwrite
 * the token to compare it against a value they kept.
 */
package com.zallador.a3pos.utils;

import java.util.Random;

public class KeyboardEnterOnceChecker {

    private static volatile KeyboardEnterOnceChecker sInstance = null;

    public static KeyboardEnterOnceChecker INSTANCE() {
        if (sInstance == null) {
            synchronized (KeyboardEnterOnceChecker.class) {
                if (sInstance == null) {
                    sInstance = new KeyboardEnterOnceChecker();
                }
            }
        }

        return sInstance;
    }

    private long checkLong = 0;

    private KeyboardEnterOnceChecker() {
        this.reset();
    }

    public void reset() {
        checkLong = new Random().nextLong();
    }

    public long getCheckLong() {
        return checkLong;
    }

    public void setCheckLong(long checkLong) {
        this.checkLong = checkLong;
    }
}
