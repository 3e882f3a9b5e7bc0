/*
 * Gives app code one shared entry point for printing. It picks a print device from the printer
 * types the caller allows, and then initializes it, reads its status, sets up vector printing with
 * its paper size or opens the drawer through it. Each of these operations goes through
 * getAvailablePrintDevice. That method gets the PrintDeviceFactory from Hilt on first use and
 * returns the first available device by a fixed type priority, keeping built devices in per-type
 * fields for reuse.
 */
package sk.aldatra.kit.provider.printing;

import android.content.Context;
import android.graphics.Typeface;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

import io.reactivex.disposables.Disposable;

import java.util.Set;

import sk.aldatra.kit.provider.printing.device.InitializeHandler;
import sk.aldatra.kit.provider.printing.device.PrintDevice;
import sk.aldatra.kit.provider.printing.device.PrintDeviceFactory;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

import usdk.printer.VectorPrinting;

public class PrintingSdkManager {

    // region properties
    private final Log log;
    /**
     * Created on the first getInstance call and shared afterwards; the constructor is private, so
     * callers must go through getInstance.
     */
    private static PrintingSdkManager instance;
    private PrintIntensity printIntensity = PrintIntensity.DEFAULT;
    private PrintDeviceFactory printerDeviceFactory;
    /**
     * One cached device per printer type. getAvailablePrintDevice overwrites each with the result
     * of create, so a device that is outside the allowed set or reports itself unavailable is
     * cleared and built again on a later call.
     */
    private PrintDevice usbPrintDevice = null;
    private PrintDevice serialPrintDevice = null;
    private PrintDevice internalPrintDevice = null;
    private PrintDevice networkPrintDevice = null;
    private PrintDevice networkRedirectedPrintDevice = null;
    // endregion

    // region initialize
    private PrintingSdkManager() {
        log = Logging.create("PrintingSdkManager");
    }

    public static PrintingSdkManager getInstance() {
        if (instance == null) {
            instance = new PrintingSdkManager();
        }

        return instance;
    }
    // endregion

    // region methods
    public PrintIntensity getPrintIntensity() {
        return printIntensity;
    }

    public void setPrintIntensity(PrintIntensity printIntensity) {
        this.printIntensity = printIntensity;
    }

    /**
     * Returns the print device subscription, or null when no print device is available.
     */
    public Disposable initialize(
            Context context,
            Set<PrinterType> availablePrinters,
            InitializeHandler handler
    ) {
        log.send(new Event.Info.Verbose("initialize"));

        PrintDevice printDevice = getAvailablePrintDevice(context, availablePrinters);

        if (printDevice == null) {
            return null;
        }

        // Each emitted state goes to the handler: if connected, onSuccess receives the device;
        // otherwise onError receives the state's throwable. A stream error also goes to onError.
        // The empty consumers keep errors from reaching RxJava's global handler as unhandled, and
        // the returned Disposable lets the caller stop listening.
        return printDevice.initialize(context)
                .doOnNext(printDeviceState -> {
                    if (printDeviceState.isConnected()) {
                        handler.onSuccess(printDevice);
                    } else {
                        handler.onError(printDeviceState.getThrowable());
                    }
                })
                .doOnError(handler::onError)
                .subscribe(printDeviceState -> { }, throwable -> { });
    }

    public PrintStatus getPrintStatus(
            Context context,
            Set<PrinterType> availablePrinters
    ) {
        log.send(new Event.Info.Verbose("GetPrintStatus"));
        PrintDevice printDevice = getAvailablePrintDevice(context, availablePrinters);
        if (printDevice == null) return PrintStatus.NO_DEVICE;

        // The initialization result is ignored apart from logging an error, and the status below
        // is read right after subscribing, without waiting for any state from this stream.
        printDevice.initialize(context)
                .doOnError(throwable -> log.send(new Event.Info.Verbose("Initialize: " + throwable)))
                .subscribe(printDeviceState -> { }, throwable -> { });

        PrintStatus printStatus = printDevice.getPrintStatus(context);

        return printStatus;
    }

    public void initializeVectorPrinting(Context context, Set<PrinterType> availablePrinters) {
        PrintDevice printDevice = getAvailablePrintDevice(context, availablePrinters);
        if (printDevice != null) {
            // Without a device nothing is initialized and no error is raised; the default and
            // default bold typefaces are used.
            VectorPrinting.init(
                    printDevice.getPaperSize(),
                    Typeface.DEFAULT,
                    Typeface.DEFAULT_BOLD
            );
        }
    }

    public void initializeVectorPrinting(
            Context context,
            Typeface regularFont,
            Typeface boldFont,
            Set<PrinterType> availablePrinters
    ) {
        PrintDevice printDevice = getAvailablePrintDevice(context, availablePrinters);
        if (printDevice != null) {
            VectorPrinting.init(
                    printDevice.getPaperSize(),
                    regularFont,
                    boldFont
            );
        }
    }

    public void openDrawer(
            Context context,
            Set<PrinterType> availablePrinters,
            OpenDrawerSignalType signalType
    ) {
        // Does nothing when none of the allowed types gives an available device.
        PrintDevice printDevice = getAvailablePrintDevice(context, availablePrinters);
        if (printDevice != null) {
            printDevice.openDrawer(context, signalType);
        }
    }
    // endregion

    // region private methods
    private PrintDevice getAvailablePrintDevice(
            Context context,
            Set<PrinterType> availablePrinters
    ) {
        logData("GetAvailablePrintDevice", availablePrinters);

        // Fetched through the Hilt entry point on the application context, so this manager, which
        // is not itself injected, can obtain the factory; once fetched it is kept.
        if (printerDeviceFactory == null) {
            printerDeviceFactory = EntryPointAccessors.fromApplication(
                    context.getApplicationContext(),
                    EntryPointInterface.class
            ).printerDeviceFactory();
        }

        if (printerDeviceFactory == null) {
            log.send(new Event.Info.Critical("PrinterDeviceFactory is null."));
            return null;
        }

        // The order sets priority: USB, serial, internal, network, then redirected network. With
        // {NETWORK, USB} allowed and both available, the USB device is returned and network is
        // never checked.
        usbPrintDevice = create(usbPrintDevice, PrinterType.USB, context, availablePrinters);
        if (usbPrintDevice != null) return usbPrintDevice;

        serialPrintDevice = create(serialPrintDevice, PrinterType.SERIAL, context, availablePrinters);
        if (serialPrintDevice != null) return serialPrintDevice;

        internalPrintDevice = create(internalPrintDevice, PrinterType.INTERNAL, context, availablePrinters);
        if (internalPrintDevice != null) return internalPrintDevice;

        networkPrintDevice = create(networkPrintDevice, PrinterType.NETWORK, context, availablePrinters);
        if (networkPrintDevice != null) return networkPrintDevice;

        networkRedirectedPrintDevice = create(networkRedirectedPrintDevice, PrinterType.NET_REDIRECTED, context, availablePrinters);
        return networkRedirectedPrintDevice;
    }

    private PrintDevice create(
            PrintDevice printDevice,
            PrinterType printerType,
            Context context,
            Set<PrinterType> availablePrinters
    ) {
        // A type outside the allowed set returns null, even if a device for it was built earlier.
        if (availablePrinters.contains(printerType)) {
            if (printDevice == null && printerDeviceFactory != null) {
                try {
                    printDevice = printerDeviceFactory.buildDevicePrinter(printerType);
                }catch (IllegalStateException exception) {
                    log.send(new Event.Error.Verbose(exception, "Failed to build "+printerType.name()+" PrintDevice"));
                }
            }

            // A cached device is reused only after it again reports itself available on this
            // context.
            if (printDevice != null && printDevice.isPrinterAvailable(context)) {
                log.send(new Event.Info.Verbose("Creating: " + printerType.name() + " PrintDevice"));
                return printDevice;
            }
        }

        return null;
    }

    private void logData(String text, Set<PrinterType> availablePrinters) {
        StringBuilder builder = new StringBuilder();
        // For the set {USB, SERIAL} this logs "GetAvailablePrintDevice: USB, SERIAL, " with a
        // trailing separator, in the set's iteration order.
        builder.append(text+": ");
        for (PrinterType availablePrinter : availablePrinters) {
            builder.append(availablePrinter.name()).append(", ");
        }
        log.send(new Event.Info.Verbose(
                builder.toString()
        ));
    }
    // endregion

    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface EntryPointInterface {
        PrintDeviceFactory printerDeviceFactory();
    }
}
