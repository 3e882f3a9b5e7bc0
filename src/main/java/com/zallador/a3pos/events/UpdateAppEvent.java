/*
 * An empty object whose type alone carries its meaning, since it holds no data.
 */
package com.zallador.a3pos.events;

public class UpdateAppEvent {

    public UpdateAppEvent() {

    }
}
