/*
 * Shared PAX printing. initialize fetches the IDAL handle from NeptuneLiteUser and keeps it in a
 * field that isPrinterAvailable and getPrinterProvider read later. Because of this, initialize's
 * Observable must have emitted success before either of them is called. Subclasses supply only the
 * type and, if needed, the paper size.
 */
package sk.aldatra.kit.provider.printing.device;

import android.content.Context;

import com.pax.dal.IDAL;
import com.pax.dal.exceptions.PrinterDevException;
import com.pax.neptunelite.api.NeptuneLiteUser;

import io.reactivex.Observable;

import sk.aldatra.kit.provider.printing.PrintStatus;
import sk.aldatra.kit.provider.printing.printing.printers.PaxPrinterProvider;
import sk.aldatra.kit.provider.printing.printing.printers.PrinterProvider;

public abstract class PaxBasePrintDevice extends PrintDevice {

    /**
     * Stays null until initialize is subscribed and getDal succeeds.
     */
    private IDAL idal;

    @Override
    public Observable<PrintDeviceState> initialize(Context context) {
        return Observable.create(emitter -> {
            try {
                idal = NeptuneLiteUser.getInstance().getDal(context);
            } catch (Exception e) {
                emitter.onError(e);
                // The return stops success from being emitted after the error.
                return;
            }
            // Exceptions thrown by init escape the lambda, and Observable.create forwards them to
            // onError.
            idal.getPrinter().init();
            emitter.onNext(PrintDeviceState.success());
        });
    }

    @Override
    public boolean isPrinterAvailable(Context context) {
        boolean isAvailable = false;
        try {
            isAvailable = idal.getPrinter().getStatus() == 0;
        } catch (PrinterDevException e) {
            // Printer status could not be read, treat it as unavailable.
        }
        return isAvailable;
    }

    @Override
    public PrinterProvider getPrinterProvider() {
        // Each call wraps the stored handle's printer in a new provider.
        return new PaxPrinterProvider(idal.getPrinter());
    }

    @Override
    public PrintStatus getPrintStatus(Context context) {
        // Status is not reported for PAX devices.
        return PrintStatus.UNKNOWN;
    }
}
