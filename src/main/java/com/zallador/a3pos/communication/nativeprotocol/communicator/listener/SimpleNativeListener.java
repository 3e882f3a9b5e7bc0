/*
 * Fixes the generic listener's result type to NativeResponse, so onFinish receives that response.
 */
package com.zallador.a3pos.communication.nativeprotocol.communicator.listener;

import com.zallador.a3pos.communication.nativeprotocol.communicator.response.NativeResponse;

public interface SimpleNativeListener extends GenericNativeListener<NativeResponse> {
}
