/*
 * Categories a scan-result reply can fall into for the scan loop.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data.helper

internal enum class FtScanResultType {
    NORMAL, FAILURE, IGNORE
}
