/*
 * Brings up the Landi SDK through the LandiDeviceWrapper singleton and reads the printer from it.
 * initialize emits success at once if the SDK is already bound. Otherwise it initialises the
 * wrapper, listens for the service, and binds it; the device is registered and success is emitted
 * once the listener reports ready. isPrinterAvailable and getPrintStatus ignore their Context,
 * read the printer from the same singleton, and turn any exception into false or UNKNOWN.
 */
package sk.aldatra.kit.provider.printing.device;

import android.content.Context;

import com.usdk.apiservice.aidl.printer.UPrinter;

import io.reactivex.Observable;

import sk.aldatra.kit.provider.printing.PrintStatus;
import sk.aldatra.kit.provider.printing.printing.printers.LandiPrinterProvider;
import sk.aldatra.kit.provider.printing.printing.printers.PrinterProvider;
import sk.aldatra.kit.tool.sdk.landi.LandiDeviceWrapper;

public class LandiPrintDevice extends PrintDevice {

    @Override
    public Observable<PrintDeviceState> initialize(Context context) {
        return Observable.create(emitter -> {
            try {
                LandiDeviceWrapper landiDeviceWrapper = LandiDeviceWrapper.me();

                // When the SDK is already bound, success is emitted without rebinding or adding
                // another listener.
                if (landiDeviceWrapper.isSdkBinded()) {
                    emitter.onNext(PrintDeviceState.success());
                } else {
                    // Order matters here: init first, then the listener is added, then bindService
                    // is called, so the listener is in place before binding starts.
                    landiDeviceWrapper.init(context);

                    landiDeviceWrapper.addServiceListener(new LandiDeviceWrapper.ServiceReadyListener() {

                        @Override
                        public void onReady(String deviceSerialNumber) {
                            // Register the device once the SDK service is ready.
                            landiDeviceWrapper.register(true);
                            emitter.onNext(PrintDeviceState.success());
                        }

                        // A failed bind arrives as an error state item, not through
                        // emitter.onError. Subscribers must therefore check getThrowable rather
                        // than rely on an error signal.
                        @Override
                        public void onError() {
                            emitter.onNext(PrintDeviceState.error(new Throwable("Landi SDK init failed.")));
                        }
                    });

                    landiDeviceWrapper.bindService();
                }
            } catch (Exception e) {
                // Only exceptions thrown while setting up the wrapper reach here; failures
                // reported through the listener's onError do not.
                emitter.onError(e);
            }
        });
    }

    @Override
    public boolean isPrinterAvailable(Context context) {
        boolean isAvailable = false;
        try {
            // Only status 0 counts as available.
            isAvailable = LandiDeviceWrapper.me().getPrinter().getStatus() == 0;
        } catch (Exception e) {
            // Printer status could not be read, treat it as unavailable.
        }
        return isAvailable;
    }

    @Override
    public Type getType() {
        return Type.LANDI;
    }

    @Override
    public PrinterProvider getPrinterProvider() {
        return new LandiPrinterProvider();
    }

    @Override
    public PrintStatus getPrintStatus(Context context) {
        try {
            UPrinter printer = LandiDeviceWrapper.me().getPrinter();

            if (printer != null) {
                // Landi codes are positive. For example, 240 gives OUT_OF_PAPER and 247 gives
                // BUSY. No code maps to ERROR or NO_DEVICE, so every unlisted code gives UNKNOWN.
                switch (printer.getStatus()) {
                    case 0:
                        return PrintStatus.READY;
                    case 247:
                        return PrintStatus.BUSY;
                    case 238:
                        return PrintStatus.UNFINISHED;
                    case 243:
                        return PrintStatus.OVERHEATED;
                    case 240:
                        return PrintStatus.OUT_OF_PAPER;
                    default:
                        return PrintStatus.UNKNOWN;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when getPrinter returns null or throws.
        return PrintStatus.UNKNOWN;
    }
}
