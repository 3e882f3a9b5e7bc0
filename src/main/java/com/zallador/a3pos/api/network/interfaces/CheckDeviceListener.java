/*
 * Callback receiving the device-existence response model on success, or an exception on failure.
 */
package com.zallador.a3pos.api.network.interfaces;

import com.zallador.a3pos.api.models.DeviceIsExistModel;

public interface CheckDeviceListener {
    void onCheckDeviceSuccess(DeviceIsExistModel response);
    void onCheckDeviceFailure(Exception exception);
}
