/*
 * Callback receiving the pairing id model on success, or an exception.
 */
package com.zallador.a3pos.api.network.interfaces;

import com.zallador.a3pos.api.models.PairingId;

public interface PidListener {
    void onPidSuccess(PairingId pairingId);
    void onPidFailure(Exception exception);
}
