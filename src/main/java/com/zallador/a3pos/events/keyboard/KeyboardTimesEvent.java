/*
 * Keyboard event with no data, whose type alone is the signal to listeners.
 */
package com.zallador.a3pos.events.keyboard;

public class KeyboardTimesEvent {
}
