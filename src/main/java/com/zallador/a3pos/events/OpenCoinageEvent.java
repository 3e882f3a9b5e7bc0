/*
 * Event with no data, whose arrival alone signals that coinage should be opened.
 */
package com.zallador.a3pos.events;

public class OpenCoinageEvent {
    public OpenCoinageEvent() {
    }
}
