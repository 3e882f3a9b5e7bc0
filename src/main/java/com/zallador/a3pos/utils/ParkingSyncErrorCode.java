/*
 * Outcome codes carried by UnparkReceiptResult from ParkingSynchronizer.unparkReceipt.
 */
package com.zallador.a3pos.utils;

public enum ParkingSyncErrorCode {
    SYNC_OK,
    SYNC_ERROR,
    SYNC_LOCKED,
    SYNC_BAD_STATUS,
    SYNC_NOT_FOUND;

}
