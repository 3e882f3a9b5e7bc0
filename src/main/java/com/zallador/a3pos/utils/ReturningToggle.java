package com.zallador.a3pos.utils;

import java.util.ArrayList;
import java.util.List;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

/**
 * It is a singleton that manages turning on / off certain operations, when returning mode is on.
 */
public class ReturningToggle {
    private final Log log = Logging.create("ReturningToggle");
    /**
     * volatile lets other threads see a fully constructed instance when they read it outside the
     * synchronized block.
     */
    private static volatile ReturningToggle sInstance;
    /**
     * Flag that decide, whether is Returning mode on or not.
     */
    private boolean returningOn = false;

    /**
     * Lock object for locking actions with returningOn variable
     */
    private static final Object syncLock = new Object();

    /**
     * List of subscribed turn on events.
     */
    private final List<Runnable> toggleOnEventList = new ArrayList<>();

    /**
     * List of subscribed turn off events.
     */
    private final List<Runnable> toggleOffEventList = new ArrayList<>();

    private ReturningToggle() {
    }

    public static ReturningToggle INSTANCE() {
        if (sInstance == null) {
            //Double check locking pattern
            synchronized (ReturningToggle.class) {
                if (sInstance == null) {
                    sInstance = new ReturningToggle();
                }
            }
        }
        return sInstance;
    }

    /**
     * Turns returning mode off.
     */
    public synchronized void reset() {
        // The first check skips locking when the mode is already off. The second check, made
        // inside the lock, ensures off events are raised only on an actual change from on to off.
        if (returningOn) {
            synchronized (syncLock) {
                if (returningOn) {
                    returningOn = false;
                    raiseToggleOffEvents();
                }
            }
        }
    }

    /**
     * Toggles value of {@link #returningOn}. If value was set to true, method raise all subscribed turn on
     * events {@link #raiseToggleOnEvents()}, else it raise all subscribed turn off events
     * {@link #raiseToggleOffEvents()}.
     */
    public synchronized void toggle() {
        synchronized (syncLock) {
            // Each call flips the mode and raises exactly one of the two event lists. Events run
            // while both the instance lock and syncLock are held, so other threads block until
            // every event finishes.
            returningOn = !returningOn;
            if (returningOn) {
                raiseToggleOnEvents();
            } else {
                raiseToggleOffEvents();
            }
        }
    }

    /**
     * @return Returning mode on/off status.
     */
    public synchronized boolean isReturningOn() {
        synchronized (syncLock) {
            return returningOn;
        }
    }

    /**
     * Same as reset: does nothing when returning mode is already off.
     */
    public void setReturningOff() {
        reset();
    }

    /**
     * Registers event that will be raised when toggle turns on.
     *
     * @param event Event
     */
    public synchronized void registerOnToggleOnEvent(Runnable event) {
        synchronized (syncLock) {
            toggleOnEventList.add(event);
        }
    }

    /**
     * Registers event that will be raised when toggle turns off.
     *
     * @param event Event
     */
    public synchronized void registerOnToggleOffEvent(Runnable event) {
        synchronized (syncLock) {
            toggleOffEventList.add(event);
        }
    }

    /**
     * Removes all events from {@link #toggleOnEventList toggleOnEventList}
     * and {@link #toggleOffEventList toggleOffEventList}
     */
    public synchronized void removeAllEvents() {
        synchronized (syncLock) {
            toggleOnEventList.clear();
            toggleOffEventList.clear();
        }
    }

    /**
     * Internal methods for raising on toggle on events.
     */
    private void raiseToggleOnEvents() {
        // Events run on the caller's thread in registration order. An exception from one event is
        // logged, and the remaining events still run.
        for (Runnable e : toggleOnEventList) {
            try {
                e.run();
            } catch (Exception exception) {
                log.send(new Event.Error.Verbose(exception));
            }
        }
    }

    /**
     * Internal methods for raising on toggle off events.
     */
    private void raiseToggleOffEvents() {
        for (Runnable e : toggleOffEventList) {
            try {
                e.run();
            } catch (Exception exception) {
                log.send(new Event.Error.Verbose(exception));
            }
        }
    }

}
