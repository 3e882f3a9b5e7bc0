/*
 * Lets the user pick one parked receipt from a plain list of labels and hands the choice to the
 * returns screen. The labels and the Receipt objects travel in the arguments bundle, so they are
 * still there when the fragment is recreated.
 */
package com.zallador.a3pos.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.zallador.a3pos.R;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.fragments.base.CashdeskReturnBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class RestoreReceiptsDialogFragment extends DialogFragment {

    public static final String TAG = "RestoreReceiptsDialogFragment";

    private static final String RESTORE_RECEIPTS_KEY = "RESTORE_RECEIPTS_KEY";
    private static final String RESTORE_FINAL_RECEIPTS_KEY = "RESTORE_FINAL_RECEIPTS_KEY";

    /**
     * Both lists are cast to ArrayList, so callers must pass ArrayList instances. The label at
     * index i must describe the receipt at index i, because the clicked position is used directly
     * as an index into the receipt list.
     */
    public static RestoreReceiptsDialogFragment newInstance(List<Receipt> restoreReceiptList, List<String> restoreReceipts) {

        Bundle args = new Bundle();
        args.putParcelableArrayList(RESTORE_FINAL_RECEIPTS_KEY, (ArrayList<? extends Parcelable>) restoreReceiptList);
        args.putStringArrayList(RESTORE_RECEIPTS_KEY, (ArrayList<String>) restoreReceipts);
        RestoreReceiptsDialogFragment fragment = new RestoreReceiptsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<Receipt> finalReceipts = getArguments().getParcelableArrayList(RESTORE_FINAL_RECEIPTS_KEY);
        List<String> receipts = getArguments().getStringArrayList(RESTORE_RECEIPTS_KEY);
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle))
                .setTitle(R.string.cashdesk_restore_parkings)
                .setItems(receipts.toArray(new String[receipts.size()]), new DialogInterface.OnClickListener() {
                    // The click is forwarded only when the fragment tagged CASHDESK_RETURNS exists
                    // and is a CashdeskReturnBaseFragment. Otherwise the tap just closes the list,
                    // since a setItems list dismisses the dialog on selection.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Fragment fragment = getFragmentManager().findFragmentByTag("CASHDESK_RETURNS");
                        if (fragment instanceof CashdeskReturnBaseFragment) {
                            ((CashdeskReturnBaseFragment) fragment).doItemsRestoreReceiptsClick(finalReceipts, which);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        return dialog;
    }
}
