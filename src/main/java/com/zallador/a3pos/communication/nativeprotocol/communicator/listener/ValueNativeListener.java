/*
 * Narrows the generic listener so onFinish receives a ValueNativeResponse wrapping a value of type
 * T.
 */
package com.zallador.a3pos.communication.nativeprotocol.communicator.listener;

import com.zallador.a3pos.communication.nativeprotocol.communicator.response.ValueNativeResponse;

public interface ValueNativeListener<T> extends GenericNativeListener<ValueNativeResponse<T>> {
}
