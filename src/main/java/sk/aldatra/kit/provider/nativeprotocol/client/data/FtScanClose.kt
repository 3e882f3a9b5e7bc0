/*
 * Suspending client extension that only forwards to sendFtScanClose and adds nothing else.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

internal suspend fun NativeProtocolClientImpl.closeFtScan() {
    sendFtScanClose()
}
