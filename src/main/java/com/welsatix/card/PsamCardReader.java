/*
 * Wraps the device service's PSAM readers and keeps one cached PsamCardReader per slot type in a
 * static map. Each operation forwards to the reader and checks its integer return. Zero passes,
 * any other code becomes a DeviceException whose message comes from the static code table, and a
 * RemoteException becomes a DeviceException with an operation-specific message. exchangeApdu
 * differs in that it also accepts two nonzero codes. The class keeps no record of whether
 * initModule or powerUp has run; it only translates what each call returns.
 */
package com.welsatix.card;

import android.content.Context;
import android.os.RemoteException;

import com.welsatix.DeviceException;
import com.welsatix.NymphSdkService;
import com.welsatix.R;
import com.usdk.apiservice.aidl.data.ApduResponse;
import com.usdk.apiservice.aidl.data.BytesValue;
import com.usdk.apiservice.aidl.data.IntValue;
import com.usdk.apiservice.aidl.icreader.UPSamReader;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class PsamCardReader {

    /**
     * Keyed by slot type; getInstance fills it, and clearInstance empties it for all slots at
     * once.
     */
    private static Map<Integer,PsamCardReader> instanceMap = new HashMap<>();

    private UPSamReader psamReader;

    private Context context;

    /**
     * Shared by all slots. getErrorMessage falls back to the unknown-error text for codes absent
     * here: 178 gives the IC timeout text, but 200 gives the unknown-error text.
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
    }

    /**
     * The constructor is public, so a caller can build a reader outside instanceMap; getInstance
     * never returns such objects.
     */
    public PsamCardReader(int slotType){
        context = NymphSdkService.getInstance().getContext();
        psamReader = NymphSdkService.getInstance().getDevices().getPsamReader(slotType);
    }

    /**
     * Get instance for the given slot
     * @return instance
     */
    public static PsamCardReader getInstance(int slotType) {
        PsamCardReader instance = instanceMap.get(slotType);
        // A cached entry whose reader lookup came back null is replaced, and the new object is
        // stored under the same slot, so later calls repeat the lookup.
        if (instance == null || (instance.psamReader == null)) {
            instance = new PsamCardReader(slotType);
            instanceMap.put(slotType, instance);
        }
        return instance;
    }

    public static void clearInstance(){
        instanceMap.clear();
    }

    // error message
    public String getErrorMessage(int errCode) {
        if (errorCode.containsKey(errCode)) {
            return context.getString(errorCode.get(errCode));
        }
        // other error
        return context.getString(R.string.nymph_unknown_error);
    }


    /**
     * Initialize PSAM module
     *
     * @param slot : card slot number
     * @param cardType : card type
     */
    public void initModule(int slot, int cardType) throws DeviceException {
        int ret;
        try {
            ret = psamReader.initModule(slot, cardType);
            if (ret != 0) {
                throw new DeviceException(getErrorMessage(ret), ret);
            }
        } catch (RemoteException e) {
            // Here and in every other PSAM method, the RemoteException is not passed on as a
            // cause, so only the message reaches the caller.
            throw new DeviceException(context.getString(R.string.nymph_ic_card_init_module_error));
        }
    }

    /**
     * PSAM power up
     * @param atr      : atr data
     * @param atrLen   : atr data len
     */
    public void powerUp(BytesValue atr, IntValue atrLen) throws DeviceException {
        int ret;
        try {
            ret = psamReader.powerUp(atr, atrLen);
            if (ret != 0) {
                throw new DeviceException(getErrorMessage(ret), ret);
            }
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_ic_card_power_error));
        }
    }

    /**
     * Probes for a card by powering up. Any nonzero code, whatever its meaning, returns false. On
     * success no powerDown follows here, and the ATR held in the local holders is discarded.
     */
    public boolean exists() throws DeviceException {
        BytesValue atr = new BytesValue();
        IntValue atrLen = new IntValue();
        try {
            // a successful power up means a card is present
            int ret = psamReader.powerUp(atr, atrLen);
            if (ret != 0) {
                return false;
            }
            return true;
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_ic_card_exists_error));
        }
    }

    /**
     *    power Down PSAM
     */
    public void powerDown() throws DeviceException {
        int ret;
        try {
            ret = psamReader.powerDown();
            if (ret != 0) {
                throw new DeviceException(getErrorMessage(ret), ret);
            }
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_ic_card_power_down_error));
        }
    }

    /**
     * Transmit APDU commands to interact with PSAM
     *
     * @param command   : APDU command
     * @return          : APDU output
     */
    public ApduResponse exchangeApdu(byte[] command) throws DeviceException {
        try {
            ApduResponse apduResponse = psamReader.exchangeApdu(command);
            // 231 (SW differs) and 230 (response pending) are not treated as failures
            if (apduResponse.getAPDURet() != 0 && apduResponse.getAPDURet() != 231 && apduResponse.getAPDURet() != 230) {
                // Any other nonzero code throws with that code; for example, 251 gives the no-card
                // message. For 230 or 231 the caller receives the response and must check
                // getAPDURet itself.
                throw new DeviceException(getErrorMessage(apduResponse.getAPDURet()), apduResponse.getAPDURet());
            }
            return apduResponse;
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_ic_card_exchange_apdu_error));
        }
    }

}
