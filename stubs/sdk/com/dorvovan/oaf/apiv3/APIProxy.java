// Stand-in for the payment-terminal vendor SDK entry point com.dorvovan.oaf.apiv3.APIProxy (not served by
// any registry). getDeviceEngine answers with one stand-in engine: a ready printer (status 0) that keeps
// each job's images, a camera scanner that answers queued codes, serial ports that keep what is sent,
// a platform and a beeper that record their calls.
package com.dorvovan.oaf.apiv3;

import android.content.Context;

public final class APIProxy {

    private static StandInDeviceEngine engine;

    private APIProxy() {
    }

    public static synchronized DeviceEngine getDeviceEngine(Context context) {
        if (engine == null) {
            engine = new StandInDeviceEngine();
        }
        return engine;
    }

    /** The stand-in engine, for the host that shows what was printed or queues scans. */
    public static synchronized StandInDeviceEngine getStandInDeviceEngine() {
        return (StandInDeviceEngine) getDeviceEngine(null);
    }
}
