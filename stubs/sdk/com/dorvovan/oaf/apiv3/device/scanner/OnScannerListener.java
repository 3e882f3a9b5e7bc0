// Stand-in for the payment-terminal vendor SDK callback com.dorvovan.oaf.apiv3.device.scanner.OnScannerListener
// (not served by any registry).
package com.dorvovan.oaf.apiv3.device.scanner;

public interface OnScannerListener {
    void onInitResult(int resultCode);

    void onScannerResult(int resultCode, String data);
}
