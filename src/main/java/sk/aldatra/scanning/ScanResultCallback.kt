/*
 * A single-method callback that receives the text of a successful scan.
 */
package sk.aldatra.scanning

fun interface ScanResultCallback {
    fun onScanResult(scanResult: String)
}
