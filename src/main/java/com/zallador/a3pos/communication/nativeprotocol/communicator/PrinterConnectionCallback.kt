/*
 * Receives a printer-connection check result as a callback, for callers that cannot suspend.
 */
package com.zallador.a3pos.communication.nativeprotocol.communicator

interface PrinterConnectionCallback {
    fun onResult(isConnected: Boolean)
}
