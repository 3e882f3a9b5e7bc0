/*
 * Callback for a company download; its failure method gets an int error code and a nullable
 * exception, so the code may be the only detail.
 */
package com.zallador.a3pos.api.network.interfaces;

import androidx.annotation.Nullable;

import com.zallador.a3pos.api.models.CompanyModel;

public interface DownloadCompanyListener {

    void onDownloadCompanySuccess(CompanyModel company);

    void onDownloadCompanyFailure(int errorCode, @Nullable Exception exception);
}
