// Stand-in for the Landi terminal's device service app ("com.usdk.apiservice", bound by action and
// package), which no registry serves. It answers through the stand-in AIDL interfaces of this folder as
// a Landi A8 with a working printer (status 0, paper in) would, and keeps every print job it is given so
// that a run can show the printout. A host (Robolectric run or test) hands an instance to the binding,
// e.g. ShadowApplication.setComponentNameAndServiceForBindServiceForIntent(intent(), COMPONENT, service).
package com.usdk.apiservice;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.usdk.apiservice.aidl.UDeviceService;
import com.usdk.apiservice.aidl.beeper.UBeeper;
import com.usdk.apiservice.aidl.cashbox.OnBoxListener;
import com.usdk.apiservice.aidl.cashbox.UCashBox;
import com.usdk.apiservice.aidl.device.DeviceInfo;
import com.usdk.apiservice.aidl.device.UDeviceManager;
import com.usdk.apiservice.aidl.emv.UEMV;
import com.usdk.apiservice.aidl.pinpad.KAPId;
import com.usdk.apiservice.aidl.printer.OnPrintListener;
import com.usdk.apiservice.aidl.printer.UPrinter;
import com.usdk.apiservice.aidl.scanner.OnScanListener;
import com.usdk.apiservice.aidl.scanner.UScanner;
import com.usdk.apiservice.aidl.tms.OnResultListener;
import com.usdk.apiservice.aidl.tms.UTMS;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

public class StandInDeviceService extends UDeviceService.Stub {

    public static final String ACTION = "com.usdk.apiservice";
    public static final String KERNEL_VERSION = "190123";
    public static final ComponentName COMPONENT = new ComponentName("com.usdk.apiservice", "com.usdk.apiservice.DeviceService");

    /** The intent the app binds with (action and package "com.usdk.apiservice"). */
    public static Intent intent() {
        return new Intent().setAction(ACTION).setPackage(ACTION);
    }

    private final DeviceInfo deviceInfo = new DeviceInfo();
    private final StandInPrinter printer = new StandInPrinter();
    private final Deque<String> scans = new ArrayDeque<>();
    private final List<Integer> beeps = new ArrayList<>();
    private boolean registered;
    private int reboots;
    private int cashBoxOpenings;
    private final List<String> installed = new ArrayList<>();

    public StandInDeviceService() {
        deviceInfo.setSerialNo("A8STANDIN0001");
        deviceInfo.setModel("A8");
        deviceInfo.setManufacture("LANDI");
        deviceInfo.setFirmwareVersion("190123");
        deviceInfo.setHardwareVersion("1.0");
        deviceInfo.setAndroidOSVersion(android.os.Build.VERSION.RELEASE);
        deviceInfo.setAndroidKernelVersion("4.9");
        deviceInfo.setRomVersion("1.0");
    }

    // region what the host reads or sets
    public DeviceInfo getStandInDeviceInfo() {
        return deviceInfo;
    }

    public StandInPrinter getStandInPrinter() {
        return printer;
    }

    /** The next scan of a front or back scanner answers with this code. */
    public void queueScan(String code) {
        scans.add(code);
    }

    public boolean isRegistered() {
        return registered;
    }

    public int getReboots() {
        return reboots;
    }

    public int getCashBoxOpenings() {
        return cashBoxOpenings;
    }

    public List<Integer> getBeeps() {
        return Collections.unmodifiableList(beeps);
    }

    public List<String> getInstalledPackages() {
        return Collections.unmodifiableList(installed);
    }
    // endregion

    @Override
    public void register(Bundle param, IBinder clientBinder) {
        registered = true;
    }

    @Override
    public void unregister(Bundle param) {
        registered = false;
    }

    @Override
    public void setLogLevel(int moduleBit, int typeBit) {
    }

    @Override
    public String getVersion() {
        // Always this fixed string, not the version of an installed device service.
        return "standin-1.0";
    }

    @Override
    public IBinder getPrinter() {
        return printer;
    }

    @Override
    public IBinder getScanner(int cameraId) {
        return new UScanner.Stub() {
            @Override
            public void startScan(Bundle param, OnScanListener listener) throws RemoteException {
                // Answers at once with the oldest queued code, or with onCancel when none is
                // queued, where a terminal waits for the camera to read a code; stopScan has
                // nothing to stop.
                String code = scans.poll();
                if (code != null) {
                    listener.onSuccess(code);
                } else {
                    listener.onCancel();
                }
            }

            @Override
            public void stopScan() {
            }
        };
    }

    @Override
    public IBinder getDeviceManager() {
        return new UDeviceManager.Stub() {
            @Override
            public DeviceInfo getDeviceInfo() {
                return deviceInfo;
            }

            @Override
            public void reboot() {
                // Only counts the call; the device does not reboot, unlike a terminal.
                reboots++;
            }

            @Override
            public boolean updateSystemDatetime(String datetime) {
                // Always reports success and leaves the system clock unchanged.
                return true;
            }

            @Override
            public Bundle getSystemModulesVersion(List<String> moduleList) {
                Bundle bundle = new Bundle();
                if (moduleList != null) {
                    for (String module : moduleList) {
                        // Every module asked for reports "1.0", whatever is installed.
                        bundle.putString(module, "1.0");
                    }
                }
                return bundle;
            }

            @Override
            public List<KAPId> getAppKapIdList() {
                return new ArrayList<>();
            }
        };
    }

    @Override
    public IBinder getBeeper() {
        return new UBeeper.Stub() {
            @Override
            public void startBeep(int milliseconds) {
                // Only records the length in milliseconds; no sound is made, and stopBeep has
                // nothing to stop.
                beeps.add(milliseconds);
            }

            @Override
            public void stopBeep() {
            }
        };
    }

    @Override
    public IBinder getTMS() {
        return new UTMS.Stub() {
            @Override
            public void install(Bundle param, OnResultListener listener) throws RemoteException {
                // Records the "filePath" value (null when param is null) and reports success at
                // once without installing anything.
                installed.add(param == null ? null : param.getString("filePath"));
                listener.onSuccess();
            }
        };
    }

    @Override
    public IBinder getCashBox() {
        return new UCashBox.Stub() {
            @Override
            public void open(OnBoxListener listener) throws RemoteException {
                // Counts the opening and reports success; no cash drawer is driven.
                cashBoxOpenings++;
                listener.onSuccess();
            }
        };
    }

    @Override
    public IBinder getEMV() {
        return new UEMV.Stub() {
            @Override
            public void stopEMV() {
            }

            @Override
            public String getKernelVersion() {
                return KERNEL_VERSION;
            }
        };
    }

    // The A8 in the shop has no card readers, pin pad, LED, serial or other modules in use: none is
    // given out (asInterface of a null binder is null, as on a terminal without the module).
    @Override
    public IBinder getAlgorithm() {
        return null;
    }

    @Override
    public IBinder getPinpad(KAPId kapId, int keySystem, String deviceName) {
        return null;
    }

    @Override
    public IBinder getLKITool() {
        return null;
    }

    @Override
    public IBinder getLed(Bundle param) {
        return null;
    }

    @Override
    public IBinder getRFReader(Bundle param) {
        return null;
    }

    @Override
    public IBinder getICReader(int deviceId, Bundle param) {
        return null;
    }

    @Override
    public IBinder getMagReader() {
        return null;
    }

    @Override
    public IBinder getSerialPort(String portName) {
        return null;
    }

    @Override
    public IBinder getDockPort(String portName) {
        return null;
    }

    @Override
    public IBinder getEthernet() {
        return null;
    }

    @Override
    public IBinder getInnerScanner() {
        return null;
    }

    @Override
    public IBinder getExScanner(int scannerId, Bundle param) {
        return null;
    }

    @Override
    public IBinder getParamFile(String fileType, String deviceName) {
        return null;
    }

    @Override
    public IBinder getDigled() {
        return null;
    }

    @Override
    public IBinder getSignPanel(Bundle param) {
        return null;
    }

    /**
     * The terminal's thermal printer: status 0 (ready, paper in); every job ends with onFinish and is
     * kept, item by item, with the texts it was given and the images it was given as bitmaps.
     */
    public static class StandInPrinter extends UPrinter.Stub {

        /** One started print job. */
        public static class Job {
            private final List<String> texts = new ArrayList<>();
            private final List<Bitmap> images = new ArrayList<>();
            private final List<byte[]> rawImages = new ArrayList<>();
            private int gray;

            public List<String> getTexts() {
                return texts;
            }

            public List<Bitmap> getImages() {
                return images;
            }

            public List<byte[]> getRawImages() {
                return rawImages;
            }

            public int getGray() {
                return gray;
            }

            /** The printout as one paper-wide bitmap (images one below the other). */
            public Bitmap toBitmap() {
                // Only decoded images are drawn; texts, barcodes and QR codes kept for the job do
                // not appear. Height starts at 1, so two 100-pixel-high images give a 201-pixel
                // page, and a job with no images gives a 1 by 1 white page.
                int width = 1;
                int height = 1;
                for (Bitmap image : images) {
                    width = Math.max(width, image.getWidth());
                    height += image.getHeight();
                }
                Bitmap page = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                page.eraseColor(Color.WHITE);
                Canvas canvas = new Canvas(page);
                int top = 0;
                for (Bitmap image : images) {
                    canvas.drawBitmap(image, 0, top, null);
                    top += image.getHeight();
                }
                return page;
            }
        }

        private final List<Job> jobs = new ArrayList<>();
        private Job current = new Job();
        private int status = 0;

        public List<Job> getJobs() {
            return Collections.unmodifiableList(jobs);
        }

        /** A host may put the printer into another vendor status (e.g. 240, out of paper). */
        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public int getStatus() {
            return status;
        }

        @Override
        public void setPrnGray(int gray) {
            // The gray level is only recorded on the job and changes no kept image.
            current.gray = gray;
        }

        /**
         * This and the feed, cut, font size, scale and format calls below are ignored, so a kept
         * job records no spacing or layout.
         */
        @Override
        public void setYSpace(int pixel) {
        }

        @Override
        public void addText(int align, String text) {
            current.texts.add(text);
        }

        @Override
        public void addMixText(int align, List<Bundle> textBlocks) {
            StringBuilder line = new StringBuilder();
            for (Bundle block : textBlocks) {
                for (String key : block.keySet()) {
                    Object value = block.get(key);
                    if (value instanceof String) {
                        line.append(value);
                    }
                }
            }
            current.texts.add(line.toString());
        }

        @Override
        public void addBarCode(int align, int codeWidth, int codeHeight, String barcode) {
            // The barcode is kept as its text, not rendered as an image; addQrCode does the same.
            current.texts.add(barcode);
        }

        @Override
        public void addQrCode(int align, int imageHeight, int ecLevel, String qrCode) {
            current.texts.add(qrCode);
        }

        @Override
        public void addImage(int align, byte[] imageData) {
            addPicture(imageData);
        }

        @Override
        public void addBmpImage(int offset, int scale, byte[] bmpData) {
            addPicture(bmpData);
        }

        private void addPicture(byte[] data) {
            current.rawImages.add(data);
            // Data that BitmapFactory cannot decode, or null data, is still kept raw but adds no
            // image.
            Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null) {
                current.images.add(bitmap);
            }
        }

        @Override
        public void feedLine(int lines) {
        }

        @Override
        public void feedPix(int pixels) {
        }

        @Override
        public void cutPaper() {
        }

        @Override
        public void autoCutPaper() {
        }

        @Override
        public void setAscSize(int size) {
        }

        @Override
        public void setAscScale(int scale) {
        }

        @Override
        public void setHzSize(int size) {
        }

        @Override
        public void setHzScale(int scale) {
        }

        @Override
        public void setPrintFormat(int hzFormat, int ascFormat) {
        }

        @Override
        public void startPrint(OnPrintListener listener) throws RemoteException {
            if (status != 0) {
                // A job the printer cannot print is dropped from its buffer.
                current = new Job();
                listener.onError(status);
                return;
            }
            jobs.add(current);
            current = new Job();
            listener.onFinish();
        }
    }
}
