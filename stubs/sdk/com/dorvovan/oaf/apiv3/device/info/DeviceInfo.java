// Stand-in for the payment-terminal vendor SDK class com.dorvovan.oaf.apiv3.device.info.DeviceInfo (not
// served by any registry): terminal serial number and versions. Only the members the app calls.
package com.dorvovan.oaf.apiv3.device.info;

public class DeviceInfo {
    private String sn;
    private String sdkVer;
    private String osVer;
    private String firmWareFullVersion;

    public DeviceInfo(String sn, String sdkVer, String osVer, String firmWareFullVersion) {
        this.sn = sn;
        this.sdkVer = sdkVer;
        this.osVer = osVer;
        this.firmWareFullVersion = firmWareFullVersion;
    }

    public String getSn() {
        return sn;
    }

    public String getSdkVer() {
        return sdkVer;
    }

    public String getOsVer() {
        return osVer;
    }

    public String getFirmWareFullVersion() {
        return firmWareFullVersion;
    }
}
