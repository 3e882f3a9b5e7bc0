/*
 * Confirmation dialog for a fiscal closure; its title, message and positive button label are
 * resource ids stored in the fragment arguments. The positive button finds the fragment tagged
 * CLOSURES and runs its positive fiscal closure event, but only if it is an SkClosuresFragment.
 * The negative button just closes the dialog.
 */
package com.zallador.a3pos.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.zallador.a3pos.R;
import com.zallador.a3pos.fragments.sk.SkClosuresFragment;

public class ClosuresDialogFragment extends DialogFragment
{
	public static final String TAG = ClosuresDialogFragment.class.getSimpleName();

	/**
	 * These key strings only need to be distinct within this fragment's own argument bundle. Each
	 * is written in newInstance and read back in onCreateDialog.
	 */
	private static final String CLOSURES_TITLE_KEY = "PAYMENT_TITLE_KEY";
	private static final String CLOSURES_MESSAGE_KEY = "PAYMENT_MESSAGE_KEY";
	private static final String CLOSURES_POSITIVE_BUTTON = "CLOSURES_POSITIVE_BUTTON";


	public static ClosuresDialogFragment newInstance(int title, int message, int positiveButton)
	{
		Bundle bundle = new Bundle();
		bundle.putInt(CLOSURES_TITLE_KEY, title);
		bundle.putInt(CLOSURES_MESSAGE_KEY, message);
		bundle.putInt(CLOSURES_POSITIVE_BUTTON, positiveButton);
		ClosuresDialogFragment paymentDialogFragment = new ClosuresDialogFragment();
		paymentDialogFragment.setArguments(bundle);
		return paymentDialogFragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		final int title = getArguments().getInt(CLOSURES_TITLE_KEY);
		final int message = getArguments().getInt(CLOSURES_MESSAGE_KEY);
		final int positiveButton = getArguments().getInt(CLOSURES_POSITIVE_BUTTON);
		return new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle))
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(positiveButton, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						Fragment closuresFragment = getFragmentManager().findFragmentByTag("CLOSURES");
						// When the fragment under that tag is of any other type, or missing, the
						// positive button does nothing beyond closing the dialog.
						if (closuresFragment instanceof SkClosuresFragment) {
							SkClosuresFragment fragment = (SkClosuresFragment) closuresFragment;
							fragment.doPositiveFiscalClosureEvent();
						}
					}
				})
				.setNegativeButton(R.string.common_no, null)
				.create();
	}
}
