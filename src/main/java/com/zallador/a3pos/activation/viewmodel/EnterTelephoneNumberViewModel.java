/*
 * Sends the device activation request for the phone number the user enters, then routes the user
 * through the dialogs that can follow. onCreate must run before fabClicked, because it reads the
 * company model from the arguments and creates the SPManager used for the device id. Outcomes that
 * arrive, or dialogs that are open, while no view is bound are kept as flags, and onBindView
 * replays them on the next bind.
 */
package com.zallador.a3pos.activation.viewmodel;

import android.os.Bundle;
import android.text.TextUtils;

import com.zallador.a3pos.AldaTraApplication;
import com.zallador.a3pos.R;
import com.zallador.a3pos.activation.base.viewmodel.BaseEnterNumberViewModel;
import com.zallador.a3pos.activation.viewmodel.view.IEnterTelephoneNumberView;
import com.zallador.a3pos.api.models.ActivationModel;
import com.zallador.a3pos.api.models.CompanyModel;
import com.zallador.a3pos.api.network.ActivateDeviceAsyncTask;
import com.zallador.a3pos.api.network.exceptions.FoundException;
import com.zallador.a3pos.api.network.interfaces.ActivateDeviceListener;
import com.zallador.a3pos.utils.SPManager;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public class EnterTelephoneNumberViewModel extends BaseEnterNumberViewModel<IEnterTelephoneNumberView> {

    private final Log log = Logging.create("EnterTelephoneNumberViewModel");

    private static final String SK_PREFIX_OPERATOR = "+421";
    private static final String CZE_PREFIX_OPERATOR = "+420";
    /**
     * Argument key under which the caller passes the CompanyModel parcelable that onCreate reads.
     */
    public static final String COMPANY_MODEL_EXTRA = "COMPANY_MODEL";

    /**
     * Each dialog flag is true while its dialog should be visible. It is set when the dialog is
     * shown and cleared by that dialog's click handler, so onBindView re-shows the dialog on every
     * bind until then.
     */
    private boolean alreadyActivatedDialog;
    private boolean errorDialog;
    private boolean startActivity;
    private String pendingPhoneNumber;
    private CompanyModel companyModel;

    private SPManager spManager;

    @Override
    public void onCreate(Bundle arguments, Bundle savedState) {
        super.onCreate(arguments, savedState);

        if (arguments != null) {
            companyModel = arguments.getParcelable(COMPANY_MODEL_EXTRA);
        }

        spManager = new SPManager(AldaTraApplication.getContext());
        // Prefills the field with the country dialing prefix only when it is empty, so a number
        // already in input is kept.
        if (TextUtils.isEmpty(input)) {
            input = getPrefixOperator();
        }
    }

    @Override
    public void onBindView(IEnterTelephoneNumberView view) {
        super.onBindView(view);

        view.setUpView(
                R.string.telephone_number_toolbar_title,
                R.string.telephone_number_message,
                R.string.telephone_number_edit_hint
        );

        // A success that came in while no view was bound opens the confirmation screen once; the
        // flag is cleared so later binds do not repeat it.
        if (startActivity) {
            view.startActivationConfirmationActivity(pendingPhoneNumber, companyModel);
            startActivity = false;
        }

        if (alreadyActivatedDialog) {
            view.showAlreadyActivatedDialog();
        }

        if (errorDialog) {
            view.showErrorDialog(R.string.activation_pin_error_deactivate_on_portal);
        }
    }

    @Override
    public void fabClicked() {
        showProgress();
        // Captures the input at click time, so the confirmation screen gets the number that was
        // actually sent even if input changes before the callback.
        final String phoneNumber = input;
        // execute() puts the task on AsyncTask's default serial executor, unlike the thread-pool
        // calls in the other activation screens.
        new ActivateDeviceAsyncTask(
                "A3Mobile",
                spManager.getDeviceId(),
                "",
                companyModel.getCompanyId(),
                companyModel.getCountryCode(),
                phoneNumber,
                new ActivateDeviceListener() {
                    @Override
                    public void onActivateDeviceSuccess(ActivationModel result) {
                        log.send(new Event.Info.Verbose("onActivateDeviceSuccess"));

                        startActivationConfirmationActivity(phoneNumber);
                        hideProgress();
                    }

                    @Override
                    public void onActivateDeviceFailure(Exception e) {
                        log.send(new Event.Error.Verbose(e));

                        // A FoundException leads to the already-activated dialog, and its flag is
                        // kept for replay; any other exception only produces a toast.
                        if (e instanceof FoundException) {
                            getViewOptional().showAlreadyActivatedDialog();
                            alreadyActivatedDialog = true;
                        } else {
                            sendToast(R.string.activation_confirm_sending_sms_fail);
                        }
                        hideProgress();
                    }
                }
        ).execute();
    }

    /**
     * Declining the already-activated dialog leads to the error dialog, whose positive button then
     * goes to mode choice.
     */
    public void alreadyActivatedNegativeClicked() {
        alreadyActivatedDialog = false;
        getViewOptional().showErrorDialog(R.string.activation_pin_error_deactivate_on_portal);
        errorDialog = true;
    }

    public void alreadyActivatedPositiveClicked() {
        alreadyActivatedDialog = false;
        getViewOptional().startRequestActivationSuccessActivity();
    }

    public void errorDialogPositiveClicked() {
        errorDialog = false;
        getViewOptional().startModeChoiceActivity();
    }

    private String getPrefixOperator() {
        return spManager.isSKEnvironment() ? SK_PREFIX_OPERATOR : CZE_PREFIX_OPERATOR;
    }

    /**
     * When no view is bound, stores the number and a flag so onBindView can open the screen later.
     */
    private void startActivationConfirmationActivity(final String phoneNumber) {
        if (getView() != null) {
            getView().startActivationConfirmationActivity(phoneNumber, companyModel);
        } else {
            pendingPhoneNumber = phoneNumber;
            startActivity = true;
        }
    }

}
