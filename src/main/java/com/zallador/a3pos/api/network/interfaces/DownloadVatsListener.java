/*
 * Callback receiving downloaded VAT entries from the receipt database model, or a failure
 * exception.
 */
package com.zallador.a3pos.api.network.interfaces;

import java.util.List;

import sk.aldatra.database.receipt.domain.model.Vat;

public interface DownloadVatsListener {
    void onDownloadVatsSuccess(List<Vat> vats);
    void onDownloadVatsFailure(Exception exception);
}
