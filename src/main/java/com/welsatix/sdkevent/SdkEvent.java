/*
 * Empty base class that both event types in this package extend; it holds no state.
 */
package com.welsatix.sdkevent;

public class SdkEvent {
}
