/*
 * Loads a fixed list of native libraries into the process with System.loadLibrary, in array order,
 * and uses a static flag so that repeated calls to loadLibraries load them only once.
 */
package br.com.calnolio.posandroid.pax.emvlib.native_lib;

public class NativeLibLoader {
    private static boolean initHolder = true;

    private static String[] libraries =
            new String[]{
                "F_AE_LIB_Android",
                "F_DEVICE_LIB_Android",
                "F_DPAS_LIB_Android",
                "F_EMV_LIB_Android",
                "F_EMV_LIB_APIMAP_Android",
                "F_ENTRY_LIB_Android",
                "F_MC_LIB_Android",
                "F_PUBLIC_LIB_Android",
                "F_QPBOC_LIB_Android",
                "F_WAVE_LIB_Android",
                "JniAmex_V1.00.00_20170616",
                "JniDpas_V1.00.00_20170823",
                "JniEMV_V1.00.00_20170721",
                "JniEntry_V1.00.00_20170616",
                "JniMC_V1.00.00_20170616",
                "JniQPBOC_V1.00.00_20170705",
                "JniWave_V1.00.00_20170616",
            };

    public static void loadLibraries() {
        if (initHolder) {
            for (String library : libraries) {
                System.loadLibrary(library);
            }

            // The flag is cleared only after every library has loaded; if one load throws, the
            // flag stays true and the next call starts again from the first entry.
            initHolder = false;
        }
    }
}
