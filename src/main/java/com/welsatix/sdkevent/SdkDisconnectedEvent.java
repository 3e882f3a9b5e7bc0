/*
 * SdkEvent subclass that carries one ComponentName, set by the constructor and replaceable later
 * through setName.
 */
package com.welsatix.sdkevent;

import android.content.ComponentName;

public class SdkDisconnectedEvent extends SdkEvent {
    private ComponentName name;

    public SdkDisconnectedEvent(ComponentName name) {
        this.name = name;
    }

    public ComponentName getName() {
        return name;
    }

    public void setName(ComponentName name) {
        this.name = name;
    }
}
