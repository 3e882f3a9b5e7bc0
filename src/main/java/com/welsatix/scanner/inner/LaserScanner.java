/*
 * Wraps the inner scanner device from NymphSdkService behind a cached instance and streams its
 * results as ScannerEvents. Subscribing to startScan installs a listener on the device and then
 * starts a scan with the given timeout. The listener never completes the stream, so successes,
 * timeouts and failures keep arriving until stopScan is called and the subscriber disposes.
 * Failure codes become localized text through a static table.
 */
package com.welsatix.scanner.inner;

import android.content.Context;
import android.os.RemoteException;

import com.welsatix.DeviceException;
import com.welsatix.NymphSdkService;
import com.welsatix.R;
import com.welsatix.scanner.ScannerEvent;
import com.usdk.apiservice.aidl.innerscanner.OnInnerScanListener;
import com.usdk.apiservice.aidl.innerscanner.UInnerScanner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.Map;

/**
 * Laser scanner wrapper exposed through RxJava streams.
 */
public class LaserScanner {

    private static LaserScanner instance;

    private UInnerScanner innerScanner;

    private Context context;

    /**
     * Maps failure codes from onFail to string resource ids; unlisted codes get the unknown-error
     * string.
     */
    private static Map<Integer, Integer> errorMsg = new HashMap<>();

    static {
        errorMsg.put(1, R.string.nymph_scanner_error_no_module);
        errorMsg.put(143, R.string.nymph_scanner_error_internal_driver);
        errorMsg.put(139, R.string.nymph_scanner_error_param);
        errorMsg.put(8, R.string.nymph_scanner_error_not_init);
        errorMsg.put(26, R.string.nymph_scanner_error_not_support_param);
        errorMsg.put(3, R.string.nymph_scanner_error_timeout);
    }

    /**
     * Creates the laser scanner wrapper.
     */
    private LaserScanner(){
        innerScanner = NymphSdkService.getInstance().getDevices().getInnerScanner();
        context = NymphSdkService.getInstance().getContext();
    }

    /**
     * Returns the cached laser scanner wrapper.
     *
     * @return laser scanner instance
     */
    public static LaserScanner getInstance() {
        // A cached instance whose innerScanner is null is discarded and rebuilt, which repeats the
        // device lookup.
        if (instance != null && instance.innerScanner != null) {
            return instance;
        }
        instance = new LaserScanner();
        return instance;
    }

    /**
     * Clears cached laser scanner wrapper.
     */
    public static void clearInstance() {
        instance = null;
    }

    private String getErrorMsg(int errorCode) {
        if (errorMsg.containsKey(errorCode)) {
            return context.getString(errorMsg.get(errorCode));
        }
        return context.getString(R.string.nymph_unknown_error);
    }


    /**
     * Scans the laser scanner.
     *
     * @param timeout timeout
     * @return observable result
     */
    public Observable<ScannerEvent> startScan(int timeout) {
        return Observable.create(emitter -> {
            // The listener is installed before startScan, so this subscriber's emitter receives
            // the results of this scan.
            innerScanner.setOnScanListener(getOnInnerScanListener(emitter));
            innerScanner.startScan(timeout);
        });
    }

    private OnInnerScanListener getOnInnerScanListener(ObservableEmitter<ScannerEvent> emitter) {
        return new OnInnerScanListener.Stub() {
            @Override
            public void onSuccess(String barcode) throws RemoteException {
                // 0: success
                emitter.onNext(new ScannerEvent(0, barcode));
            }

            @Override
            public void onFail(int errorCode) throws RemoteException {
                // Example: code 3 yields ScannerEvent(3) with no message, while code 139 yields
                // event 2 with the nymph_scanner_error_param string.
                if (errorCode == 3) { // 3: timeout
                    emitter.onNext(new ScannerEvent(3));
                } else {
                    // 2: error
                    emitter.onNext(new ScannerEvent(2, errorCode, getErrorMsg(errorCode)));
                }

            }
        };
    }

    /**
     * Stops scanning the laser scanner.
     * To start, call startScan(int timeout).
     * @throws DeviceException thrown when the laser scanner fails to stop
     */
    public void stopScan() throws DeviceException {
        try {
            innerScanner.stopScan();
            // If stopScan throws, stopListener is skipped, and a failure in either call maps to
            // the same DeviceException.
            innerScanner.stopListener();
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_scanner_stop_inner_error), e);
        }
    }

}
