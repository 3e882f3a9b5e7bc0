/*
 * Callback receiving the device activation result model on success, or the exception on failure.
 */
package com.zallador.a3pos.api.network.interfaces;

import com.zallador.a3pos.api.models.ActivationModel;

public interface ActivateDeviceListener {
    void onActivateDeviceSuccess(ActivationModel activationModel);
    void onActivateDeviceFailure(Exception exception);
}
