package com.zallador.a3pos.communication.nativeprotocol.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.util.Pair;
import android.widget.Toast;

import com.zallador.a3pos.R;
import com.felhr.usbserial.UsbSerialDevice;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

import static com.zallador.a3pos.communication.nativeprotocol.usb.UsbRs232DeviceDetector.detectUsbRs232DeviceType;
import static com.zallador.a3pos.communication.nativeprotocol.usb.UsbRs232DeviceType.UNRECOGNIZED;

/**
 * This singleton class handles detection of connected Usb Rs 232 devices (pin pad, android pos or weight scale).
 * It checks whether a connected device is compatible and reacts when a device is attached, detached
 * or when a USB permission result arrives.
 * When searching for compatible devices the method searchForCompatibleUsbSerialDevices is called where first a USB_PERMISSION is requested
 * for each compatible device. Then (in successful case) in the BroadcastReceiver the method finishUsbSerialInitialization is called where
 * the device is recognized by UsbRs232DeviceDetector.detectUsbRs232DeviceType function, then the device is assigned into Map
 * type of UsbRs232DeviceType:UsbSerialDevice usbRs232Devices which contains the recognized devices.
 */
public class UsbRs232DeviceManager extends BroadcastReceiver {

    private final Log log = Logging.create(UsbRs232DeviceManager.class.getSimpleName());
    /**
     * Volatile so that the double-checked lazy creation in INSTANCE hands other threads a fully
     * constructed object.
     */
    private static volatile UsbRs232DeviceManager sInstance;

    public static final String ACTION_USB_ATTACHED  = "android.hardware.usb.action.USB_DEVICE_ATTACHED";
    public static final String ACTION_USB_DETACHED  = "android.hardware.usb.action.USB_DEVICE_DETACHED";
    /**
     * The permission PendingIntent uses this action and onReceive matches on it, so the two must
     * stay equal or permission results are never handled.
     */
    public static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";


    /**
     * Holds at most one device per type. A key present with a null value marks an attached device
     * whose permission result has not arrived yet.
     */
    private final Map<UsbRs232DeviceType, UsbSerialDevice> usbRs232Devices = new HashMap<>();
    /**
     * The type last returned by getDeviceByType. Detection starts from it when no attach is
     * pending.
     */
    private UsbRs232DeviceType workingWithDeviceType = UNRECOGNIZED;

    private UsbRs232DeviceManager() {
    }

    public static UsbRs232DeviceManager INSTANCE() {
        if (sInstance == null) {
            synchronized (UsbRs232DeviceManager.class) {
                if (sInstance == null) {
                    sInstance = new UsbRs232DeviceManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the device of the first listed type that has one and records that type as the
     * working one. Returns null when none match, including when no types are given.
     */
    public UsbSerialDevice getDeviceByType(UsbRs232DeviceType... deviceTypes) {
        for (UsbRs232DeviceType deviceType: deviceTypes) {
            UsbSerialDevice usbSerialDevice = usbRs232Devices.get(deviceType);
            if (usbSerialDevice != null) {
                workingWithDeviceType = deviceType;
                return usbSerialDevice;
            }
        }
        return null;
    }

    /**
     * Called when searching for any compatible devices is wanted.
     *
     * @param context
     */
    public void searchForCompatibleUsbSerialDevices(Context context) {
        log.send(new Event.Info.Verbose("searchForCompatibleUsbSerialDevices"));
        try {
            // Entries found earlier are closed and dropped here. They come back only as
            // each permission broadcast is handled.
            for (UsbSerialDevice usbSerialDevice : usbRs232Devices.values()) {
                if (usbSerialDevice != null) {
                    usbSerialDevice.syncClose();
                }
            }
            usbRs232Devices.clear();

            // From USB device manager get list of connected USB serial devices
            final UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            final HashMap<String, UsbDevice> usbDevices = usbManager.getDeviceList();

            // For each usb device check compatibility
            if (!usbDevices.isEmpty()) {
                for (Map.Entry<String, UsbDevice> entry : usbDevices.entrySet()) {
                    log.send(new Event.Info.Verbose("USB key: " + entry.getKey()));
                    final UsbDevice usbDevice = entry.getValue();
                    if (UsbRs232SupportedDevices.INSTANCE.isDeviceCompatible(usbDevice)) {
                        // On compatible device continue with request USB device permission
                        requestUsbDevicePermission(context, usbDevice);
                    } else {
                        logUnknownUsbDevice(usbDevice);
                    }
                }
            }
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * Re-runs detection on the device stored under UNRECOGNIZED. Calls onFailure when the map is
     * empty, when no device sits under that key, or when detection again gives UNRECOGNIZED. On
     * success the device moves to its detected key.
     */
    public void tryToReDetectUnrecognizedDevice(ReDetectionCallback reDetectionCallback, UsbRs232DeviceType preferredReDetectionWorkingType) {

        if (usbRs232Devices.isEmpty()) {
            log.send(new Event.Info.Verbose("tryToReDetectUnrecognizedDevice devices is empty"));
            reDetectionCallback.onFailure();
            return;
        }
        // A null placeholder under UNRECOGNIZED (attach still pending) also ends in failure. A
        // successful lookup sets workingWithDeviceType to UNRECOGNIZED.
        final UsbSerialDevice unrecognisedUsbRs232Device = getDeviceByType(UNRECOGNIZED);
        if (unrecognisedUsbRs232Device == null) {
            log.send(new Event.Info.Verbose("tryToReDetectUnrecognizedDevice unrecognised device null"));
            reDetectionCallback.onFailure();
            return;
        }

        final UsbRs232DeviceType currentDeviceTypeToDetectUnrecognisedDevice = getCurrentWorkingWithDeviceTypeIfDetectingUnrecognised(preferredReDetectionWorkingType);
        detectUsbRs232DeviceType(
                currentDeviceTypeToDetectUnrecognisedDevice,
                unrecognisedUsbRs232Device,
                deviceType -> {
                    if (deviceType == UNRECOGNIZED) {
                        log.send(new Event.Info.Verbose("tryToReDetectUnrecognizedDevice detected unrecognized device"));
                        reDetectionCallback.onFailure();
                    } else {
                        usbRs232Devices.remove(UNRECOGNIZED);
                        usbRs232Devices.put(deviceType, unrecognisedUsbRs232Device);
                        log.send(new Event.Info.Verbose("tryToReDetectUnrecognizedDevice finished: " + deviceType.name()));
                        reDetectionCallback.onSuccess(new Pair<>(deviceType, unrecognisedUsbRs232Device));
                    }
                }
        );
    }

    /**
     * Detection starts with the preferred type. Without one it starts as UNRECOGNIZED while that
     * key is in the map.
     */
    private UsbRs232DeviceType getCurrentWorkingWithDeviceTypeIfDetectingUnrecognised(UsbRs232DeviceType preferredReDetectionWorkingType) {
        if (preferredReDetectionWorkingType == null && usbRs232Devices.containsKey(UNRECOGNIZED)) {
            return UNRECOGNIZED;
        }
        if (preferredReDetectionWorkingType != workingWithDeviceType) {
            return preferredReDetectionWorkingType;
        }
        return workingWithDeviceType;
    }

    /**
     * Function that requests a USB device permission.
     * Each USB device must have such permission to work with it.
     * The result is delivered as a broadcast through a PendingIntent.
     *
     * @param context
     * @param usbDevice
     */
    private void requestUsbDevicePermission(Context context, UsbDevice usbDevice) {
        // The result comes back later as an ACTION_USB_PERMISSION broadcast to onReceive, which
        // continues with finishUsbSerialInitialization.
        log.send(new Event.Info.Verbose("Request Usb Device Permission. ProductId: " + usbDevice.getProductId() + ", VendorId: " + usbDevice.getVendorId()));
        try {
            final UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            usbManager.requestPermission(usbDevice, PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0));
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * Function called when the permission for a device is granted.
     * Opens the device and detects which type of device it is.
     * The detected device is assigned into the HashMap
     * and a toast with the detection result is shown.
     *
     * @param context
     * @param usbDevice
     */
    private void finishUsbSerialInitialization(Context context, UsbDevice usbDevice) {
        log.send(new Event.Info.All("finishUsbSerialInitialization"));
        try {
            final UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            // Returns null when the device cannot be opened, and nothing is stored then.
            final UsbDeviceConnection usbDeviceConnection = usbManager.openDevice(usbDevice);
            if (usbDeviceConnection == null) {
                log.send(new Event.Info.Verbose("connection null"));
                return;
            }
            // For each compatible USB device create a new UsbSerialDevice object
            final UsbSerialDevice deviceWithoutType = UsbSerialDevice.createUsbSerialDevice(usbDevice, usbDeviceConnection);
            if (deviceWithoutType == null) {
                log.send(new Event.Info.Verbose("usbSerialDevice null"));
                // Closed here so the opened connection does not stay open when no serial driver
                // fits the device.
                usbDeviceConnection.close();
                return;
            }

            UsbRs232DeviceType detectionFirstWorkingType;
            // For a pending attach the device replaces the null placeholder right away, so it is
            // reachable under UNRECOGNIZED while detection runs.
            if (usbRs232Devices.containsKey(UsbRs232DeviceType.UNRECOGNIZED)) {
                usbRs232Devices.put(UsbRs232DeviceType.UNRECOGNIZED, deviceWithoutType);
                detectionFirstWorkingType = UsbRs232DeviceType.UNRECOGNIZED;
            } else {
                detectionFirstWorkingType = workingWithDeviceType;
            }

            // The detected type may itself be UNRECOGNIZED. The device is then kept under that
            // key, and tryToReDetectUnrecognizedDevice can retry later.
            UsbRs232DeviceDetector.detectUsbRs232DeviceType(
                    detectionFirstWorkingType,
                    deviceWithoutType,
                    deviceType -> {
                        log.send(new Event.Info.Verbose("detectUsbRs232DeviceType finished: " + deviceType.name()));
                        if (usbRs232Devices.get(UsbRs232DeviceType.UNRECOGNIZED) == deviceWithoutType) {
                            usbRs232Devices.remove(UsbRs232DeviceType.UNRECOGNIZED);
                        }
                        usbRs232Devices.put(deviceType, deviceWithoutType);
                        Toast.makeText(context, getToastMessageForDeviceType(deviceType), Toast.LENGTH_LONG).show();
                    }
            );
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * When message is received, then this method is called
     * It processes a given information what to do.
     *
     * @param context
     * @param intent  - intent with information what to do
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        final UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        log.send(new Event.Info.Verbose("On receive: " + intent.getAction()));

        if (intent.getAction() != null) {
            switch (intent.getAction()) {
                case ACTION_USB_ATTACHED:
                    log.send(new Event.Info.Verbose("ACTION_USB_ATTACHED. " + "Device: " + usbDevice.getDeviceName() + ", ProductId: " + usbDevice.getProductId() + ", VendorId: " + usbDevice.getVendorId()));
                    if (UsbRs232SupportedDevices.INSTANCE.isDeviceCompatible(usbDevice)) {
                        // The null placeholder marks the attach as pending.
                        // finishUsbSerialInitialization then starts detection as UNRECOGNIZED and
                        // stores the device under that key.
                        usbRs232Devices.put(UsbRs232DeviceType.UNRECOGNIZED, null);
                        requestUsbDevicePermission(context, usbDevice);
                    } else {
                        logUnknownUsbDevice(usbDevice);
                    }
                    break;
                case ACTION_USB_PERMISSION:
                    if (usbDevice != null) {
                        final UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                        final boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                        log.send(new Event.Info.Verbose("Permission granted = " + granted + ", manager has permission = " + usbManager.hasPermission(usbDevice)));
                        // Either the broadcast's granted flag or the manager's current permission
                        // is enough, so an already permitted device still initializes.
                        if (granted || usbManager.hasPermission(usbDevice)) {
                            finishUsbSerialInitialization(context, usbDevice);
                        } else {
                            log.send(new Event.Info.Verbose("Permission not granted. Device: " + usbDevice.getDeviceName()));
                        }
                    }
                    break;
                case ACTION_USB_DETACHED:
                    try {
                        log.send(new Event.Info.Verbose("ACTION_USB_DETACHED. " + "Device: " + usbDevice.getDeviceName() + ", ProductId: " + usbDevice.getProductId() + ", VendorId: " + usbDevice.getVendorId()));
                        if (!usbRs232Devices.isEmpty()) {
                            // Removal goes through the iterator, so the map can change during the
                            // walk without ConcurrentModificationException. Every entry matching
                            // the detached device is closed and removed.
                            Iterator<Map.Entry<UsbRs232DeviceType, UsbSerialDevice>> iter = usbRs232Devices.entrySet().iterator();
                            while (iter.hasNext()) {
                                UsbSerialDevice usbSerialDevice = iter.next().getValue();
                                if (isDeviceIdentical(usbSerialDevice, usbDevice)) {
                                    usbSerialDevice.syncClose();
                                    iter.remove();
                                    log.send(new Event.Info.Verbose("Detached. Device: " + usbDevice.getDeviceName()));
                                }
                            }
                        }
                    } catch (Exception e) {
                        log.send(new Event.Error.Verbose(e));
                    }
                    break;
            }
        }
    }


    /**
     * Matches on vendor id, product id and device id. A null on either side never matches, so
     * pending placeholders are skipped. An exception from the serial device counts as no match.
     */
    private boolean isDeviceIdentical(final UsbSerialDevice usbSerialDevice, final UsbDevice usbDevice) {
        if (usbSerialDevice == null || usbDevice == null) {
            return false;
        }
        try {
            return (usbSerialDevice.getVid() == usbDevice.getVendorId() &&
                    usbSerialDevice.getPid() == usbDevice.getProductId() &&
                    usbSerialDevice.getDeviceId() == usbDevice.getDeviceId());
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
            return false;
        }
    }

    /**
     * Method logs the information of an unrecognized usbDevice
     *
     * @param usbDevice For which device information should be logged
     */
    private void logUnknownUsbDevice(final UsbDevice usbDevice) {
        if (usbDevice != null) {
            log.send(new Event.Info.Verbose(
                    "Device not recognized. "
                            + "ProductId: " + usbDevice.getProductId()
                            + ", VendorId: " + usbDevice.getVendorId()
                            + ", Name: " + usbDevice.getDeviceName()
                            + "/ " + usbDevice.getManufacturerName()
            ));
        }
    }

    /**
     * Returns a string resource id for the detection toast. PIN_PAD and ANDROID_POS share one
     * message, and UNRECOGNIZED or any other type gets the not-compatible message.
     */
    private int getToastMessageForDeviceType(final UsbRs232DeviceType usbRs232DeviceType) {
        switch (usbRs232DeviceType) {
            case WEIGHT_SCALE: {
                return R.string.connected_usb_device_is_recognized_as_weight_scale;
            }
            case PIN_PAD:
            case ANDROID_POS: {
                return R.string.connected_usb_device_is_recognized_as_terminal;
            }
            case UNRECOGNIZED:
            default: {
                return R.string.connected_usb_device_is_not_compatible_or_does_not_respond;
            }
        }
    }

    public interface ReDetectionCallback {
        void onSuccess(Pair<UsbRs232DeviceType, UsbSerialDevice> newUsbRs232DeviceTypeDeviceTypePair);
        /**
         * Empty default, so callers may handle success only.
         */
        default void onFailure() {}
    }
}
