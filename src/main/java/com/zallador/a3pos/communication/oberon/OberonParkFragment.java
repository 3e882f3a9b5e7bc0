/*
 * Parks a receipt on an Oberon server as a saved bill, first asking for a note in a dialog when
 * the receipt has none. showOberonParkFragment either calls SaveBill at once or shows this
 * fragment, whose OK button calls SaveBill with the typed note. SaveBill runs an OberonSaveBill
 * task, stores the returned external ID on the receipt in the database, optionally finishes
 * payment on the cash desk fragment, and reports to the OberonParkCallback; on failure it shows an
 * error dialog instead. The Context given to SaveBill is cast to AppCompatActivity for dialogs and
 * fragment lookup, so it must be one.
 */
package com.zallador.a3pos.communication.oberon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zallador.a3pos.R;
import com.zallador.a3pos.communication.oberon.model.OberonResultModel;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptProduct;
import com.zallador.a3pos.fragments.base.BaseCashDeskFragment;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public class OberonParkFragment extends DialogFragment {

    public static final String TAG = OberonParkFragment.class.getSimpleName();
    private static final String NOTE_KEY = "OberonParkFragment.NOTE_KEY";
    private static final String VALUES_KEY = "OberonParkFragment.VALUES_KEY";

    private static final Log log = Logging.create(OberonParkFragment.class.getSimpleName());

    private Activity activity;
    private GridView gridView;
    private Receipt receipt;
    private String guid;
    /**
     * These three fields are set by showOberonParkFragment after newInstance, not through the
     * arguments Bundle, and are read when OK is pressed.
     */
    private List<ReceiptProduct> receiptProductList;
    private boolean finishPayment;
    private OberonParkCallback callback;
    private AdapterView.OnItemClickListener baasBaseListener;

    /**
     * Receipt and guid are kept in fields; the arguments Bundle stays empty.
     */
    public static OberonParkFragment newInstance(Receipt receipt, String guid) {
        Bundle args = new Bundle();
        OberonParkFragment fragment = new OberonParkFragment();
        fragment.setArguments(args);
        fragment.setParameters(receipt, guid);
        return fragment;
    }

    public static void showOberonParkFragment(FragmentManager manager, final Context context, final Receipt receipt, final String guid, List<ReceiptProduct> receiptProductList, boolean finishPayment, final OberonParkCallback callback) {

        // With no manager the call is only logged, and the callback is never invoked.
        if (manager == null) {
            log.send(new Event.Info.Verbose("manager is null."));
            return;
        }

        // a receipt that already has a note is saved directly, otherwise the note is asked for
        if (!"".equals(receipt.getNote())) {
            // A null note also takes this branch, because "".equals(null) is false; the stored
            // note is passed to SaveBill unchanged.
            SaveBill(receipt.getNote(), context, guid, receipt, receiptProductList, finishPayment, callback);
        } else {
            OberonParkFragment downloadCategoriesFragment = OberonParkFragment.newInstance(receipt, guid);
            downloadCategoriesFragment.receiptProductList = receiptProductList;
            downloadCategoriesFragment.finishPayment = finishPayment;
            downloadCategoriesFragment.callback = callback;
            // Not cancelable, so a back press or a touch outside cannot dismiss the dialog; only
            // its buttons close it.
            downloadCategoriesFragment.setCancelable(false);
            downloadCategoriesFragment.show(manager, TAG);
        }
    }

    private void setParameters(Receipt receipt, String guid) {
        this.receipt = receipt;
        this.guid = guid;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the dialog theme and as the Context that SaveBill receives from the OK button.
        this.activity = activity;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            getArguments().getString(NOTE_KEY);
        }

        gridView = (GridView) getActivity().getLayoutInflater().inflate(R.layout.dialog_select_parking_categories, null);

        final Context context = new ContextThemeWrapper(activity, R.style.MyAlertDialogStyle);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle(R.string.note);

        // Single-line text field; its content, which may be empty, becomes the bill note.
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);

        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This path passes on the product list, callback and payment flag given
                        // by the caller.
                        SaveBill(input.getText().toString(), activity, guid, receipt, receiptProductList, finishPayment, callback);
                    }

                });

        builder.setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only closes the dialog; no callback method runs, so the caller gets no
                        // report on cancel.
                        dialog.cancel();
                    }
                });
        Dialog dialog = builder.create();
        // Opens the soft keyboard as soon as the dialog shows, so the note can be typed right
        // away.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    public static void SaveBill(String note, final Context context, final String guid, final Receipt receipt, final List<ReceiptProduct> receiptProductList, final boolean finishPayment, final OberonParkCallback callback) {

        // Server host and port are read from SPManager settings on every call.
        SPManager spManager = new SPManager(context);
        OberonSaveBill oberonSaveBill = new OberonSaveBill(context, spManager.getMobileWaiterOberonIp(), spManager.getMobileWaiterOberonPort(), guid, receipt, note, receiptProductList, true, new OberonSaveBillListener() {

            @Override
            public void onDownloadOberonSuccess(OberonResultModel oberonResultModel) {
                log.send(new Event.Info.Verbose("onDownloadCategoriesSuccess"));
                if (oberonResultModel != null) {
                    if (oberonResultModel.getResult()) {

                        // The server's result value becomes the receipt's external ID, which
                        // OberonNewItem later sends as IDNumBillOpen.
                        receipt.setExternalID(oberonResultModel.getResultValue());

                        // createOrUpdate writes the row, refresh reloads it, then persist saves it
                        // through the model. An SQLException is only logged, and the flow still
                        // goes on to finishing payment and onParkSuccess.
                        try {
                            Dao<Receipt, Integer> receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);
                            receiptDao.createOrUpdate(receipt);
                            receiptDao.refresh(receipt);
                            receipt.persist(context);
                        } catch (SQLException e) {
                            log.send(new Event.Error.Verbose(e));
                        }

                        if (finishPayment) {
                            // Looks up the fragment tagged BASE_CASH_DESK; if it is absent,
                            // payment is not finished but success is still reported.
                            AppCompatActivity activity = (AppCompatActivity) context;
                            BaseCashDeskFragment baseCashDeskFragment = (BaseCashDeskFragment) activity.getSupportFragmentManager().findFragmentByTag("BASE_CASH_DESK");
                            if (baseCashDeskFragment != null) {
                                baseCashDeskFragment.finishPayment();
                            }
                        }

                        if (callback != null) {
                            callback.onParkSuccess(receipt, guid);
                        }
                    } else {
                        // The server reported a failure, so its description text is shown in the
                        // error dialog.
                        Utils.dismissProgressDialog((AppCompatActivity) context);
                        AppCompatActivity activity = (AppCompatActivity) context;
                        Utils.showErrorDialog(activity.getSupportFragmentManager(), R.string.oberon_error_main, oberonResultModel.getResultError());
                        if (callback != null) {
                            callback.onParkError();
                        }
                    }
                } else {
                    // A missing result model is handled like a connection error.
                    Utils.dismissProgressDialog((AppCompatActivity) context);
                    Utils.showErrorDialog(((AppCompatActivity) context).getSupportFragmentManager(), R.string.oberon_error_main, R.string.oberon_error_connection);
                    if (callback != null) {
                        callback.onParkError();
                    }
                }
            }

            @Override
            public void onDownloadOberonFailure(Exception e) {
                // Task failure: the exception is logged and a generic connection error is shown.
                log.send(new Event.Error.Verbose(e));
                Utils.dismissProgressDialog((AppCompatActivity) context);
                Utils.showErrorDialog(((AppCompatActivity) context).getSupportFragmentManager(), R.string.oberon_error_main, R.string.oberon_error_connection);
                if (callback != null) {
                    callback.onParkError();
                }
            }
        });
        // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
        // waiting on the default serial executor.
        oberonSaveBill.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Notified by SaveBill after a park attempt; onParkSuccess receives the receipt carrying its
     * new external ID.
     */
    public interface OberonParkCallback {
        void onParkSuccess(Receipt receipt, String guid);

        void onParkError();
    }
}
