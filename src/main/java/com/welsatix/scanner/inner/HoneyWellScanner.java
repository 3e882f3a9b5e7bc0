/*
 * Wraps a front and a back scanner device, both fetched from NymphSdkService when the cached
 * instance is built, and turns each scan into an RxJava Observable. A start method packs its
 * options into a Bundle, and the scan begins only when the Observable is subscribed. The device
 * then reports through a listener whose callbacks each emit one ScannerEvent and complete the
 * stream. Error codes become localized text through two separate tables, because the front and
 * back devices number their errors differently. The stop methods end a running scan and report
 * binder failures as DeviceException.
 */
package com.welsatix.scanner.inner;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.welsatix.DeviceException;
import com.welsatix.NymphSdkService;
import com.welsatix.R;
import com.welsatix.scanner.ScannerEvent;
import com.usdk.apiservice.aidl.scanner.OnScanListener;
import com.usdk.apiservice.aidl.scanner.UScanner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.Map;

/**
 * HoneyWell barcode scanner wrapper exposed through RxJava streams.
 */
public class HoneyWellScanner {

    /**
     * Shared by all getInstance callers until clearInstance sets it back to null.
     */
    private static HoneyWellScanner instance;

    /**
     * Device handles are taken from the SDK once, in the constructor, and are not refreshed while
     * this instance stays cached.
     */
    private UScanner frontScanner;

    private UScanner backScanner;

    private Context context;

    /**
     * Maps front-scanner codes to string resource ids; code 3 means engine init here but license
     * auth in backErrorMsg, so the two tables must not be merged.
     */
    private static Map<Integer, Integer> frontErrorMsg = new HashMap<>();

    private static Map<Integer, Integer> backErrorMsg;

    static {
        frontErrorMsg.put(1, R.string.nymph_scanner_error_init);
        frontErrorMsg.put(2, R.string.nymph_scanner_error_already);
        frontErrorMsg.put(3, R.string.nymph_scanner_error_init_engine);
        frontErrorMsg.put(4, R.string.nymph_scanner_error_auth_license);
        frontErrorMsg.put(11, R.string.nymph_scanner_error_not_init);
        frontErrorMsg.put(12, R.string.nymph_scanner_error_start_scanner);
    }

    static {
        backErrorMsg = new HashMap<>();
        backErrorMsg.put(1, R.string.nymph_scanner_error_init);
        backErrorMsg.put(2, R.string.nymph_scanner_error_already);
        backErrorMsg.put(3, R.string.nymph_scanner_error_auth_license);
        backErrorMsg.put(4, R.string.nymph_scanner_error_open_camera);
    }

    /**
     * Creates the HoneyWell scanner wrapper.
     */
    private HoneyWellScanner() {
        frontScanner = NymphSdkService.getInstance().getDevices().getFrontScanner();
        backScanner = NymphSdkService.getInstance().getDevices().getBackScanner();
        // The context is used only to resolve string resources for error messages.
        context = NymphSdkService.getInstance().getContext();
    }

    /**
     * Returns the cached HoneyWell scanner wrapper.
     *
     * @return HoneyWell scanner instance
     */
    public static HoneyWellScanner getInstance() {
        // A cached instance is reused as is; the next call fetches the scanners again only after
        // clearInstance.
        if (instance != null) {
            return instance;
        }
        instance = new HoneyWellScanner();
        return instance;
    }

    /**
     * Clears cached HoneyWell scanner wrapper.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * Example: code 4 resolves R.string.nymph_scanner_error_auth_license, while an unlisted code
     * such as 7 falls back to R.string.nymph_unknown_error.
     */
    private String getFrontErrorMsg(int errorCode) {
        if (frontErrorMsg.containsKey(errorCode)) {
            return context.getString(frontErrorMsg.get(errorCode));
        }
        return context.getString(R.string.nymph_unknown_error);
    }

    /**
     * Same lookup on the back table, where code 4 resolves nymph_scanner_error_open_camera instead
     * of the license string.
     */
    private String getBackErrorMsg(int errorCode) {
        if (backErrorMsg.containsKey(errorCode)) {
            return context.getString(backErrorMsg.get(errorCode));
        }
        return context.getString(R.string.nymph_unknown_error);
    }

    /**
     * Scans the front scanner.
     *
     * @param timeout timeout
     * @return observable result
     */
    public Observable<ScannerEvent> startFrontScan(int timeout) {
        // The Bundle is built once per call, so every subscription to the returned Observable
        // reuses the same options.
        Bundle scanBundle = new Bundle();
        scanBundle.putInt("timeout", timeout);
        // Nothing runs until subscription; a RemoteException thrown by startScan inside create
        // goes to the subscriber's onError rather than becoming a ScannerEvent.
        return Observable.create(emitter -> frontScanner.startScan(scanBundle, getOnScanListener(emitter, true)));
    }

    /**
     * Scans the back scanner.
     *
     * @param timeout timeout
     * @param title title
     * @param isShowHandInputButton true if hand input button is shown
     * @return observable result
     */
    public Observable<ScannerEvent> startBackScan(int timeout, String title, boolean isShowHandInputButton) {
        Bundle scanBundle = new Bundle();
        scanBundle.putInt("timeout", timeout);
        scanBundle.putString("title", title);
        scanBundle.putBoolean("isShowHandInputButton", isShowHandInputButton);
        // The false flag makes this stream's error text come from backErrorMsg.
        return Observable.create(emitter -> backScanner.startScan(scanBundle, getOnScanListener(emitter, false)));
    }

    /**
     * Scans the back scanner.
     *
     * @param timeout timeout
     * @return observable result
     */
    public Observable<ScannerEvent> startBackScan(int timeout) {
        // Same as the three-argument form, but the Bundle carries only the timeout, with no title
        // or hand-input flag.
        Bundle scanBundle = new Bundle();
        scanBundle.putInt("timeout", timeout);
        return Observable.create(emitter -> backScanner.startScan(scanBundle, getOnScanListener(emitter, false)));
    }

    /**
     * bFront only picks the table that onError consults. Event codes are 0 success, 1 cancel, 2
     * error and 3 timeout.
     */
    private OnScanListener getOnScanListener(ObservableEmitter<ScannerEvent> emitter, boolean bFront) {
        return new OnScanListener.Stub() {
            @Override
            public void onSuccess(String barcode) throws RemoteException {
                // 0: success
                emitter.onNext(new ScannerEvent(0, barcode));
                // Completing after the single event ends the stream, so a new scan needs a new
                // subscription.
                emitter.onComplete();
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                // The message is resolved when the error arrives, using this instance's context.
                String errMsg = (bFront ? getFrontErrorMsg(errorCode) : getBackErrorMsg(errorCode));
                // 2: error
                emitter.onNext(new ScannerEvent(2, errorCode, errMsg));
                emitter.onComplete();
            }

            @Override
            public void onTimeout() throws RemoteException {
                // 3: timeout
                emitter.onNext(new ScannerEvent(3));
                emitter.onComplete();
            }

            @Override
            public void onCancel() throws RemoteException {
                // 1: cancel
                emitter.onNext(new ScannerEvent(1));
                emitter.onComplete();
            }
        };
    }

    /**
     * Stops scanning the front scanner.
     * To start, call startFrontScan(int timeout).
     * @throws DeviceException thrown when the front scanner fails to stop
     */
    public void stopFrontScan() throws DeviceException {
        try {
            // Only RemoteException is converted, and the DeviceException keeps it as its cause.
            frontScanner.stopScan();
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_scanner_stop_front_error), e);
        }
    }

    /**
     * Stops scanning the back scanner.
     * To start, call startBackScan(int timeout).
     * @throws DeviceException thrown when the back scanner fails to stop
     */
    public void stopBackScan() throws DeviceException {
        try {
            backScanner.stopScan();
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_scanner_stop_back_error), e);
        }
    }
}
