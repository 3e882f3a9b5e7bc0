/*
 * Runs the Slovak closure reports from a fragment: an XReport, a fiscal daily closure after a
 * confirmation dialog, a cashiers' closure printed as a non-fiscal document, and interval reports
 * over a chosen date range. Each cloud request is built as XML and sent through a new fiscal
 * web-service client from getService. That client's start callback shows a non-cancellable
 * progress dialog, and its finish callback hides the dialog and shows either summaries or an
 * error. The dailyClosure flag is set just before the closure XML is sent and is cleared when the
 * reply arrives. Interval reports can also go over native network or USB, depending on the stored
 * communication setting.
 */
package com.zallador.a3pos.fragments.sk;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zallador.a3pos.R;
import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.communication.fiscal.BNPWSHttpBinding_IFiscalWebService;
import com.zallador.a3pos.fragments.base.BaseClosuresFragment;
import com.zallador.a3pos.fragments.dialogs.ClosuresDialogFragment;
import com.zallador.a3pos.fragments.dialogs.ReportDialogFragment;
import com.zallador.a3pos.payment.ErrorCodeAndMessage;
import com.zallador.a3pos.payment.PaymentUtils;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;
import com.zallador.a3pos.xml.CommonXmlCreator;
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator;
import com.peldeto.a3softlogger.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

public class SkClosuresFragment extends BaseClosuresFragment
{
	/**
	 * True only while a fiscal daily closure request is in flight; doPositiveFiscalClosureEvent
	 * sets it, and the finish callback reads and clears it.
	 */
	private boolean dailyClosure;
	private static final String TAG = SkClosuresFragment.class.getSimpleName();
	/**
	 * A new instance is created each time a service call starts, and it is dismissed in that
	 * call's finish callback.
	 */
	private ProgressDialog progressDialog;

	/**
	 * The flag goes into the base-class field startDailyClosure, not into dailyClosure.
	 */
	public static SkClosuresFragment newInstance(boolean fiscalClosure)
	{
		SkClosuresFragment fragment = new SkClosuresFragment();
		fragment.startDailyClosure = fiscalClosure;
		return fragment;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		activity.setTitle(R.string.title_closures);
	}

	@Override
	protected void sendReportClosureViaCloud()
	{
		// Nothing is sent unless the terminal is paired.
		if(!isTerminalPaired())
			return;

		// The _PRINTERIP_, _PRINTERTYPE_ and _PORT_ placeholders are filled by
		// Utils.fillHeaderWithPrinter; the element self-closes, so the request has no body.
		String xml = Utils.fillHeaderWithPrinter(activity, "<Document _PRINTERIP_ _PRINTERTYPE_ _PORT_ DocumentType=\"XReport\"/>");
		Logger.d(TAG, "XML = " + xml);
		getService().SendXmlAsync(xml, activity);
	}

	@Override
	protected void sendDailyClosureViaCloud()
	{
		if(!isTerminalPaired())
			return;

		// Only asks for confirmation here; the closure XML is built and sent in
		// doPositiveFiscalClosureEvent.
		DialogFragment dialogFragment = ClosuresDialogFragment.newInstance(R.string.closures_fiscal, R.string.closures_confirm_fiscal, R.string.common_yes);
		dialogFragment.setCancelable(false);
		dialogFragment.show(getFragmentManager(), "ClosuresDialogFragment");
	}

	@Override
	protected void sendCashiersClosureViaCloud(String xml)
	{
		if(!isTerminalPaired())
			return;

		// The opening tag is left open here because a header and a CDATA body follow; wrapping the
		// caller's text in CDATA means characters such as < or & in it need no escaping.
		String xmlDecl = Utils.fillHeaderWithPrinter(activity, "<Document _PRINTERIP_ _PRINTERTYPE_ _PORT_ DocumentType=\"NonFiscalDocument\">");
		StringBuilder sb = new StringBuilder(xmlDecl);
		sb.append("<Header>\n\t\t<Copies>1</Copies>\n\t</Header>");
		sb.append("<![CDATA[========================================\n");
		sb.append(xml);
		sb.append("]]></Document>");
		String xmlCashiers = sb.toString();
		Logger.d(xmlCashiers);
		getService().SendXmlAsync(xmlCashiers, activity);
	}

	@Override
	public View.OnClickListener getIntervalClosureClickListener()
	{
		// Created once when the listener is built, then read on every click to pick the
		// communication channel.
		final SPManager spManager = new SPManager(getContext());

		return new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// from and to are base-class fields filled by setDate; if either is still unset,
				// the click only shows an error.
				if((from == null) || (to == null))
				{
					FragmentManager manager = getFragmentManager();

					DialogFragment reportDialogFragment = ReportDialogFragment.newInstance(R.string.closures_error_wrong_interval_title, R.string.closures_error_missing_interval);
					reportDialogFragment.setCancelable(false);
					reportDialogFragment.show(manager, "ReportDialogFragment");
					return;
				}

				// Only a start date after the end date is rejected; equal dates give compareTo 0
				// and pass, so a one-day interval is allowed.
				if(from.compareTo(to) > 0)
				{
					DialogFragment dialogFragment = ReportDialogFragment.newInstance(R.string.closures_error_wrong_interval_title, R.string.closures_error_wrong_interval);
					dialogFragment.setCancelable(false);
					dialogFragment.show(getFragmentManager(), "ReportDialogFragment");
					return;
				}

				// Channels are tried in the order cloud, native network, native USB; if none is
				// set, the click does nothing. The USB branch sends without a pairing check.
				if(spManager.isCloudCommunication())
				{
					if (!isTerminalPaired())
						return;

					// Only the day part is sent, as yyyy.MM.dd; setDate already zeroes the time,
					// so no information is lost.
					SimpleDateFormat shortClosuresDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
					StringBuilder xmlBuilder = new StringBuilder();
					xmlBuilder.append("<Document _PRINTERIP_ _PRINTERTYPE_ _PORT_ DocumentType=\"IntervalReport\">\n");
					xmlBuilder.append("<Header>\n<Uniqueidentifier>");
					// Each interval request carries a fresh random UUID as its unique identifier.
					xmlBuilder.append(UUID.randomUUID());
					xmlBuilder.append("</Uniqueidentifier>\n");
					xmlBuilder.append("</Header>\n");
					xmlBuilder.append("<FromInterval>");
					xmlBuilder.append(shortClosuresDateFormat.format(from));
					xmlBuilder.append("</FromInterval>\n");
					xmlBuilder.append("<ToInterval>");
					xmlBuilder.append(shortClosuresDateFormat.format(to));
					xmlBuilder.append("</ToInterval>\n");
					xmlBuilder.append("<Footer />");
					xmlBuilder.append("<Items />");
					xmlBuilder.append("<Payments />");
					xmlBuilder.append("</Document>");
					// The printer placeholders are filled only after the whole body is built,
					// because they sit in the opening tag.
					String xml = Utils.fillHeaderWithPrinter(activity, xmlBuilder.toString());
					Logger.d(TAG, "XML = " + xml);
					getService().SendXmlAsync(xml, activity);
				}
				else if(spManager.isNativeNetworkCommunication())
				{
					if (!isTerminalPaired())
						return;

					sendNativeReport(spManager, false, NativeTicketsCreator.createIntervalClosureTicket(from, to));
				}
				else if(spManager.isNativeUsbCommunication())
					sendNativeReportViaUsb(spManager, false, NativeTicketsCreator.createIntervalClosureTicket(from, to));
			}
		};
	}

	/**
	 * dailyClosure is set before SendXmlAsync so that it is already true when the finish callback
	 * handles the reply.
	 */
	public void doPositiveFiscalClosureEvent()
	{
		if (!isTerminalPaired())
			return;

		String xml = CommonXmlCreator.createClosureXML(activity);
		Logger.d(TAG, "XML = " + xml);
		dailyClosure = true;
		getService().SendXmlAsync(xml,activity);
	}

	/**
	 * month is zero-based, as from Calendar and DatePicker. c.clear() zeroes the time fields, so
	 * the result is local midnight. For example, month 0 and day 5 are shown as "5. 1." followed
	 * by the year. The base-class dateFrom flag decides which end of the interval is set.
	 */
	public void setDate(int year, int month, int day)
	{
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month, day);
		SimpleDateFormat dateFormat = new SimpleDateFormat("d. M. yyyy", Locale.getDefault());
		if (dateFrom)
		{
			from = c.getTime();
			editDateFrom.setText(dateFormat.format(from));
		}
		else
		{
			to = c.getTime();
			editDateTo.setText(dateFormat.format(to));
		}
	}

	/**
	 * Orientation is locked through Utils before showing, and hideDialog gives it back to the
	 * user.
	 */
	private void showDialog()
	{
		if(!progressDialog.isShowing())
		{
			Utils.setActivityOrientation(getActivity());
			progressDialog.show();
		}
	}

	private void hideDialog()
	{
		progressDialog.dismiss();
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
	}

	/**
	 * Called from the service's onStart, so each request gets its own dialog with the sending
	 * message.
	 */
	private void setProgressDial()
	{
		progressDialog = null;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(getText(R.string.fiscal_sending));
		progressDialog.setCancelable(false);
		showDialog();
	}

	/**
	 * A new client is made per request, with callbacks tied to this fragment's dialog, flag and
	 * date fields.
	 */
	private BNPWSHttpBinding_IFiscalWebService getService()
	{
		return new BNPWSHttpBinding_IFiscalWebService(new BNPIServiceEvents()
		{
			@Override
			public void onStart()
			{
				Logger.d(TAG, "onStart");
				setProgressDial();
			}

			@Override
			public void onFinish(BNPOperationResult response)
			{
				Logger.d(TAG, "onFinish");

				// The reply's Result is cast to String; a null result after cleanup means nothing
				// usable came back.
				String xml = Utils.replaceLeadingCharsInXml((String) response.Result);

				Logger.d(TAG, "Result XML = " + xml);
				hideDialog();

				if(xml == null)
				{
					FragmentManager manager = getFragmentManager();
					DialogFragment reportDialogFragment = ReportDialogFragment.newInstance(R.string.global_alert, R.string.fiscal_error_sending);
					reportDialogFragment.setCancelable(false);
					reportDialogFragment.show(manager, "ReportDialogFragment");
					return;
				}

				// Error codes are compared as strings, and "0" means success.
				ErrorCodeAndMessage errorCodeAndMessage = PaymentUtils.readErrorCodeFromXML(xml);
				//Uzatvorene
				if (dailyClosure)
				{
					// After a closure, the flag and both date fields are cleared whatever the
					// outcome; only a "0" code resets the document number.
					dailyClosure = false;
					editDateFrom.setText(null);
					editDateTo.setText(null);

					if (errorCodeAndMessage.getErrorCode().equals("0"))
						new SPManager(activity).resetDocumentNumber();
				}

				// On "0", summaries are pulled from the reply XML and shown; any other code goes
				// to the error dialog through the activity's support fragment manager.
				switch (errorCodeAndMessage.getErrorCode())
				{
					case "0":
						String summaries = Utils.getSummariesFromXML(activity, xml);
						Utils.showSummariesDialog(getActivity(), summaries);
						break;
					default:
						FragmentManager manager = getActivity().getSupportFragmentManager();
						Utils.showErrorDialog(manager, errorCodeAndMessage);
				}
			}
		});
	}

	@Override
	protected boolean isSkEnvironment()
	{
		return true;
	}

	/**
	 * Opens a date picker set to today and forwards the chosen date to the host activity through
	 * OnDateSelected.
	 */
	public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener
	{
		OnDateSelected mCallback;
		private DatePickerDialog dlg;

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)
		{
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			dlg = new DatePickerDialog(getActivity(), R.style.MyDatePickerStyle, this, year, month, day);
			return dlg;
		}

		public interface OnDateSelected
		{
			void onDateSelected(int year, int month, int day);
		}

		/**
		 * The host activity must implement OnDateSelected; otherwise attaching fails with a
		 * ClassCastException that names the activity.
		 */
		@Override
		public void onAttach(Activity activity)
		{
			super.onAttach(activity);
			try
			{
				mCallback = (OnDateSelected) activity;
			}
			catch (ClassCastException e)
			{
				throw new ClassCastException(activity.toString()
						+ " must implement OnDateSelected");
			}
		}

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
													int dayOfMonth)
		{
			// Do something with the date chosen by the user
			mCallback.onDateSelected(year, monthOfYear, dayOfMonth);
		}

		/**
		 * dlg comes from onCreateDialog, and the dialog is shown by the time onResume runs, so all
		 * three buttons exist to be recoloured.
		 */
		@Override
		public void onResume()
		{
			super.onResume();
			dlg.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.a3pos_black));
			dlg.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.a3pos_black));
			dlg.getButton(DatePickerDialog.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(getContext(), R.color.a3pos_black));
		}
	}
}
