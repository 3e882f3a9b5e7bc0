/*
 * Wraps the SDK printer obtained from getInstance. Callers build content with the add, feed and
 * gray-level methods and then call print. Each of these methods checks its arguments and rethrows
 * an SDK DeviceException as PrinterException. Alignment and error-correction choices reach the SDK
 * as the integer codes held in two enums. print runs on its own thread and reports back only
 * through a PrintHandler. addHtml offers either a BasicHandler callback or a Completable.
 */
package com.aldatra.aposinterface.device;

import com.aldatra.aposinterface.exception.PrinterException;
import com.aldatra.aposinterface.handler.BasicHandler;
import com.aldatra.aposinterface.handler.PrintHandler;
import com.welsatix.DeviceException;
import com.welsatix.printer.Format;

import io.reactivex.Completable;

import timber.log.Timber;

public class Printer {

    /**
     * Fetched once when each Printer is created, and every method below delegates to it.
     */
    private com.welsatix.printer.Printer prn = com.welsatix.printer.Printer.getInstance();

    public enum ALIGNMENT {
        LEFT(0),
        CENTER(1),
        RIGHT(2);

        /**
         * Integer handed to the SDK Format as the alignment; for example, CENTER sends 1.
         */
        private int code;

        ALIGNMENT(int code) {
            this.code = code;
        }

    }

    public enum ERROR_CORRECTION_LEVEL {
        LOW(0),
        MEDIUM(1),
        QUALITY(2),
        HIGH(3);

        /**
         * Integer handed to the SDK Format as the error-correction level; for example, HIGH sends
         * 3.
         */
        private int code;

        ERROR_CORRECTION_LEVEL(int code) {
            this.code = code;
        }

    }

    /*
    Starts a new thread that polls the printer status once a second until it is idle,
    then starts printing and reports the result to the handler.
     */

    public void print(PrintHandler printHandler) throws PrinterException {
        if (printHandler == null)
            throw new PrinterException("Print handler is null!");

        // Waiting runs on a new thread, so print returns at once and results arrive only through
        // the handler.
        new Thread(()-> {
            try {
                // A status of 0 counts as ready. Any other value sleeps one second and checks
                // again, with no limit on the number of checks.
                while(prn.getStatus() != 0) {
                    try {
                        Timber.d("SLEEPING....");
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged, and polling continues.
                        Timber.e(e);
                    }
                }
                // Printing starts only after the status reads 0. Completion calls onSuccess, and
                // an error from the Completable passes its message to onError.
                prn.print().subscribe(
                        ()-> {
                            Timber.d("onFinish");
                            printHandler.onSuccess();
                        },
                        throwable -> {
                            Timber.d(throwable);
                            printHandler.onError(throwable.getMessage());
                        });
            } catch (DeviceException e) {
                Timber.e(e);
                printHandler.onError(e.getMessage());
            }
        }).start();


    }

    public void addLine(String text) throws PrinterException {
        if (text == null)
            throw new PrinterException("Text cannot be null!");

        try {
            // Passes no Format, unlike the aligned overload below.
            prn.addText(text);
        } catch (DeviceException e) {
            throw new PrinterException(e);
        }
    }

    public void addLine(ALIGNMENT alignment, String text) throws PrinterException {
        if (text == null)
            throw new PrinterException("Text cannot null!");

        if(alignment == null)
            throw new PrinterException("Alignment cannot be null!");

        try {
            // The second Format argument is fixed at 1 for all aligned text.
            prn.addText(new Format(alignment.code, 1), text);
        } catch (DeviceException e) {
            throw new PrinterException(e);
        }
    }

    public void feedLine(int lines) throws PrinterException {
        // Accepts 0 to 500 inclusive; for example, feedLine(501) throws before the SDK is called.
        if (lines < 0 || lines > 500)
            throw new PrinterException("Number of feed lines out of range!");

        try {
            prn.feedLine(lines);
        } catch (DeviceException e) {
            throw new PrinterException(e);
        }
    }

    public void setGrayLevel(int gray) throws PrinterException {
        // Accepts 0 to 10 inclusive; anything outside throws before the SDK is called.
        if (gray < 0 || gray > 10)
            throw new PrinterException("Gray level out of range!");

        try {
            prn.setGray(gray);
        } catch (DeviceException e) {
            throw new PrinterException(e);
        }
    }

    public void addImage(ALIGNMENT alignment, byte[] image) throws PrinterException {
        if (alignment == null)
            throw new PrinterException("Alignment cannot be null!");

        if (image == null)
            throw new PrinterException("Image cannot be null!");

        // Only alignment is set on the Format, and the image bytes are passed on as given.
        Format format = new Format();
        format.setAlign(alignment.code);
        try {
            prn.addImage(format, image);
        } catch (DeviceException e) {
            throw new PrinterException(e);
        }
    }

    public void addQrCode(ALIGNMENT alignment, ERROR_CORRECTION_LEVEL ecLevel, int type, String content) throws PrinterException {
        if (alignment == null)
            throw new PrinterException("Alignment cannot be null!");

        if (ecLevel == null)
            throw new PrinterException("Error correction level cannot be null!");

        // An empty string is rejected as well as null. The type value is passed through without
        // checks.
        if (content == null || content.isEmpty())
            throw new PrinterException("QR code cannot be empty!");

        Format format = new Format();
        format.setAlign(alignment.code);
        format.setEcLevel(ecLevel.code);
        try {
            prn.addQrCode(format, type, content);
        } catch (DeviceException e) {
            throw new PrinterException(e);
        }
    }

    public void addBarCode(ALIGNMENT alignment, int width, int height, String content) throws PrinterException {
        if (alignment == null)
            throw new PrinterException("Alignment cannot be null!");

        if (content == null || content.isEmpty())
            throw new PrinterException("Barcode cannot be empty!");

        Format format = new Format();
        format.setAlign(alignment.code);
        // Width and height are passed on without any range check.
        format.setCodeWidth(width);
        format.setCodeHeight(height);
        try {
            prn.addBarCode(format, content);
        } catch (DeviceException e) {
            throw new PrinterException(e);
        }
    }

    public void addHtml(String templateId, String param, BasicHandler printHandler) throws PrinterException {
        if (templateId == null || templateId.isEmpty())
            throw new PrinterException("Template id cannot be empty!");

        if (param == null || param.isEmpty())
            throw new PrinterException("Json cannot be null!");

        if (printHandler == null)
            throw new PrinterException("Handler cannot be null!");

        // Argument errors are still thrown synchronously, while the result of adding the template
        // arrives later through the handler.
        prn.addHtml(templateId, param)
            .subscribe(()-> printHandler.onSuccess(), throwable -> printHandler.onError(throwable.getMessage()));
    }

    public Completable addHtml(String templateId, String param) throws PrinterException {
        if (templateId == null || templateId.isEmpty())
            throw new PrinterException("Template id cannot be empty!");

        if (param == null || param.isEmpty())
            throw new PrinterException("Json cannot be null!");

        // Returns the SDK Completable directly, so nothing reports success or failure unless the
        // caller subscribes.
        return prn.addHtml(templateId, param);
    }

}
