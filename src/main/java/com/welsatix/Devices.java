package com.welsatix;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.common.base.Strings;
import com.usdk.apiservice.aidl.UDeviceService;
import com.usdk.apiservice.aidl.algorithm.UAlgorithm;
import com.usdk.apiservice.aidl.beeper.UBeeper;
import com.usdk.apiservice.aidl.cashbox.UCashBox;
import com.usdk.apiservice.aidl.device.UDeviceManager;
import com.usdk.apiservice.aidl.digled.UDigled;
import com.usdk.apiservice.aidl.emv.UEMV;
import com.usdk.apiservice.aidl.ethernet.UEthernet;
import com.usdk.apiservice.aidl.exscanner.UExScanner;
import com.usdk.apiservice.aidl.icreader.UAT24CxxReader;
import com.usdk.apiservice.aidl.icreader.UICCpuReader;
import com.usdk.apiservice.aidl.icreader.UPSamReader;
import com.usdk.apiservice.aidl.icreader.USIM4428Reader;
import com.usdk.apiservice.aidl.icreader.USIM4442Reader;
import com.usdk.apiservice.aidl.innerscanner.UInnerScanner;
import com.usdk.apiservice.aidl.led.ULed;
import com.usdk.apiservice.aidl.lki.ULKITool;
import com.usdk.apiservice.aidl.magreader.UMagReader;
import com.usdk.apiservice.aidl.paramfile.UParamFile;
import com.usdk.apiservice.aidl.pinpad.KAPId;
import com.usdk.apiservice.aidl.pinpad.UPinpad;
import com.usdk.apiservice.aidl.printer.UPrinter;
import com.usdk.apiservice.aidl.rfreader.URFReader;
import com.usdk.apiservice.aidl.scanner.UScanner;
import com.usdk.apiservice.aidl.serialport.USerialPort;
import com.usdk.apiservice.aidl.signpanel.USignPanel;
import com.usdk.apiservice.aidl.tms.UTMS;

import timber.log.Timber;

/**
 * Services on Hardware Devices.
 */
@SuppressWarnings("unused")
public class Devices {

    /**
     * Holds the bound service; every getter below makes a fresh remote call on it.
     */
    private Context context;
    private UDeviceService deviceService;

    /**
     * Construction immediately runs init(), so creating a Devices object also stops EMV and any
     * card searches in progress.
     */
    public Devices(Context context, UDeviceService deviceService) {
        this.context = context;
        this.deviceService = deviceService;
        init();
    }

    /**
     * Any exception, including the IllegalStateException the getters throw, is caught once for the
     * whole block. A failure at one step therefore skips every later step. For example, if
     * stopEMV() fails, no reader search is stopped. Keep the order in mind when adding steps.
     */
    public void init() {
        try {
            //stop EMV and any running card searches
            getEmv().stopEMV();

            // asInterface returns null when the service gives no binder for this name, so the
            // check avoids a NullPointerException. Each call is a separate remote lookup that
            // returns a new proxy.
            if (getContactlessCardReader("USERCARD") != null) {
                getContactlessCardReader("USERCARD").stopSearch();
            }
            // Checked separately so that a missing reader for one name does not prevent stopping
            // the other.
            if (getContactlessCardReader("EXTRFCARD") != null) {
                getContactlessCardReader("EXTRFCARD").stopSearch();
            }

            // Unlike the contactless readers, these are not null-checked. A null proxy throws
            // inside the try, and the insert reader search is then not stopped.
            getMagCardReader().stopSearch();
            getInsertCardReader().stopSearch();
            // Logged only when every stop call above completed.
            Timber.i("Init devices.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UDeviceService getDeviceService() {
        return deviceService;
    }

    /**
     * Get Algorithm instance.
     * So far, it doesn't exist any method to release the service of Algorithm.
     *
     * @return
     */
    public UAlgorithm getAlgorithm() {
        // Remote failures are converted to unchecked IllegalStateException here. This differs from
        // DeviceManager and Digled, which throw the checked DeviceException. The same pattern
        // applies to every getter in this class.
        try {
            return UAlgorithm.Stub.asInterface(deviceService.getAlgorithm());
        } catch (RemoteException e) {
            throw new IllegalStateException("Get algorithm device service failed.", e);
        }
    }

    /**
     * @param kapType  Refer to KAPType class.
     * @param kapIndex KapIndex.
     * @param cypModel Refer to PinPadDukptMode class.
     * @param algMode  Algorithm mode.
     * @return Pinpad instance.
     */
    public UPinpad getPinPad(int kapType, int kapIndex, int cypModel, String algMode) {
        try {
            // The KAP type and index are wrapped into one KAPId, as the remote getPinpad call
            // expects.
            KAPId kapId = new KAPId(kapType, kapIndex);
            return UPinpad.Stub.asInterface(deviceService.getPinpad(kapId, cypModel, algMode));
        } catch (RemoteException e) {
            throw new IllegalStateException("Get pin pad device service failed.", e);
        }
    }

    /**
     * Get LKI Tool instance.
     * So far, it doesn't exist any method to release the service of LKI Tool.
     *
     * @return LKI Tool instance.
     */
    public ULKITool getLKITool() {
        try {
            return ULKITool.Stub.asInterface(deviceService.getLKITool());
        } catch (RemoteException e) {
            throw new IllegalStateException("Get LKI Tool device service failed.", e);
        }
    }

    /**
     * Get EMV instance.
     * So far, it doesn't exist any method to release the service of EMV.
     *
     * @return EMV instance.
     */
    public UEMV getEmv() {
        try {
            return UEMV.Stub.asInterface(deviceService.getEMV());
        } catch (RemoteException e) {
            throw new IllegalStateException("Get emv device service failed.", e);
        }
    }

    /**
     * Get printer instance.
     * So far, it doesn't exist any method to release the service of printer.
     *
     * @return printer instance.
     */
    public UPrinter getPrinter() {
        try {
            return UPrinter.Stub.asInterface(deviceService.getPrinter());
        } catch (RemoteException e) {
            throw new IllegalStateException("Get printer device service failed.", e);
        }
    }

    /**
     * Get beeper instance.
     * So far, it doesn't exist any method to release the service of beeper.
     *
     * @return beeper instance.
     */
    public UBeeper getBeeper() {
        try {
            return UBeeper.Stub.asInterface(deviceService.getBeeper());
        } catch (RemoteException e) {
            throw new IllegalStateException("Get beeper device service failed.", e);
        }
    }

    public ULed getLed(String deviceName) {
        try {
            Bundle bundle = new Bundle();
            // The name is stored under "rfDeviceName", the same key getContactlessCardReader uses.
            bundle.putString("rfDeviceName", deviceName);
            return ULed.Stub.asInterface(deviceService.getLed(bundle));
        } catch (RemoteException e) {
            throw new IllegalStateException("Get led device service failed.", e);
        }
    }

    /**
     * Get device information instance.
     * So far, it doesn't exist any method to release the service of deviceInfo.
     *
     * @return device information instance.
     */
    public UDeviceManager getDeviceManager() {
        try {
            // Can return null when the service provides no binder. DeviceManager.getInstance()
            // relies on this to retry.
            return UDeviceManager.Stub.asInterface(this.deviceService.getDeviceManager());
        } catch (RemoteException e) {
            throw new IllegalStateException("Get device info device service failed.", e);
        }
    }

    /**
     * Get contactless card reader(NFC) device.
     * So far, it doesn't exist any method to release the service of NFCCardReader.
     *
     * @param deviceName Device name.
     * @return contactless card reader instance.
     */
    public URFReader getContactlessCardReader(String deviceName) {
        try {
            Bundle bundle = new Bundle();
            // The name travels in a Bundle rather than as a direct argument.
            bundle.putString("rfDeviceName", deviceName);
            return URFReader.Stub.asInterface(this.deviceService.getRFReader(bundle));
        } catch (RemoteException e) {
            throw new IllegalStateException("Get contactless card reader device service failed.", e);
        }
    }

    /**
     * Get insert card reader(IC Card) device.
     * So far, it doesn't exist any method to release the service of ICCardReader.
     *
     * @return insert card reader instance.
     */
    public UICCpuReader getInsertCardReader() {
        try {
            //deviceId: 4 for IC card.
            return UICCpuReader.Stub.asInterface(this.deviceService.getICReader(4, null));
        } catch (RemoteException e) {
            throw new IllegalStateException("Get Ic reader device service failed.", e);
        }
    }

    /**
     * Get AT24CXX reader device.
     * So far, it doesn't exist any method to release the service of AT24CxxReader.
     *
     * @param cardType Card Type. See value from "AT24Cxx reader card type definition" class.
     * @return AT24CXX reader instance.
     */
    public UAT24CxxReader getAT24CxxReader(int cardType) {
        // The Bundle is built outside the try because only the remote call can throw
        // RemoteException.
        Bundle bundle = new Bundle();
        bundle.putInt("cardType", cardType);
        try {
            //deviceId: 3 for AT24CXX.
            return UAT24CxxReader.Stub.asInterface(this.deviceService.getICReader(3, bundle));
        } catch (RemoteException e) {
            throw new IllegalStateException("Get AT24CXX reader device service failed.", e);
        }
    }

    /**
     * Get SIM4428 reader device.
     * So far, it doesn't exist any method to release the service of SIM4428Reader.
     *
     * @return SIM4428 reader instance.
     */
    public USIM4428Reader getSIM4428Reader() {
        try {
            //deviceId: 6 for SIM 4428 contact IC.
            return USIM4428Reader.Stub.asInterface(this.deviceService.getICReader(6, null));
        } catch (RemoteException e) {
            throw new IllegalStateException("Get SIM4428 reader device service failed.", e);
        }
    }

    /**
     * Get SIM4442 reader device.
     * So far, it doesn't exist any method to release the service of SIM4442Reader.
     *
     * @return SIM4442 reader instance.
     */
    public USIM4442Reader getSIM4442Reader() {
        try {
            //deviceId: 7 for SIM 4442 contact IC.
            return USIM4442Reader.Stub.asInterface(this.deviceService.getICReader(7, null));
        } catch (RemoteException e) {
            throw new IllegalStateException("Get SIM4442 reader device service failed.", e);
        }
    }

    /**
     * Get PSAM reader device.
     * So far, it doesn't exist any method to release the service of PsamReader.
     *
     * @param slot Slot interface.See value from "PSAM reader slot interface definition".
     * @return PSAM reader instance.
     */
    public UPSamReader getPsamReader(int slot) {
        // The slot value is passed through unchecked; the service decides which slots are valid.
        Bundle bundle = new Bundle();
        bundle.putInt("slot", slot);
        try {
            //deviceId: 5 for PSAM contact IC.
            return UPSamReader.Stub.asInterface(this.deviceService.getICReader(5, bundle));
        } catch (RemoteException e) {
            throw new IllegalStateException("Get SIM4442 reader device service failed.", e);
        }
    }

    /**
     * Get magnetic card reader device.
     * So far, it doesn't exist any method to release the service of UMagReader.
     *
     * @return magnetic card reader instance.
     */

    public UMagReader getMagCardReader() {
        try {
            return UMagReader.Stub.asInterface(this.deviceService.getMagReader());
        } catch (RemoteException e) {
            throw new IllegalStateException("Get magnetic card reader device service failed.", e);
        }
    }

    /**
     * Get serial port device.
     * So far, it doesn't exist any method to release the service of USerialPort.
     *
     * @param portName. See value from "Serial port definition" class.
     * @return serial port instance.
     */
    public USerialPort getSerialPort(String portName) {
        try {
            return USerialPort.Stub.asInterface(this.deviceService.getSerialPort(portName));
        } catch (RemoteException e) {
            throw new IllegalStateException("Get serial port device service failed.", e);
        }
    }

    /**
     * Get ethernet device.
     * So far, it doesn't exist any method to release the service of UEthernet.
     *
     * @return ethernet instance.
     */
    public UEthernet getEthernet() {
        try {
            return UEthernet.Stub.asInterface(this.deviceService.getEthernet());
        } catch (RemoteException e) {
            throw new IllegalStateException("Get ethernet device service failed.", e);
        }
    }

    /**
     * Get front Scanner device.
     * So far, it doesn't exist any method to release the service of UScanner.
     *
     * @return front Scanner instance.
     */
    public UScanner getFrontScanner() {
        try {
            // The front scanner is selected by passing 0 to getScanner.
            return UScanner.Stub.asInterface(this.deviceService.getScanner(0));
        } catch (RemoteException e) {
            throw new IllegalStateException("Get front scanner device service failed.", e);
        }
    }

    /**
     * Get back Scanner device.
     * So far, it doesn't exist any method to release the service of UScanner.
     *
     * @return back Scanner instance.
     */
    public UScanner getBackScanner() {
        try {
            // The back scanner is selected by passing 1 to getScanner.
            return UScanner.Stub.asInterface(this.deviceService.getScanner(1));
        } catch (RemoteException e) {
            throw new IllegalStateException("Get back scanner device service failed.", e);
        }
    }

    /**
     * Get inner Scanner device.
     * So far, it doesn't exist any method to release the service of UInnerScanner.
     *
     * @return inner Scanner instance.
     */
    public UInnerScanner getInnerScanner() {
        try {
            return UInnerScanner.Stub.asInterface(this.deviceService.getInnerScanner());
        } catch (RemoteException e) {
            throw new IllegalStateException("Get inner scanner device service failed.", e);
        }
    }

    /**
     * Get external Scanner device.
     * So far, it doesn't exist any method to release the service of UExScanner.
     *
     * @param scannerId  Scanner ID.
     * @param deviceName Device name.
     * @return external Scanner instance.
     */
    public UExScanner getExternalScanner(int scannerId, String deviceName) {
        // Only scannerId 1 requires a non-empty name. For other ids a null or empty name is put
        // into the Bundle as given. This rejection carries no cause but uses the same message as
        // the remote failure, so the two can only be told apart by the missing cause.
        if (scannerId == 1 && Strings.isNullOrEmpty(deviceName)) {
            throw new IllegalStateException("Get external scanner device service failed.");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("deviceName", deviceName);
            try {
                return UExScanner.Stub.asInterface(this.deviceService.getExScanner(scannerId, bundle));
            } catch (RemoteException e) {
                throw new IllegalStateException("Get external scanner device service failed.", e);
            }
        }
    }

    /**
     * Get param file device.
     * So far, it doesn't exist any method to release the service of UParamFile.
     *
     * @param fileType_downUrl Refer to paramFile class.
     * @param deviceName       Device name.
     * @return param file instance.
     */
    public UParamFile getParamFile(String fileType_downUrl, String deviceName) {
        try {
            // Both arguments go to the service unchanged.
            return UParamFile.Stub.asInterface(this.deviceService.getParamFile(fileType_downUrl, deviceName));
        } catch (RemoteException e) {
            throw new IllegalStateException("Get parameter file device service failed.", e);
        }
    }

    /**
     * Get device service version.
     *
     * @return device service version.
     */
    public String getDeviceServiceVersion() {
        try {
            return this.deviceService.getVersion();
        } catch (RemoteException e) {
            throw new IllegalStateException("Get device service version failed.", e);
        }
    }

    /**
     * Enable/disable logs.
     *
     * @param moduleBit Log module bits.
     * @param typeBit   Log switch level.
     */
    public void debugLog(int moduleBit, int typeBit) {
        try {
            // The two values are forwarded as is; their bit meanings are defined by the service.
            this.deviceService.setLogLevel(moduleBit, typeBit);
        } catch (RemoteException e) {
            throw new IllegalStateException("Enable/disable logs failed.", e);
        }
    }

    /**
     * Get TMS(Terminal Management System)
     * So far, it doesn't exist any method to release the service of UTMS.
     *
     * @return UTMS instance.
     */
    public UTMS getTms() {
        try {
            return UTMS.Stub.asInterface(this.deviceService.getTMS());
        } catch (RemoteException e) {
            throw new IllegalStateException("Get TMS failed.", e);
        }
    }

    /**
     * Get cash box instance.
     * So far, it doesn't exist any method to release the service of UCashBox.
     *
     * @return UCashBox instance.
     */
    public UCashBox getCashBox() {
        try {
            return UCashBox.Stub.asInterface(this.deviceService.getCashBox());
        } catch (RemoteException e) {
            throw new IllegalStateException("Get cash box failed.", e);
        }
    }

    /**
     * Get digled instance.
     * So far, it doesn't exist any method to release the service of UDigled.
     *
     * @return UDigled instance.
     */
    public UDigled getDigled() {
        try {
            return UDigled.Stub.asInterface(this.deviceService.getDigled());
        } catch (RemoteException e) {
            throw new IllegalStateException("Get digled failed.", e);
        }
    }

    /**
     * Get sign panel instance.
     * So far, it doesn't exist any method to release the service of USignPanel.
     *
     * @return USignPanel instance.
     */
    public USignPanel getSignPanel(String signPad) {
        try {
            // The sign pad name uses the "deviceName" key, like the external scanner, not
            // "rfDeviceName".
            Bundle bundle = new Bundle();
            bundle.putString("deviceName", signPad);
            return USignPanel.Stub.asInterface(this.deviceService.getSignPanel(bundle));
        } catch (RemoteException e) {
            throw new IllegalStateException("Get sign panel failed.", e);
        }
    }
}
