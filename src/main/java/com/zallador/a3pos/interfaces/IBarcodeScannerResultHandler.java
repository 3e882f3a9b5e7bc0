/*
 * Callback that receives the scanned text once a barcode result arrives.
 */
package com.zallador.a3pos.interfaces;

public interface IBarcodeScannerResultHandler {

    void onResultAcquired(String result);

}
