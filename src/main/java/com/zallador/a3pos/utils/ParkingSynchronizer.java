/*
 * Serializes unparking of parked receipts inside the process. One shared instance holds a
 * ReentrantLock, so the status re-check and the Receipt.lock call for a receipt cannot interleave
 * with another thread doing the same. Every outcome comes back as an UnparkReceiptResult that
 * pairs a ParkingSyncErrorCode with the receipt when one was found. Callers must go through
 * getInstance, since the lock belongs to that single instance.
 */
package com.zallador.a3pos.utils;

import android.content.Context;

import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptStatus;

import java.util.concurrent.locks.ReentrantLock;

public final class ParkingSynchronizer
{
    private ParkingSynchronizer ()
    {
    }

    /**
     * Volatile is needed so the double-checked lazy creation in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile ParkingSynchronizer instance = null;

    public static ParkingSynchronizer getInstance ()
    {
        if (instance == null)
        {
            synchronized (ParkingSynchronizer.class)
            {
                if (instance == null)
                {
                    instance = new ParkingSynchronizer ();
                }
            }
        }

        return instance;
    }

    /**
     * A single lock covers all receipts, so unparks of different receipts also wait for each
     * other.
     */
    private ReentrantLock lock = new ReentrantLock ();

    /**
     * Synchronized - only one instance in whole application - unlocks receipt from parking
     * Uses DB lock for checking and locking receipt
     * @param context Context for database access
     * @param uniqueId Unique_Id of receipt to unlock
     * @param pidKey DB pid for our session
     * @return result code together with the receipt, if it was found
     */
    public UnparkReceiptResult unparkReceipt (Context context, Long uniqueId, String pidKey)
    {
        // This read before locking lets not-found, locked and wrong-status cases return without
        // waiting for the lock.
        Receipt parkedReceipt = Receipt.getReceiptById (context, uniqueId);

        if (parkedReceipt == null) {
            return new UnparkReceiptResult (ParkingSyncErrorCode.SYNC_NOT_FOUND, null);
        }
        else if (parkedReceipt.getStatus() == ReceiptStatus.RS_LOCKED)
            return new UnparkReceiptResult (ParkingSyncErrorCode.SYNC_LOCKED, parkedReceipt);
        else if (parkedReceipt.getStatus() != ReceiptStatus.RS_PARKED) {
            return new UnparkReceiptResult (ParkingSyncErrorCode.SYNC_BAD_STATUS, parkedReceipt);
        }

        lock.lock();
        try
        {
            // The receipt is read again under the lock because another thread may have locked or
            // changed it since the first read.
            parkedReceipt = Receipt.getReceiptById (context, uniqueId);

            if (parkedReceipt == null) {
                return new UnparkReceiptResult (ParkingSyncErrorCode.SYNC_NOT_FOUND, null);
            }
            else if (parkedReceipt.getStatus() == ReceiptStatus.RS_LOCKED) {
                return new UnparkReceiptResult (ParkingSyncErrorCode.SYNC_LOCKED, parkedReceipt);
            }
            else if (parkedReceipt.getStatus() != ReceiptStatus.RS_PARKED) {
                return new UnparkReceiptResult (ParkingSyncErrorCode.SYNC_BAD_STATUS, parkedReceipt);
            }

            // A false return from the database lock becomes SYNC_ERROR, still carrying the
            // receipt.
            if (!parkedReceipt.lock(context, pidKey)) {
                return new UnparkReceiptResult (ParkingSyncErrorCode.SYNC_ERROR, parkedReceipt);
            }
            else {
                return new UnparkReceiptResult (ParkingSyncErrorCode.SYNC_OK, parkedReceipt);
            }
        }
        finally {
            // The finally block releases the lock on every return path and on exceptions from the
            // database reads.
            lock.unlock();
        }
    }
}
