/*
 * Shows a dialog for naming a receipt and, on OK, parks the cash desk's current receipt under that
 * name. newInstance puts the prefilled name and an optional finish listener into the arguments,
 * and onCreateDialog reads them back to build the dialog. The OK handler finds the cash desk
 * fragment by tag and either reuses a downloaded receipt or deletes the old parked copy and builds
 * a new parked receipt that keeps the old receipt's metadata. It then finishes payment, sends a
 * non-tax document, syncs the parked receipt to the portal and reports success to the listener.
 */
package com.zallador.a3pos.fragments.dialogs;

import androidx.fragment.app.DialogFragment;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;

import com.zallador.a3pos.R;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.fragments.base.BaseCashDeskFragment;
import com.zallador.a3pos.interfaces.OnParkingFinishedListener;
import com.zallador.a3pos.manager.authentication.AuthenticationManager;
import com.zallador.a3pos.manager.authentication.model.AuthenticatedUser;
import com.zallador.a3pos.models.ReceiptAdditionalInfo;
import com.zallador.a3pos.parking.ParkingResult;
import com.zallador.a3pos.utils.DBUtils;
import com.zallador.a3pos.utils.ParkingUtils;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import sk.aldatra.a3fiserver.utilities.StringTools;

/**
 * Dialog for entering parking receipt name
 */

@AndroidEntryPoint(DialogFragment.class)
public class ParkingDialogFragment extends Hilt_ParkingDialogFragment {

    public static final String TAG = "ParkingDialogFragment";

    /**
     * Argument keys for the prefilled receipt name and the optional finish listener;
     * onCreateDialog reads them back, so they must match what newInstance writes.
     */
    private static final String PARKING_NAME_KEY = "PARKING_NAME_KEY";
    private static final String FINISH_LISTENER = "FINISH_LISTENER";
    /**
     * Filled in by Hilt before the dialog is built; its authenticated user goes with both the
     * deletion and the sync sent to the portal.
     */
    @Inject
    AuthenticationManager authenticationManager;

    /**
     * The listener goes into the arguments as a Serializable, so it is restored along with the
     * fragment; when null it is left out, and getSerializable later returns null, which the OK
     * handler checks before calling it.
     */
    public static ParkingDialogFragment newInstance(
            String receiptName,
            OnParkingFinishedListener onParkingFinishedListener) {
        Bundle bundle = new Bundle();
        bundle.putString(PARKING_NAME_KEY, receiptName);
        if (onParkingFinishedListener != null) {
            bundle.putSerializable(FINISH_LISTENER, onParkingFinishedListener);
        }

        ParkingDialogFragment dialogFragment = new ParkingDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A null name leaves the edit field empty, because TextView shows null text as an empty
        // string.
        String receiptName = getArguments().getString(PARKING_NAME_KEY);
        OnParkingFinishedListener onParkingFinishedListener =
                (OnParkingFinishedListener) getArguments().getSerializable(FINISH_LISTENER);

        View dialogContent =
                getActivity().getLayoutInflater().inflate(R.layout.dialog_parking, null);

        ((EditText) dialogContent.findViewById(R.id.editReceiptName)).setText(receiptName);

        //create dialog
        AlertDialog ad =
                new AlertDialog.Builder(
                        new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle))
                        .setTitle(getString(R.string.cashdesk_enter_receipt_name))
                        .setView(dialogContent)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(R.string.common_ok, (dialog, whichButton) -> {
                            // Read when OK is clicked, so the user's edits to the prefilled name
                            // are what get used.
                            String parkingObjectName =
                                    ((EditText) dialogContent.findViewById(R.id.editReceiptName)).getText().toString();

                            // The cash desk is found by the fixed tag BASE_CASH_DESK; if it is
                            // missing or of another type, nothing is parked and the listener is
                            // never called.
                            Fragment fragment = getFragmentManager()
                                    .findFragmentByTag("BASE_CASH_DESK");

                            // Dismissed before any parking work, so the dialog closes even when no
                            // cash desk is found.
                            this.dismiss();

                            if (fragment instanceof BaseCashDeskFragment) {
                                BaseCashDeskFragment baseCashDeskFragment = (BaseCashDeskFragment) fragment;
                                Receipt currentReceipt = baseCashDeskFragment.getReceipt();
                                Receipt parkingReceipt;
                                // Defaults kept when there is no current receipt: zero
                                // confirmation and null fields, which the blank and null checks
                                // below then skip.
                                int originalItemsConfirmation = 0;
                                String originalUUID = null;
                                String originalNote = null;
                                String originalReference = null;
                                String originalExternalID = null;
                                String originalOtherData = null;
                                ReceiptAdditionalInfo originalAdditionalInfo = null;
                                // These values are saved before the UUID is swapped further down,
                                // so the new receipt keeps the first id. For example, with UUID A
                                // and last portal UUID B, the deletion goes out with B, and the
                                // new parked receipt gets A as both its UUID and its last portal
                                // UUID.
                                if (currentReceipt != null) {
                                    originalUUID = currentReceipt.getUUID();
                                    originalNote = currentReceipt.getNote();
                                    originalReference = currentReceipt.getReference();
                                    originalExternalID = currentReceipt.getExternalID();
                                    originalOtherData = currentReceipt.getOtherData();
                                    originalAdditionalInfo = currentReceipt
                                            .getAdditionalInfo();
                                    originalItemsConfirmation = currentReceipt
                                            .getItemsQuantityConfirmation();
                                }
                                // Fetched once and used for both the portal deletion and the final
                                // sync.
                                AuthenticatedUser authenticatedUser = authenticationManager
                                        .getAuthenticatedUser();

                                // A downloaded receipt is unlocked and parked as the same object,
                                // keeping all of its fields; no old copy is deleted and no new
                                // receipt is built.
                                if (currentReceipt != null && currentReceipt.isDownloaded()) {
                                    currentReceipt.unlock(getContext());
                                    parkingReceipt = currentReceipt;
                                } else {
                                    Context context = getContext();
                                    // Without a context the portal deletion and the local delete
                                    // are skipped, but a new parked receipt is still built.
                                    if (context != null) {
                                        if (currentReceipt != null) {
                                            // Points the deletion at the id the portal last
                                            // received, when one was recorded.
                                            if (currentReceipt.getLastUsedUuidForPortal() != null) {
                                                currentReceipt.setUUID(
                                                        currentReceipt
                                                                .getLastUsedUuidForPortal());
                                            }
                                            // The portal is told the old order is deleted, and
                                            // then the local parked copy is removed, so the new
                                            // receipt built below does not leave a duplicate.
                                            ParkingUtils.sendOrderAsDeletedToPortal(
                                                    context,
                                                    currentReceipt,
                                                    authenticatedUser
                                            );
                                            DBUtils.deleteParkedReceipt(context, currentReceipt);
                                        }
                                    }
                                    // create parked receipt from current receipt with status parked
                                    parkingReceipt = baseCashDeskFragment.createReceipt(
                                            ReceiptStatus.RS_PARKED,
                                            parkingObjectName,
                                            originalNote,
                                            -1);
                                    // Each copy below replaces the value set by createReceipt only
                                    // when the saved value is not blank; for example, a typed name
                                    // of spaces leaves the name createReceipt set.
                                    if (!StringTools.isNullOrWhiteSpace(originalUUID)) {
                                        // The id is set both as the UUID and as the last portal
                                        // UUID, so a later re-park deletes the order under this
                                        // same id.
                                        parkingReceipt.setUUID(originalUUID);
                                        parkingReceipt.setLastUsedUuidForPortal(originalUUID);
                                    }
                                    if (!StringTools.isNullOrWhiteSpace(originalNote)) {
                                        parkingReceipt.setNote(originalNote);
                                    }
                                    if (!StringTools.isNullOrWhiteSpace(parkingObjectName)) {
                                        parkingReceipt.setName(parkingObjectName);
                                    }
                                    if (!StringTools.isNullOrWhiteSpace(originalReference)) {
                                        parkingReceipt.setReference(originalReference);
                                    }
                                    if (!StringTools.isNullOrWhiteSpace(originalExternalID)) {
                                        parkingReceipt.setExternalID(originalExternalID);
                                    }
                                    if (!StringTools.isNullOrWhiteSpace(originalOtherData)) {
                                        parkingReceipt.setOtherData(originalOtherData);
                                    }
                                    // Unlike the strings, additional info is copied whenever it is
                                    // not null.
                                    if (originalAdditionalInfo != null) {
                                        parkingReceipt.setAdditionalInfo(originalAdditionalInfo);
                                    }
                                    // Always copied, so with no current receipt it is set to 0.
                                    parkingReceipt.setItemsQuantityConfirmation(
                                            originalItemsConfirmation);
                                }

                                //finish payment
                                baseCashDeskFragment.finishPayment();
                                //create and send non tax document
                                baseCashDeskFragment.sendNotTaxDocument(
                                        parkingReceipt,
                                        parkingObjectName);

                                //sync parked receipt
                                ParkingUtils.sendOrderToPortal(
                                        getContext(),
                                        parkingReceipt,
                                        authenticatedUser,
                                        null
                                );

                                //send information to listeners
                                if (onParkingFinishedListener != null) {
                                    // Called only after payment is finished, the document is sent
                                    // and the sync is started, and only when the cash desk was
                                    // found.
                                    onParkingFinishedListener
                                            .onParkingFinished(ParkingResult.SUCCESS);
                                }
                            }
                        })
                        .create();

        //set soft format
        ad.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // The window is set to show the keyboard at once, so the name can be typed without tapping
        // the field; the Cancel button has no listener and only closes the dialog.
        return ad;

    }

}
