/*
 * Callback receiving downloaded cashiers as User entities, or the exception on failure.
 */
package com.zallador.a3pos.api.network.interfaces;

import com.zallador.a3pos.db.User;

import java.util.List;

public interface DownloadCashiersListener {
    void onDownloadCashiersSuccess(List<User> cashiers);
    void onDownloadCashiersFailure(Exception exception);
}
