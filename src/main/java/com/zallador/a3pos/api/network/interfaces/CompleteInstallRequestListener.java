/*
 * Callback for completing an install request; its failure method carries an int error code
 * together with an exception that may be null.
 */
package com.zallador.a3pos.api.network.interfaces;

import androidx.annotation.Nullable;

import com.zallador.a3pos.api.models.DeviceCompleteInstallRequestModel;

public interface CompleteInstallRequestListener {
    void onCompleteInstallRequestSuccess(DeviceCompleteInstallRequestModel response);
    void onCompleteInstallRequestFailure(int errorCode, @Nullable Exception exception);
}
