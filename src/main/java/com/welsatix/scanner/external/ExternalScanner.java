package com.welsatix.scanner.external;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.welsatix.DeviceException;
import com.welsatix.NymphSdkService;
import com.welsatix.R;
import com.welsatix.scanner.ScannerEvent;
import com.usdk.apiservice.aidl.exscanner.OnExScanListener;
import com.usdk.apiservice.aidl.exscanner.UExScanner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * External scanner wrapper exposed through RxJava streams and type constants.
 */
public class ExternalScanner {

    private static ExternalScanner instance;

    private UExScanner externalScanner;

    private Context context;

    /**
     * Maps service error codes to string resources; any code not listed falls back to the
     * unknown-error text.
     */
    private static Map<Integer, Integer> errorMsg = new HashMap<>();

    static {
        errorMsg.put(100, R.string.nymph_request_exception);
        errorMsg.put(99, R.string.nymph_service_crash);
    }

    private String getErrorMsg(int errorCode) {
        if (errorMsg.containsKey(errorCode)) {
            return context.getString(errorMsg.get(errorCode));
        }
        return context.getString(R.string.nymph_unknown_error);
    }

    /**
     * Creates the external scanner wrapper.
     *
     * @param externalScannerType scanner type constant
     * @param modelName scanner model name
     */
    private ExternalScanner(int externalScannerType, String modelName) {
        externalScanner = NymphSdkService.getInstance().getDevices().getExternalScanner(externalScannerType, modelName);
        context = NymphSdkService.getInstance().getContext();
    }

    /**
     * Returns the cached external scanner wrapper.
     *
     * @param externalScannerType scanner type constant
     * @param modelName scanner model name
     * @return external scanner instance
     */
    public static ExternalScanner getInstance(int externalScannerType, String modelName) {
        // A cached wrapper is reused only while it holds a scanner. When it is reused, the type
        // and model arguments of later calls are ignored; call clearInstance to switch them.
        if (instance != null && instance.externalScanner != null) {
            return instance;
        }
        instance = new ExternalScanner(externalScannerType, modelName);
        return instance;
    }

    /**
     * Clears cached external scanner wrapper.
     */
    public static void clearInstance() {
        instance = null;
    }

    public static final int EXTERNAL_SCANNER_TYPE_BR200 = 0;
    public static final int EXTERNAL_SCANNER_TYPE_OTHER = 1;
    /**
     * SOURCE retention means the annotation is discarded at compile time and has no runtime
     * effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExternalScannerType{}

    /**
     * Scans the external device scanner.
     * To stop scanning, call stopScan.
     * @param charsetName  character set name
     * @return observable result
     */
    public Observable<ScannerEvent> startScan(String charsetName) {
        // Nothing starts until subscription, and each subscription starts a new scan with its own
        // listener.
        return Observable.create(emitter -> {
            Bundle scanBundle = new Bundle();
            scanBundle.putString("charsetName", charsetName);
            externalScanner.startScan(scanBundle, getOnScanListener(emitter));
        });
    }

    private OnExScanListener getOnScanListener(ObservableEmitter<ScannerEvent> emitter) {
        // Each callback emits exactly one event and then completes, so a subscriber gets a single
        // ScannerEvent per scan.
        return new OnExScanListener.Stub() {
            @Override
            public void onSuccess(String barcode) {
                // 0: success
                emitter.onNext(new ScannerEvent(0, barcode));
                emitter.onComplete();
            }

            @Override
            public void onError(int errorCode) {
                // 2: error
                emitter.onNext(new ScannerEvent(2, errorCode, getErrorMsg(errorCode)));
                // Failures arrive as a status-2 event, not through onError, so subscribers must
                // check the event status.
                emitter.onComplete();
            }
        };
    }

    /**
     * Stops the external scanner.
     * To scan again, call startScan().
     * @throws DeviceException thrown when external scanner fails to stop
     */
    public void stopScan() throws DeviceException {
        try {
            externalScanner.stopScan();
        } catch (RemoteException e) {
            // Wraps the binder failure so callers deal only with DeviceException.
            throw new DeviceException(context.getString(R.string.nymph_scanner_stop_external_error), e);
        }
    }
}
