/*
 * Wraps the device service's SIM4428 reader as a singleton that is rebuilt when needed, offering
 * only power up and power down. Each call forwards to the reader and turns a nonzero return into a
 * DeviceException carrying that code and a message from the static table. A RemoteException is
 * wrapped, as the cause, in a DeviceException with an operation-specific message.
 */
package com.welsatix.card;

import android.content.Context;
import android.os.RemoteException;

import com.welsatix.DeviceException;
import com.welsatix.NymphSdkService;
import com.welsatix.R;
import com.usdk.apiservice.aidl.data.BytesValue;
import com.usdk.apiservice.aidl.data.IntValue;
import com.usdk.apiservice.aidl.icreader.USIM4428Reader;

import java.util.Hashtable;
import java.util.Map;

public class SIM4428CardReader {
    /** Singleton */
    private static SIM4428CardReader instance;

    private USIM4428Reader sim4428Reader;

    private Context context;

    /**
     * Code 231 is put twice and the later put replaces the first, so 231 resolves to the no-verify
     * text rather than the SW-differs text. The entry for 68 is found only in this table; the
     * others match the PSAM table.
     */
    private static Map<Integer, Integer> errorCode = new Hashtable<Integer, Integer>();
    static {
        errorCode.put(1, R.string.nymph_ic_card_other_error);
        errorCode.put(137, R.string.nymph_ic_card_error_device_used);
        errorCode.put(139, R.string.nymph_ic_card_error_parameter);
        errorCode.put(141, R.string.nymph_ic_card_error_device_disable);
        errorCode.put(65282, R.string.nymph_ic_card_power_error);
        errorCode.put(65281, R.string.nymph_ic_card_insert_error);
        errorCode.put(143, R.string.nymph_ic_card_search_card_error);
        errorCode.put(138, R.string.nymph_ic_card_search_card_timeout);
        errorCode.put(162, R.string.nymph_ic_card_ic_atr_error);
        errorCode.put(226, R.string.nymph_ic_card_ic_data_error);
        errorCode.put(194, R.string.nymph_ic_card_ic_error_type);
        errorCode.put(230, R.string.nymph_ic_card_ic_forresp);
        errorCode.put(193, R.string.nymph_ic_card_ic_need_reset);
        errorCode.put(251, R.string.nymph_ic_card_ic_no_card);
        errorCode.put(227, R.string.nymph_ic_card_ic_no_power);
        errorCode.put(231, R.string.nymph_ic_card_ic_sw_diff);
        errorCode.put(178, R.string.nymph_ic_card_ic_timeout);
        errorCode.put(68, R.string.nymph_ic_card_sim4428_chg_disable);
        errorCode.put(231, R.string.nymph_ic_card_sim4428_no_verify);
    }


    private SIM4428CardReader(){
        context = NymphSdkService.getInstance().getContext();
        sim4428Reader = NymphSdkService.getInstance().getDevices().getSIM4428Reader();
    }

    /**
     * Get singleton instance
     * @return instance
     */
    public static SIM4428CardReader getInstance() {
        // A cached instance whose reader lookup returned null is rebuilt, so the next call repeats
        // the lookup.
        if (instance == null || (instance.sim4428Reader == null)) {
            instance = new SIM4428CardReader();
        }
        return instance;
    }

    // error message
    public String getErrorMessage(int errCode) {
        if (errorCode.containsKey(errCode)) {
            return context.getString(errorCode.get(errCode));
        }
        // other error
        return context.getString(R.string.nymph_unknown_error);
    }


    public static void clearInstance(){
        instance = null;
    }


    // default value
    public static final int VOL_DEFAULT = 0;


    // IC card voltage
    public static final int VOL_5 = 0x00;

    /**
     * VOL_5 and VOL_DEFAULT share the value 0, so the default power-up sends the same argument as
     * an explicit VOL_5; only VOL_3 differs.
     */
    public static final int VOL_3 = 0x01;

    /**
     * IC card power up
     * @param atr	    IC card response data
     */
    public void powerUp(BytesValue atr) throws DeviceException {
        int ret;
        IntValue atrLen = new IntValue();
        try {
            // Same call as powerUp(VOL_DEFAULT, atr). The ATR is returned through the caller's
            // BytesValue holder rather than as a return value.
            ret = sim4428Reader.powerUp(VOL_DEFAULT, atr);
            if (ret != 0) {
                throw new DeviceException(getErrorMessage(ret), ret);
            }
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_ic_card_power_error), e);
        }
    }


    /**
     * IC card power up
     * @param volt	   voltage type  {@link SIM4428CardReader#VOL_5}、{@link SIM4428CardReader#VOL_3} 、{@link SIM4428CardReader#VOL_DEFAULT}
     * @param atr	   IC card response data
     */
    public void powerUp(int volt, BytesValue atr) throws DeviceException {
        int ret;
        IntValue atrLen = new IntValue();
        try {
            // volt is forwarded without range checks, so the reader alone decides which values it
            // accepts.
            ret = sim4428Reader.powerUp(volt, atr);
            if (ret != 0) {
                throw new DeviceException(getErrorMessage(ret), ret);
            }
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_ic_card_power_error), e);
        }
    }

    /**
     * IC card power down
     *
     */
    public void powerDown() throws DeviceException {
        int ret;

        try {
            ret = sim4428Reader.powerDown();
            // A nonzero result throws with the raw code kept in the exception, so callers can
            // branch on the code instead of the text; for example, 251 carries the no-card
            // message.
            if (ret != 0) {
                throw new DeviceException(getErrorMessage(ret), ret);
            }
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_ic_card_power_down_error), e);
        }
    }
}
