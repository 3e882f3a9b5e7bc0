/*
 * Adapts a ValueNativeListener into a SimpleNativeListener: onStart is forwarded unchanged, and
 * each finished NativeResponse is wrapped in a ValueNativeResponse with a value computed from it.
 */
package com.zallador.a3pos.communication.nativeprotocol.communicator.listener

import com.zallador.a3pos.communication.nativeprotocol.communicator.response.NativeResponse
import com.zallador.a3pos.communication.nativeprotocol.communicator.response.ValueNativeResponse

fun <T> ValueNativeListener<T>.withTransformResponseString(
    transform: (String) -> T?
) : SimpleNativeListener {
    return withTransformNativeResponse {
        // Failed responses get a null value, even when they carry a response string; the null
        // check also lets responseString pass as non-null.
        if (it.isSuccess() && it.responseString != null)
            transform(it.responseString)
        else null
    }
}

fun <T> ValueNativeListener<T>.withTransformNativeResponse(
    transform: (NativeResponse) -> T?
) : SimpleNativeListener {
    val receiver = this
    return object: SimpleNativeListener {
        override fun onStart() {
            super.onStart()
            receiver.onStart()
        }

        override fun onFinish(response: NativeResponse) {
            // transform runs for every response, failures included.
            receiver.onFinish(ValueNativeResponse(response, transform(response)))
        }
    }
}
