/*
 * Offers to park the current receipt again on the parking object stored as last used.
 * onCreateDialog looks that object up by the id kept in SPManager. If the object is not found, it
 * clears the stored id, hands over to SelectParkingCategoriesDialogFragment and returns an empty
 * placeholder dialog. Otherwise it shows three buttons: yes saves and sends the receipt, other
 * options opens category selection, and cancel closes. Saving goes through the cash desk fragment
 * tagged BASE_CASH_DESK, then either queues a parking request in the activity-scoped
 * ParkingViewModel when a mobile waiter server is enabled, or sends a non-tax document and uploads
 * the order to the portal. The view model is fetched in onActivityCreated, and the two
 * repositories are filled in by Hilt injection.
 */
package com.zallador.a3pos.fragments.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.zallador.a3pos.R;
import com.zallador.a3pos.api.models.UploadDocument;
import com.zallador.a3pos.api.network.interfaces.UploadDocumentListener;
import com.zallador.a3pos.db.ParkingCategory;
import com.zallador.a3pos.db.ParkingObject;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.fragments.base.BaseCashDeskFragment;
import com.zallador.a3pos.interfaces.OnParkingFinishedListener;
import com.zallador.a3pos.manager.authentication.AuthenticationManager;
import com.zallador.a3pos.manager.authentication.model.AuthenticatedUser;
import com.zallador.a3pos.parking.ParkingResult;
import com.zallador.a3pos.utils.ParkingUtils;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;

import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import sk.aldatra.a3fiserver.utilities.JsonTools;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.parking.ParkingViewModel;
import sk.aldatra.parking.operation.ParkingModifyRequest;
import sk.aldatra.parking.room.entity.ParkingDataEntity;
import sk.aldatra.utils.RemoteSettingsExtensionsKt;

/**
 * Custom dialog for fast reparking to last used parkingObject.
 */
@AndroidEntryPoint(DialogFragment.class)
public class ReselectParkingObjectDialogFragment extends Hilt_ReselectParkingObjectDialogFragment {

    public static final String TAG = "ReselectParkingObjectDialogFragment";
    private static final String NOTE_KEY = "ReselectParkingObjectDialogFragment.NOTE_KEY";
    private static final String CURRENT_RECEIPT_ID_KEY = "ReselectParkingObjectDialogFragment.CURRENT_RECEIPT_ID_KEY";

    private static final Log log = Logging.create(ReselectParkingObjectDialogFragment.TAG);
    /**
     * Only set through the constructor and never stored in the arguments, so after the fragment
     * manager recreates the fragment it is null; each use checks for that.
     */
    private final OnParkingFinishedListener onParkingFinishedListener;

    /**
     * Stored in onAttach and used for SPManager, the progress dialog and the portal upload.
     */
    private Activity activity;
    /**
     * Fetched from the activity's ViewModelProvider, so every fragment of the same activity shares
     * this instance.
     */
    private ParkingViewModel parkingViewModel;

    private final long currentReceiptId;

    /**
     * Filled by Hilt injection; the field is package-private so the members injector in this
     * package can assign it directly.
     */
    @Inject
    RemoteSettingsRepository remoteSettingsRepository;
    @Inject
    AuthenticationManager authenticationManager;

    private int lastParkingObjectId;

    /**
     * Constructor
     *
     * @param listener Listener which is called on fragment result (Finished/Failed)
     */
    private ReselectParkingObjectDialogFragment(final OnParkingFinishedListener listener, final long currentReceiptId) {
        // These fields hold the values only for this instance; newInstance also writes the receipt
        // id into the arguments, which is where onCreateDialog reads it.
        this.onParkingFinishedListener = listener;
        this.currentReceiptId = currentReceiptId;
    }

    /**
     * Constructor used by the fragment manager when it recreates the fragment.
     * The receipt id is then read from the arguments and no listener is set.
     */
    public ReselectParkingObjectDialogFragment() {
        this(null, -1L);
    }

    /**
     * Function for creating new instance of fragment
     *
     * @param note     Note to attach to orderItem.
     * @param listener Listener which is called on fragment result (Finished/Failed)
     * @return Instance of this dialog fragment (ReselectParkingObjectDialogFragment)
     */
    public static ReselectParkingObjectDialogFragment newInstance(String note, final OnParkingFinishedListener listener, final long currentReceiptId) {
        Bundle args = new Bundle();
        // A null note is left out of the bundle, so getString returns null later and the title
        // shows an empty string for it.
        if (note != null) {
            args.putString(NOTE_KEY, note);
        }
        // Always stored, so the receipt id can be passed on to category selection even after
        // recreation.
        args.putLong(CURRENT_RECEIPT_ID_KEY, currentReceiptId);
        ReselectParkingObjectDialogFragment fragment = new ReselectParkingObjectDialogFragment(listener, currentReceiptId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Static context-less call to fragment
     *
     * @param manager  Fragment manager
     * @param note     Optional note to order item
     * @param listener Optional listener for fragment results (success / failed)
     */
    public static void showReselectParkingObjectDialog(FragmentManager manager, String note, final OnParkingFinishedListener listener, int parkingID, final long currentReceiptId) {
        // With no manager nothing is shown and the listener is never called; only a verbose log
        // records it.
        if (manager == null) {
            log.send(new Event.Info.Verbose("manager is null."));
            return;
        }
        ReselectParkingObjectDialogFragment dialog = newInstance(note, listener, currentReceiptId);
        // Non-cancelable, so the user has to use one of the three buttons.
        dialog.setCancelable(false);
        dialog.lastParkingObjectId = parkingID;
        dialog.show(manager, TAG);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onCreateDialog builds SPManager from this field, which the fragment lifecycle sets up
        // before the dialog is created.
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SPManager spManager = new SPManager(activity);
        final ParkingObject parkingObject;
        // The object offered comes from this stored id, not from the parkingID passed to
        // showReselectParkingObjectDialog.
        final int lastParkingObjectID = spManager.getLastParkingObjectID();
        final String note;

        if (getArguments() != null) {
            note = getArguments().getString(NOTE_KEY);
        } else {
            note = null;
        }

        final long receiptId = getArguments().getLong(CURRENT_RECEIPT_ID_KEY);

        // The object is looked up by id, and only the first entry of the result is used.
        List<ParkingObject> parkingObjectList = ParkingObject.getParkingObjectsFromDB(getActivity(), lastParkingObjectID);
        // When nothing is found, the stored id is reset to -1 so the lookup is not repeated next
        // time. Category selection then opens with the same note, listener and receipt id. A bare
        // AlertDialog is returned because onCreateDialog must still return a dialog.
        if (parkingObjectList == null || parkingObjectList.isEmpty()) {
            dismiss();
            spManager.setLastParkingObjectID(-1);
            SelectParkingCategoriesDialogFragment.showSelectParkingCategoriesDialog(getFragmentManager(), note, onParkingFinishedListener, receiptId);
            return new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle)).create();
        }
        parkingObject = parkingObjectList.get(0);
        // The category may be null; the title then shows an empty string in its place, as it does
        // for a missing note.
        final ParkingCategory parkingCategory = parkingObject.getCategory();

        //Custom Material Dialog with 3 custom buttons and corresponding click listeners
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .theme(Theme.LIGHT)
                .title(String.format(getString(R.string.reselect_title), note == null ? "" : note, parkingCategory != null ? parkingCategory.getName() : "", parkingObject.getName()))
                .autoDismiss(false)
                .positiveText(R.string.common_yes)
                .onPositive((materialDialog, dialogAction) -> {
                    // autoDismiss(false) means no button closes the dialog by itself, so each
                    // handler calls dismiss; here the receipt is saved before the dialog goes
                    // away.
                    saveAndSendReceipt(parkingObject, note);
                    dismiss();
                })
                .negativeText(R.string.reselect_other_options)
                .onNegative((materialDialog, dialogAction) -> {
                    // Category selection is shown on the same fragment manager before this dialog
                    // is dismissed, with the same note, listener and receipt id.
                    SelectParkingCategoriesDialogFragment.showSelectParkingCategoriesDialog(getFragmentManager(), note, onParkingFinishedListener, receiptId);
                    dismiss();
                })
                .neutralText(R.string.common_cancel)
                .onNeutral((materialDialog, dialogAction) -> dismiss())
                .show();
        dialog.getActionButton(DialogAction.POSITIVE).setVisibility(View.VISIBLE);

        // The MaterialDialog was already displayed by show(); the same instance is handed back as
        // this fragment's dialog.
        return dialog;
    }

    /**
     * This function saves the receipt to parking object, prints order for personel and
     * uploads receipt to portal
     *
     * @param currentParkingObject Newly selected by user. This object has to be used to proper document name
     * @param note                 Optional note to order item
     */
    private void saveAndSendReceipt(ParkingObject currentParkingObject, String note) {
        // If no BaseCashDeskFragment is found under BASE_CASH_DESK, nothing is saved or sent and
        // the listener is not called.
        Fragment baseCashDeskFragment = getFragmentManager().findFragmentByTag("BASE_CASH_DESK");
        if (baseCashDeskFragment instanceof BaseCashDeskFragment) {
            BaseCashDeskFragment cashDeskFragment = (BaseCashDeskFragment) baseCashDeskFragment;
            // receipt not stored yet -> spawn request
            boolean spawnRequest = !(cashDeskFragment.getReceipt() != null && cashDeskFragment.getReceipt().getUniqueId() > -1);
            AuthenticatedUser authenticatedUser = authenticationManager.getAuthenticatedUser();
            // spawnRequest is computed before this call, so it reflects the receipt as it was
            // before saving; the returned receipt is what both branches send.
            Receipt receipt = cashDeskFragment.saveReceiptToObject(currentParkingObject.getId(), currentParkingObject.getName(), note, authenticatedUser);
            SPManager spManager = new SPManager(getContext()); // necessary for generation json string for order and sending to parking

            if (RemoteSettingsExtensionsKt.isMobileWaiterAnyServerEnabled(remoteSettingsRepository)) {
                // The progress dialog is shown while the parking sync runs.
                Utils.showProgressDialog((AppCompatActivity) activity, R.string.common_master_parking_sync);
                // The request carries the device's pid key, the receipt's unique id and
                // modification date, and the whole receipt serialized with the shared Gson
                // instance.
                final ParkingModifyRequest operation = new ParkingModifyRequest(
                        spManager.getPidKey(),
                        receipt.getUniqueId(),
                        receipt.getDateModified(),
                        JsonTools.INSTANCE().getGson().toJson(receipt));

                // The request asks for the receipt status to be overridden to RS_PARKED.
                operation.setShouldOverrideReceiptStatus(true);
                operation.setOverrideReceiptStatus(ReceiptStatus.RS_PARKED);

                // The first value depends only on spawnRequest. A null receipt or a unique id of
                // -1 gives spawnRequest true and 120; a unique id of 5 gives false and 123. The
                // operation itself is stored as JSON.
                parkingViewModel.addData(new ParkingDataEntity(
                        (spawnRequest ? 120 : 123),
                        JsonTools.INSTANCE().getGson().toJson(operation),
                        ""
                ));

                // Started after addData, so the queued entry is there when parking starts; the
                // listener is not called in this branch.
                parkingViewModel.startParking();

            } else {
                // The non-tax document is named by createName with the note, using the newly
                // selected object.
                cashDeskFragment.sendNotTaxDocument(receipt, currentParkingObject.createName(note));

                // Upload success maps to SUCCESS and any failure to FAIL_UNSPECIFIED; with a null
                // listener the result is dropped.
                ParkingUtils.sendOrderToPortal(activity, receipt, authenticatedUser, new UploadDocumentListener() {

                    @Override
                    public void onUploadDocumentSuccess(UploadDocument uploadDocument) {
                        if (onParkingFinishedListener != null) {
                            onParkingFinishedListener.onParkingFinished(ParkingResult.SUCCESS);
                        }
                    }

                    @Override
                    public void onUploadDocumentFailure(Exception e) {
                        if (onParkingFinishedListener != null) {
                            onParkingFinishedListener.onParkingFinished(ParkingResult.FAIL_UNSPECIFIED);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The yes handler uses this view model, so it must be set here before the user can click
        // yes.
        parkingViewModel = new ViewModelProvider(getActivity()).get(ParkingViewModel.class);
    }
}
