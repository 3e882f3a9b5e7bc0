/*
 * Wraps the device service's magnetic stripe reader as a singleton that is rebuilt when needed.
 * searchCard turns the reader's callback-based swipe search into an RxJava Single. A swipe yields
 * a MagCard built by formatData. A reader error becomes a DeviceException carrying a localized
 * message from the static code table, and a timeout becomes a TimeoutException. The other methods
 * forward track, LRC and stop calls to the reader and turn a RemoteException into a
 * DeviceException. The no-argument search uses the timeout field, which starts at 60 and is
 * changed by setTimeout.
 */
package com.welsatix.card;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.welsatix.DeviceException;
import com.welsatix.NymphSdkService;
import com.welsatix.R;
import com.usdk.apiservice.aidl.magreader.OnSwipeListener;
import com.usdk.apiservice.aidl.magreader.UMagReader;

import io.reactivex.Single;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import timber.log.Timber;

public class MagCardReader {

    /** Singleton */
    private static MagCardReader instance;

    private UMagReader magCardReader;

    Context context;

    /**
     * Maps reader error codes to string resource ids, which getErrorMessage resolves against
     * context. For example, 65281 yields the invalid-card text, while an unlisted code such as 5
     * yields the unknown-error text.
     */
    private static Map<Integer, Integer> errorCode = new Hashtable<Integer, Integer>();
    static {
        errorCode.put(2, R.string.nymph_magcard_error_no_data);
        errorCode.put(3, R.string.nymph_magcard_error_need_start);
        errorCode.put(65281, R.string.nymph_magcard_error_invalid);
        errorCode.put(99, R.string.nymph_magcard_error_mcservice_crash);
        errorCode.put(100, R.string.nymph_magcard_error_request_exception);
        errorCode.put(MagCardError.NEED_UPDATE, R.string.nymph_this_is_a_chip_card_please_insert_the_card);
    }

    private MagCardReader(){
        context = NymphSdkService.getInstance().getContext();
        magCardReader = NymphSdkService.getInstance().getDevices().getMagCardReader();
    }

    /**
     * Get singleton instance
     * @return instance
     */
    public static MagCardReader getInstance() {
        // A cached instance whose reader lookup returned null is discarded, so the next call
        // repeats the lookup instead of keeping an object with no reader.
        if (instance == null || (instance.magCardReader == null)) {
            instance = new MagCardReader();
        }
        return instance;
    }

    /**
     * Dropping the cache makes the next getInstance fetch the context and reader again.
     */
    public static void clearInstance(){
        instance = null;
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
     * Search magCard
     *
     * @param timeout :
     *            time out
     * @return single emitting the swiped card
     */
    public Single<MagCard> searchCard(final int timeout) {
        // Single.create is lazy: no search starts until something subscribes, and each
        // subscription starts its own search on the reader.
        return Single.create(emitter -> {
            magCardReader.searchCard(timeout, new OnSwipeListener.Stub() {
                @Override
                public void onSuccess(Bundle bundle) throws RemoteException {
                    // formatData sets only the PAN, tracks, service code and expiry date, so the
                    // type is set here on its result.
                    MagCard magCard = formatData(bundle);
                    magCard.setType(3);
                    emitter.onSuccess(magCard);
                }

                @Override
                public void onError(int errCode) throws RemoteException {
                    emitter.onError(new DeviceException(getErrorMessage(errCode), errCode));
                }

                @Override
                public void onTimeout() throws RemoteException {
                    Timber.i("***** Magcard timeout");
                    // Timeouts are reported as TimeoutException rather than DeviceException, so a
                    // subscriber can tell a missed swipe from a reader failure by the error's
                    // class.
                    emitter.onError(new TimeoutException(context.getString(R.string.nymph_magcard_search_timeout)));
                }
            });
        });
    }

    public Single<MagCard> searchCard(){
        return searchCard(timeout);
    }

    /**
     * Default for the no-argument searchCard; it is read when that method is called, so setTimeout
     * affects only searches started afterwards.
     */
    private int timeout = 60;

    /**
     *    stop searching magCard
     */
    public void stopSearch() throws DeviceException {
        try {
            // With no reader there is no search to stop, so the call does nothing.
            if (magCardReader != null) {
                magCardReader.stopSearch();
            }
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_magcard_error_stop_search), e);
        }
    }

    public void enableTrack(int trackType) throws DeviceException {
        try {
            magCardReader.enableTrack(trackType);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_magcard_error_enable_track), e);
        }
    }

    public void disableTrack(int trackType) throws DeviceException {
        try {
            magCardReader.disableTrack(trackType);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_magcard_error_disable_track), e);
        }
    }

    public void setLRCCheckEnabled(boolean enable) throws DeviceException {
        try {
            magCardReader.setLRCCheckEnabled(enable);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_magcard_error_set_lrc_check_switch), e);
        }
    }


    public int getTimeout() {
        return timeout;
    }

    /**
     * Convert swipe result bundle to magCard object
     *
     * @param searchData
     */
    public static MagCard formatData(Bundle searchData) {
        MagCard mcData = new MagCard();
        // Bundle.getString returns null for an absent key, so any of these fields can be null on
        // the resulting MagCard.
        mcData.setPan(searchData.getString("PAN"));
        mcData.setTrack1(searchData.getString("TRACK1"));
        mcData.setTrack2(searchData.getString("TRACK2"));
        mcData.setTrack3(searchData.getString("TRACK3"));
        mcData.setServiceCode(searchData.getString("SERVICE_CODE"));
        mcData.setExpiredDate(searchData.getString("EXPIRED_DATE"));
        return mcData;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
