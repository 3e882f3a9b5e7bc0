/*
 * Callback receiving downloaded measurement units as a list, or the failure exception.
 */
package com.zallador.a3pos.api.network.interfaces;

import com.zallador.a3pos.db.Unit;

import java.util.List;

public interface DownloadUnitsListener {
    void onDownloadUnitsSuccess(List<Unit> units);
    void onDownloadUnitsFailure(Exception exception);
}
