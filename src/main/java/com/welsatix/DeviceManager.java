/*
 * Reads and writes terminal identity and version fields, reboots the terminal, sets the clock and
 * queries module versions and key-access ids, all through one cached remote UDeviceManager handle.
 * A lazily built singleton takes its Context and that handle from NymphSdkService, which gets the
 * handle from Devices.getDeviceManager. Each field accessor fetches a fresh device-info object,
 * calls one getter or setter on it, and turns a RemoteException into a DeviceException carrying a
 * resource-loaded message and the original cause. The two clock updates also treat a false reply
 * from the service as a failure.
 */
package com.welsatix;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.usdk.apiservice.aidl.device.UDeviceManager;
import com.usdk.apiservice.aidl.pinpad.KAPId;

import java.util.List;

@SuppressWarnings("unused")
public class DeviceManager {

    public static final String AECRC10 = "AECR C10";
    public static final String APOSA7 = "APOS A7";
    public static final String APOSA8 = "APOS A8";

    /**
     * Used only to load failure messages from string resources for DeviceException.
     */
    private Context context;
    /**
     * Remote handle shared by every method; if it is null, getInstance builds a new singleton on
     * its next call.
     */
    private UDeviceManager deviceManager;
    /**
     * Shared singleton; only getInstance assigns it a value and only clearInstance resets it to
     * null.
     */
    private static DeviceManager instance;

    /**
     * Reads both dependencies from the NymphSdkService singleton, so that service must already be
     * set up. A RemoteException inside Devices.getDeviceManager surfaces here as an
     * IllegalStateException, not a DeviceException.
     */
    private DeviceManager() {
        this.context = NymphSdkService.getInstance().getContext();
        this.deviceManager = NymphSdkService.getInstance().getDevices().getDeviceManager();
    }

    public static DeviceManager getInstance() {
        // Rebuilds not only on first use but whenever the cached handle is null, since AIDL
        // Stub.asInterface yields null for a null binder; each later call tries again until the
        // service returns a real handle.
        if (instance == null || instance.deviceManager == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    /**
     * Drops the cached singleton so the next getInstance call reads a new Context and handle from
     * NymphSdkService.
     */
    public static void clearInstance() {
        instance = null;
    }

    public String getSerialNo() throws DeviceException {
        try {
            // getDeviceInfo is itself a remote call made afresh on each request, so a
            // RemoteException from either it or the field read lands in the same catch; every
            // getter and setter below follows this pattern.
            return deviceManager.getDeviceInfo().getSerialNo();
        } catch (RemoteException e) {
            // Keeps the RemoteException as the cause; each accessor loads its own message
            // resource, so the message names the field that failed.
            throw new DeviceException(context.getString(R.string.nymph_get_terminal_device_serial_number_fail), e);
        }
    }

    /**
     * Any value the remote setter returns is ignored, so only a RemoteException is reported as
     * failure.
     */
    public void setSerialNo(String serialNo) throws DeviceException {
        try {
            deviceManager.getDeviceInfo().setSerialNo(serialNo);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_set_terminal_device_serial_number_fail), e);
        }
    }

    public String getIMSI() throws DeviceException {
        try {
            return deviceManager.getDeviceInfo().getIMSI();
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_get_terminal_imsi_fail), e);
        }
    }

    public void setIMSI(String imsi) throws DeviceException {
        try {
            deviceManager.getDeviceInfo().setIMSI(imsi);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_set_terminal_imsi_fail), e);
        }
    }

    public String getIMEI() throws DeviceException {
        try {
            return deviceManager.getDeviceInfo().getIMEI();
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_get_terminal_imei_fail), e);
        }
    }

    public void SetIMEI(String imei) throws DeviceException {
        try {
            deviceManager.getDeviceInfo().setIMEI(imei);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_set_terminal_imei_fail), e);
        }
    }

    public String getICCID() throws DeviceException {
        try {
            return deviceManager.getDeviceInfo().getICCID();
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_get_terminal_iccid_fail), e);
        }
    }

    public void setICCID(String iccid) throws DeviceException {
        try {
            deviceManager.getDeviceInfo().setICCID(iccid);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_set_terminal_iccid_fail), e);
        }
    }

    public String getManufactureName() throws DeviceException {
        try {
            return deviceManager.getDeviceInfo().getManufacture();
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_get_manufacture_name_fail), e);
        }
    }

    public void SetManufactureName(String manufactureName) throws DeviceException {
        try {
            deviceManager.getDeviceInfo().setManufacture(manufactureName);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_set_manufacture_name_fail), e);
        }
    }

    /**
     * Declares no elements and no retention, so by Java default it is kept in class files but
     * cannot be read through reflection at runtime.
     */
    public @interface TerminalModel {
    }

    public String getTerminalModel() throws DeviceException {
        try {
            return deviceManager.getDeviceInfo().getModel();
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_get_terminal_model_fail), e);
        }
    }

    public void setTerminalModel(String model) throws DeviceException {
        try {
            deviceManager.getDeviceInfo().setModel(model);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_set_terminal_model_fail), e);
        }
    }

    public String getPsamId() throws DeviceException {
        try {
            return deviceManager.getDeviceInfo().getPsamId();
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_get_psam_id_fail), e);
        }
    }

    public void setPsamId(String psamId) throws DeviceException {
        try {
            deviceManager.getDeviceInfo().setPsamId(psamId);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_set_psam_id_fail), e);
        }
    }

    public String getAndroidOSVersion() throws DeviceException {
        try {
            return deviceManager.getDeviceInfo().getAndroidOSVersion();
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_get_android_os_version_fail), e);
        }
    }

    public void setAndroidOSVersion(String androidOsVersion) throws DeviceException {
        try {
            deviceManager.getDeviceInfo().setAndroidOSVersion(androidOsVersion);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_set_android_os_version_fail), e);
        }
    }

    public String getAndroidKernelVersion() throws DeviceException {
        try {
            return deviceManager.getDeviceInfo().getAndroidKernelVersion();
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_get_android_kernel_version_fail), e);
        }
    }

    public void setAndroidKernelVersion(String kernelVersion) throws DeviceException {
        try {
            deviceManager.getDeviceInfo().setAndroidKernelVersion(kernelVersion);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_set_android_kernel_version_fail), e);
        }
    }

    public String getRomVersion() throws DeviceException {
        try {
            return deviceManager.getDeviceInfo().getRomVersion();
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_get_terminal_rom_version_fail), e);
        }
    }

    public void setRomVersion(String romVersion) throws DeviceException {
        try {
            deviceManager.getDeviceInfo().setRomVersion(romVersion);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_set_terminal_rom_version_fail), e);
        }
    }

    public String getFirmwareVersion() throws DeviceException {
        try {
            return deviceManager.getDeviceInfo().getFirmwareVersion();
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_get_terminal_firmware_version_fail), e);
        }
    }

    public void setFirmwareVersion(String firmwareVersion) throws DeviceException {
        try {
            deviceManager.getDeviceInfo().setFirmwareVersion(firmwareVersion);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_set_terminal_firmware_version_fail), e);
        }
    }

    public String getHardwareVersion() throws DeviceException {
        try {
            return deviceManager.getDeviceInfo().getHardwareVersion();
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_get_terminal_hardware_version_fail), e);
        }
    }

    /**
     * The one device-info read in this class without a paired setter.
     */
    public String getHardWareSn() throws DeviceException {
        try {
            return deviceManager.getDeviceInfo().getHardWareSn();
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_get_terminal_hardware_sn_fail), e);
        }
    }

    public void setHardwareVersion(String hardwareVersion) throws DeviceException {
        try {
            deviceManager.getDeviceInfo().setHardwareVersion(hardwareVersion);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_set_terminal_hardware_version_fail), e);
        }
    }

    public void rebootTerminal() throws DeviceException {
        try {
            // Any RemoteException from the reboot request becomes a DeviceException; on success
            // the method simply returns.
            deviceManager.reboot();
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_reboot_terminal_fail), e);
        }
    }

    /**
     * Update system device time.
     *
     * @param date Date part, placed before the time.
     * @param time Time part, appended to the date.
     * @throws DeviceException
     */
    public void updateSystemTime(String date, String time) throws DeviceException {
        // Declared outside the try so the reply can be checked after the remote call; a
        // RemoteException exits before that check.
        boolean isSuccess;
        try {
            // Joins the two parts with no separator, so date "ab" and time "cd" send "abcd"; any
            // delimiter or fixed width the service expects must already be in the arguments.
            isSuccess = deviceManager.updateSystemDatetime(date + time);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_update_terminal_system_time_fail), e);
        }

        // A false reply counts as failure too: it raises the same message as the RemoteException
        // path but with no cause attached.
        if (!isSuccess) {
            throw new DeviceException(context.getString(R.string.nymph_update_terminal_system_time_fail));
        }
    }

    /**
     * Update system device time.
     *
     * @param datetime Date Time.
     * @throws DeviceException
     */
    public void updateSystemTime(String datetime) throws DeviceException {
        boolean isSuccess;
        try {
            // Same as the two-argument form except that the caller supplies the whole string, so
            // updateSystemTime("ab", "cd") and updateSystemTime("abcd") send identical values.
            isSuccess = deviceManager.updateSystemDatetime(datetime);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_update_terminal_system_time_fail), e);
        }

        if (!isSuccess) {
            throw new DeviceException(context.getString(R.string.nymph_update_terminal_system_time_fail));
        }
    }

    public Bundle getSystemModulesVersion(List<String> moduleList) throws DeviceException {
        try {
            // Passes the module name list straight to the service and returns its Bundle
            // unchanged; the service, not this class, decides which keys it holds.
            return deviceManager.getSystemModulesVersion(moduleList);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_get_system_modules_version_fail), e);
        }
    }

    public List<KAPId> getAppKapList() throws DeviceException {
        try {
            // Each KAPId pairs a key type with a key index, the same pair Devices.getPinPad builds
            // from its kapType and kapIndex arguments.
            return deviceManager.getAppKapIdList();
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_get_app_kap_list_failed), e);
        }
    }
}
