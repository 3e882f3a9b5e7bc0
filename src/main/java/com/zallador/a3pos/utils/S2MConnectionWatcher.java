/*
 * Watches whether a slave device can reach its master server. A scheduled pool fires every five
 * seconds, and each tick sends a test request in the background. It then posts a UI-thread step
 * that records when the device first counts as offline. Request callbacks update a synchronized
 * fail counter on IO threads and publish MasterConnectionEvent results on RxBus channel 0.
 */
package com.zallador.a3pos.utils;

import com.zallador.a3pos.api.RemoteServerApi;
import com.zallador.a3pos.api.generator.RemoteServerApiGenerator;
import com.zallador.a3pos.api.models.Request;
import com.zallador.a3pos.events.MasterConnectionEvent;
import com.zallador.a3pos.screens.main.MainActivity;
import com.peldeto.a3softlogger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@Deprecated
public final class S2MConnectionWatcher {

    private static volatile S2MConnectionWatcher instance;
    private ScheduledExecutorService scheduleTaskExecutor;

    private static final int FAIL_COUNTER_TOLERANCE = 2;

    /**
     * Consecutive failed tests, reset to zero on any successful reply. It is guarded by the
     * synchronized accessors because callbacks run on IO threads.
     */
    private int failCounter = 0;

    //  accessed only on the UI thread
    private boolean offlineSinceRecorded = false;

    private S2MConnectionWatcher() {
    }

    public static S2MConnectionWatcher getInstance() {
        if(S2MConnectionWatcher.instance == null) {
            synchronized(S2MConnectionWatcher.class) {
                if(S2MConnectionWatcher.instance == null) {
                    S2MConnectionWatcher.instance = new S2MConnectionWatcher();
                }
            }
        }

        return instance;
    }

    private synchronized int getFailCounter() {
        return this.failCounter;
    }

    private synchronized void resetFailCounter() {
        this.failCounter = 0;
    }

    private synchronized void incrementFailCounter() {
        this.failCounter++;
    }

    private synchronized boolean deviceConsideredOffline() {
        // Offline means more than two failures in a row, so the third consecutive failure is the
        // first that counts.
        return this.failCounter > FAIL_COUNTER_TOLERANCE;
    }

    private void testServer(boolean masterEnabled, String masterIp, int masterPort, String masterPid) {
        //  Do not test connection if master disabled
        if (!masterEnabled) return;

        RemoteServerApi remoteServerApi = RemoteServerApiGenerator.createService(masterIp + ":" + masterPort);

        Request request = new Request();
        request.setBody(masterPid);
        request.setType(Request.TYPE.TEST_CONNECTION);

        // doOnError counts the failure and, from the third failure in a row on, publishes a false
        // event each time. The Logger::e consumer handles the error so it does not go unhandled.
        Disposable disposable = remoteServerApi.sendRequestToMaster(request)
              .doOnError(throwable -> {
                  S2MConnectionWatcher.getInstance().incrementFailCounter();
                  if (S2MConnectionWatcher.getInstance().getFailCounter() > FAIL_COUNTER_TOLERANCE) {
                      RxBus.publish(0, new MasterConnectionEvent(false));
                  }
              })
              .subscribeOn(Schedulers.io())
              .subscribe(response -> {
                  //  if we got reply/response to this test from master server
                  //  then it means that master server is available
                  S2MConnectionWatcher.getInstance().resetFailCounter();
                  RxBus.publish(0, new MasterConnectionEvent(true));
              }, Logger::e);

        Logger.d(disposable.toString());
    }

    public static void initializeSlaveToMasterConnectionWatch(MainActivity activity, SPManager spManager) {

        S2MConnectionWatcher.getInstance().scheduleTaskExecutor = Executors.newScheduledThreadPool(5);

        //  send test connection every 5 seconds and count errors (tolerance > 2)
        S2MConnectionWatcher.getInstance().scheduleTaskExecutor.scheduleAtFixedRate(() -> {

            // step 1 - send request to master to test the connection
            S2MConnectionWatcher.getInstance().testServer(spManager.isMasterEnabled(), spManager.getMasterIp(), spManager.getMasterPort(), spManager.getPidKey());

            // step 2 - remember when the master went offline
            activity.runOnUiThread(() -> {
                // The request is asynchronous, so this step sees the counter as earlier replies
                // left it. A test that fails for the third time is recorded on a later tick, not
                // this one.
                S2MConnectionWatcher watcher = S2MConnectionWatcher.getInstance();
                if(watcher.deviceConsideredOffline()) {
                    // The date is stored only once per offline stretch. The flag clears as soon as
                    // the device is no longer offline, so the next stretch gets a fresh date.
                    if (!watcher.offlineSinceRecorded) {
                        spManager.setMasterOfflineSince(new Date());
                        watcher.offlineSinceRecorded = true;
                    }
                } else {
                    watcher.offlineSinceRecorded = false;
                }
            });
        }, 0, 5, TimeUnit.SECONDS);
    }
}
