/*
 * Event with no data, whose type alone carries meaning to listeners.
 */
package com.zallador.a3pos.events;

public class GeneralEvent {
}
