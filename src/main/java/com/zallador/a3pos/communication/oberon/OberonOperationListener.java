/*
 * Signals only whether an operation succeeded or failed, carrying no data.
 */
package com.zallador.a3pos.communication.oberon;

public interface OberonOperationListener {
    void onOberonOperationSuccess();

    void onOberonOperationFailure();
}
