/*
 * Wraps the device service's SIM4442 memory-card reader as a singleton that is rebuilt when
 * needed. Power up and down, password verify and change, lock, data check, error-count and status
 * reads, and memory read and write each forward to the reader in the same way. A nonzero return
 * becomes a DeviceException with that code and a message from the static table. A RemoteException
 * becomes a DeviceException with an operation-specific message and the RemoteException as its
 * cause. Results come back through the caller's BytesValue and IntValue holders, which the reader
 * fills, not through return values. The class keeps no card state, so it does not check that
 * powerUp or verify ran first.
 */
package com.welsatix.card;

import android.content.Context;
import android.os.RemoteException;

import com.welsatix.DeviceException;
import com.welsatix.NymphSdkService;
import com.welsatix.R;
import com.usdk.apiservice.aidl.data.BytesValue;
import com.usdk.apiservice.aidl.data.IntValue;
import com.usdk.apiservice.aidl.icreader.USIM4442Reader;

import java.util.Hashtable;
import java.util.Map;

public class SIM4442CardReader {
    /** Singleton */
    private static SIM4442CardReader instance;

    private USIM4442Reader sim4442Reader;

    private Context context;

    /**
     * Code 231 is put twice and the second put wins, so 231 resolves to the no-verify text. An
     * unlisted code such as 5 resolves to the unknown-error text.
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
        errorCode.put(231, R.string.nymph_ic_card_sim4442_no_verify);
    }

    private SIM4442CardReader(){
        context = NymphSdkService.getInstance().getContext();
        sim4442Reader = NymphSdkService.getInstance().getDevices().getSIM4442Reader();
    }

    /**
     * Get singleton instance
     * @return instance
     */
    public static SIM4442CardReader getInstance() {
        // Rebuilds the cached instance when its reader lookup returned null, so a later call
        // repeats the lookup.
        if (instance == null || (instance.sim4442Reader == null)) {
            instance = new SIM4442CardReader();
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


    /**
     * After clearing, the next getInstance fetches the context and reader again.
     */
    public static void clearInstance(){
        instance = null;
    }


    // default value
    public static final int VOL_DEFAULT = 0;


    // IC card voltage
    public static final int VOL_5 = 0x00;

    /**
     * VOL_5 equals VOL_DEFAULT (both 0), so powerUp(atr) and powerUp(VOL_5, atr) send the same
     * argument; only VOL_3 differs.
     */
    public static final int VOL_3 = 0x01;

    /**
     * IC card power up
     *
     * @param volt	   voltage type  {@link SIM4442CardReader#VOL_5}、{@link SIM4442CardReader#VOL_3} 、{@link SIM4442CardReader#VOL_DEFAULT}
     * @param atr	   IC card response data
     */
    public void powerUp(int volt, BytesValue atr) throws DeviceException {
        int ret;
        try {
            // The reader writes the ATR into atr; volt is passed on without checks.
            ret = sim4442Reader.powerUp(volt, atr);
            if (ret != 0) {
                throw new DeviceException(getErrorMessage(ret), ret);
            }
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_ic_card_power_error), e);
        }
    }

    /**
     * IC card power up
     *
     * @param atr	   IC card response data
     */
    public void powerUp(BytesValue atr) throws DeviceException {
        int ret;
        try {
            // Equivalent to powerUp(VOL_DEFAULT, atr), with the same error handling.
            ret = sim4442Reader.powerUp(VOL_DEFAULT, atr);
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
            ret = sim4442Reader.powerDown();
            if (ret != 0) {
                throw new DeviceException(getErrorMessage(ret), ret);
            }
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_ic_card_power_down_error), e);
        }
    }

    /**
     * Verify password
     *
     * @param code	   password
     * @param retry	   Remaining retries
     */
    public void verify(byte[] code, IntValue retry) throws DeviceException {
        int ret;
        try {
            // retry is an output holder that the reader writes into. A failed check shows up as a
            // DeviceException carrying the reader's nonzero code.
            ret = sim4442Reader.verify(code, retry);
            if (ret != 0) {
                throw new DeviceException(getErrorMessage(ret), ret);
            }
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_ic_card_verify_password_error), e);
        }
    }

    /**
     * Change password
     *
     * @param newCode	new password
     */
    public void changeKey(byte[] newCode) throws DeviceException {
        int ret;
        try {
            // newCode is forwarded as given; this class checks neither its length nor that verify
            // succeeded earlier.
            ret = sim4442Reader.changeKey(newCode);
            if (ret != 0) {
                throw new DeviceException(getErrorMessage(ret), ret);
            }
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_ic_card_change_password_error), e);
        }
    }

    /**
     * Lock IC card
     *
     */
    public void lockCard() throws DeviceException {
        int ret;
        try {
            // Takes no arguments; success is signalled only by the absence of an exception.
            ret = sim4442Reader.lockCard();
            if (ret != 0) {
                throw new DeviceException(getErrorMessage(ret), ret);
            }
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_ic_card_lock_card_error), e);
        }
    }

    /**
     * Check data integrity
     *
     * @param wrAddr	  memory address
     * @param data	      data byte
     */
    public void checkData(int wrAddr, byte data) throws DeviceException {
        int ret;
        try {
            // Passes one address and one byte to the reader; the call counts as passed only when
            // the reader returns zero.
            ret = sim4442Reader.checkData(wrAddr, data);
            if (ret != 0) {
                throw new DeviceException(getErrorMessage(ret), ret);
            }
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_ic_card_check_data_error), e);
        }
    }

    /**
     * Read remaining error count
     *
     * @param count      remaining error count
     */
    public void readError(IntValue count) throws DeviceException {
        int ret;
        try {
            // The count is written into the caller's IntValue holder. The method returns normally
            // only when the reader returned zero, and otherwise throws with that code.
            ret = sim4442Reader.readError(count);
            if (ret != 0) {
                throw new DeviceException(getErrorMessage(ret), ret);
            }
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_ic_card_read_error_count_error), e);
        }
    }

    /**
     * Read status
     *
     * @param sts     status byte
     */
    public void readStatus(int retry, IntValue sts) throws DeviceException {
        int ret;
        try {
            // The int retry is passed in alongside the sts holder, and its meaning is left to the
            // reader, which writes the status into sts.
            ret = sim4442Reader.readStatus(retry, sts);
            if (ret != 0) {
                throw new DeviceException(getErrorMessage(ret), ret);
            }
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_ic_card_read_status_error), e);
        }
    }

    /**
     * read IC card memory
     *
     * @param rdAddr	  memory address
     * @param rdLen	      data length
     * @param data	      data read
     */
    public void read(int rdAddr,int rdLen,BytesValue data) throws DeviceException {
        int ret;
        try {
            // rdAddr and rdLen go to the reader unchecked, and the bytes read come back in data
            // rather than as a return value.
            ret = sim4442Reader.read(rdAddr,rdLen,data);
            if (ret != 0) {
                throw new DeviceException(getErrorMessage(ret), ret);
            }
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_ic_card_read_data_error), e);
        }
    }

    /**
     * write IC card memory
     *
     * @param wrAddr	  memory address
     * @param data	      data
     */
    public void write(int wrAddr, byte[] data) throws DeviceException {
        int ret;
        try {
            // The whole array goes to the reader in one call starting at wrAddr; this method
            // neither splits it nor checks bounds.
            ret = sim4442Reader.write(wrAddr, data);
            if (ret != 0) {
                throw new DeviceException(getErrorMessage(ret), ret);
            }
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_ic_card_write_data_error), e);
        }
    }
}
