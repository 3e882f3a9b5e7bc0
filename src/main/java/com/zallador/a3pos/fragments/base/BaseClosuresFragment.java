/*
 * Runs the closures screen of the point-of-sale app: it builds the screen, then sends X-reports,
 * cashier closures and daily closures to whichever transport the stored settings select. The
 * transports are cloud (left to subclasses), native protocol over network or USB, ESC tickets over
 * network or USB, and a local Slovak fiscal printer. After a daily closure is confirmed, most
 * paths clear the requireClosure flag on every receipt, invoice and financial operation, store the
 * last closure date and reset the document number. The USB service is bound in onResume and
 * unbound in onPause, and the usbService field is filled only asynchronously by the connection
 * callback. doDailyClosure is the public entry for a daily closure, and isRequiredClosure decides
 * whether one may run at all.
 */
package com.zallador.a3pos.fragments.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zallador.a3pos.R;
import com.zallador.a3pos.api.models.UploadDocument;
import com.zallador.a3pos.api.network.UploadDocumentAsyncTask;
import com.zallador.a3pos.api.network.interfaces.UploadDocumentListener;
import com.zallador.a3pos.closures.ClosureData;
import com.zallador.a3pos.closures.ExportClosureNativeProvider;
import com.zallador.a3pos.closures.ExportClosurePortalXmlProvider;
import com.zallador.a3pos.closures.ExportClosurePrintCommandsProvider;
import com.zallador.a3pos.communication.epson.ServiceClient;
import com.zallador.a3pos.communication.epson.usb.UsbService;
import com.zallador.a3pos.communication.exceptions.OneZReportException;
import com.zallador.a3pos.communication.exceptions.OutOfPaperException;
import com.zallador.a3pos.communication.exceptions.RequiredClosureException;
import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.communication.nativeprotocol.NativeAsyncTask;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.FinancialOperation;
import com.zallador.a3pos.db.Invoice;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.VAT;
import com.zallador.a3pos.events.OpenCoinageEvent;
import com.zallador.a3pos.fiscalservice.FiscalToolSk;
import com.zallador.a3pos.fragments.dialogs.CzeConfirmDailyClosureDialog;
import com.zallador.a3pos.fragments.sk.SkClosuresFragment;
import com.zallador.a3pos.handler.CompleteHandler;
import com.zallador.a3pos.payment.PaymentUtils;
import com.zallador.a3pos.utils.DBUtils;
import com.zallador.a3pos.utils.RxBus;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;
import com.zallador.a3pos.xml.tickets.EscTicketsCreator;
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import sk.aldatra.printing.printing.models.PrintCommands;
import com.peldeto.a3softlogger.Logger;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import sk.aldatra.a3fiserver.models.A3FiServerRequest;
import sk.aldatra.a3fiserver.utilities.JournalTools;

/**
 * Subclasses supply the environment check, the interval-closure listener and the three cloud
 * sends. Every other route is chosen from SPManager flags at the moment a button is pressed, not
 * when the view is created.
 */
public abstract class BaseClosuresFragment extends Fragment {
    private static final String TAG = "BaseClosuresFragment";

    /**
     * Set in onAttach and later cast to AppCompatActivity for progress dialogs, so the host
     * activity must be an AppCompatActivity.
     */
    protected Activity activity;
    protected EditText editDateFrom;
    protected EditText editDateTo;
    /**
     * Set to true before the From date picker is shown and to false before the To picker, so the
     * receiver of the picked date can tell which field it belongs to.
     */
    protected boolean dateFrom = true;
    protected Date from;
    protected Date to;

    /**
     * When true at view creation, the fiscal closure button is clicked programmatically, so it
     * must be set before onCreateView runs.
     */
    protected boolean startDailyClosure;

    /**
     * Milliseconds. Used both for the simulated wait in test-printer mode and for the pause before
     * the network ESC result is shown.
     */
    private static final int ELAPSED_DELAY = 2000;
    /**
     * The three results of isRequiredClosure. doDailyClosure refuses only NO_TURNOVER and proceeds
     * the same way for the other two, so the values only need to be distinct.
     */
    private static final int NO_TURNOVER = -2;
    private static final int IS_REQUIRED = 17;
    private static final int IS_NOT_REQUIRED = -1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {NO_TURNOVER, IS_REQUIRED, IS_NOT_REQUIRED})
    @interface ClosureTypes{}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context passed to onAttach is the hosting activity, so the cast holds for the
        // fragment's whole attachment.
        activity = (Activity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setTitle(R.string.title_closures);

        SPManager spManager = new SPManager(activity);

        // Only the two USB transports need the service. The receiver is registered before binding
        // so that USB status broadcasts sent during startup produce toasts. A send issued before
        // onServiceConnected fires still sees a null usbService and gets the "not connected"
        // toast.
        if (spManager.isEscUsbCommunication() || spManager.isNativeUsbCommunication()) {
            setFilters(activity);
            startService(activity, UsbService.class, usbConnection, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SPManager spManager = new SPManager(activity);

        // Reverses the registration and binding made in onResume, under the same two settings
        // checks.
        if (new SPManager(activity).isEscUsbCommunication() || spManager.isNativeUsbCommunication()) {
            activity.unregisterReceiver(mUsbReceiver);
            activity.unbindService(usbConnection);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_closures, container, false);

        Button btnCoinage = view.findViewById(R.id.btnCoinage);
        Button btnSendXReport = view.findViewById(R.id.btnSendXReport);
        Button btnMakeFiscalClosure = view.findViewById(R.id.btnMakeFiscalClosure);
        Button btnIntervalClosure = view.findViewById(R.id.btnIntervalClosure);
        Button btnMakeCashierClosure = view.findViewById(R.id.btnMakeCashierClosure);

        // Opens coinage only indirectly: an OpenCoinageEvent is published on RxBus channel 0 for
        // whatever subscribes there.
        btnCoinage.setOnClickListener(v -> RxBus.publish(0, new OpenCoinageEvent()));

        final SPManager spManager = new SPManager(getContext());
        // The interval row is hidden in native network-manager mode, and also when none of cloud,
        // native USB or native network is set (ESC or local printer). Manager mode additionally
        // hides the coinage and cashier rows. In the hidden case editDateFrom and editDateTo stay
        // null.
        if (spManager.isNativeNetworkManagerCommunication() || (!spManager.isCloudCommunication() && !spManager.isNativeUsbCommunication() && !spManager.isNativeNetworkCommunication())) {
            view.findViewById(R.id.relIntervalClosure).setVisibility(View.GONE);
            if (spManager.isNativeNetworkManagerCommunication()) {
                view.findViewById(R.id.relCoinageClosure).setVisibility(View.GONE);
                view.findViewById(R.id.relCashierClosure).setVisibility(View.GONE);
            }
        } else {
            editDateFrom = view.findViewById(R.id.editDateFrom);
            editDateTo = view.findViewById(R.id.editDateTo);
            editDateFrom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dateFrom = true;
                    // Both date fields reuse the Slovak fragment's date picker, whatever
                    // environment this subclass serves.
                    SkClosuresFragment.DatePickerFragment newFragment = new SkClosuresFragment.DatePickerFragment();
                    newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
                }
            });
            editDateTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dateFrom = false;
                    SkClosuresFragment.DatePickerFragment newFragment = new SkClosuresFragment.DatePickerFragment();
                    newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
                }
            });
        }

        btnMakeFiscalClosure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cloud runs the daily closure at once. Every other transport first shows a
                // non-cancelable confirmation dialog, and the tag lookup keeps a double tap from
                // stacking a second copy.
                if (spManager.isCloudCommunication()) {
                    sendDailyClosureViaCloud();
                } else if (getFragmentManager().findFragmentByTag(CzeConfirmDailyClosureDialog.TAG) != null) {
                    return;
                } else {
                    CzeConfirmDailyClosureDialog dailyClosureConfirmDialog = CzeConfirmDailyClosureDialog.newInstance();
                    dailyClosureConfirmDialog.setCancelable(false);
                    dailyClosureConfirmDialog.show(getFragmentManager(), CzeConfirmDailyClosureDialog.TAG);
                }
            }
        });
        btnSendXReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // X-reports are checked in this order: cloud, native network (only outside manager
                // mode), native USB, then routes that build the report from database rows. Every
                // route passes isDailySummary=false, so no records are marked closed afterwards.
                if (spManager.isCloudCommunication()) {
                    sendReportClosureViaCloud();
                } else if (spManager.isNativeNetworkCommunication() && !spManager.isNativeNetworkManagerCommunication()) {
                    sendNativeReport(spManager, false, NativeTicketsCreator.createClosureTicket(false));
                } else if (spManager.isNativeUsbCommunication()) {
                    sendNativeReportViaUsb(spManager, false, NativeTicketsCreator.createClosureTicket(false));
                } else {
                    List<FinancialOperation> financialOperations = DBUtils.getFinancialOperationsFromDB(activity);
                    List<Receipt> receipts = DBUtils.getReceiptsRequiresClosureFromDB(activity);
                    List<VAT> vats = DBUtils.getVatsFromDB(activity);
                    List<Invoice> invoices = DBUtils.getInvoicesFromDB(activity);

                    // Local Slovak printer: ClosureData is built with its daily flag false, turned
                    // into print commands and printed. All three FiscalToolSk callbacks only
                    // dismiss the progress dialog. A null context means the fragment is detached,
                    // so nothing is shown.
                    if (spManager.isLocalPrinter() && spManager.isSKEnvironment()) {
                        Context context = getContext();
                        if (context == null) {
                            return;
                        }
                        Utils.showProgressDialog((AppCompatActivity) activity, R.string.closure_closure_progress_print);
                        ClosureData closureData = new ClosureData(spManager, false, vats, financialOperations, receipts, invoices);
                        PrintCommands printCommands = new ExportClosurePrintCommandsProvider(closureData, spManager).exportClosure(context);

                        A3FiServerRequest request = FiscalToolSk.createClosurePrintRequest(printCommands, closureData.getInternalUUID());
                        FiscalToolSk.print(context, activity, request,
                                () -> Utils.dismissProgressDialog((AppCompatActivity) activity),
                                () -> Utils.dismissProgressDialog((AppCompatActivity) activity),
                                () -> Utils.dismissProgressDialog((AppCompatActivity) activity));
                    } else if (spManager.isNativeNetworkManagerCommunication()) {
                        // Manager mode builds native commands from the database rows through
                        // ExportClosureNativeProvider instead of the fixed NativeTicketsCreator
                        // closure ticket used on the plain native paths.
                        ClosureData closureData = new ClosureData(spManager, false, vats, financialOperations, receipts, invoices);
                        ExportClosureNativeProvider nativeProvider = new ExportClosureNativeProvider(closureData, spManager);
                        sendNativeReport(spManager, false, nativeProvider.exportClosure(getContext()));
                    } else {
                        // The ESC fallback dates the report with the first unclosed receipt's
                        // creation date, or yesterday when there is none (see getClosureDate).
                        int title = isSkEnvironment() ? R.string.closures_cze_ticket_title_report_sk : R.string.closures_cze_ticket_title_report_cz;
                        String ticket = EscTicketsCreator.createClosureTicket(financialOperations, receipts, vats, invoices, getResources().getString(title), getClosureDate(null, receipts), isSkEnvironment(), getContext());
                        Logger.w(TAG, ticket);
                        sendEscTicket(ticket, false);
                    }
                }
            }
        });
        // The ESC ticket is built on every press but is sent only on the cloud path. The native
        // and local-printer paths build their own commands from the same four lists. When the
        // transport is ESC over network or USB, no branch matches and the ticket is only logged.
        btnMakeCashierClosure.setOnClickListener(view1 -> {
            List<FinancialOperation> financialOperations = DBUtils.getFinancialOperationsFromDB(activity);
            List<Receipt> receipts = DBUtils.getReceiptsRequiresClosureFromDB(activity);
            List<VAT> vats = DBUtils.getVatsFromDB(activity);
            List<Invoice> invoices = DBUtils.getInvoicesFromDB(activity);

            int title = isSkEnvironment() ? R.string.closures_cze_ticket_title_cashiers_sk : R.string.closures_cze_ticket_title_cashiers_cz;
            String ticket = EscTicketsCreator.createCashiersClosureTicket(financialOperations, receipts, vats, invoices, getResources().getString(title), getClosureDate(null, receipts), isSkEnvironment(), false);
            Logger.d(ticket);
            if (spManager.isCloudCommunication()) {
                sendCashiersClosureViaCloud(ticket);
            } else if (spManager.isNativeNetworkCommunication()) {
                // Only the native network branch checks for a configured printer IP; without one
                // it shows the missing-printer dialog and sends nothing.
                if (!isTerminalPaired()) {
                    return;
                }
                sendNativeReport(spManager,false, NativeTicketsCreator.createCashiersClosureTicket(financialOperations, receipts, vats, invoices, spManager.isSKEnvironment()));
            } else if (spManager.isNativeUsbCommunication()) {
                sendNativeReportViaUsb(spManager, false, NativeTicketsCreator.createCashiersClosureTicket(financialOperations, receipts, vats, invoices, spManager.isSKEnvironment()));
            } else if (spManager.isLocalPrinter() && spManager.isSKEnvironment()) {
                Context context = getContext();
                if (context == null) {
                    return;
                }
                Utils.showProgressDialog((AppCompatActivity) activity, R.string.closure_closure_progress_print);
                // The local printer dates the cashier ticket with getLocalClosureDate, which falls
                // back to now, not to yesterday as getClosureDate does.
                A3FiServerRequest request = FiscalToolSk.createCashiersClosureTicket(context, financialOperations, receipts, vats, invoices, getLocalClosureDate(receipts));
                FiscalToolSk.print(context, activity, request,
                        () -> Utils.dismissProgressDialog((AppCompatActivity) activity),
                        () -> Utils.dismissProgressDialog((AppCompatActivity) activity),
                        () -> Utils.dismissProgressDialog((AppCompatActivity) activity));
            }
        });
        btnIntervalClosure.setOnClickListener(getIntervalClosureClickListener());

        if (startDailyClosure) {
            // callOnClick runs the same listener a tap would, so a requested daily closure takes
            // the cloud or confirmation-dialog route.
            btnMakeFiscalClosure.callOnClick();
        }

        return view;
    }

    protected abstract boolean isSkEnvironment();

    public abstract View.OnClickListener getIntervalClosureClickListener();

    protected abstract void sendDailyClosureViaCloud();

    protected abstract void sendReportClosureViaCloud();

    protected abstract void sendCashiersClosureViaCloud(String ticket);

    /**
     * Sends only when the service is bound and its serial port reports connected; otherwise it
     * shows a toast and the report is dropped. The shared listener handles all results and any
     * database updates.
     */
    public void sendNativeReportViaUsb(SPManager spManager, boolean isDailySummary, String[] ticket) {
        if (usbService != null && usbService.isSerialPortConnected()) {
            usbService.sendNativeCommands(ticket, createNativeListener(spManager, isDailySummary));
        } else {
            Toast.makeText(activity, R.string.usb_communication_not_connected, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs on the thread pool, so it does not wait behind other AsyncTasks on the default serial
     * executor.
     */
    public void sendNativeReport(SPManager spManager, boolean isDailySummary, String[] ticket) {
        new NativeAsyncTask(spManager.getTerminalIPAddressCZE(), spManager.getTerminalPortCZE(), ticket, createNativeListener(spManager, isDailySummary)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Unlike the two-argument forms, this reports only success or failure to the handler. It shows
     * no error toasts and updates no records, leaving both to the caller.
     */
    public void sendNativeReport(SPManager spManager, boolean isDailySummary, String[] ticket, final CompleteHandler handler) {
        new NativeAsyncTask(spManager.getTerminalIPAddressCZE(), spManager.getTerminalPortCZE(), ticket, new BNPIServiceEvents() {
            @Override
            public void onStart() {
                Logger.d(TAG, "onStart fiscal web service.");
                if (isDailySummary) {
                    Utils.showProgressDialog((AppCompatActivity) activity, R.string.fiscal_sending);
                } else {
                    Utils.showProgressDialog((AppCompatActivity) activity, R.string.closure_closure_progress_print);
                }
            }

            @Override
            public void onFinish(BNPOperationResult result) {
                Utils.dismissProgressDialog((AppCompatActivity) activity);
                // In manager mode an OutOfPaperException still counts as success. For example, a
                // closure that ran out of paper passes true, while a RequiredClosureException
                // passes false.
                handler.handle(result.Exception == null || (new SPManager(activity).isNativeNetworkManagerCommunication() && result.Exception instanceof OutOfPaperException));
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The USB handler variant treats only a null exception as success; running out of paper counts
     * as failure here.
     */
    public void sendNativeReportViaUsb(SPManager spManager, boolean isDailySummary, String[] ticket, final CompleteHandler handler) {
        if (usbService != null && usbService.isSerialPortConnected()) {
            usbService.sendNativeCommands(ticket, new BNPIServiceEvents() {
                @Override
                public void onStart() {
                    Logger.d(TAG, "onStart fiscal web service.");
                    if (isDailySummary) {
                        Utils.showProgressDialog((AppCompatActivity) activity, R.string.fiscal_sending);
                    } else {
                        Utils.showProgressDialog((AppCompatActivity) activity, R.string.closure_closure_progress_print);
                    }
                }

                @Override
                public void onFinish(BNPOperationResult result) {
                    Utils.dismissProgressDialog((AppCompatActivity) activity);
                    handler.handle(result.Exception == null);
                }
            });
        } else {
            Toast.makeText(activity, R.string.usb_communication_not_connected, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The progress text depends on isDailySummary. onFinish always dismisses the dialog first,
     * then either reports the error or, for a successful daily closure, closes out the local
     * records. This path does not call DBUtils.successfulDailyClosure, while the ESC paths do.
     */
    private BNPIServiceEvents createNativeListener(final SPManager spManager, final boolean isDailySummary) {
        return new BNPIServiceEvents() {
            @Override
            public void onStart() {
                Logger.d(TAG, "onStart fiscal web service.");
                if (isDailySummary) {
                    Utils.showProgressDialog((AppCompatActivity) activity, R.string.fiscal_sending);
                } else {
                    Utils.showProgressDialog((AppCompatActivity) activity, R.string.closure_closure_progress_print);
                }
            }

            @Override
            public void onFinish(BNPOperationResult result) {
                Utils.dismissProgressDialog((AppCompatActivity) activity);
                if (result.Exception != null) {
                    if (result.Exception instanceof OutOfPaperException) {
                        Toast.makeText(activity, R.string.status_out_of_paper, Toast.LENGTH_LONG).show();
                    } else if (result.Exception instanceof RequiredClosureException) {
                        Toast.makeText(activity, R.string.status_required_closure, Toast.LENGTH_LONG).show();
                    } else if (result.Exception instanceof OneZReportException) {
                        Toast.makeText(activity, R.string.status_one_closure, Toast.LENGTH_LONG).show();
                    } else {
                        Utils.showReportDialog(getFragmentManager(), R.string.global_alert, R.string.fiscal_error_sending);
                    }
                    // Returning here keeps every record marked as requiring closure whenever the
                    // device reported an error, so the same data can be closed again.
                    return;
                }
                if (isDailySummary) {
                    // The steps run in sequence. If one throws SQLException, the rest are skipped:
                    // for example, if the invoice update fails, receipts keep requireClosure=true
                    // and the last closure date and document number stay unchanged.
                    try {
                        updateFinancialOperationDb();
                        updateInvoiceDb();
                        updateReceiptDb();
                        spManager.setLastClosureDate(Utils.getSimpleDateFormat().format(new Date()));
                        spManager.resetDocumentNumber();
                    } catch (SQLException e) {
                        Toast.makeText(activity, R.string.closure_update_db_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
    }

    private void sendEscTicket(String ticket, boolean isDailySummary) {
        // In test-printer mode nothing is sent and no records change, even for a daily closure; a
        // progress dialog is shown for two seconds instead.
        if (Utils.isTestPrinterChecked(activity)) {
            Utils.showProgressDialog((AppCompatActivity) activity, R.string.closure_test);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Utils.dismissProgressDialog((AppCompatActivity) activity);
                    } catch (IllegalStateException e) {
                        Logger.e(e);
                    }
                }
            }, ELAPSED_DELAY);
        } else {
            final SPManager spManager = new SPManager(activity);
            // Network ESC takes priority. USB is used only when the service is bound and its port
            // is connected; otherwise the user gets a toast.
            if (spManager.isEscNetworkCommunication()) {
                getCZEService(getFragmentManager(), spManager, ticket, isDailySummary).execute();
            } else if (usbService != null && usbService.isSerialPortConnected()) {
                doUsbPrint(ticket, (AppCompatActivity) activity, isDailySummary);
            } else {
                Toast.makeText(activity, R.string.usb_communication_not_connected, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Progress text follows isDailySummary. The result is held for ELAPSED_DELAY by a
     * CountDownTimer whose single tick is ignored, then handled. OneZReportException has no case
     * here, so it falls through to the generic error dialog. On daily success,
     * DBUtils.successfulDailyClosure runs before the flag updates.
     */
    private ServiceClient getCZEService(final FragmentManager fm, final SPManager spManager, final String ticket, final boolean isDailySummary) {
        return new ServiceClient(spManager.getTerminalIPAddressCZE(), spManager.getTerminalPortCZE(),
                ticket, spManager.isSKEnvironment(), false, new BNPIServiceEvents() {
            @Override
            public void onStart() {
                Logger.d(TAG, "onStart fiscal web service.");
                if (isDailySummary) {
                    Utils.showProgressDialog((AppCompatActivity) activity, R.string.fiscal_sending);
                } else {
                    Utils.showProgressDialog((AppCompatActivity) activity, R.string.closure_closure_progress_print);
                }
            }

            @Override
            public void onFinish(final BNPOperationResult result) {
                Logger.d(TAG, "Fiscal web service finished. Result = " + result.Result);
                new CountDownTimer(ELAPSED_DELAY, ELAPSED_DELAY) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                    @Override
                    public void onFinish() {
                        Utils.dismissProgressDialog((AppCompatActivity) activity);
                        if (result.Exception != null) {
                            if (result.Exception instanceof OutOfPaperException) {
                                Toast.makeText(activity, R.string.status_out_of_paper, Toast.LENGTH_LONG).show();
                            } else if (result.Exception instanceof RequiredClosureException) {
                                Toast.makeText(activity, R.string.status_required_closure, Toast.LENGTH_LONG).show();
                            } else {
                                Utils.showReportDialog(fm, R.string.global_alert, R.string.fiscal_error_sending);
                            }
                            return;
                        }
                        if (isDailySummary) {
                            DBUtils.successfulDailyClosure(activity);
                            try {
                                updateFinancialOperationDb();
                                updateInvoiceDb();
                                updateReceiptDb();
                                spManager.setLastClosureDate(Utils.getSimpleDateFormat().format(new Date()));
                                spManager.resetDocumentNumber();
                            } catch (SQLException e) {
                                Toast.makeText(activity, R.string.closure_update_db_error, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }.start();
            }
        });
    }

    /**
     * An empty stored printer IP counts as not paired: the missing-printer dialog is shown and
     * false is returned.
     */
    protected boolean isTerminalPaired() {
        if (Utils.getPrinterIP(activity).isEmpty()) {
            Utils.showMissingPrinterDialog(getFragmentManager());
            return false;
        }
        return true;
    }

    /**
     * A daily closure is refused only when there is no turnover. Otherwise the four lists are
     * loaded once and sent through the local printer, manager mode or ESC. Cloud is not handled
     * here, because the button sends cloud closures directly.
     */
    public void doDailyClosure() {
        SPManager spManager = new SPManager(activity);
        int isRequired = isRequiredClosure(spManager);

        if (isRequired == NO_TURNOVER) {
            Toast.makeText(activity, R.string.closure_daily_cannot_do, Toast.LENGTH_LONG).show();
        } else if (isRequired == IS_NOT_REQUIRED || isRequired == IS_REQUIRED){
            List<FinancialOperation> financialOperations = DBUtils.getFinancialOperationsFromDB(activity);
            List<Receipt> receipts = DBUtils.getReceiptsRequiresClosureFromDB(activity);
            List<VAT> vats = DBUtils.getVatsFromDB(activity);
            List<Invoice> invoices = DBUtils.getInvoicesFromDB(activity);

            // The print commands and the portal XML are built up front from the same ClosureData,
            // so both describe the same closure.
            if (spManager.isLocalPrinter() && spManager.isSKEnvironment()) {
                Context context = getContext();
                if (context == null) {
                    return;
                }
                Utils.showProgressDialog((AppCompatActivity) activity, R.string.closure_closure_progress_print);
                ClosureData closureData = new ClosureData(spManager, true, vats, financialOperations, receipts, invoices);
                PrintCommands printCommands = new ExportClosurePrintCommandsProvider(closureData, spManager).exportClosure(context);
                String portalXml = new ExportClosurePortalXmlProvider(closureData, spManager).exportClosure(context);

                A3FiServerRequest request = FiscalToolSk.createClosurePrintRequest(printCommands, closureData.getInternalUUID());
                // The first and third callbacks mark the closure successful, upload the XML and
                // close the journal. The second only dismisses the dialog and lowers the stored
                // next closure number by one.
                FiscalToolSk.print(context, activity, request,
                        () -> {
                            DBUtils.successfulDailyClosure(activity);
                            sendXmlToPortal(new SPManager(context), portalXml);
                            // The journal gets one less than the stored next closure number; for
                            // example, a stored 8 closes journal number 7.
                            JournalTools.closeJournalAndSendToPortal(context, spManager.getNextClosureNumber(false) - 1, closureData.getClosureDate());
                            Utils.dismissProgressDialog((AppCompatActivity) activity);
                        },
                        () -> {
                            Utils.dismissProgressDialog((AppCompatActivity) activity);
                            // For example, a stored next number of 8 becomes 7.
                            spManager.setNextClosureNumber(spManager.getNextClosureNumber(false) - 1);
                        },
                        () -> {
                            DBUtils.successfulDailyClosure(activity);
                            sendXmlToPortal(new SPManager(context), portalXml);
                            JournalTools.closeJournalAndSendToPortal(context, spManager.getNextClosureNumber(false) - 1, closureData.getClosureDate());
                            Utils.dismissProgressDialog((AppCompatActivity) activity);
                        });
            } else if (spManager.isNativeNetworkManagerCommunication()) {
                ClosureData closureData = new ClosureData(spManager, true, vats, financialOperations, receipts, invoices);
                ExportClosureNativeProvider exportClosureNativeProvider = new ExportClosureNativeProvider(closureData, spManager);
                // Uses the handler variant, so no requireClosure flags are cleared on this path.
                // On success it also sends a native ticket with the closure number, PID key and
                // device id, ignoring that result. On failure it lowers the closure number by one.
                sendNativeReport(spManager, true, exportClosureNativeProvider.exportClosure(getContext()), (success) -> {
                    if (success) {
                        DBUtils.successfulDailyClosure(activity);
                        ExportClosurePortalXmlProvider exportClosurePortalXmlProvider = new ExportClosurePortalXmlProvider(closureData, spManager);
                        sendXmlToPortal(spManager, exportClosurePortalXmlProvider.exportClosure(getContext()));
                        sendNativeReport(spManager, true, NativeTicketsCreator.createZRepWithNumberTicket(closureData.getClosureNumber(), spManager.getPidKey(), spManager.getDeviceId()), (result1) -> {});
                    } else {
                        spManager.setNextClosureNumber(spManager.getNextClosureNumber(false) - 1);
                    }

                });
            } else {
                int title = isSkEnvironment() ? R.string.closures_cze_ticket_title_daily_sk : R.string.closures_cze_ticket_title_daily_cz;
                // On this path the network and USB sends mark the data closed and run their own
                // database updates once printed.
                String ticket = EscTicketsCreator.createClosureTicket(financialOperations, receipts, vats, invoices, getResources().getString(title), getClosureDate(spManager, receipts), isSkEnvironment(), getContext());
                sendEscTicket(ticket, true);
            }
        }
    }

    /**
     * Reads the raw closure_template resource into a buffer sized by available(). Any exception is
     * logged and an empty string returned.
     */
    private static String getClosureTemplate(Context context) {
        String template = "";
        try {
            InputStream ins = context.getResources().openRawResource(R.raw.closure_template);
            byte[] buffer = new byte[ins.available()];
            ins.read(buffer);
            template = new String(buffer);
        } catch (Exception e) {
            Logger.e(e);
        }
        return template;
    }

    private void sendXmlToPortal(final SPManager spManager, final String xml) {
        // Uploads the XML on the thread pool with the device id and PID key. Status code 0 counts
        // as success and triggers a retry of previously saved XML. Any other status, or an
        // exception, passes this XML to handleError and shows an error toast.
        new UploadDocumentAsyncTask("A3Mobile", spManager.getDeviceId(), spManager.getPidKey(), xml, new UploadDocumentListener() {
            @Override
            public void onUploadDocumentSuccess(UploadDocument uploadDocument) {
                Logger.d(TAG, "onUploadDocumentSuccess");
                if (uploadDocument.getStatusCode() == 0) {
                    Toast.makeText(activity, R.string.portal_document_upload_succeded, Toast.LENGTH_SHORT).show();
                    UploadDocumentAsyncTask.trySendAllSavedXml(activity);
                } else {
                    UploadDocumentAsyncTask.handleError(activity, xml);
                    Toast.makeText(activity, R.string.portal_error_uploading, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onUploadDocumentFailure(Exception e) {
                Logger.d(TAG, "onUploadDocumentFailure");
                Logger.e(e);
                UploadDocumentAsyncTask.handleError(activity, xml);
                Toast.makeText(activity, R.string.portal_error_uploading, Toast.LENGTH_LONG).show();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Runs as soon as the upload is scheduled, so the document number advances whether or not
        // the upload later succeeds.
        spManager.incrementDocumentNumber();
    }

    /**
     * Writes synchronously on the calling thread, encoding the ticket as windows-1250. In the
     * Slovak environment the printer status is checked first, and a non-zero status is shown via
     * handleUsbStatus and returns before any record is changed. The Czech path writes without a
     * status check.
     */
    private void doUsbPrint(String ticket, AppCompatActivity activity, boolean isDailySummary) {
        DialogFragment progress = null;
        try {

            if (isDailySummary) {
                progress = Utils.showProgressDialog(activity, R.string.fiscal_sending);
            } else {
                progress = Utils.showProgressDialog(activity, R.string.closure_closure_progress_print);
            }

            if (isSkEnvironment()) {
                int status = usbService.checkSkStatus(false, false);
                // 0 means the printer reported no error
                if (status == 0) {
                    usbService.write(ticket.getBytes("windows-1250"));
                    Utils.dismissDialog(progress, activity, true);
                } else {
                    PaymentUtils.handleUsbStatus(status, activity);
                    Utils.dismissDialog(progress, activity, false);
                    return;
                }
            } else {
                usbService.write(ticket.getBytes("windows-1250"));
            }

            // A daily closure is treated as done as soon as the write call returns. The same three
            // updates run as on the other paths, but invoices are updated first here.
            if (isDailySummary) {
                DBUtils.successfulDailyClosure(activity);
                SPManager spManager = new SPManager(activity);
                try {
                    updateInvoiceDb();
                    updateFinancialOperationDb();
                    updateReceiptDb();
                    spManager.setLastClosureDate(Utils.getSimpleDateFormat().format(new Date()));
                    spManager.resetDocumentNumber();
                } catch (SQLException e) {
                    Toast.makeText(activity, R.string.closure_update_db_error, Toast.LENGTH_LONG).show();
                }
            }
            Utils.dismissDialog(progress, activity, true);
        } catch (UnsupportedEncodingException e) {
            Logger.e(e);
            Toast.makeText(activity, R.string.usb_communication_fail, Toast.LENGTH_LONG).show();
            Utils.dismissDialog(progress, activity, false);
        }
    }

    // Check other then today created unclosed payed own receipt
    private boolean otherThenTodayCreatedUnclosedPayedOwnReceiptExists(List<Receipt> receipts) {
        // Formats and reparses each date with the same formatter, so only the day counts. It
        // returns true at the first receipt from a day other than today; for example, 23:50
        // yesterday versus 00:10 today gives true. An empty list gives false, and so does any
        // parse error.
        try {
            Date today = Utils.getSimpleDateFormat().parse(Utils.getSimpleDateFormat().format(new Date()));

            for (Receipt receipt : receipts) {
                if (today.compareTo(Utils.getSimpleDateFormat().parse(Utils.getSimpleDateFormat().format(receipt.getDateCreated()))) != 0)
                    return true;
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * The stored require-closure flag wins outright. With no receipts from getLastReceiptFromDB
     * and no unclosed invoices or financial operations, the result is NO_TURNOVER. Invoices or
     * operations alone give IS_NOT_REQUIRED, because the day check sees an empty receipt list.
     */
    private @ClosureTypes int isRequiredClosure(SPManager spManager) {
        if (spManager.isRequireClosure())
            return IS_REQUIRED;

        List<Receipt> localPayedAndUnclosedReceipts = DBUtils.getLastReceiptFromDB(activity);
        boolean localUnclosedInvoicesExist = Invoice.unclosedRecordExists(activity);
        boolean localUnclosedFinancialOperationsExist = FinancialOperation.unclosedRecordExists(activity);

        if (localPayedAndUnclosedReceipts.isEmpty() && !localUnclosedInvoicesExist && !localUnclosedFinancialOperationsExist) {
            return NO_TURNOVER;
        } else if (otherThenTodayCreatedUnclosedPayedOwnReceiptExists(localPayedAndUnclosedReceipts)) {
            return IS_REQUIRED;
        }

        return IS_NOT_REQUIRED;
    }

    /**
     * Uses the first receipt's creation date. An empty or null list, or a null date, leaves the
     * current time.
     */
    private Date getLocalClosureDate(List<Receipt> unclosedReceipts) {
        Date date = new Date();

        if (unclosedReceipts != null && !unclosedReceipts.isEmpty()) {
            Receipt firstReceiptInArray = unclosedReceipts.get(0);
            Date dateCreated = firstReceiptInArray.getDateCreated();
            if (dateCreated != null) date = dateCreated;
        }

        return date;
    }

    /**
     * Returns the first receipt's creation date when there is one. Otherwise it returns yesterday,
     * so a morning closure with no dated receipts is labelled with the previous day.
     */
    private Date getClosureDate(SPManager spManager, List<Receipt> unclosedReceipts){
        Date date;

        if (unclosedReceipts != null && !unclosedReceipts.isEmpty()) {
            Receipt firstReceiptInArray = unclosedReceipts.get(0);
            Date dateCreated = firstReceiptInArray.getDateCreated();
            if (dateCreated != null) {
                date = dateCreated;
                return date;
            }
        }

        if (spManager == null) {
            spManager = new SPManager(activity);
        }

        // Moves the current time back one day through Utils.getNextDay with an offset of -1.
        date = Utils.getNextDay(new Date(), -1);
        return date;
    }

    /**
     * The update has no WHERE clause, so it sets requireClosure to false on every receipt row. The
     * string must match the database column name.
     */
    private void updateReceiptDb() throws SQLException {
        Dao<Receipt, Integer> dao = DBHelper.getInstance(activity).getDao(Receipt.class);
        UpdateBuilder<Receipt, Integer> updateBuilder = dao.updateBuilder();
        updateBuilder.updateColumnValue("requireClosure", false);
        updateBuilder.update();
    }

    /**
     * Like the receipt update, this clears requireClosure on every financial operation row.
     */
    private void updateFinancialOperationDb() throws SQLException {
        Dao<FinancialOperation, Integer> dao = DBHelper.getInstance(activity).getDao(FinancialOperation.class);
        UpdateBuilder<FinancialOperation, Integer> updateBuilder = dao.updateBuilder();
        updateBuilder.updateColumnValue("requireClosure", false);
        updateBuilder.update();
    }

    /**
     * Like the receipt update, this clears requireClosure on every invoice row.
     */
    private void updateInvoiceDb() throws SQLException {
        Dao<Invoice, Integer> dao = DBHelper.getInstance(activity).getDao(Invoice.class);
        UpdateBuilder<Invoice, Integer> updateBuilder = dao.updateBuilder();
        updateBuilder.updateColumnValue("requireClosure", false);
        updateBuilder.update();
    }

    /*
    USB COMMUNICATION BELOW THIS LINE.
    */

    private UsbService usbService;

    /**
     * The service is started only when the UsbService.SERVICE_CONNECTED flag is false, but it is
     * bound every time with BIND_AUTO_CREATE. Extras are copied through getString, so each value
     * is passed on as a string; onResume passes null.
     */
    private void startService(Context context, Class<?> service, ServiceConnection serviceConnection, Bundle extras) {
        if (!UsbService.SERVICE_CONNECTED) {
            Intent startService = new Intent(context, service);
            if (extras != null && !extras.isEmpty()) {
                for (String key : extras.keySet()) {
                    String extra = extras.getString(key);
                    startService.putExtra(key, extra);
                }
            }
            context.startService(startService);
        }

        Intent bindingIntent = new Intent(context, service);
        context.bindService(bindingIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The only writer of usbService: it is set when the binding completes and cleared on
     * disconnect, which is why every USB send checks for null first.
     */
    private final ServiceConnection usbConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            usbService = ((UsbService.UsbBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            usbService = null;
        }
    };

    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each of the five filtered actions maps to one short toast; any other action is
            // ignored.
            switch (intent.getAction()) {
                case "com.zallador.a3pos.USB_PERMISSION_GRANTED":
                    Toast.makeText(context, R.string.usb_communication_is_ready, Toast.LENGTH_SHORT).show();
                    break;
                case "com.zallador.a3pos.USB_PERMISSION_NOT_GRANTED":
                    Toast.makeText(context, R.string.usb_communication_permission_not_granted, Toast.LENGTH_SHORT).show();
                    break;
                case "com.zallador.a3pos.NO_USB":
                    Toast.makeText(context, R.string.usb_communication_no_usb_connected, Toast.LENGTH_SHORT).show();
                    break;
                case "com.zallador.a3pos.USB_DISCONNECTED":
                    Toast.makeText(context, R.string.usb_communication_disconnected, Toast.LENGTH_SHORT).show();
                    break;
                case "com.zallador.a3pos.USB_NOT_SUPPORTED":
                    Toast.makeText(context, R.string.usb_communication_not_supported, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Registers exactly the five actions the receiver handles, on the activity rather than the
     * fragment, so it must be unregistered through the same activity.
     */
    private void setFilters(Activity activity) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zallador.a3pos.USB_PERMISSION_GRANTED");
        filter.addAction("com.zallador.a3pos.NO_USB");
        filter.addAction("com.zallador.a3pos.USB_DISCONNECTED");
        filter.addAction("com.zallador.a3pos.USB_NOT_SUPPORTED");
        filter.addAction("com.zallador.a3pos.USB_PERMISSION_NOT_GRANTED");
        activity.registerReceiver(mUsbReceiver, filter);
    }
}
