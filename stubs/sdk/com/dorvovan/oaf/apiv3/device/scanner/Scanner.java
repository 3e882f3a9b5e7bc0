// Stand-in for the payment-terminal vendor SDK interface com.dorvovan.oaf.apiv3.device.scanner.Scanner
// (camera scanner, not served by any registry). Only the members the app calls.
package com.dorvovan.oaf.apiv3.device.scanner;

public interface Scanner {
    void initScanner(ScannerCfgEntity config, OnScannerListener listener);

    void startScan(int timeoutSeconds, OnScannerListener listener);

    void stopScan();
}
