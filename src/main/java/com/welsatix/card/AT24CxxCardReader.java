/*
 * Wraps the service's AT24Cxx memory-card reader behind a lazily created static instance and turns
 * every nonzero status code into a DeviceException with a localized message. The instance is
 * obtained for a chip type, and its calls go straight to the reader: power up, read or write bytes
 * at an address, power down. The methods keep no power state, so whatever order the caller uses is
 * passed through unchanged. A RemoteException is rethrown with a fixed message for that operation.
 * A nonzero status is resolved through the shared static errorCode table, using the Context
 * captured at construction.
 */
package com.welsatix.card;

import android.content.Context;
import android.os.RemoteException;

import com.welsatix.DeviceException;
import com.welsatix.NymphSdkService;
import com.welsatix.R;
import com.usdk.apiservice.aidl.data.BytesValue;
import com.usdk.apiservice.aidl.data.IntValue;
import com.usdk.apiservice.aidl.icreader.UAT24CxxReader;

import java.util.Hashtable;
import java.util.Map;

public class AT24CxxCardReader {
    /**
     * Chip-type selectors for getInstance; only the type used when the instance is built takes
     * effect.
     */
    public static final int AT24C01 = 0, AT24C02 = 1, AT24C04 = 2, AT24C08 = 3, AT24C16 = 4, AT24C32 = 5, AT24C64 = 6;

    /**
     * Voltage selector used by the no-argument powerUp.
     */
    public static final int VOL_5 = 0;

    private static AT24CxxCardReader instance;
    private UAT24CxxReader uat24CxxReader;
    private Context context;
    /**
     * Status code to string resource ID, filled once in the static block and only read afterward.
     */
    private static Map<Integer, Integer> errorCode = new Hashtable<>();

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
     * Context and reader both come from the service singleton; a null reader still yields an
     * instance, which getInstance replaces on its next call.
     */
    private AT24CxxCardReader(int chipType) {
        context = NymphSdkService.getInstance().getContext();
        uat24CxxReader = NymphSdkService.getInstance().getDevices().getAT24CxxReader(chipType);
    }

    public static AT24CxxCardReader getInstance(int chipType) {
        // Rebuilds when nothing is cached or the last lookup gave no reader. Otherwise chipType is
        // ignored. Example: getInstance(AT24C02) then getInstance(AT24C64) both return the AT24C02
        // reader until clearInstance is called.
        if (instance == null || instance.uat24CxxReader == null) {
            instance = new AT24CxxCardReader(chipType);
            return instance;
        }

        return instance;
    }

    /**
     * Drops the cached instance so the next getInstance fetches a new reader, for example with
     * another chip type.
     */
    public static void clearInstance() {
        instance = null;
    }

    public String getErrorMessage(int errorCode) {
        // Example: 251 resolves to its mapped string, while 999 is absent and yields the
        // unknown-error string.
        if (AT24CxxCardReader.errorCode.containsKey(errorCode)) {
            return context.getString(AT24CxxCardReader.errorCode.get(errorCode));
        }

        return context.getString(R.string.nymph_unknown_error);
    }

    public void powerUp(int voltage) throws DeviceException {
        IntValue ret = new IntValue();
        int result = 0;
        try {
            result = uat24CxxReader.powerUp(voltage);
        } catch (RemoteException e) {
            // A binder failure carries no status code, so the cause is wrapped with the
            // power-error message instead.
            throw new DeviceException(context.getString(R.string.nymph_ic_card_power_error), e);
        }

        // Zero is success; any other value, negatives included, goes through the code table.
        if (result != 0) {
            throw new DeviceException(getErrorMessage(result), result);
        }
    }

    /**
     * Same as powerUp(int) called with VOL_5.
     */
    public void powerUp() throws DeviceException {
        IntValue ret = new IntValue();
        int result = 0;
        try {
            result = uat24CxxReader.powerUp(VOL_5);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_ic_card_power_error), e);
        }

        if (result != 0) {
            throw new DeviceException(getErrorMessage(result), result);
        }
    }

    public void powerDown() throws DeviceException {
        int result = 0;
        try {
            result = uat24CxxReader.powerDown();
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_ic_card_power_down_error), e);
        }


        if (result != 0) {
            throw new DeviceException(getErrorMessage(result), result);
        }
    }

    public void read(int addr, int length, BytesValue bytesValue) throws DeviceException {
        int result = 0;
        try {
            // bytesValue is filled by the reader, and the method returns nothing itself, so
            // callers take the data from it after a normal return.
            result = uat24CxxReader.read(addr, length, bytesValue);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_ic_card_read_data_error), e);
        }

        if (result != 0) {
            throw new DeviceException(getErrorMessage(result), result);
        }
    }

    public void write(int addr, byte[] writeData) throws DeviceException {
        int result = 0;
        try {
            result = uat24CxxReader.write(addr, writeData);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_ic_card_write_data_error), e);
        }

        if (result != 0) {
            throw new DeviceException(getErrorMessage(result), result);
        }
    }
}
