/*
 * Binds to the remote device service and keeps the resulting Devices object, which every hardware
 * wrapper in the package reads its proxy from. bindSdkService returns an Observable; once
 * subscribed, it binds by action and package and reports connection and disconnection as SdkEvent
 * values on the same emitter. On connect, the client registers itself, sets the service log level,
 * builds Devices and watches the binder for death. On disconnect or death, it drops Devices and
 * clears every cached wrapper singleton so each one is rebuilt later. After a binder death it
 * rebinds by itself, reusing the original emitter.
 */
package com.welsatix;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.welsatix.card.AT24CxxCardReader;
import com.welsatix.card.ContactIcCardReader;
import com.welsatix.card.ContactlessCardReader;
import com.welsatix.card.MagCardReader;
import com.welsatix.card.PsamCardReader;
import com.welsatix.card.SIM4428CardReader;
import com.welsatix.card.SIM4442CardReader;
import com.welsatix.emv.Emv;
import com.welsatix.printer.Printer;
import com.welsatix.scanner.external.ExternalScanner;
import com.welsatix.scanner.inner.HoneyWellScanner;
import com.welsatix.scanner.inner.LaserScanner;
import com.welsatix.sdkevent.SdkConnectedEvent;
import com.welsatix.sdkevent.SdkDisconnectedEvent;
import com.welsatix.sdkevent.SdkEvent;
import com.welsatix.tms.Tms;
import com.usdk.apiservice.aidl.UDeviceService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import timber.log.Timber;

public class NymphSdkService {

    /**
     * Both the action and the package of the explicit bind Intent.
     */
    public static final String COM_USDK_APISERVICE_PACKAGE = "com.usdk.apiservice";
    public static final String COM_USDK_APISERVICE_ACTION = "com.usdk.apiservice";
    private static NymphSdkService instance;
    /**
     * Non-null only while the service is connected; isConnected and getDevices both test it.
     */
    private Devices devices;
    private ServiceConnection serviceConnection;
    /**
     * Set when bindSdkService is subscribed; wrappers such as ParamFile and SerialPort read it for
     * their localized messages.
     */
    private Context context;

    public static NymphSdkService getInstance() {
        if (instance != null) {
            return instance;
        }
        return instance = new NymphSdkService();
    }

    public Context getContext() {
        return context;
    }

    public Devices getDevices() {
        if (devices == null) {
            // Wrappers call this from their constructors, so creating one before connection ends
            // in this unchecked exception.
            throw new RuntimeException("SDK service is still not connected.");
        }
        return devices;
    }

    public boolean isConnected() {
        return devices != null;
    }


    public Observable<SdkEvent> bindSdkService(Context context) {

        return Observable.create(emitter -> {
            // The context is stored before the connected check, so a later subscribe replaces it
            // even when no new bind happens.
            this.context = context;
            Timber.i("binding sdk device service...");

            // Already connected: returns without emitting, so this subscriber gets no
            // SdkConnectedEvent.
            if (devices != null) {
                return;
            }

            bindService(emitter);
        });
    }

    private void bindService(ObservableEmitter<SdkEvent> emitter) {
        Intent intent = new Intent();
        intent.setAction(COM_USDK_APISERVICE_ACTION);
        intent.setPackage(COM_USDK_APISERVICE_PACKAGE);
        //Bind the service. The first parameter is the Intent instance of the explicit Intent.
        //The second parameter is the ServiceConnection instance for the common callback
        //for the operations and data transfer between the client and service.
        //The third parameter is the options to bind the service:
        //1. Context#BIND AUTO_CREATE- starts the service if not running, otherwise just create bindings;
        //2. 0- does not start the service if it's not running at this point;
        //3. Context#BIND DEBUG UNBIND- allows the remote process to unbind the service, otherwise only its own can unbind it.
        boolean bind = context.bindService(intent, getServiceConnection(emitter), Context.BIND_AUTO_CREATE);
        // Android's bindService returns false when the service cannot be found or bound. No
        // connection callback will follow, so the stream ends with an error.
        if (!bind) {
            emitter.onError(new Throwable("SDK service binding failed."));
            return;
        }
        Timber.i("SDK service binding successfully.");
    }

    private ServiceConnection getServiceConnection(ObservableEmitter<SdkEvent> emitter) {
        // Each call replaces the stored connection, so unbinding targets the most recent binding.
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Cleared before reset, so isConnected turns false and getDevices throws for any
                // wrapper rebuilt before reconnection.
                devices = null;
                //clear cached instances
                reset();
                Timber.w("SDK service disconnected.");
                emitter.onNext(new SdkDisconnectedEvent(name));
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                //Gets a proxy instance for the service stub. With no service registered,
                //set the first parameter to null.
                UDeviceService deviceService = UDeviceService.Stub.asInterface(service);
                try {
                    deviceService.register(null, new Binder());
                } catch (RemoteException e) {
                    // Registration failed, so the binding is dropped before the error is reported
                    // and no half-set-up connection is kept.
                    context.unbindService(this);
                    emitter.onError(new Throwable("Register to SDK service failed.", e));
                    return;
                }
                Timber.i("SDK service connected.");
                //set SDK log level
                openLogs(deviceService);
                // Devices is built only after registration succeeds, so isConnected stays false
                // when register fails.
                devices = new Devices(context, deviceService);

                emitter.onNext(new SdkConnectedEvent());
                try {
                    // The death watch is set after the connected event is emitted; if it fails,
                    // the stream errors even though devices is already set.
                    linkToDeath(service);
                } catch (RemoteException e) {
                    emitter.onError(new Throwable("SDK service link to death error.", e));
                }
            }

            private void linkToDeath(IBinder service) throws RemoteException {
                service.linkToDeath(() -> {
                    // While still connected, unbindSdkService also unregisters; otherwise only the
                    // binding is dropped.
                    if (devices != null) {
                        unbindSdkService();
                    } else {
                        context.unbindService(serviceConnection);
                    }
                    Timber.i("SDK service is dead. Reconnecting...");
                    // Rebinds with the same emitter, so the original subscriber sees the next
                    // SdkConnectedEvent. reset then clears wrappers that still hold dead proxies.
                    bindService(emitter);
                    reset();
                }, 0);
            }
        };
        return serviceConnection;
    }

    private void openLogs(UDeviceService deviceService) {
        try {
            deviceService.setLogLevel(2, 4);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    public void unbindSdkService() {
        try {
            // devices is dereferenced here, so call this only while isConnected is true.
            devices.getDeviceService().unregister(null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        context.unbindService(serviceConnection);
    }

    /**
     * Drops each listed wrapper's cached instance. Ethernet, for one, then builds a new wrapper
     * from the current Devices on its next getInstance.
     */
    private void reset() {
        ContactlessCardReader.clearInstance();
        ContactIcCardReader.clearInstance();
        MagCardReader.clearInstance();
        AT24CxxCardReader.clearInstance();
        PsamCardReader.clearInstance();
        SIM4428CardReader.clearInstance();
        SIM4442CardReader.clearInstance();
        Emv.clearInstance();
        Printer.clearInstance();
        HoneyWellScanner.clearInstance();
        LaserScanner.clearInstance();
        ExternalScanner.clearInstance();
        Algorithm.clearInstance();
        Beeper.clearInstance();
        DeviceManager.clearInstance();
        Ethernet.clearInstance();
        Led.clearInstance();
        Tms.clearInstance();
        CashBox.clearInstance();
    }
}
