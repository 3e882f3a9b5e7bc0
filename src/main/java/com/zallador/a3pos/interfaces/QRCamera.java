/*
 * Camera contract: startCamera delivers scan results to the handler, and stopCamera ends scanning.
 */
package com.zallador.a3pos.interfaces;

public interface QRCamera {

    void startCamera(IBarcodeScannerResultHandler handler);
    void stopCamera();

}
