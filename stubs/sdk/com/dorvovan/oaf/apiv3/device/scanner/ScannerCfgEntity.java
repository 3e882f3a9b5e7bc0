// Stand-in for the payment-terminal vendor SDK class com.dorvovan.oaf.apiv3.device.scanner.ScannerCfgEntity
// (scanner settings, not served by any registry). Only the members the app calls (Kotlin callers use
// both usedFrontCcd and isUsedFrontCcd, and bulkMode).
package com.dorvovan.oaf.apiv3.device.scanner;

public class ScannerCfgEntity {
    private boolean usedFrontCcd;
    private boolean bulkMode;
    private int interval = 1000;

    public boolean isUsedFrontCcd() {
        return usedFrontCcd;
    }

    public boolean getUsedFrontCcd() {
        return usedFrontCcd;
    }

    public void setUsedFrontCcd(boolean usedFrontCcd) {
        this.usedFrontCcd = usedFrontCcd;
    }

    public boolean isBulkMode() {
        return bulkMode;
    }

    public boolean getBulkMode() {
        return bulkMode;
    }

    public void setBulkMode(boolean bulkMode) {
        this.bulkMode = bulkMode;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
