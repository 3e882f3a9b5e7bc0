/*
 * Event asking for focus on the EAN input, with a flag saying whether to clear it.
 */
package com.zallador.a3pos.events;

public class FocusEanEvent {
    private boolean clear;

    public FocusEanEvent(boolean clear) {
        this.clear = clear;
    }

    public boolean isClear() {
        return clear;
    }
}
