/*
 * Yes/no confirmation dialog whose title, message and event code travel in the fragment arguments,
 * so they survive the fragment being recreated. On yes it looks up the fragment tagged
 * CASHDESK_RETURNS. If that fragment is a CashdeskReturnBaseFragment and the event is
 * MENU_DISCARD, it first tells the optional CompleteHandler the action completed and then finishes
 * the payment on that fragment. No simply dismisses the dialog.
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
import com.zallador.a3pos.fragments.base.CashdeskReturnBaseFragment;
import com.zallador.a3pos.handler.CompleteHandler;

public class CashDeskBaseDialogFragment extends DialogFragment
{
	public static final String TAG = CashDeskBaseDialogFragment.class.getSimpleName();

	private static final String CASH_DESK_TITLE_KEY = "CASH_DESK_TITLE_KEY";
	private static final String CASH_DESK_MESSAGE_KEY = "CASH_DESK_MESSAGE_KEY";
	private static final String CASH_DESK_EVENT_KEY = "CASH_DESK_EVENT_KEY";
	/**
	 * The only event code the yes button acts on. With any other value, yes just closes the
	 * dialog.
	 */
	public static final int MENU_DISCARD = 0;

	/**
	 * Optional callback set through setCompleteHandler. The yes action checks it for null and,
	 * when present, calls it with true before finishing the payment.
	 */
	private CompleteHandler completeHandler;


	public static CashDeskBaseDialogFragment newInstance(int title, int message, int menuActivity)
	{
		Bundle bundle = new Bundle();
		bundle.putInt(CASH_DESK_TITLE_KEY, title);
		bundle.putInt(CASH_DESK_MESSAGE_KEY, message);
		bundle.putInt(CASH_DESK_EVENT_KEY, menuActivity);
		CashDeskBaseDialogFragment cashDeskBaseDialogFragment = new CashDeskBaseDialogFragment();
		cashDeskBaseDialogFragment.setArguments(bundle);
		return cashDeskBaseDialogFragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		final int title = getArguments().getInt(CASH_DESK_TITLE_KEY);
		final int message = getArguments().getInt(CASH_DESK_MESSAGE_KEY);
		final int event = getArguments().getInt(CASH_DESK_EVENT_KEY);
		return new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle))
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						Fragment cashdeskReturnFrag = getFragmentManager().findFragmentByTag("CASHDESK_RETURNS");

						// If no fragment carries the tag, or it has another type, yes only closes
						// the dialog.
						if (cashdeskReturnFrag instanceof CashdeskReturnBaseFragment) {
							final CashdeskReturnBaseFragment cashdeskFrag = (CashdeskReturnBaseFragment) cashdeskReturnFrag;
							switch (event)
							{
								case MENU_DISCARD:
									if (completeHandler != null)
										completeHandler.handle(true);
									cashdeskFrag.finishPayment();

									break;

							}
						}
					}
				})
				.setNegativeButton(android.R.string.no, null)
				.create();
	}

	public void setCompleteHandler(CompleteHandler completeHandler) {
		this.completeHandler = completeHandler;
	}
}
