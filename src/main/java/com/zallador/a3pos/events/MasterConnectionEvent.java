/*
 * Event that reports, as one boolean, whether the connection to the master is currently up.
 */
package com.zallador.a3pos.events;

public class MasterConnectionEvent {
    private boolean isConnected;

    public MasterConnectionEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean isConnected() {
        return isConnected;
    }
}
