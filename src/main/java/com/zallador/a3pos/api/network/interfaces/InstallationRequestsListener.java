/*
 * Callback receiving an installation request id as a boxed Integer, or an exception.
 */
package com.zallador.a3pos.api.network.interfaces;

public interface InstallationRequestsListener {
    void onInstallationRequestSuccess(Integer installationRequestId);
    void onInstallationRequestFailure(Exception exception);
}
