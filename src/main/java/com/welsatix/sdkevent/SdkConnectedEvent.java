/*
 * Empty subclass of SdkEvent that adds no fields or methods, so only its type carries meaning.
 */
package com.welsatix.sdkevent;

public class SdkConnectedEvent extends SdkEvent {
}
