// Stand-in for the payment-terminal vendor SDK interface com.dorvovan.oaf.apiv3.platform.Platform (kiosk
// buttons, app install, reboot; not served by any registry). Only the members the app calls.
package com.dorvovan.oaf.apiv3.platform;

import com.dorvovan.oaf.apiv3.OnAppOperatListener;

public interface Platform {
    void enableHomeButton();

    void disableHomeButton();

    void enableTaskButton();

    void disableTaskButton();

    void enablePowerButton();

    void disablePowerButton();

    void enableControlBar();

    void disableControlBar();

    void installApp(String apkPath, OnAppOperatListener listener);

    void uninstallApp(String packageName, OnAppOperatListener listener);

    int rebootDevice();
}
