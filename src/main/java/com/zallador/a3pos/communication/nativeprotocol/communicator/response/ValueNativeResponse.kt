/*
 * Pairs a transformed value with a NativeResponse and forwards the success checks to it.
 */
package com.zallador.a3pos.communication.nativeprotocol.communicator.response

class ValueNativeResponse<T> (
    private val nativeResponse: NativeResponse,
    val value: T?
) : NativeResponseDelegate by nativeResponse
