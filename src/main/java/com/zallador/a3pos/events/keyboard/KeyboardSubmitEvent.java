/*
 * Event that carries text submitted from a KeyboardFragment together with that keyboard's Type.
 * One listener can then tell which kind of entry the value belongs to.
 */
package com.zallador.a3pos.events.keyboard;

import com.zallador.a3pos.fragments.common.KeyboardFragment;

public class KeyboardSubmitEvent {
    private String value;
    private KeyboardFragment.Type type;

    public KeyboardSubmitEvent(String value, KeyboardFragment.Type type) {
        this.value = value;
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public KeyboardFragment.Type getType() {
        return type;
    }
}
