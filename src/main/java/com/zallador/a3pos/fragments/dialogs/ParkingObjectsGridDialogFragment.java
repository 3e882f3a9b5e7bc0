/*
 * Shows parked receipts as a grid of objects and restores the one the user picks into the cash
 * desk. Arguments carry the items, and saved state carries the adapter's current values, so a
 * recreated dialog rebuilds its adapter from whichever is present. A tap on an object with one
 * receipt unparks it through the synchronizer and restores it, a tap on an object with several
 * receipts opens a documents overview of them, and a long press on a single locked receipt offers
 * to unlock and restore it. The cash desk is found by the tag BASE_CASH_DESK.
 */
package com.zallador.a3pos.fragments.dialogs;

import androidx.fragment.app.DialogFragment;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;

import com.zallador.a3pos.R;
import com.zallador.a3pos.adapters.ParkingObjectsGridAdapter;
import com.zallador.a3pos.adapters.ParkingObjectsGridItem;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.fragments.base.BaseCashDeskFragment;
import com.zallador.a3pos.utils.ParkingSyncErrorCode;
import com.zallador.a3pos.utils.ParkingSynchronizer;
import com.zallador.a3pos.utils.SPManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import sk.aldatra.documents.DocumentsOverviewFragment;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.utils.UIUtils;

@AndroidEntryPoint(DialogFragment.class)
public class ParkingObjectsGridDialogFragment extends Hilt_ParkingObjectsGridDialogFragment {

    public static final String TAG = "ParkingObjectsGridDialogFragment";

    /**
     * Used as the key both for the arguments and for the saved instance state.
     */
    private static final String VALUES_KEY =
            "ParkingObjectsGridDialogFragment.VALUES_KEY";

    private final Log log = Logging.create(TAG);

    /**
     * Filled in by Hilt; it supplies the pid key sent along when a receipt is unparked.
     */
    @Inject
    SPManager spManager;

    /**
     * Set in onAttach and used as the theme base and the adapter context, so it is null until the
     * fragment is attached.
     */
    private Activity activity;
    private GridView gridView;
    /**
     * Always read from the arguments in onCreateDialog; the long-press handler and the empty check
     * use this list, not the adapter's possibly restored values.
     */
    private List<ParkingObjectsGridItem> parkingObjectsGridItems = new ArrayList<>();
    private ParkingObjectsGridAdapter parkingObjectsGridAdapter;
    private AdapterView.OnItemClickListener baasBaseListener;

    /**
     * The list is cast to ArrayList for the bundle, so callers must pass an ArrayList or the cast
     * throws ClassCastException.
     */
    public static ParkingObjectsGridDialogFragment newInstance(
            @NonNull List<ParkingObjectsGridItem> parkingObjectsGridItems) {

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(VALUES_KEY, (ArrayList<? extends Parcelable>) parkingObjectsGridItems);

        ParkingObjectsGridDialogFragment parkingObjectsGridDialogFragment = new ParkingObjectsGridDialogFragment();
        parkingObjectsGridDialogFragment.setArguments(bundle);

        return parkingObjectsGridDialogFragment;
    }

    /**
     * Overrides the Activity variant of onAttach, so the stored value is the host activity.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        activity = context;
    }

    /**
     * Saves the adapter's current values, which onCreateDialog reads back when the dialog is
     * recreated; the adapter is set in onCreateDialog.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(VALUES_KEY, (ArrayList<? extends Parcelable>) parkingObjectsGridAdapter.getValues());
    }

    /**
     * Stretches the dialog window to fill the screen on each resume; any failure is logged at
     * verbose level and the resume goes on.
     */
    @Override
    public void onResume() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            try {
                WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                getDialog().getWindow().setAttributes(params);
                if (gridView != null) gridView.setMinimumHeight(params.height);
            } catch (Exception e) {
                log.send(new Event.Error.Verbose(e));
            }
        }
        super.onResume();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        //get data from arguments
        parkingObjectsGridItems = getArguments().getParcelableArrayList(VALUES_KEY);

        // The inflated layout's root is the GridView itself, hence the direct cast.
        gridView = (GridView) getActivity().getLayoutInflater().inflate(R.layout.dialog_select_parking_object_item, null);

        // Runs on each tap; the item comes from the adapter, so after recreation it reflects the
        // saved values.
        baasBaseListener = (parent, v, position, id) -> {

            ParkingObjectsGridItem parkingObjectsGridItem =
                    parkingObjectsGridAdapter.getItem(position);

            // Objects that are missing or have no receipts ignore the tap and keep the dialog
            // open.
            if (parkingObjectsGridItem == null) return;

            if (parkingObjectsGridItem.getReceipts() == null
                    || parkingObjectsGridItem.getReceipts().isEmpty()) return;

            // A single receipt is first claimed through the synchronizer, using its unique id and
            // the pid key, before the cash desk may restore it.
            if (parkingObjectsGridItem.getReceipts().size() == 1) {
                ParkingSynchronizer parkingSynchronizer = ParkingSynchronizer.getInstance();

                Receipt parkedReceipt = parkingObjectsGridItem.getReceipts().get(0);

                ParkingSyncErrorCode syncErrorCode = parkingSynchronizer
                        .unparkReceipt(
                                getContext(),
                                parkedReceipt.getUniqueId(),
                                spManager.getPidKey()
                        )
                        .getErrorCode();

                // Only SYNC_OK leads to a restore; any other code means the receipt could not be
                // taken, and the grid stays open.
                if (syncErrorCode == ParkingSyncErrorCode.SYNC_OK) {
                    Fragment fragment = getFragmentManager()
                            .findFragmentByTag("BASE_CASH_DESK");
                    if (fragment instanceof BaseCashDeskFragment) {
                        final BaseCashDeskFragment baseCashDeskFragment = (BaseCashDeskFragment) fragment;

                        //restore parked receipt
                        baseCashDeskFragment.doItemsRestoreReceiptClick(parkedReceipt);
                    }
                    // Dismissed after a successful unpark even when no cash desk is found, in
                    // which case nothing is restored.
                    this.dismiss();
                } else {
                    // The warning's only button does nothing, so closing it returns the user to
                    // the still-open grid.
                    UIUtils.showDialog(
                            getContext(),
                            R.string.common_warning,
                            R.string.cashdesk_warning_receipt_used,
                            0, 0,
                            R.string.common_close,
                            null, null,
                            (dialog, which) -> {

                            },
                            false, R.drawable.ic_notif_cert);
                }
            } else {

                // With several receipts the choice moves to a documents overview in custom popup
                // mode, listing this object's receipts.
                DocumentsOverviewFragment documentsOverviewFragment =
                        DocumentsOverviewFragment.newInstance(DocumentsOverviewFragment.OverviewMode.CUSTOM_POPUP);
                documentsOverviewFragment.setCustomPopupReceipts(parkingObjectsGridItem.getReceipts());

                // The overview is added on top of R.id.container and put on the back stack, so
                // Back returns to the previous screen; then this dialog closes.
                getParentFragmentManager()
                        .beginTransaction()
                        .add(R.id.container, documentsOverviewFragment)
                        .addToBackStack(null)
                        .commit();

                this.dismiss();
            }
        };

        // Check whether we're recreating a previously destroyed instance
        if (savedInstanceState != null && savedInstanceState.containsKey(VALUES_KEY)) {
            //recycle
            List<ParkingObjectsGridItem> paybackOptions = savedInstanceState.getParcelableArrayList(VALUES_KEY);
            // On recreation the adapter uses the saved values instead of the arguments, so its
            // data survives a restart.
            parkingObjectsGridAdapter = new ParkingObjectsGridAdapter(activity, paybackOptions);
            gridView.setAdapter(parkingObjectsGridAdapter);
            gridView.setOnItemClickListener(baasBaseListener);
        } else {
            //create new options
            parkingObjectsGridAdapter = new ParkingObjectsGridAdapter(activity, parkingObjectsGridItems);
            gridView.setAdapter(parkingObjectsGridAdapter);
            gridView.setOnItemClickListener(baasBaseListener);
        }

        //set item long click listener
        gridView.setLongClickable(true);
        // The long-press path skips the synchronizer and unlocks the receipt locally instead.
        gridView.setOnItemLongClickListener((parent, view, position, id) -> {
            ParkingObjectsGridItem parkingObjectsGridItem = parkingObjectsGridItems.get(position);

            if (parkingObjectsGridItem == null) return false;

            if (parkingObjectsGridItem.getReceipts() == null
                    || parkingObjectsGridItem.getReceipts().isEmpty()) return false;

            if (parkingObjectsGridItem.getReceipts().size() == 1) {

                Receipt parkedReceipt = parkingObjectsGridItem.getReceipts().get(0);

                // Only a single receipt in RS_LOCKED status offers the unlock prompt; any other
                // case returns false.
                if (parkedReceipt == null || parkedReceipt.getStatus() != ReceiptStatus.RS_LOCKED )
                    return false;

                UIUtils.showDialog(
                        getContext(),
                        R.string.common_warning,
                        R.string.warning_receipt_unlock,
                        R.string.common_yes,
                        0,
                        R.string.common_no,
                        (dialog, which) -> {

                            // Unlocked only after the user confirms with Yes; No does nothing and
                            // the grid stays open.
                            parkedReceipt.unlock(getContext());

                            Fragment fragment = getFragmentManager()
                                    .findFragmentByTag("BASE_CASH_DESK");

                            if (fragment instanceof BaseCashDeskFragment) {
                                final BaseCashDeskFragment baseCashDeskFragment = (BaseCashDeskFragment) fragment;

                                //restore parked receipt
                                baseCashDeskFragment.doItemsRestoreReceiptClick(parkedReceipt);
                            }

                            this.dismiss();
                        },
                        null,
                        (dialog, which) -> {
                        },
                        false, R.drawable.ic_notif_cert);

                // Returning true marks the long press as handled.
                return true;
            }

            // Objects with several receipts have no long-press action.
            return false;
        });

        //build dialog
        return new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyAlertDialogStyle))
                .setView(parkingObjectsGridItems.isEmpty() ? null : gridView)
                .setTitle(R.string.cashdesk_parking_choose_receipt)
                .setCancelable(true)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
