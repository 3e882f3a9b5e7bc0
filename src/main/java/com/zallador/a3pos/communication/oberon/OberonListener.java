/*
 * Login callback: success gets a category list (null from OberonClient), failure gets the
 * exception.
 */
package com.zallador.a3pos.communication.oberon;

import com.zallador.a3pos.db.ParkingCategory;

import java.util.List;

public interface OberonListener {
    void onDownloadOberonSuccess(List<ParkingCategory> parkingCategories);
    void onDownloadOberonFailure(Exception ex);
}
