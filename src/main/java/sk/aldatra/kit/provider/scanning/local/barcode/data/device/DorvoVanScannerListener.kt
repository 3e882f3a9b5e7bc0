/*
 * Gives both OnScannerListener callbacks empty default bodies, so an implementer overrides only
 * the callback it needs.
 */
package sk.aldatra.kit.provider.scanning.local.barcode.data.device

import com.dorvovan.oaf.apiv3.device.scanner.OnScannerListener

@Suppress("EmptyMethod")
internal interface DorvoVanScannerListener : OnScannerListener {
    override fun onInitResult(resultCode: Int) {
        // NO-OP
    }
    override fun onScannerResult(resultCode: Int, scanCode: String?) {
        // NO-OP
    }
}
