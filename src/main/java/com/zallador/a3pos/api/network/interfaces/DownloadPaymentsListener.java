/*
 * Callback receiving downloaded payment types as a list, or the exception raised on failure.
 */
package com.zallador.a3pos.api.network.interfaces;

import com.zallador.a3pos.db.PaymentType;

import java.util.List;

public interface DownloadPaymentsListener {
    void onDownloadPaymentsSuccess(List<PaymentType> payments);
    void onDownloadPaymentsFailure(Exception exception);
}
