/*
 * Wraps the service's contact chip-card reader behind a lazily created static instance and
 * converts status codes into DeviceExceptions with localized messages. Card detection is an RxJava
 * Single that succeeds when the reader reports an insertion, or fails with the reported code. The
 * remaining calls are synchronous: initModule, powerUp filling the ATR buffer, APDU exchange and
 * powerDown. Binder failures are rethrown with a message tied to the operation, and nonzero
 * statuses are resolved through the shared static code table.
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
import com.usdk.apiservice.aidl.icreader.OnInsertListener;
import com.usdk.apiservice.aidl.icreader.UICCpuReader;

import io.reactivex.Single;

import java.util.Hashtable;
import java.util.Map;

public class ContactIcCardReader {

    /**
     * Mode selectors for initModule, passed to the reader unchanged.
     */
    public static final int MODE_EMV = 1, MODE_BPS_576 = 2, MODE_BPS_384 = 3, MODE_BPS_192 = 4,
            MODE_SHB = 5, MODE_ISO = 6, MODE_TCR = 7;

    /**
     * Voltage selectors for initModule; they start at 1, whereas the memory-card reader's VOL_5 is
     * 0, so the constants are not interchangeable.
     */
    public static final int VOL_3 = 1, VOL_5 = 2, VOL_18 = 3;

    private static ContactIcCardReader instance;
    private Context context;
    private UICCpuReader icReader;
    /**
     * Same codes and resources as the memory-card reader's table; any missing code resolves to the
     * unknown-error string.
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

    private ContactIcCardReader() {
        context = NymphSdkService.getInstance().getContext();
        icReader = NymphSdkService.getInstance().getDevices().getInsertCardReader();
    }

    public static ContactIcCardReader getInstance() {
        // Recreated when nothing is cached or the last lookup returned no reader; otherwise the
        // existing instance is returned.
        if (instance == null || instance.icReader == null) {
            instance = new ContactIcCardReader();
            return instance;
        }

        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    public String getErrorMessage(int errorCode) {
        if (ContactIcCardReader.errorCode.containsKey(errorCode)) {
            return context.getString(ContactIcCardReader.errorCode.get(errorCode));
        }

        return context.getString(R.string.nymph_unknown_error);
    }

    /**
     * Unlike the other calls, a RemoteException here propagates as is, without wrapping.
     */
    public boolean isCardIn() throws RemoteException {
        return icReader.isCardIn();
    }

    public Single<ContactIcCard> searchCard() {
        // The search starts only on subscription, and each subscription starts a new one. The
        // listener is called from the remote service, so downstream work runs on that thread
        // unless the caller switches schedulers. Disposing the Single does not stop the hardware
        // search; stopSearch does that. A RemoteException thrown by searchCard reaches the
        // subscriber as onError.
        return Single.create(emitter -> icReader.searchCard(new OnInsertListener.Stub() {
            @Override
            public void onCardInsert() {
                ContactIcCard card = new ContactIcCard();
                card.setType(Card.CARD_TYPE_IC);
                emitter.onSuccess(card);
            }

            @Override
            public void onFail(int retCode) {
                // Failure codes from the callback go through the same table as synchronous
                // statuses.
                emitter.onError(new DeviceException(getErrorMessage(retCode), retCode));
            }
        }));
    }

    public void stopSearch() throws DeviceException {
        try {
            icReader.stopSearch();
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_ic_card_stop_search_card_error), e);
        }
    }

    /**
     * Both arguments are forwarded unchanged; a nonzero status throws with the table message.
     */
    public void initModule(int icMode, int icVoltType) throws DeviceException {
        int result = 0;
        try {
            result = icReader.initModule(icMode, icVoltType);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_ic_card_init_module_error), e);
        }

        if (result != 0) {
            throw new DeviceException(getErrorMessage(result), result);
        }
    }

    public void powerUp(BytesValue atrBuf) throws DeviceException {
        IntValue ret = new IntValue();
        int result = 0;
        try {
            // atrBuf receives the answer-to-reset; the IntValue passed alongside is filled by the
            // reader but not returned to the caller.
            result = icReader.powerUp(atrBuf, ret);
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
            result = icReader.powerDown();
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_ic_card_power_down_error), e);
        }


        if (result != 0) {
            throw new DeviceException(getErrorMessage(result), result);
        }
    }

    public ApduResponse exchangeApdu(byte[] cmd) throws DeviceException {
        ApduResponse response;
        try {
            response = icReader.exchangeApdu(cmd);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_ic_card_exchange_apdu_error), e);
        }

        // 230 and 231 still carry a usable response
        if (response.getAPDURet() != 0 &&
                response.getAPDURet() != 230 &&
                response.getAPDURet() != 231) {
            // Any other nonzero code throws. For example, 226 throws with its data-error string,
            // while 230 or 231 return the response unchanged.
            throw new DeviceException(getErrorMessage(response.getAPDURet()), response.getAPDURet());
        }

        return response;
    }
}
