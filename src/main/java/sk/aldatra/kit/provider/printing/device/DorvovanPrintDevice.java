/*
 * Adapts the Dorvovan SDK printer to PrintDevice. Every method fetches the printer again through
 * APIProxy.getDeviceEngine(context) rather than keeping it, so each call needs a usable Context.
 * initialize wraps initPrinter in an Observable. isPrinterAvailable and getPrintStatus both read
 * the printer's integer status code, and getPrintStatus turns that code into a PrintStatus.
 */
package sk.aldatra.kit.provider.printing.device;

import android.content.Context;

import com.dorvovan.oaf.apiv3.APIProxy;
import com.dorvovan.oaf.apiv3.device.printer.Printer;

import io.reactivex.Observable;

import sk.aldatra.kit.provider.printing.PrintStatus;
import sk.aldatra.kit.provider.printing.printing.printers.DorvovanPrinterProvider;
import sk.aldatra.kit.provider.printing.printing.printers.PrinterProvider;

/**
 * Print device backed by the Dorvovan SDK; the device engine is looked up from the context on every
 * call.
 */
public class DorvovanPrintDevice extends PrintDevice {

    DorvovanPrintDevice() {
        // Can be instantiated only within this package.
    }

    @Override
    public Observable<PrintDeviceState> initialize(Context context) {
        // The SDK call runs only when a subscriber subscribes, not when initialize is called. An
        // exception from the engine lookup or initPrinter is passed to onError.
        return Observable.create(emitter -> {
            try {
                APIProxy.getDeviceEngine(context).getPrinter().initPrinter();
            } catch (Exception e) {
                emitter.onError(e);
            }
            emitter.onNext(PrintDeviceState.success());
        });
    }

    @Override
    public boolean isPrinterAvailable(Context context) {
        // Only status 0 counts as available, so codes that getPrintStatus maps to BUSY or
        // OUT_OF_PAPER also give false. SDK exceptions are not caught here.
        return APIProxy.getDeviceEngine(context).getPrinter().getStatus() == 0;
    }

    @Override
    public Type getType() {
        return Type.DORVOVAN;
    }

    @Override
    public PrinterProvider getPrinterProvider() {
        return new DorvovanPrinterProvider();
    }

    @Override
    public PrintStatus getPrintStatus(Context context) {
        try {
            Printer printer = APIProxy.getDeviceEngine(context).getPrinter();

            if (printer != null) {
                // The status code picks the result. For example, -1005 gives OUT_OF_PAPER and
                // -1010 gives NO_DEVICE. The six codes grouped below all give ERROR, and any
                // unlisted code, such as -1006, falls to UNKNOWN.
                switch (printer.getStatus()) {
                    case 0:
                        return PrintStatus.READY;
                    case -1004:
                        return PrintStatus.BUSY;
                    case -1005:
                        return PrintStatus.OUT_OF_PAPER;
                    case -1008:
                        return PrintStatus.OVERHEATED;
                    case -1009:
                        return PrintStatus.UNFINISHED;
                    case -1010:
                        return PrintStatus.NO_DEVICE;
                    case -1999:
                    case -1:
                    case -1007:
                    case -1003:
                    case -1002:
                    case -1001:
                        return PrintStatus.ERROR;
                    default:
                        return PrintStatus.UNKNOWN;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when getPrinter returns null or when any SDK call threw; the exception is only
        // logged.
        return PrintStatus.UNKNOWN;
    }
}
