/*
 * Sends fiscal XML documents and steers the payment screens by the outcome.
 * sendPaymentStatusDocument sends a status query for one identifier through
 * BNPWSHttpBinding_IFiscalWebService. Its finish callback cleans the response and hands it to
 * processResult, which reads the ErrorCode with readErrorCodeFromXML. Depending on the code,
 * processResult completes the payment, queries again, retries, or closes the payment fragment and
 * shows an error. printLastReceipt and receiptStorno use the same web service with a dialog of
 * their own that also locks screen orientation. printLastCzeReceipt and receiptEscStorno go
 * through ServiceClient to the CZE terminal address instead. Every UI path casts the given
 * Activity to AppCompatActivity, so callers must pass one.
 */
package com.zallador.a3pos.payment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zallador.a3pos.R;
import com.zallador.a3pos.communication.epson.ServiceClient;
import com.zallador.a3pos.communication.exceptions.OutOfPaperException;
import com.zallador.a3pos.communication.exceptions.RequiredClosureException;
import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.communication.fiscal.BNPWSHttpBinding_IFiscalWebService;
import com.zallador.a3pos.communication.fiscal.PaymentOKListener;
import com.zallador.a3pos.fragments.ReturnFragment;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;
import com.peldeto.a3softlogger.Logger;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class PaymentUtils {
    private static final String TAG = PaymentUtils.class.getSimpleName();

    public static final String TAG_ERROR_DIALOG = "fiscalUtilsErrorDialog";

    /**
     * Starts an asynchronous status query for UUID; the result is handled later on the callback,
     * not by this method. errorCounter counts consecutive 1000/1021 answers and should be 0 on the
     * first call. cardPaymentWaiting only decides whether onStart shows a progress dialog.
     */
    public static void sendPaymentStatusDocument(@NonNull final Activity activity, @NonNull final String UUID,
                                                 final boolean cardPaymentWaiting, final PaymentOKListener listener,
                                                 final int errorCounter) {
        BNPWSHttpBinding_IFiscalWebService fiscalWebService = new BNPWSHttpBinding_IFiscalWebService(new BNPIServiceEvents() {
            @Override
            public void onStart() {
                Logger.d(TAG, "onStart fiscal web service.");
                // While a card payment is pending, this query adds no progress dialog of its own,
                // though later branches in processResult still call dismissProgressDialog.
                if (!cardPaymentWaiting) {
                    Utils.showProgressDialog((AppCompatActivity) activity, R.string.cashdesk_waiting_for_status);
                }
            }

            @Override
            public void onFinish(BNPOperationResult result) {
                Logger.d(TAG, "onFinish");
                // The raw result is cast to String and cleaned before logging and parsing, so
                // processResult only ever sees the cleaned text.
                String res = Utils.replaceLeadingCharsInXml((String) result.Result);
                Logger.d(TAG, "Result = " + res);
                processResult(res, activity, UUID, cardPaymentWaiting, listener, errorCounter);
            }
        });

        String paymentStatusDocumentXML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<Document _PRINTERIP_ _PRINTERTYPE_ _PORT_>" +
                "<InitDocumentType>PaymentStatusDocument</InitDocumentType>" +
                "<Header>" +
                "<Uniqueidentifier>" + UUID + "</Uniqueidentifier>\n" +
                "</Header>" +
                "</Document>";
        // The _PRINTERIP_, _PRINTERTYPE_ and _PORT_ tokens in the root element are left for
        // Utils.fillHeaderWithPrinter, and its returned string is what gets sent.
        paymentStatusDocumentXML = Utils.fillHeaderWithPrinter(activity, paymentStatusDocumentXML);

        Logger.d(TAG, paymentStatusDocumentXML);
        fiscalWebService.SendXmlAsync(paymentStatusDocumentXML, activity);
    }


    /**
     * Dispatches on the ErrorCode text of a status response. Every branch except 2100 dismisses
     * the progress dialog before acting, and the branches that query again call
     * sendPaymentStatusDocument, so this method and that one can alternate several times for one
     * payment.
     */
    private static void processResult(String res, Activity activity, String UUID, boolean cardPaymentWaiting, PaymentOKListener listener, int errorCounter) {
        FragmentManager fm = ((AppCompatActivity) activity).getSupportFragmentManager();
        ErrorCodeAndMessage errorCodeAndMessage = PaymentUtils.readErrorCodeFromXML(res);

        // readErrorCodeFromXML always returns an object, so the else branch is the case where no
        // code could be read from the response.
        if (errorCodeAndMessage != null && errorCodeAndMessage.getErrorCode() != null) {
            switch (errorCodeAndMessage.getErrorCode()) {
                case "0":
                    Utils.dismissProgressDialog((AppCompatActivity) activity);
                    PaymentUtils.completePayment(activity, res, listener);
                    break;
                // Queries again at once with the counter reset to 0, so 2100 answers never count
                // toward the 1000/1021 limit, and the progress dialog is not dismissed before the
                // repeat.
                case "2100":
                    PaymentUtils.sendPaymentStatusDocument(activity, UUID, cardPaymentWaiting, listener, 0);
                    break;
                // Hands control back to an open PaymentFragment to send the payment again; with no
                // such fragment, only the dialog is dismissed.
                case "2003":
                    Utils.dismissProgressDialog((AppCompatActivity) activity);
                    Fragment fragment = fm.findFragmentByTag(PaymentFragment.TAG);
                    if (fragment != null && fragment instanceof PaymentFragment)
                        ((PaymentFragment) fragment).sendPayment();
                    break;
                case "1021":
                case "1000":
                    Utils.dismissProgressDialog((AppCompatActivity) activity);
                    // The counter allows three answers in a row: 0 retries with 1, 1 retries with
                    // 2, and 2 gives 3, which is not below 3, so the payment is closed with an
                    // error dialog.
                    if ((errorCounter + 1) < 3)
                        PaymentUtils.sendPaymentStatusDocument(activity, UUID, cardPaymentWaiting, listener, errorCounter + 1);
                    else
                        PaymentUtils.showErrorDialogAndClosePayment(fm, errorCodeAndMessage, false);
                    break;
                // Shows the error but leaves the payment screen open, unlike the closing branches
                // below.
                case "2018":
                    Utils.dismissProgressDialog((AppCompatActivity) activity);
                    Utils.showErrorDialog(fm, errorCodeAndMessage);
                    break;
                case "2101":
                    Utils.dismissProgressDialog((AppCompatActivity) activity);
                    PaymentUtils.showErrorDialogAndClosePayment(fm, errorCodeAndMessage, true);
                    break;
                default:
                    Utils.dismissProgressDialog((AppCompatActivity) activity);
                    PaymentUtils.showErrorDialogAndClosePayment(fm, errorCodeAndMessage, false);
                    break;
            }
        } else {
            // No usable code: the payment screen is closed without the storno option and a toast
            // reports the failed status read.
            Utils.dismissProgressDialog((AppCompatActivity) activity);
            closePayment(fm, false);
            Toast.makeText(activity, activity.getString(R.string.common_error_document_status), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs on a successful status. The order is summary dialog, then the listener with the raw
     * response, then navigation. The open PaymentFragment returns to the cash desk with its first
     * flag true. With no PaymentFragment, a ReturnFragment under the tag "CASHDESK_RETURNS" is
     * finished instead.
     */
    public static void completePayment(Activity activity, String res, PaymentOKListener listener) {
        FragmentManager fm = ((AppCompatActivity) activity).getSupportFragmentManager();

        String result = Utils.getSummariesFromXML(activity, res);
        Logger.e(TAG, "result = " + result);
        Utils.showSummariesDialog(activity, result);

        if (listener != null)
            listener.paymentOk(res);

        Fragment fragment = fm.findFragmentByTag(PaymentFragment.TAG);
        if (fragment != null && fragment instanceof PaymentFragment) {
            ((PaymentFragment) fragment).backToCashdesk(true, false);
        } else {
            fragment = fm.findFragmentByTag("CASHDESK_RETURNS");
            if (fragment != null && fragment instanceof ReturnFragment) {
                ((ReturnFragment) fragment).finishPayment();
            }
        }
    }

    /**
     * Parses the response and collects ErrorCode, Translation and Description, searching the whole
     * document at any depth. Exactly one ErrorCode element is needed for a code to be set; with
     * zero or several, none is set. A zero code returns at once without reading the messages. Any
     * exception, including malformed XML or a null string, is only logged, and the partly filled
     * object is returned, never null.
     */
    public static ErrorCodeAndMessage readErrorCodeFromXML(String rawXml) {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder;

        ErrorCodeAndMessage errorCodeAndMessage = new ErrorCodeAndMessage();
        try {
            InputSource is = new InputSource(new ByteArrayInputStream(rawXml.getBytes(StandardCharsets.UTF_8)));
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(is);
            // Merges adjacent text nodes so each getTextContent below returns one joined string.
            document.getDocumentElement().normalize();
            NodeList nList = document.getElementsByTagName("ErrorCode");
            if (nList.getLength() == 1) {
                errorCodeAndMessage.setErrorCode(nList.item(0).getTextContent());
                if (errorCodeAndMessage.isErrorCodeZero()) return errorCodeAndMessage;
            }
            nList = document.getElementsByTagName("Translation");
            // Each Translation element is passed to the setter in document order; the Description
            // loop below does the same.
            for (int i = 0; i < nList.getLength(); i++) {
                errorCodeAndMessage.setTranslation(nList.item(i).getTextContent());
            }
            nList = document.getElementsByTagName("Description");
            for (int i = 0; i < nList.getLength(); i++) {
                errorCodeAndMessage.setDescription(nList.item(i).getTextContent());
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        return errorCodeAndMessage;
    }

    /*
    errorCode 2101
        - cancel return -> back to cashdesk
        - do payment storno-return
    */
    private static void showErrorDialogAndClosePayment(FragmentManager fm, ErrorCodeAndMessage errorCodeAndMessage,
                                                       boolean doOpenStornoDialog) {
        // The payment fragment is sent back first, then the error dialog is shown through the same
        // FragmentManager.
        closePayment(fm, doOpenStornoDialog);
        Utils.showErrorDialog(fm, errorCodeAndMessage);
    }

    /**
     * Does nothing when no PaymentFragment is registered, so on other screens only the error
     * dialog appears. The first argument false marks the return to the cash desk as unsuccessful,
     * unlike completePayment.
     */
    private static void closePayment(FragmentManager fm, boolean doOpenStornoDialog) {
        Fragment fragment = fm.findFragmentByTag(PaymentFragment.TAG);
        if (fragment != null && fragment instanceof PaymentFragment) {
            ((PaymentFragment) fragment).backToCashdesk(false, doOpenStornoDialog);
        }
    }

    /**
     * Locks orientation through Utils.setActivityOrientation before showing, so rotation cannot
     * recreate the activity while a request runs. hideDialog restores SCREEN_ORIENTATION_USER, so
     * calls must come in pairs. A dialog that is already showing is left alone.
     */
    private static void showDialog(@NonNull Dialog progressDialog, Activity activity) {
        if (!progressDialog.isShowing()) {
            Utils.setActivityOrientation(activity);
            progressDialog.show();
        }
    }

    private static void hideDialog(@NonNull Dialog progressDialog, Activity activity) {
        progressDialog.dismiss();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    /**
     * Not cancelable, so the dialog can only be closed through hideDialog when the request
     * finishes.
     */
    private static void setProgressDial(ProgressDialog progressDialog, Activity activity) {
        progressDialog.setMessage(activity.getText(R.string.fiscal_sending));
        progressDialog.setCancelable(false);
        showDialog(progressDialog, activity);
    }

    /**
     * Asks the fiscal service to reprint the last receipt. The progress dialog is a field of the
     * callback, created in onStart, so onFinish depends on onStart having run first. The dialog is
     * hidden before the result is checked.
     */
    public static void printLastReceipt(FragmentManager fm, Activity activity) {
        BNPWSHttpBinding_IFiscalWebService fiscalWebService = new BNPWSHttpBinding_IFiscalWebService(new BNPIServiceEvents() {
            ProgressDialog progressDialog;

            @Override
            public void onStart() {
                Logger.d(TAG, "onStart");
                progressDialog = new ProgressDialog(activity);
                setProgressDial(progressDialog, activity);
            }

            @Override
            public void onFinish(BNPOperationResult result) {
                String res = Utils.replaceLeadingCharsInXml((String) result.Result);
                Logger.d(TAG, "completed, result = " + res);
                hideDialog(progressDialog, activity);

                // A null cleaned response is treated as a send failure and gets a plain alert with
                // no retry.
                if (res == null) {
                    AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyAlertDialogStyle))
                            .setTitle(R.string.global_alert)
                            .setMessage(R.string.fiscal_error_sending)
                            .setPositiveButton(R.string.common_ok, null)
                            .create();
                    dialog.show();
                } else {
                    ErrorCodeAndMessage errorCodeAndMessage = PaymentUtils.readErrorCodeFromXML(res);

                    // A zero code means the reprint succeeded, and nothing more is shown.
                    if (!errorCodeAndMessage.isErrorCodeZero())
                        Utils.showErrorDialog(fm, errorCodeAndMessage);
                }
            }
        });

        // Unlike the status document, this request is one self-closing root element that carries
        // the type as a DocumentType attribute.
        String printLastRecept = "<Document _PRINTERIP_ _PRINTERTYPE_ _PORT_ DocumentType=\"PrintLastReceipt\"/>";

        printLastRecept = Utils.fillHeaderWithPrinter(activity, printLastRecept);

        fiscalWebService.SendXmlAsync(printLastRecept, activity);
    }

    /**
     * Sends the given receipt XML through ServiceClient to the CZE terminal IP and port from
     * SPManager, and passes isSKEnvironment for two constructor arguments. Success only dismisses
     * the progress dialog; errors pass through handleStatusException.
     */
    public static void printLastCzeReceipt(final Activity activity, String finalReceiptXml) {
        SPManager spManager = new SPManager(activity);
        // A one-element array lets both anonymous callbacks share and write the start time, since
        // a captured local must be effectively final.
        final long[] startTime = new long[1];
        ServiceClient asyncTask = new ServiceClient(
                spManager.getTerminalIPAddressCZE(),
                spManager.getTerminalPortCZE(),
                finalReceiptXml,
                spManager.isSKEnvironment(),
                spManager.isSKEnvironment(),
                new BNPIServiceEvents() {
                    @Override
                    public void onStart() {
                        Logger.d(TAG, "onStart fiscal web service.");
                        Utils.showProgressDialog((AppCompatActivity) activity, R.string.fiscal_sending);
                        startTime[0] = System.nanoTime();
                    }

                    @Override
                    public void onFinish(final BNPOperationResult result) {
                        Logger.d(TAG, "Fiscal web service finished. Result = " + result.Result);

                        long elapsedTime = System.nanoTime() - startTime[0];
                        long milis = TimeUnit.MILLISECONDS.convert(elapsedTime, TimeUnit.NANOSECONDS);
                        // A fast answer keeps the dialog up 2000 ms longer: with a 120 ms reply it
                        // closes at about 2120 ms. A 600 ms reply closes it at once. Any reply
                        // under 500 ms therefore gets the extra 2000 ms.
                        if (milis < 500) {
                            new CountDownTimer(2000, 2000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    // The error is shown first, then the progress dialog is
                                    // dismissed; both branches dismiss it.
                                    if (result.Exception != null) {
                                        handleStatusException(result.Exception, activity);
                                        Utils.dismissProgressDialog((AppCompatActivity) activity);
                                    } else
                                        Utils.dismissProgressDialog((AppCompatActivity) activity);
                                }
                            }.start();
                        } else {
                            if (result.Exception != null) {
                                handleStatusException(result.Exception, activity);
                                Utils.dismissProgressDialog((AppCompatActivity) activity);
                            } else
                                Utils.dismissProgressDialog((AppCompatActivity) activity);
                        }
                    }
                });

        // Runs on the thread pool, so this task can overlap other AsyncTasks, whereas
        // receiptEscStorno uses execute() and the default serial executor.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Maps the two known terminal exceptions to short toasts and shows a blocking alert for any
     * other exception.
     */
    public static void handleStatusException(Exception result, Activity activity) {
        if (result instanceof OutOfPaperException) {
            Toast.makeText(activity, R.string.status_out_of_paper, Toast.LENGTH_LONG).show();
        } else if (result instanceof RequiredClosureException) {
            Toast.makeText(activity, R.string.status_required_closure, Toast.LENGTH_LONG).show();
        } else {
            AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyAlertDialogStyle))
                    .setTitle(R.string.global_alert)
                    .setMessage(R.string.fiscal_error_sending)
                    .setPositiveButton(R.string.common_ok, null)
                    .create();
            dialog.show();
        }
    }

    /**
     * Alert whose Repeat button calls execute() again on the given task, while OK just closes it.
     */
    public static void showRepeatDialog(Activity activity, ServiceClient asyncTask) {
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyAlertDialogStyle))
                .setTitle(R.string.global_alert)
                .setMessage(R.string.fiscal_error_sending)
                .setPositiveButton(R.string.common_ok, null)
                .setNeutralButton(R.string.common_repeat, (dialog1, which) -> asyncTask.execute())
                .create();
        dialog.show();
    }

    /**
     * Shows the message for a USB printer status code. 0 is silent, -1 to -5 each have their own
     * message, and -1 and -2 reuse the out-of-paper and closure texts of handleStatusException.
     * Any other value gets the generic send error.
     */
    public static void handleUsbStatus(int result, Context context) {
        switch (result) {
            case 0:
                // no error
                break;
            case -5:
                Toast.makeText(context, R.string.status_invalid_fm_status, Toast.LENGTH_LONG).show();
                break;
            case -4:
                Toast.makeText(context, R.string.status_service_interval, Toast.LENGTH_LONG).show();
                break;
            case -3:
                Toast.makeText(context, R.string.status_fm_cannot_be_read, Toast.LENGTH_LONG).show();
                break;
            case -2:
                Toast.makeText(context, R.string.status_required_closure, Toast.LENGTH_LONG).show();
                break;
            case -1:
                Toast.makeText(context, R.string.status_out_of_paper, Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(context, R.string.fiscal_error_sending, Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Sends a storno document exactly as given, without fillHeaderWithPrinter. If the reply is
     * null, the alert's OK starts a status query for UUID with cardPaymentWaiting false and
     * counter 0, so the outcome is settled by processResult. Otherwise a zero code goes to the
     * listener and any other code to the error dialog.
     */
    public static void receiptStorno(FragmentManager fm, Activity activity, String stornoXML, String UUID, PaymentOKListener listener) {
        Logger.d(TAG, stornoXML);

        BNPWSHttpBinding_IFiscalWebService fiscalWebService = new BNPWSHttpBinding_IFiscalWebService(new BNPIServiceEvents() {
            ProgressDialog progressDialog;

            @Override
            public void onStart() {
                Logger.d(TAG, "onStart");
                progressDialog = new ProgressDialog(activity);
                setProgressDial(progressDialog, activity);
            }

            @Override
            public void onFinish(BNPOperationResult result) {
                String res = Utils.replaceLeadingCharsInXml((String) result.Result);
                Logger.d(TAG, "completed, result = " + res);

                if (res == null) {
                    AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyAlertDialogStyle))
                            .setTitle(R.string.global_alert)
                            .setMessage(R.string.fiscal_error_sending)
                            .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sendPaymentStatusDocument(activity, UUID, false, listener, 0);
                                }
                            })
                            .create();
                    dialog.show();
                } else {
                    ErrorCodeAndMessage errorCodeAndMessage = PaymentUtils.readErrorCodeFromXML(res);
                    if (errorCodeAndMessage.isErrorCodeZero()) {
                        if (listener != null) {
                            listener.paymentOk(res);
                        }
                    } else {
                        Utils.showErrorDialog(fm, errorCodeAndMessage);
                    }
                }
                // The progress dialog is hidden only after the outcome is dispatched, so the alert
                // or listener runs while it is still showing, unlike printLastReceipt.
                hideDialog(progressDialog, activity);
            }
        });
        fiscalWebService.SendXmlAsync(stornoXML, activity);
    }

    /**
     * Sends request to the CZE terminal, while finalReceiptXml is only logged and passed to the
     * listener on success. It uses the same 500 ms / 2000 ms delay as printLastCzeReceipt.
     */
    public static void receiptEscStorno(final Activity activity, final String finalReceiptXml, String request, PaymentOKListener listener) {
        Logger.d(TAG, finalReceiptXml);

        SPManager spManager = new SPManager(activity);
        final long[] startTime = new long[1];
        ServiceClient asyncTask = new ServiceClient(
                spManager.getTerminalIPAddressCZE(),
                spManager.getTerminalPortCZE(),
                request,
                spManager.isSKEnvironment(),
                spManager.isSKEnvironment(),
                new BNPIServiceEvents() {
                    @Override
                    public void onStart() {
                        Logger.d(TAG, "onStart fiscal web service.");
                        Utils.showProgressDialog((AppCompatActivity) activity, R.string.fiscal_sending);
                        startTime[0] = System.nanoTime();
                    }

                    @Override
                    public void onFinish(final BNPOperationResult result) {
                        Logger.d(TAG, "Fiscal web service finished. Result = " + result.Result);

                        long elapsedTime = System.nanoTime() - startTime[0];
                        long milis = TimeUnit.MILLISECONDS.convert(elapsedTime, TimeUnit.NANOSECONDS);
                        if (milis < 500) {
                            new CountDownTimer(2000, 2000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    completesCZEPayment(activity, result, finalReceiptXml, listener);
                                }
                            }.start();
                        } else {
                            completesCZEPayment(activity, result, finalReceiptXml, listener);
                        }
                    }
                });

        asyncTask.execute();
    }

    /**
     * On success the listener receives the receipt XML passed in, not the terminal's reply. Both
     * branches dismiss the progress dialog, and an exception is reported before that.
     */
    private static void completesCZEPayment(Activity activity, BNPOperationResult result, String finalReceiptXml, PaymentOKListener listener) {
        if (result.Exception != null) {
            handleStatusException(result.Exception, activity);
            Utils.dismissProgressDialog((AppCompatActivity) activity);
        } else {
            if (listener != null) {
                listener.paymentOk(finalReceiptXml);
            }
            Utils.dismissProgressDialog((AppCompatActivity) activity);
        }
    }
}
