/*
 * Success checks shared by plain and value-carrying native responses.
 */
package com.zallador.a3pos.communication.nativeprotocol.communicator.response

interface NativeResponseDelegate {
    fun isSuccess() : Boolean
    fun isSuccessOrOutOfPaper() : Boolean
}
