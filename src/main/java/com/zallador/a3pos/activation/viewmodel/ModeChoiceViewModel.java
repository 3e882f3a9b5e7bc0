/*
 * Drives the choice between activating this device and launching a demo. Activation first checks
 * the network, then either hands off to the AldaTra manager activity or checks the device id with
 * the server. If that check fails, it is retried with stored serial numbers before falling back to
 * identification number entry. Demo launch stores a demo device id and the demo flag, sets up
 * printing, and downloads the configuration through the base class. Dialogs and navigation
 * requested while no view is bound are held in fields and replayed by onBindView.
 */
package com.zallador.a3pos.activation.viewmodel;

import android.app.Activity;
import android.os.AsyncTask;

import com.zallador.a3pos.AldaTraApplication;
import com.zallador.a3pos.R;
import com.zallador.a3pos.activation.base.viewmodel.BaseDownloadConfigurationViewModel;
import com.zallador.a3pos.activation.viewmodel.view.IModeChoiceView;
import com.zallador.a3pos.api.models.DeviceIsExistModel;
import com.zallador.a3pos.api.network.CheckDeviceAsyncTask;
import com.zallador.a3pos.api.network.interfaces.CheckDeviceListener;
import com.zallador.a3pos.events.GeneralEvent;
import com.zallador.a3pos.utils.NetInfo;
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils;
import com.zallador.a3pos.utils.RxBus;
import com.zallador.a3pos.utils.SPManager;

import sk.aldatra.kit.provider.device.data.DeviceKt;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public class ModeChoiceViewModel extends BaseDownloadConfigurationViewModel<IModeChoiceView> {

    private final Log log = Logging.create("ModeChoiceViewModel");

    /**
     * Demo device ids, picked by the stored environment in launchDemoClicked.
     */
    private static final String SK_DEVICE_ID = "Demo SK";
    private static final String CZE_DEVICE_ID = "Demo CZ";

    /**
     * Dialog state replayed on bind: alreadyActivatedDialog together with alreadyActivatedSn, and
     * wrongCountryCode when it is non-null. Each is cleared by the matching click handler.
     */
    private boolean alreadyActivatedDialog;
    private boolean startActivity;
    private String alreadyActivatedSn;
    /**
     * Company id from a successful device check, saved by alreadyActivatedPositiveClicked.
     */
    private String companyId;
    private String wrongCountryCode;

    @Override
    protected boolean isDemo() {
        return true;
    }

    @Override
    public void onBindView(IModeChoiceView view) {
        super.onBindView(view);

        view.bindViewsAndSetUpListeners();

        if (startActivity) {
            view.startEnterIdentificationNumberActivity();
            startActivity = false;
        }

        if (alreadyActivatedDialog) {
            view.showAlreadyActivatedDialog(new SPManager(AldaTraApplication.getContext()), alreadyActivatedSn);
        }

        if (wrongCountryCode != null) {
            view.showWrongCountryCodeDialog(wrongCountryCode);
        }
    }

    public void activateDeviceClicked() {
        if (!NetInfo.isNetworkAvailable(AldaTraApplication.getContext())) {
            sendToast(R.string.general_no_connection);
        } else {
            SPManager spManager = new SPManager(AldaTraApplication.getContext());
            boolean skEnvironment = spManager.isSKEnvironment();
            // On a POS device in the SK environment, activation goes to the AldaTra manager
            // activity and no device check is run.
            if (skEnvironment && DeviceKt.isPos()) {
                spManager.setFirstRun(true);
                startAldaTraManagerActivity("SK");
            } else {
                showConfigurationProgress();
                checkDeviceAndDecideWhatToDo(spManager, spManager.getDeviceId());
            }
        }
    }

    private void checkDeviceAndDecideWhatToDo(final SPManager spManager, final String deviceId) {
        new CheckDeviceAsyncTask(spManager, "A3Mobile", deviceId, true, new CheckDeviceListener() {
            @Override
            public void onCheckDeviceSuccess(DeviceIsExistModel result) {
                log.send(new Event.Info.Verbose("onCheckDeviceSuccess"));

                // Status 1 leads to one of two dialogs; any other status goes straight to
                // identification number entry.
                if (result.getStatus() == 1) {
                    // A device registered for the business country opposite to the current
                    // environment gets the wrong-country dialog instead of the already-activated
                    // one.
                    if ((spManager.isSKEnvironment() && result.getBusinessCountryCode().equals("CZ")) ||
                            (!spManager.isSKEnvironment() && result.getBusinessCountryCode().equals("SK"))) {
                        getViewOptional().showWrongCountryCodeDialog(result.getBusinessCountryCode());
                        wrongCountryCode = result.getBusinessCountryCode();
                    } else {
                        companyId = result.getCompanyId();
                        getViewOptional().showAlreadyActivatedDialog(spManager, deviceId);
                        // Records the id that matched, which may be a retried serial number rather
                        // than the stored device id.
                        alreadyActivatedSn = deviceId;
                        alreadyActivatedDialog = true;
                    }
                } else {
                    startEnterIdentificationNumberActivity();
                }
                hideConfigurationProgress();
                RxBus.publish(0, new GeneralEvent());
            }

            @Override
            public void onCheckDeviceFailure(Exception e) {
                log.send(new Event.Error.Verbose(e));

                // Retry with the stored serial number, then with the MAC-based one
                String sn = spManager.getSn();
                String snMac = spManager.getSnMac();
                // Each retry passes a new id, and the conditions skip ids already tried, so the
                // chain ends. Example with stored id A, sn B and snMac C: A fails, so B is tried.
                // B fails, and sn now equals deviceId, so C is tried. C fails, the snMac clause
                // blocks sn, and identification entry opens.
                if (sn != null && sn.compareTo(deviceId) != 0 && sn.compareTo(spManager.getDeviceId()) != 0 && (snMac == null || deviceId.compareTo(snMac) != 0)) {
                    checkDeviceAndDecideWhatToDo(spManager, sn);
                } else if (snMac != null && snMac.compareTo(deviceId) != 0 && snMac.compareTo(spManager.getDeviceId()) != 0) {
                    checkDeviceAndDecideWhatToDo(spManager, snMac);
                } else {
                    // Progress is hidden only here on the failure path, so it stays on through the
                    // whole retry chain.
                    startEnterIdentificationNumberActivity();
                    hideConfigurationProgress();
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void launchDemoClicked(final Activity activity) {
        if (!NetInfo.isNetworkAvailable(AldaTraApplication.getContext())) {
            sendToast(R.string.general_no_connection);
        } else {
            final SPManager spManager = new SPManager(AldaTraApplication.getContext());
            boolean skEnvironment = spManager.isSKEnvironment();

            // The demo id is stored before downloadConfiguration, which reads it back through
            // getDeviceId.
            spManager.setDeviceId((skEnvironment) ? SK_DEVICE_ID : CZE_DEVICE_ID);
            spManager.setDemo(true);

            PrinterAndCommunicationUtils.INSTANCE.setupInitialPrinterAndCommunication(activity, true);

            downloadConfiguration(activity, spManager.getDeviceId());
        }
    }

    public void alreadyActivatedNegativeClicked() {
        alreadyActivatedDialog = false;
        startEnterIdentificationNumberActivity();
    }

    public void alreadyActivatedPositiveClicked() {
        alreadyActivatedDialog = false;
        // Saves the company id from the device check before opening the activation success screen.
        new SPManager(AldaTraApplication.getContext()).setSettingsIco(companyId);
        getViewOptional().startRequestActivationSuccessActivity();
    }

    public void wrongCountryCodePositiveClicked() {
        wrongCountryCode = null;
        getViewOptional().startSelectionEnvironmentActivity();
    }

    /**
     * Defers the navigation to onBindView when no view is bound.
     */
    private void startEnterIdentificationNumberActivity() {
        if (getView() != null) {
            getView().startEnterIdentificationNumberActivity();
        } else {
            startActivity = true;
        }
    }

    private void startAldaTraManagerActivity(final String countryCode) {
        IModeChoiceView viewOptional = getViewOptional();
        viewOptional.startAldaTraManagerActivationActivity(countryCode);
    }
}
