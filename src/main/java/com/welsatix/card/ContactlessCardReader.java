/*
 * Wraps the service's contactless reader, chosen by device name, behind a lazily created static
 * instance and converts status codes into DeviceExceptions with localized messages. Detection is
 * an RxJava Single that yields a ContactlessCard carrying the reported chip type. The other calls
 * are synchronous: activation, APDU exchange, serial retrieval, halt, and block-level operations
 * (authentication, read, write, value increase and decrease, transfer and restore). Binder
 * failures become an operation-specific message. Nonzero statuses go through a code table kept
 * apart from the contact readers' table.
 */
package com.welsatix.card;

import android.content.Context;
import android.os.RemoteException;

import com.welsatix.DeviceException;
import com.welsatix.NymphSdkService;
import com.welsatix.R;
import com.usdk.apiservice.aidl.data.ApduResponse;
import com.usdk.apiservice.aidl.data.BytesValue;
import com.usdk.apiservice.aidl.rfreader.OnPassListener;
import com.usdk.apiservice.aidl.rfreader.URFReader;

import io.reactivex.Single;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Hashtable;
import java.util.Map;

public class ContactlessCardReader {

    public static final int CONTACTLESS_CARD_READER_INNER = 6;
    public static final int CONTACTLESS_CARD_READER_EXTERNAL_USB = 7;
    public static final int CONTACTLESS_CARD_READER_EXTERNAL_COM1 = 8;
    /**
     * Device-name strings in the form getInstance passes unchanged to the device lookup.
     */
    public static final String CONTACTLESS_CARD_READER_DEVICE_NAME_USERCARD = "USERCARD";
    public static final String CONTACTLESS_CARD_READER_DEVICE_NAME_EXTRFCARD = "EXTRFCARD";

    private static ContactlessCardReader instance;
    private URFReader contactlessCardReader;
    private Context context;
    /**
     * Kept apart from the contact readers' table: code 162 here maps to the transfer-error string,
     * while there it maps to the ATR-error string, so the same number reads differently per
     * reader.
     */
    private static Map<Integer, Integer> errorCode = new Hashtable<>();

    static {
        errorCode.put(162, R.string.nymph_rf_card_trans_error);
        errorCode.put(163, R.string.nymph_rf_card_prot_error);
        errorCode.put(164, R.string.nymph_rf_card_multi_error);
        errorCode.put(167, R.string.nymph_rf_card_timeout);
        errorCode.put(179, R.string.nymph_rf_card_no_act);
        errorCode.put(65281, R.string.nymph_rf_card_no_activate_error);
        errorCode.put(65280, R.string.nymph_rf_card_exchange_apdu_error);
        errorCode.put(139, R.string.nymph_rf_card_param_error);
        errorCode.put(231, R.string.nymph_rf_card_ic_sw_diff);
    }

    /**
     * The lookup may return null; getInstance then rebuilds on its next call.
     */
    private ContactlessCardReader(String devicename) {
        contactlessCardReader = NymphSdkService.getInstance().getDevices().getContactlessCardReader(devicename);
        context = NymphSdkService.getInstance().getContext();
    }

    public static ContactlessCardReader getInstance(@ContactlessReaderType String devicename) {
        // The device name matters only on rebuild. Example: getInstance("USERCARD") then
        // getInstance("EXTRFCARD") both return the USERCARD reader until clearInstance is called.
        if (instance == null || instance.contactlessCardReader == null) {
            instance = new ContactlessCardReader(devicename);
            return instance;
        }

        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    public String getErrorMessage(int errorCode) {
        if (ContactlessCardReader.errorCode.containsKey(errorCode)) {
            return context.getString(ContactlessCardReader.errorCode.get(errorCode));
        }

        return context.getString(R.string.nymph_unknown_error);
    }

    /**
     * A RemoteException propagates here without wrapping.
     */
    public boolean isCardExist() throws RemoteException {
        return contactlessCardReader.isExist();
    }

    public Single<ContactlessCard> searchCard() {
        // Lazy: each subscription starts a new search, and disposing it leaves the reader
        // searching, so call stopSearch. A callback failure or a RemoteException thrown by
        // searchCard arrives as onError.
        return Single.create(emitter -> contactlessCardReader.searchCard(new OnPassListener.Stub() {
            @Override
            public void onCardPass(int cardType) {
                ContactlessCard card = new ContactlessCard();
                card.setType(Card.CARD_TYPE_CONTACTLESS);
                // The reported chip type is stored as is; see the ContactlessCard constants.
                card.setContactlessCardType(cardType);
                emitter.onSuccess(card);
            }

            @Override
            public void onFail(int retCode) {
                emitter.onError(new DeviceException(getErrorMessage(retCode), retCode));
            }
        }));
    }

    public void stopSearch() throws DeviceException {
        try {
            contactlessCardReader.stopSearch();
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_rf_card_stop_search_card_error), e);
        }
    }

    /**
     * atr is filled by the reader. The status check sits inside the try, but the DeviceException
     * it throws is not a RemoteException, so it escapes with its table message, not the
     * activate-error string.
     */
    public void activate(int timeout, BytesValue atr) throws DeviceException {
        try {
            int result = contactlessCardReader.activate(timeout, atr);
            if (result != 0) {
                throw new DeviceException(getErrorMessage(result), result);
            }
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_rf_card_activate_error), e);
        }
    }

    /**
     * No status is checked here; only a RemoteException becomes an error.
     */
    public void halt() throws DeviceException {
        try {
            contactlessCardReader.halt();
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_rf_card_halt_error), e);
        }
    }

    public ApduResponse exchangeApdu(byte[] cmd) throws DeviceException {
        ApduResponse response;
        try {
            response = contactlessCardReader.exchangeApdu(cmd);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_rf_card_exchange_apdu_error), e);
        }

        // 230 and 231 still carry a usable response
        if (response.getAPDURet() != 0 &&
                response.getAPDURet() != 230 &&
                response.getAPDURet() != 231) {
            // Example: 167 throws with the timeout string. 230 and 231 return the response, even
            // though 230 has no entry in this reader's table.
            throw new DeviceException(getErrorMessage(response.getAPDURet()), response.getAPDURet());
        }

        return response;
    }

    /**
     * The reader's array is returned directly, with no status check, so callers get whatever it
     * returns.
     */
    public byte[] getCardSerialNo(byte[] option) throws DeviceException {
        try {
            return contactlessCardReader.getCardSerialNo(option);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_rf_card_get_serial_error), e);
        }
    }

    /**
     * Key type and key bytes go to the reader unchanged; a nonzero status throws with the table
     * message.
     */
    public void authBlock(int block, int authKeyType, byte[] authKey) throws DeviceException {
        int result = 0;
        try {
            result = contactlessCardReader.authBlock(block, authKeyType, authKey);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_rf_card_auth_block_error), e);
        }

        if (result != 0) {
            throw new DeviceException(getErrorMessage(result), result);
        }
    }

    /**
     * Same handling as authBlock, but applied to a sector number.
     */
    public void authSector(int sector, int authKeyType, byte[] authKey) throws DeviceException {
        int result = 0;
        try {
            result = contactlessCardReader.authSector(sector, authKeyType, authKey);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_rf_card_auth_sector_error), e);
        }

        if (result != 0) {
            throw new DeviceException(getErrorMessage(result), result);
        }
    }

    /**
     * The data is taken from the out-parameter only after a zero status; a nonzero status escapes
     * the catch with its table message.
     */
    public byte[] readBlock(int block) throws DeviceException {
        try {
            BytesValue bytesValue = new BytesValue();
            int result = contactlessCardReader.readBlock(block, bytesValue);
            if (result != 0) {
                throw new DeviceException(getErrorMessage(result), result);
            }

            return bytesValue.getData();
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_rf_card_read_block_error), e);
        }
    }

    /**
     * As in readBlock, a nonzero status throws from inside the try and is not rewrapped.
     */
    public void writeBlock(int block, byte[] writeData) throws DeviceException {
        int result = 0;
        try {
            result = contactlessCardReader.writeBlock(block, writeData);
            if (result != 0) {
                throw new DeviceException(getErrorMessage(result), result);
            }
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_rf_card_write_block_error), e);
        }
    }

    /**
     * value is forwarded as is; sign and limits are left to the reader.
     */
    public void increaseValue(int block, int value) throws DeviceException {
        int result = 0;
        try {
            result = contactlessCardReader.increaseValue(block, value);
            if (result != 0) {
                throw new DeviceException(getErrorMessage(result), result);
            }
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_rf_card_increase_value_error), e);
        }
    }

    /**
     * Mirror of increaseValue, with the same status handling.
     */
    public void decreaseValue(int block, int value) throws DeviceException {
        int result = 0;
        try {
            result = contactlessCardReader.decreaseValue(block, value);
            if (result != 0) {
                throw new DeviceException(getErrorMessage(result), result);
            }
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_rf_card_decrease_value_error), e);
        }
    }

    /**
     * Status handling matches the value operations; only the binder failure message differs.
     */
    public void transferRAM(int block) throws DeviceException {
        int result = 0;
        try {
            result = contactlessCardReader.transferRAM(block);
            if (result != 0) {
                throw new DeviceException(getErrorMessage(result), result);
            }
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_rf_card_transfer_ram_error), e);
        }
    }

    /**
     * Same pattern as transferRAM, with its own binder failure message.
     */
    public void restoreRAM(int block) throws DeviceException {
        int result = 0;
        try {
            result = contactlessCardReader.restoreRAM(block);
            if (result != 0) {
                throw new DeviceException(getErrorMessage(result), result);
            }
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_rf_card_restore_ram_error), e);
        }
    }

    public void setParameter(int setTag, int setValue) throws DeviceException {
        try {
            if (!contactlessCardReader.setParameter(setTag, setValue)) {
                // The reader reports only true or false, so a failure is given code 139, which
                // this class's table maps to the parameter-error string; the message itself uses
                // the set-param string.
                throw new DeviceException(context.getString(R.string.nymph_rf_card_set_param_error), 139);
            }
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_rf_card_set_param_error), e);
        }
    }

    /**
     * Source-only marker on getInstance's device name; it has no members and constrains nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContactlessReaderType {
    }

}
