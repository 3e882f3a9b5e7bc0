package com.zallador.a3pos.handler;

import com.zallador.a3pos.communication.nativeprotocol.model.ScaleWeightResult;

/**
 * Scale weight handler adapter, to listen weight changes, from scale.
 */
public interface ScaleWeightHandler {
    /**
     * Handle scale result.
     *
     * @param result weight result
     */
    void handleWeight(ScaleWeightResult result);
}
