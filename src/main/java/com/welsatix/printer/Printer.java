package com.welsatix.printer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.welsatix.DeviceException;
import com.welsatix.NymphSdkService;
import com.welsatix.R;
import com.usdk.apiservice.aidl.printer.OnPrintListener;
import com.usdk.apiservice.aidl.printer.UPrinter;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Singleton wrapper over the service printer. Every device call turns a RemoteException into a
 * DeviceException whose message comes from a string resource.
 */
public class Printer {
    public static final int DEFAULT_PRINTING_DENSITY = 2;
    /**
     * initWebView writes the width under this key and WebViewActivity reads it back, so both must
     * use this constant.
     */
    static final String TEMPLATE_WIDTH = "width";             // Used as a key in WebViewActivity.

    /**
     * Printer status.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

    /**
     * Key is status code, value is human readable error message.
     */
    private static Map<Integer, Integer> errorCodes = new HashMap<>();
    static {
        // Codes missing from this map, 0 among them, get the generic unknown-error message in
        // getErrorMessage.
        errorCodes.put(240, R.string.nymph_printer_paper_ended);
        errorCodes.put(242, R.string.nymph_printer_hardware_error);
        errorCodes.put(243, R.string.nymph_printer_overheat);
        errorCodes.put(245, R.string.nymph_printer_buffer_overflow);
        errorCodes.put(225, R.string.nymph_printer_low_vol);
        errorCodes.put(244, R.string.nymph_printer_paper_ending);
        errorCodes.put(251, R.string.nymph_printer_engine_error);
        errorCodes.put(252, R.string.nymph_printer_pe_not_found);
        errorCodes.put(238, R.string.nymph_printer_paper_jam);
        errorCodes.put(246, R.string.nymph_printer_no_bm);
        errorCodes.put(247, R.string.nymph_printer_busy);
        errorCodes.put(248, R.string.nymph_printer_bm_black);
        errorCodes.put(230, R.string.nymph_printer_power_on);
        errorCodes.put(224, R.string.nymph_printer_lift_head);
        errorCodes.put(226, R.string.nymph_printer_cutter_position_error);
        errorCodes.put(227, R.string.nymph_printer_low_temperature);
    }

    private static Printer instance;                // To make singleton.

    private UPrinter printer;                       // Printer instance from the USDK API service.

    private PrintingWebView printingWebView;        // A WebView to generate bitmap that used to print.

    private Context context;
    /**
     * The printer and context are taken once, here. A null printer is kept, and getInstance then
     * builds a new Printer on its next call.
     */
    private Printer() {
        printer = NymphSdkService.getInstance().getDevices().getPrinter();
        context = NymphSdkService.getInstance().getContext();
        printingWebView = PrintingWebView.getInstance();
    }

    /**
     * The instance is rebuilt when it is missing or holds a null printer, so a failed lookup is
     * retried instead of being cached.
     */
    public static Printer getInstance(){
        // Make sure instance exists and avoid instance become invalid.
        if (instance != null && instance.printer != null) {
            return instance;
        }
        instance = new Printer();
        return instance;
    }

    /**
     * The next getInstance call builds a new Printer and fetches the printer and context again.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * Initialize HTML printing. WebView(for generating bitmap) lives in WebViewActivity, which start quietly.
     *
     */
    public static void initWebView(Context context, int width) {
        // Start WebViewActivity in background.
        long s = Calendar.getInstance().getTimeInMillis();
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, such as an
        // application or service context.
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(TEMPLATE_WIDTH, width);
        context.startActivity(intent);

        // startActivity returns before WebViewActivity.onCreate runs, so this time covers only
        // dispatching the intent, not creating the WebView.
        Timber.d("Printer.initWebView[" + (Calendar.getInstance().getTimeInMillis() - s) + "]ms");
    }
    /**
     * Get human readable error.
     * @param errorCode error code.
     * @return error message from status code, {@code R.string.nymph_unknown_error} if not found.
     */
    public String getErrorMessage(int errorCode) {
        if(errorCodes.containsKey(errorCode)) {
            return context.getString(errorCodes.get(errorCode));
        } else {
            return context.getString(R.string.nymph_unknown_error);
        }
    }

    /**
     * Gets the printer status.
     *
     * @return {@link Status}
     * @throws DeviceException can't get status for some reason.
     */
    @Status
    public int getStatus() throws DeviceException {
        try {
            return printer.getStatus();
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_printer_get_status_error), e);
        }
    }

    /**
     * Sets printer gray.
     *
     * @param level gray level.
     */
    public void setGray(int level) throws DeviceException {
        try {
            printer.setPrnGray(level);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_printer_set_gray_error), e);
        }
    }

    // Font spec 0 and 1 select the two normal sizes; anything else selects the scaled-up font.
    private void setFont(int fontSpec) throws RemoteException {
        // setFont runs right before every addText, because addText passes only the alignment and
        // the text.
        if (fontSpec == 0) {
            printer.setHzSize(1);
            printer.setHzScale(1);
            printer.setAscSize(3);
            printer.setAscScale(1);
        } else if (fontSpec == 1) {
            printer.setHzSize(2);
            printer.setHzScale(1);
            printer.setAscSize(4);
            printer.setAscScale(1);
        } else {
            printer.setHzSize(2);
            printer.setHzScale(4);
            printer.setAscSize(4);
            printer.setAscScale(4);
        }
    }

    /**
     * Adds one line of text with default format.
     *
     * @param textBlock Text to print.
     * @throws DeviceException can't add text for some reason.
     */
    public void addText(String textBlock) throws DeviceException {
        // Font spec 0 and align 1 are the defaults for plain text.
        addText(new Format(0, 1), textBlock);
    }

    /**
     * Adds one line of text with specified format.
     *
     * @param format {@link Format}
     * @param textBlock Text to print.
     * @throws DeviceException can't add text for some reason.
     */
    public void addText(Format format, String textBlock) throws DeviceException {
        try {
            setFont(format.getFontSpec());
            printer.addText(format.getAlign(), textBlock);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_printer_add_text_error), e);
        }
    }

    /**
     * Adds one line of mixed format text.
     *
     * @param align alignment of the line.
     * @param textList Text to print with a format.
     * @throws DeviceException can't add text for some reason.
     */
    public void addMixText(int align, List<Format> textList) throws DeviceException {
        try {
            // Each Format carries its own sizes and scales, so segments on one line can differ. An
            // empty list still reaches addMixText.
            List<Bundle> bundleList = new LinkedList<>();
            for (Format text : textList) {
                Bundle bundle = new Bundle();
                bundle.putString("text", text.getTextBlock());
                bundle.putInt("ascSize", text.getAscSize());
                bundle.putInt("ascScale", text.getAscScale());
                bundle.putInt("hzSize", text.getHzSize());
                bundle.putInt("hzScale", text.getHzScale());
                bundleList.add(bundle);
            }
            printer.addMixText(align, bundleList);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_printer_add_mix_text_error), e);
        }
    }

    /**
     * Adds barcode.
     *
     * @param format {@link Format}
     * @param barcode Barcode to print.
     * @throws DeviceException can't add barcode for some reason.
     */
    public void addBarCode(Format format, String barcode) throws DeviceException {
        try {
            printer.addBarCode(format.getAlign(), format.getCodeWidth(), format.getCodeHeight(), barcode);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_printer_add_barcode_error), e);
        }
    }

    /**
     * Adds qrcode.
     *
     * @param format {@link Format}
     * @throws DeviceException can't add qrcode for some reason.
     */
    public void addQrCode(Format format, int moduleSize, String qrCode) throws DeviceException {
        try {
            // The module size comes from the argument, not from the format; only the alignment and
            // error-correction level come from the format.
            printer.addQrCode(format.getAlign(), moduleSize, format.getEcLevel(), qrCode);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_printer_add_qrcode_error), e);
        }
    }

    /**
     * Adds image.
     *
     * @param format {@link Format}
     * @throws DeviceException can't add image for some reason.
     */
    public void addImage(Format format, byte[] image) throws DeviceException {
        try {
            printer.addImage(format.getAlign(), image);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_printer_add_image_error), e);
        }
    }

    /**
     * Add Html to print.
     *
     * @param html       html content.
     * @param basePath   base Path of html.
     */
    public Completable addHtml(String html, String basePath) {
        // The start time sits in an array so the lambdas can write it. It is taken when the chain
        // is subscribed, so the log shows rendering plus adding, not setup.
        long s[] = new long[1];
        return Completable.complete()
                .doOnComplete(() -> s[0] = Calendar.getInstance().getTimeInMillis())
                .andThen(generatePrintingSlices(html, basePath))
                .toSortedList()
                .doOnSuccess(slices -> {
                    List<byte[]> bytesList = new ArrayList<>();
                    for (PrintingDataSlice slice : slices) {
                        // Every slice is checked before addImages runs, so one null or empty slice
                        // fails the whole Completable and no image of this document is added.
                        if (slice.data == null || slice.data.length == 0) {
                            throw new IllegalArgumentException(
                                    context.getString(R.string.nymph_printer_error_image_data_to_print_should_not_be_null));
                        }
                        bytesList.add(slice.data);
                    }
                    addImages(bytesList);
                })
                .toCompletable()
                .doOnComplete(() -> Timber.d("Printer.addHtml[" +
                        (Calendar.getInstance().getTimeInMillis() - s[0]) +
                        "]ms"));
    }

    /**
     * Add PDF to print.
     *
     * @param fileName name of the PDF.
     */
    public Completable addPDF(String fileName) {
        // Same flow as addHtml, except the bitmap comes from the PDF and not from the WebView.
        long s[] = new long[1];
        return Completable.complete()
                .doOnComplete(() -> s[0] = Calendar.getInstance().getTimeInMillis())
                .andThen(PDFUtils.generateBitmap(fileName))
                .flatMapObservable(PrintingDataGenerator::generatePrintingSlices)
                .toSortedList()
                .doOnSuccess(slices -> {
                    List<byte[]> bytesList = new ArrayList<>();
                    for (PrintingDataSlice slice : slices) {
                        if (slice.data == null || slice.data.length == 0) {
                            throw new IllegalArgumentException(
                                    context.getString(R.string.nymph_printer_error_image_data_to_print_should_not_be_null));
                        }
                        bytesList.add(slice.data);
                    }
                    addImages(bytesList);
                })
                .toCompletable()
                .doOnComplete(() -> Timber.d("Printer.addPDF[" +
                        (Calendar.getInstance().getTimeInMillis() - s[0]) +
                        "]ms"));
    }

    /*
     * Generate bitmap slices from Html.
     */
    private Observable<PrintingDataSlice> generatePrintingSlices(String html, String basePath) {
        // andThen makes the capture wait until loading completes, so the bitmap shows the loaded
        // page.
        return printingWebView.loadPrintingContent(html, basePath)
            .andThen(printingWebView.captureWebView())
            .flatMapObservable(PrintingDataGenerator::generatePrintingSlices);
    }

    /**
     * Adds image.
     *
     * @param image Image data to print.
     * @throws DeviceException can't add image for some reason.
     */
    public void addImage(byte[] image) throws DeviceException {
        Format format = new Format();
        // A single image uses align 0, while addImages uses align 1 for slices.
        format.setAlign(0);
        addImage(format, image);
    }

    /**
     * Add images.
     *
     * @param images List of image data to print.
     * @throws DeviceException can't add image for some reason.
     */
    public void addImages(List<byte[]> images) throws DeviceException {
        // Line spacing 0 makes consecutive slices join without gaps. The setting stays in effect
        // for lines added after the images.
        setLineSpace(0);
        for (byte[] image : images) {
            Format format = new Format();
            format.setAlign(1);
            addImage(format, image);
        }
    }

    /**
     * Adjusts the line spacing, which will be applied to all the lines by default.
     *
     * @param pixel line spacing in pixels.
     */
    public void setLineSpace(int pixel) throws DeviceException {
        try {
            printer.setYSpace(pixel);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_printer_set_line_space_error), e);
        }
    }

    /**
     * Index page of web view for printing.
     *
     * @param url index page.
     */
    public static void setIndexPage(String url) {
        // This sets the page on the shared PrintingWebView, so it affects every later addHtml.
        PrintingWebView.getInstance().setIndexUrl(url);
    }

    /**
     * Adds blank lines.
     *
     * @param lines Lines to go.
     * @throws DeviceException can't feed lines for some reason.
     */
    public void feedLine(int lines) throws DeviceException {
        try {
            printer.feedLine(lines);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_printer_feed_line_error), e);
        }
    }

    /**
     * Adds blank pixel.
     *
     * @param pixels Pixels to go.
     * @throws DeviceException can't feed pixels for some reason.
     */
    public void feedPixel(int pixels) throws DeviceException {
        try {
            printer.feedPix(pixels);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_printer_feed_pixel_error), e);
        }
    }

    /**
     * Starts print.
     *
     */
    public Completable print() {
        // startPrint is called again on every subscription. A RemoteException thrown by startPrint
        // reaches the subscriber as an error through Completable.create.
        return Completable.create(emitter -> printer.startPrint(new OnPrintListener.Stub() {
            @Override
            public void onFinish() throws RemoteException {
                emitter.onComplete();
            }

            @Override
            public void onError(int code) throws RemoteException {
                // The raw code is kept next to its readable message, so callers can still check
                // the code.
                emitter.onError(new DeviceException(getErrorMessage(code), code));
            }
        }));
    }

    /**
     * Cuts the paper.
     *
     * @param fullCut   full cut or half cut.
     * @throws DeviceException can't cut paper for some reason.
     */
    public void cutPaper(boolean fullCut) throws DeviceException {
        try {
            // true calls autoCutPaper; false calls cutPaper.
            if (fullCut)
                printer.autoCutPaper();
            else
                printer.cutPaper();
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_printer_cut_paper_error), e);
        }
    }

    /**
     * Sets the default spacing of text.
     *
     * @param hzFormat Chinese text spacing.
     * @param ascFormat English text spacing.
     * @throws DeviceException can't set print format for some reason.
     */
    public void setPrintFormat(int hzFormat, int ascFormat) throws DeviceException {
        try {
            printer.setPrintFormat(hzFormat, ascFormat);
        } catch (RemoteException e) {
            throw new DeviceException(context.getString(R.string.nymph_printer_set_format_error), e);
        }
    }
}
