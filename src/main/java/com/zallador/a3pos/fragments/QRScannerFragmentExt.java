/*
 * Runs barcode and QR scanning for the cashdesk returns screen, and shows only an empty view of
 * its own. Scans go through ScannerUtils, and ZXing activity results are also accepted. Each
 * result goes to the registered IBarcodeScannerResultHandler if one is set, and otherwise to
 * handleResult, which passes it to the fragment tagged "CASHDESK_RETURNS" on the UI thread. The
 * isStopCamera flag makes startCamera start a scan only when none is marked running. spManager is
 * created in onViewCreated, so scanning and result handling depend on the view already existing.
 */
package com.zallador.a3pos.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zallador.a3pos.enums.DefaultScanDevice;
import com.zallador.a3pos.fragments.base.CashdeskReturnBaseFragment;
import com.zallador.a3pos.interfaces.IBarcodeScannerResultHandler;
import com.zallador.a3pos.payment.PaymentFragment;
import com.zallador.a3pos.screens.main.MainActivity;
import com.zallador.a3pos.utils.SPManager;
import com.example.scanlibrary.utils.ScannerUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.peldeto.a3softlogger.Logger;

import java.util.Date;

public class QRScannerFragmentExt extends Fragment {

    /**
     * Stays zero until the first scan is accepted, and handleResult treats zero as meaning there
     * was no earlier scan.
     */
    private long lastQRHandleTime;
    /**
     * This pause is in milliseconds and is compared with the gap between wall-clock Date times.
     */
    private static final int PAUSE_QR_HANDLE_MILIS = 1500;

    public static final String TAG = "QRScannerFragmentExt";

    private static final String PUT_CAMERA_STATE_KEY = "putCameraStateKey";
    private static final String PUT_START_FRAGMENT_KEY = "putStartFragmentKey";

    private SPManager spManager;

    private IBarcodeScannerResultHandler barcodeScannerResultHandler;

    public QRScannerFragmentExt() { }

    /**
     * True means no scan is marked as running. Pausing and stopCamera set it back to true, and
     * startCamera sets it to false.
     */
    boolean isStopCamera = true;
    boolean isStartFragment = true;

    public static QRScannerFragmentExt newInstance() {
        QRScannerFragmentExt fragment = new QRScannerFragmentExt();
        return fragment;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both flags are saved here so that onCreateView can restore them when the fragment is
        // recreated.
        outState.putBoolean( PUT_CAMERA_STATE_KEY, isStopCamera );
        outState.putBoolean( PUT_START_FRAGMENT_KEY, isStartFragment );
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        if (savedInstanceState != null) {
            isStopCamera = savedInstanceState.getBoolean(PUT_CAMERA_STATE_KEY);
            isStartFragment = savedInstanceState.getBoolean(PUT_START_FRAGMENT_KEY);
        }
        // The blank view gives the fragment a place in the layout, while the scanning itself runs
        // through ScannerUtils.
        return new View(getContext());
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // startBackScan and handleResult both read spManager, so this must run before either of
        // them.
        spManager = new SPManager(view.getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the flags are reset and the event logged; nothing in this method calls
        // ScannerUtils.
        if (!isStopCamera) {
            isStopCamera = true;
            isStartFragment = false;
            Logger.e(TAG, "on pause stop camera");

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Fragment payment_fragment = getActivity().getSupportFragmentManager().findFragmentByTag("CASHDESK_RETURNS");
        // Resuming starts the camera only when the tagged fragment is a PaymentFragment whose
        // pager shows item 2. The instanceof check already fails for null.
        if (payment_fragment != null && payment_fragment instanceof PaymentFragment && ((PaymentFragment)payment_fragment).getPagerItem() == 2) {
            startCamera();
        }
    }

    public void handleResult(String data) {
        try {
            long currentTime = new Date().getTime();
            long timeBetweenLastScan = currentTime - lastQRHandleTime;
            // For example, if the last accepted scan was at 10000 and a new one arrives at 11200,
            // the gap of 1200 is not over 1500, so the scan is dropped and the timestamp stays the
            // same. A scan at 11600 gives a gap of 1600 and is handled.
            if (lastQRHandleTime == 0 || timeBetweenLastScan > PAUSE_QR_HANDLE_MILIS) {
                CashdeskReturnBaseFragment cashdeskFragment = this.getCashdeskReturnFragment();

                if (cashdeskFragment != null && !data.equals("")) {
                    FragmentActivity activity = getActivity();
                    if(activity!= null) {
                        // The value "0" is not treated as a scan result; it only returns the
                        // cashdesk fragment to its default screen.
                        if(!data.equals("0")) {
                            ((MainActivity) activity).runOnUiThread(() -> {
                                cashdeskFragment.treatScannerResult(data);
                                // With continuous scanning on, the screen stays put so the next
                                // code can be scanned.
                                if(!spManager.getContinuousScanningEnabled()) {
                                    cashdeskFragment.swipeToDefaultScreen();
                                }
                            });
                        }
                        else {
                            ((MainActivity) activity).runOnUiThread(() -> {
                                cashdeskFragment.swipeToDefaultScreen();
                            });
                        }
                    }
                }
                // The timestamp is also updated when the data is empty or no cashdesk fragment
                // exists, so those cases still start the pause.
                lastQRHandleTime = currentTime;
            }
        }
        catch (Exception e) {
            // Any exception is logged and swallowed, including a ClassCastException when the
            // activity is not a MainActivity.
            Logger.e(e);
        }
    }

    private CashdeskReturnBaseFragment getCashdeskReturnFragment() {
        // Returns null when no fragment has this tag, and the cast throws if the tagged fragment
        // is of another type.
        return (CashdeskReturnBaseFragment) getActivity().getSupportFragmentManager().findFragmentByTag("CASHDESK_RETURNS");
    }

    public void stopCamera() {
        // Clearing the handler sends any later results through handleResult.
        barcodeScannerResultHandler = null;

        if (!isStopCamera) {
            isStopCamera = true;
            isStartFragment = false;
            Logger.e(TAG, "stop camera");

        }
    }

    public void startCamera(IBarcodeScannerResultHandler barcodeScannerResultHandler) {
        // The handler is stored before the start, so the first result reaches it. If the camera is
        // already marked running, only the handler changes.
        this.barcodeScannerResultHandler = barcodeScannerResultHandler;
        startCamera();
    }

    public void startCamera() {
        if (isStopCamera) {
            startBackScan();
            isStopCamera = false;
            isStartFragment = false;
            Logger.e(TAG, "start camera");
        }
    }

    public void onScanCancel() {
        if(getActivity() != null) {
            CashdeskReturnBaseFragment cashdeskFragment = this.getCashdeskReturnFragment();
            getActivity().runOnUiThread(() -> {
                cashdeskFragment.swipeToDefaultScreen();
            });
        }
    }

    public void startBackScan() {
        ScannerUtils.ScannerHandler scannerHandler = new ScannerUtils.ScannerHandler() {
            @Override
            public void onCancel() {
                onScanCancel();
            }

            @Override
            public void onScanResult(String s) {
                // A registered handler takes priority over the default cashdesk handling.
                if (barcodeScannerResultHandler != null) {
                    barcodeScannerResultHandler.onResultAcquired(s);
                } else {
                    handleResult(s);
                }
            }

            @Override
            public void onError() {
                Logger.d(TAG, "Error while scanning");
            }
        };

        // Passing true asks for the front camera, which happens only when the saved default device
        // is FRONT_CAMERA.
        ScannerUtils.INSTANCE.startScan(
                this,
                spManager.getDefaultScanDevice() == DefaultScanDevice.FRONT_CAMERA,
                scannerHandler);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null result means the activity result did not come from IntentIntegrator, so it is
        // ignored. Null contents are handled as a cancelled scan.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanningResult != null) {
            String scanContent = scanningResult.getContents();
            if (scanContent != null) {
                this.handleResult(scanContent);
            } else {
                onScanCancel();
            }
        }
    }
}
