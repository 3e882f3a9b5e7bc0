/*
 * Singleton wrapper around the SDK's UAlgorithm service, obtained from NymphSdkService, plus Long
 * mode constants for AES, MAC, SMS4 and triple-DES calls. getInstance builds the wrapper lazily
 * and rebuilds it whenever the cached service handle is null; clearInstance drops it so the next
 * call fetches a fresh handle. TDES forwards to the service and turns RemoteException into
 * DeviceException.
 */
package com.welsatix;

import android.os.RemoteException;

import com.usdk.apiservice.aidl.algorithm.UAlgorithm;
import com.usdk.apiservice.aidl.data.BytesValue;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Algorithm {

    public static final Long EM_alg_AES_DECRYPT = 1L;
    public static final Long EM_alg_AES_ECBMODE = 0x0L;
    /**
     * Most constants below alias earlier ones; following the chains, every ENCRYPT and ECB name
     * resolves to 0, every DECRYPT name to 1, and every CBC name to 0x100.
     */
    public static final Long EM_alg_AES_ENCRYPT = EM_alg_AES_ECBMODE;
    public static final Long EM_alg_AES_CBCMODE = 0x100L;
    public static final Long EM_alg_AES_MACMODE = 0x200L;

    //-----------------------------------------------------------------------------------------

    public static final Long EM_alg_MACALGORITHM1 = EM_alg_AES_ENCRYPT;
    public static final Long EM_alg_MACALGORITHM2 = EM_alg_AES_DECRYPT;
    public static final Long EM_alg_MACALGORITHM3 = 0x2L;
    public static final Long EM_alg_MACALGORITHM4 = 0x3L;
    public static final Long EM_alg_MACALGORITHM5 = 0x4L;
    public static final Long EM_alg_MACALGORITHM6 = 0x5L;

    public static final Long EM_alg_MACALGORITHMDEFAULT = EM_alg_MACALGORITHM3;


    public static final Long EM_alg_MACPADMODE1 = EM_alg_MACALGORITHM1;
    public static final Long EM_alg_MACPADMODE2 = EM_alg_AES_CBCMODE;
    public static final Long EM_alg_MACPADMODE3 = EM_alg_AES_MACMODE;

    /**
     * Resolves to 0 through MACPADMODE1, MACALGORITHM1 and AES_ENCRYPT.
     */
    public static final Long EM_alg_MACPADMODEDEFAULT = EM_alg_MACPADMODE1;
    //-----------------------------------------------------------------------------------------

    public static final Long EM_alg_SMS4DECRYPT = EM_alg_MACALGORITHM2;
    public static final Long EM_alg_SMS4ENCRYPT = EM_alg_MACPADMODEDEFAULT;

    public static final Long EM_alg_SMS4TCBCMODE = EM_alg_MACPADMODE2;
    public static final Long EM_alg_SMS4TECBMODE = EM_alg_SMS4ENCRYPT;
    //-----------------------------------------------------------------------------------------

    public static final Long EM_alg_TDESDECRYPT = EM_alg_SMS4DECRYPT;
    public static final Long EM_alg_TDESDEFAULTMODE = EM_alg_SMS4TECBMODE;
    public static final Long EM_alg_TDESENCRYPT = EM_alg_TDESDEFAULTMODE;

    public static final Long EM_alg_TDESTCBCMODE = EM_alg_SMS4TCBCMODE;
    public static final Long EM_alg_TDESTECBMODE = EM_alg_TDESENCRYPT;
    //-----------------------------------------------------------------------------------------

    @Retention(RetentionPolicy.SOURCE)
    @interface AlgType {}
    UAlgorithm algorithm;
    private static Algorithm instance;
    public static Algorithm getInstance() {
        // A null service handle also triggers a rebuild, so a lookup that returned null is retried
        // on the next call.
        if (instance == null || instance.algorithm == null) {
            instance = new Algorithm();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    private Algorithm() {
        // Fetched once per instance; a different handle from the service is only picked up after
        // clearInstance or a null handle.
        algorithm = NymphSdkService.getInstance().getDevices().getAlgorithm();
    }

    //region USDK

    public int TDES(long algType, byte[] data, byte[] desKey, BytesValue out) throws DeviceException {
        try {
            // The result code and the contents of out come from the service unchanged.
            return algorithm.TDES(algType, data, desKey, out);
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }
    }


    //endregion
}
