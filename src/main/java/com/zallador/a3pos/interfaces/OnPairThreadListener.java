/*
 * Pairing-thread callback with an optional start hook, a success result with a message and MAC,
 * and a failure result.
 */
package com.zallador.a3pos.interfaces;

public interface OnPairThreadListener {
    default void onStart() {}
    void onFinishSuccess(String message, String mac);
    void onFinishFailed();
}
