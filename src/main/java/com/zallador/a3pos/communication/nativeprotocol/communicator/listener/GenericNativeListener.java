/*
 * Callback with an optional onStart hook, a no-op by default, and a required onFinish that
 * receives a result of type T.
 */
package com.zallador.a3pos.communication.nativeprotocol.communicator.listener;

public interface GenericNativeListener<T> {
    default void onStart() {
        //noop
    }

    void onFinish(T result);
}
