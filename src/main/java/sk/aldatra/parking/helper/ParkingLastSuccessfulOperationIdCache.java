/*
 * Remembers the last operation id it was given and tells whether a newly received id equals it. A
 * lazily created single instance exposes isRepeatingId, which shares static state: a volatile last
 * id and one lock. The id is first read without the lock, and the lock is taken only when the id
 * may need to be replaced.
 */
package sk.aldatra.parking.helper;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Pamata si posledne id operacie a rozpoznava, ci sa prave prijate id opakuje.
 */
public final class ParkingLastSuccessfulOperationIdCache {
    private static volatile ParkingLastSuccessfulOperationIdCache sInstance;
    private ParkingLastSuccessfulOperationIdCache() {
    }

    /**
     * The second null check runs under the class lock, so two threads racing here still build only
     * one instance; the volatile field makes the finished instance visible to threads that skip
     * the lock.
     */
    public static ParkingLastSuccessfulOperationIdCache INSTANCE() {
        if (sInstance == null) {
            synchronized (ParkingLastSuccessfulOperationIdCache.class) {
                if (sInstance == null)
                    sInstance = new ParkingLastSuccessfulOperationIdCache();
            }
        }

        return sInstance;
    }

    /**
     * Starts at -1, so a first call with id -1 already counts as a repeat.
     */
    private static volatile long lastId = -1;
    private static volatile ReentrantLock reentrantLock = new ReentrantLock();

    /**
     * Successive calls with 5, 5, 7 return false, true, false, because each new id replaces the
     * stored one.
     */
    public boolean isRepeatingId(long id) {
        if (lastId == id) {
            return true;
        } else {
            reentrantLock.lock();
            try {
                // Checked again under the lock, so if two threads bring the same new id at once,
                // only one of them gets false.
                if (lastId == id) {
                    return true; // id je rovnake ako minule
                } else {
                    lastId = id; // id je ine ako minule
                    return false;
                }
            } finally {
                reentrantLock.unlock();
            }
        }
    }
}
