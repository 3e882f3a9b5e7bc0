/*
 * Callback receiving the serial-number update result model, or the exception raised when the
 * update fails.
 */
package com.zallador.a3pos.api.network.interfaces;

import com.zallador.a3pos.api.models.UpdateSerialNumberModel;

public interface UpdateSerialNumberListener {
    void onUpdateSerialNumberSuccess(UpdateSerialNumberModel updateSerialNumberModel);
    void onUpdateSerialNumberFailure(Exception exception);
}
