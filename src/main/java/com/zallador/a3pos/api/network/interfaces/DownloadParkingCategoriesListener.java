/*
 * Callback delivering downloaded parking categories; its method names equal
 * DownloadCategoriesListener's, so one class cannot implement both.
 */
package com.zallador.a3pos.api.network.interfaces;

import com.zallador.a3pos.db.ParkingCategory;

import java.util.List;

public interface DownloadParkingCategoriesListener {
    void onDownloadCategoriesSuccess(List<ParkingCategory> categories);
    void onDownloadCategoriesFailure(Exception exception);
}
