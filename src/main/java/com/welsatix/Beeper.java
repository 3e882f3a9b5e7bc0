/*
 * Singleton wrapper around the SDK's UBeeper, cached like the other device wrappers here and
 * rebuilt when its handle is null. beepByMode maps named modes to fixed beep patterns, while
 * beepByTime, startBeep and stopBeep pass straight to the device.
 */
package com.welsatix;

import android.os.RemoteException;

import com.usdk.apiservice.aidl.beeper.UBeeper;

import io.reactivex.Completable;

import java.util.concurrent.TimeUnit;

public class Beeper {

    private static Beeper instance;

    private UBeeper beeper;

    private Beeper() {
        this.beeper = NymphSdkService.getInstance().getDevices().getBeeper();
    }

    public static void clearInstance() {
        instance = null;
    }

    public static Beeper getInstance() {
        if (instance == null || instance.beeper == null) {
            instance = new Beeper();
        }
        return instance;
    }

    public static final int BEEP_MODE_SUCCESS = 0;
    public static final int BEEP_MODE_FAIL = 1;
    public static final int BEEP_MODE_ERROR = 2;
    public static final int BEEP_MODE_INTERVAL = 3;
    public static final int BEEP_MODE_PINPAD = 4;

    public void beepByMode(int beepMode) throws DeviceException {

        try {
            // Durations: success 500 ms, fail and error 1000 ms, pinpad 200 ms; unknown modes do
            // nothing.
            switch (beepMode) {
                case BEEP_MODE_SUCCESS:
                    beeper.startBeep(500);
                    break;
                case BEEP_MODE_FAIL:
                case BEEP_MODE_ERROR:
                    beeper.startBeep(1000);
                    break;
                case BEEP_MODE_INTERVAL:
                    // repeat(3) subscribes three times in all: each round beeps 200 ms then waits
                    // 500 ms, giving three beeps about half a second apart. The first beep starts
                    // on the calling thread and later ones on the delay scheduler, so the method
                    // returns without waiting, and a RemoteException inside the lambda reaches the
                    // printStackTrace handler rather than the catch below.
                    Completable.complete()
                            .doOnComplete(() -> beeper.startBeep(200))
                            .delay(500, TimeUnit.MILLISECONDS)
                            .repeat(3)
                            .subscribe(() -> { }, Throwable::printStackTrace);
                    break;
                case BEEP_MODE_PINPAD:
                    beeper.startBeep(200);
                    break;
                default:
                    break;
            }
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }
    }

    public void beepByTime(int timeInMillis) throws DeviceException {
        try {
            beeper.startBeep(timeInMillis);
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }
    }

    public void startBeep(int durationMilliseconds) throws DeviceException {
        try {
            beeper.startBeep(durationMilliseconds);
        } catch (RemoteException e) {
            // Failures are only printed; unlike beepByTime, no DeviceException reaches the caller.
            e.printStackTrace();
        }
    }

    public void stopBeep() throws DeviceException {
        try {
            beeper.stopBeep();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
