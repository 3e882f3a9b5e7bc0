/*
 * Holds one process-wide connection to the device service over Android service binding. init
 * stores a context and bindService starts the bind. The connection callback checks the binder,
 * reads the version and links to the binder's death, and only then publishes the service and
 * answers the listeners. Every device getter goes through service(), which throws
 * IllegalStateException when nothing is bound, and each getter wraps RemoteException in
 * IllegalStateException too.
 */
package sk.aldatra.kit.tool.sdk.landi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.usdk.apiservice.aidl.UDeviceService;
import com.usdk.apiservice.aidl.beeper.UBeeper;
import com.usdk.apiservice.aidl.device.UDeviceManager;
import com.usdk.apiservice.aidl.dock.serialport.UDockPort;
import com.usdk.apiservice.aidl.led.ULed;
import com.usdk.apiservice.aidl.pinpad.KAPId;
import com.usdk.apiservice.aidl.pinpad.UPinpad;
import com.usdk.apiservice.aidl.printer.UPrinter;
import com.usdk.apiservice.aidl.rfreader.URFReader;
import com.usdk.apiservice.aidl.scanner.UScanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that binds the Landi device service ("com.usdk.apiservice") and hands out its devices.
 * Listeners hear once whether the service came up (with its version) or not; they are dropped after
 * that, so each waiting caller is answered exactly once.
 */
public class LandiDeviceWrapper {

    /**
     * The bind intent names both an action and a package. Android has required explicit intents
     * for bindService since 5.0, so the package is needed.
     */
    public static final String USDK_SERVICE_PACKAGE = "com.usdk.apiservice";
    public static final String USDK_SERVICE_ACTION = "com.usdk.apiservice";

    /**
     * Created lazily by me() and never reset, so the stored context and the listeners last as long
     * as the process.
     */
    private static LandiDeviceWrapper instance;

    private Context context;
    private UDeviceService deviceService;
    /**
     * Guarded by the instance lock: adding, replacing and taking listeners are synchronized, and
     * taking empties the list.
     */
    private final List<ServiceReadyListener> serviceListeners = new ArrayList<>();

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface returns null for a null binder, so that case is reported as an error
            // rather than stored.
            UDeviceService connected = UDeviceService.Stub.asInterface(service);
            if (connected == null) {
                notifyError();
                return;
            }
            String version;
            // The version is read before the service is published, so a service whose first call
            // fails is never marked bound. linkToDeath also throws RemoteException if the binder
            // has already died.
            try {
                version = connected.getVersion();
                linkToDeath(service);
            } catch (RemoteException e) {
                notifyError();
                return;
            }
            // Set before notifying, so listeners that call getters from onReady find the service.
            deviceService = connected;
            notifyReady(version);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the field is cleared here and no listener is told. The framework may later
            // reconnect and call onServiceConnected again, which answers whoever is waiting then.
            deviceService = null;
        }
    };

    private LandiDeviceWrapper() {
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized LandiDeviceWrapper me() {
        if (instance == null) {
            instance = new LandiDeviceWrapper();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context when there is one, so the singleton holds no shorter-lived
        // context; otherwise it keeps the given one.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * True only between a successful connect and a disconnect or the binder's death.
     */
    public boolean isSdkBinded() {
        return deviceService != null;
    }

    public synchronized void addServiceListener(ServiceReadyListener listener) {
        serviceListeners.add(listener);
    }

    /**
     * Replaces every waiting listener with this one.
     */
    public synchronized void setServiceListener(ServiceReadyListener listener) {
        serviceListeners.clear();
        serviceListeners.add(listener);
    }

    /**
     * Binds the device service; the listeners hear the outcome. Needs init(Context) first.
     */
    public void bindService() {
        if (context == null) {
            throw new IllegalStateException("LandiDeviceWrapper.init(Context) was not called.");
        }
        Intent intent = new Intent();
        intent.setAction(USDK_SERVICE_ACTION);
        intent.setPackage(USDK_SERVICE_PACKAGE);
        boolean bound;
        try {
            // A SecurityException, such as for a service guarded by a permission the app lacks, is
            // treated like a refused bind.
            bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        // A refused bind answers the listeners at once with onError; an accepted one answers later
        // from the connection callback.
        if (!bound) {
            notifyError();
        }
    }

    /**
     * Registers this app with the device service; the service then serves its devices to it.
     */
    public void register(boolean useEpayModule) {
        Bundle param = new Bundle();
        param.putBoolean("useEpayModule", useEpayModule);
        try {
            // Needs a bound service. RemoteException and SecurityException are both rethrown as
            // IllegalStateException that keeps the cause.
            service().register(param, new Binder());
        } catch (RemoteException | SecurityException e) {
            throw new IllegalStateException("Landi device service registration failed.", e);
        }
    }

    public void unregister() {
        try {
            // Only RemoteException is wrapped here; any runtime exception passes through
            // unchanged.
            service().unregister(null);
        } catch (RemoteException e) {
            throw new IllegalStateException("Landi device service unregistration failed.", e);
        }
    }

    public UPrinter getPrinter() {
        try {
            return UPrinter.Stub.asInterface(service().getPrinter());
        } catch (RemoteException e) {
            throw new IllegalStateException("Get printer failed.", e);
        }
    }

    public UDeviceManager getDeviceManager() {
        try {
            return UDeviceManager.Stub.asInterface(service().getDeviceManager());
        } catch (RemoteException e) {
            throw new IllegalStateException("Get device manager failed.", e);
        }
    }

    public UScanner getScanner(int cameraId) {
        try {
            return UScanner.Stub.asInterface(service().getScanner(cameraId));
        } catch (RemoteException e) {
            throw new IllegalStateException("Get scanner failed.", e);
        }
    }

    public ULed getLed(String deviceName) {
        Bundle param = new Bundle();
        // The LED and the RF reader both select their device under the same bundle key.
        param.putString("rfDeviceName", deviceName);
        try {
            return ULed.Stub.asInterface(service().getLed(param));
        } catch (RemoteException e) {
            throw new IllegalStateException("Get led failed.", e);
        }
    }

    public UBeeper getBeeper() {
        try {
            return UBeeper.Stub.asInterface(service().getBeeper());
        } catch (RemoteException e) {
            throw new IllegalStateException("Get beeper failed.", e);
        }
    }

    public URFReader getRFReader(String deviceName) {
        Bundle param = new Bundle();
        param.putString("rfDeviceName", deviceName);
        try {
            return URFReader.Stub.asInterface(service().getRFReader(param));
        } catch (RemoteException e) {
            throw new IllegalStateException("Get RF reader failed.", e);
        }
    }

    public UDockPort getWifiDockPort(String portName) {
        try {
            return UDockPort.Stub.asInterface(service().getDockPort(portName));
        } catch (RemoteException e) {
            throw new IllegalStateException("Get dock port failed.", e);
        }
    }

    public UPinpad getPinpad(KAPId kapId, int keySystem, String deviceName) {
        try {
            return UPinpad.Stub.asInterface(service().getPinpad(kapId, keySystem, deviceName));
        } catch (RemoteException e) {
            throw new IllegalStateException("Get pin pad failed.", e);
        }
    }

    private UDeviceService service() {
        // The field is read once into a local, so a clear from a callback between the null check
        // and the return cannot yield null.
        UDeviceService service = deviceService;
        if (service == null) {
            throw new IllegalStateException("Landi device service is not bound.");
        }
        return service;
    }

    /**
     * When the service process dies the binding is dropped; the next caller binds again.
     */
    private void linkToDeath(IBinder service) throws RemoteException {
        // The death recipient only clears the field and notifies no listener.
        service.linkToDeath(() -> deviceService = null, 0);
    }

    private void notifyReady(String version) {
        // Listeners run on a snapshot taken outside the lock, so a listener may add another
        // without deadlock; the new one waits for the next outcome.
        for (ServiceReadyListener listener : takeListeners()) {
            listener.onReady(version);
        }
    }

    private void notifyError() {
        for (ServiceReadyListener listener : takeListeners()) {
            listener.onError();
        }
    }

    /**
     * Copy and clear happen under one lock, so no listener is answered twice or lost between the
     * two steps.
     */
    private synchronized List<ServiceReadyListener> takeListeners() {
        List<ServiceReadyListener> listeners = new ArrayList<>(serviceListeners);
        serviceListeners.clear();
        return listeners;
    }

    public interface ServiceReadyListener {
        void onReady(String version);

        /**
         * The default is empty, so the interface has one abstract method and a lambda can serve
         * when only readiness matters.
         */
        default void onError() {
        }
    }
}
