/*
 * Full-screen camera scanner that returns the first decoded code's text to the calling activity.
 * onResume opens the scan camera and registers this activity as result handler. handleResult
 * returns the text under QR_SCANNER_RESULT with RESULT_OK, and onPause releases the camera.
 */
package com.zallador.a3pos;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;

import com.zallador.a3pos.utils.Utils;
import com.google.zxing.Result;
import com.peldeto.a3softlogger.Logger;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QRScannerActivity extends Activity implements ZXingScannerView.ResultHandler {

    public static final String QR_SCANNER_RESULT = "QR_RESULT";
    public static final int QR_CAMERA_UNAVAILABLE = 2;
    private static final String TAG = "QRScannerActivity";
    private ZXingScannerView mScannerView;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        mScannerView = new ZXingScannerView(this) {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                super.onPreviewFrame(data, camera);
                mScannerView.setAutoFocus(true);
            }
        };
        setContentView(mScannerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this);
        mScannerView.setAutoFocus(false);
        int qrCameraId = Utils.getCameraIdForScan(this);
        // -1 means no usable camera; the caller then gets result code 2 with no data.
        if (qrCameraId == -1) {
            setResult(QR_CAMERA_UNAVAILABLE, null);
            finish();
            return;
        }
        mScannerView.startCamera(qrCameraId);
        mScannerView.setAutoFocus(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        Logger.d(TAG, "text = " + rawResult.getText());
        Logger.d(TAG, "format = " + rawResult.getBarcodeFormat());
        Intent returnIntent = new Intent();
        returnIntent.putExtra(QR_SCANNER_RESULT, rawResult.getText());
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
