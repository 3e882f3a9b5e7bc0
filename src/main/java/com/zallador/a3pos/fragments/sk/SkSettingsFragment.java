/*
 * Sets up the Slovak settings screen, which shows the cloud-communication option and performs
 * cloud pairing. Pairing builds a Pairing XML request from the printer IP, type and port, then
 * sends it through a new fiscal web-service client from getService. A non-cancellable progress
 * dialog is shown while the request runs. The finish callback then reads a PIN from the reply and
 * shows a confirmation dialog with that PIN, or an error if there is no reply or no PIN.
 */
package com.zallador.a3pos.fragments.sk;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zallador.a3pos.R;
import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.communication.fiscal.BNPWSHttpBinding_IFiscalWebService;
import com.zallador.a3pos.fragments.base.BaseSettingsFragment;
import com.zallador.a3pos.fragments.dialogs.ConfirmPairingDialogFragment;
import com.zallador.a3pos.fragments.dialogs.ReportDialogFragment;
import com.zallador.a3pos.fragments.viewmodel.SkSettingsViewModel;
import com.zallador.a3pos.fragments.viewmodel.view.ISkSettingsView;
import com.zallador.a3pos.utils.Utils;
import com.peldeto.a3softlogger.Logger;

public class SkSettingsFragment extends BaseSettingsFragment<ISkSettingsView, SkSettingsViewModel>
		implements ISkSettingsView
{
	private ProgressDialog progressDialog;

	private static final String TAG = SkSettingsFragment.class.getSimpleName();

	public SkSettingsFragment() {}

	public static SkSettingsFragment newInstance()
	{
		return new SkSettingsFragment();
	}

	@Override
	protected void pairViaCloud(String ip, String type, String port)
	{
		pairTerminalSK(ip, type, port);
	}

	@Override
	public void setUpViewVisibility()
	{
		radioCloudCommunication.setVisibility(View.VISIBLE);
	}

	/**
	 * Each non-empty value is turned into an attribute; for example, port 9100 becomes
	 * Port="9100". An empty value stays empty, so its placeholder is simply removed from the tag.
	 */
	private void pairTerminalSK(String ip, String type, String port)
	{
		if (ip.length() > 0)
			ip = "PrinterIP=\"" + ip + "\"";

		if (type.length() > 0)
			type = "PrinterType=\"" + type + "\"";

		if (port.length() > 0)
			port = "Port=\"" + port + "\"";

		// The request carries its own XML declaration and a self-closing Document element, so the
		// three replacements are the only changes to the request text.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" +
				"<Document _PRINTERIP_ _PRINTERTYPE_ _PORT_ DocumentType=\"Pairing\"/>";
		xml = xml.replace("_PRINTERIP_", ip)
				.replace("_PRINTERTYPE_", type)
				.replace("_PORT_", port);
		getService().SendXmlAsync(xml, getContext());
	}

	public BNPWSHttpBinding_IFiscalWebService getService()
	{
		return new BNPWSHttpBinding_IFiscalWebService(new BNPIServiceEvents()
		{
			@Override
			public void onStart()
			{
				Logger.d(TAG, "onStart fiscal web service.");
				setProgressDial();
			}

			@Override
			public void onFinish(BNPOperationResult response)
			{
				// A null result means no reply was received, and the callback shows the
				// no-response error.
				String xml = Utils.replaceLeadingCharsInXml((String) response.Result);
				Logger.d(TAG, "Fiscal web service finished.");
				Logger.d(TAG, "Result = " + xml);

				hideDialog();
				if(xml == null)
				{
					FragmentManager manager = getFragmentManager();
					DialogFragment reportDialogFragment = ReportDialogFragment.newInstance(R.string.global_alert, R.string.settings_pairing_error_no_response);
					reportDialogFragment.setCancelable(false);
					reportDialogFragment.show(manager, "ReportDialogFragment");
					return;
				}

				// Utils.readPairingPIN returns null when no PIN can be read, which gives the
				// general pairing error; otherwise the PIN is shown for the user to confirm.
				String pin = Utils.readPairingPIN(xml);
				if(pin == null)
				{
					FragmentManager manager = getFragmentManager();
					DialogFragment reportDialogFragment = ReportDialogFragment.newInstance(R.string.global_alert, R.string.settings_pairing_error);
					reportDialogFragment.setCancelable(false);
					reportDialogFragment.show(manager, "ReportDialogFragment");
				}
				else
				{
					DialogFragment dialogFragment = ConfirmPairingDialogFragment.newInstance(pin, null);
					dialogFragment.setCancelable(false);
					dialogFragment.show(getFragmentManager(), ConfirmPairingDialogFragment.TAG);
				}
			}
		});
	}

	/**
	 * Locks the orientation through Utils before showing; hideDialog restores user-controlled
	 * orientation.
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
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
	}

	/**
	 * A new dialog with the pairing message is created for each request, from the service's
	 * onStart.
	 */
	private void setProgressDial()
	{
		progressDialog = null;
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getText(R.string.fiscal_pairing));
		progressDialog.setCancelable(false);
		showDialog();
	}

	@Override
	protected boolean isSkEnvironment()
	{
		return true;
	}
}
