package com.zallador.a3pos.communication.fiscal;

/**
 * Listener of a fiscal operation. onStart runs on the main thread before the operation, onFinish
 * after it with its result.
 */
public interface BNPIServiceEvents {

    default void onStart() {
    }

    void onFinish(BNPOperationResult result);
}
