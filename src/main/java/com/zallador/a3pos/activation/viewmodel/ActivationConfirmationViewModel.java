/*
 * Confirmation step of activation. It shows the phone number passed in the arguments, lets the
 * user request an activation SMS, and on success starts the inherited configuration download. The
 * SMS request has its own progress flag, which onBindView replays after the base class has
 * replayed its state. Both flows drive the same view showProgress and hideProgress calls.
 */
package com.zallador.a3pos.activation.viewmodel;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zallador.a3pos.AldaTraApplication;
import com.zallador.a3pos.R;
import com.zallador.a3pos.activation.base.viewmodel.BaseDownloadConfigurationViewModel;
import com.zallador.a3pos.activation.viewmodel.view.IActivationConfirmationView;
import com.zallador.a3pos.api.models.ActivationModel;
import com.zallador.a3pos.api.models.CompanyModel;
import com.zallador.a3pos.api.network.ActivateDeviceAsyncTask;
import com.zallador.a3pos.api.network.exceptions.FoundException;
import com.zallador.a3pos.api.network.interfaces.ActivateDeviceListener;
import com.zallador.a3pos.utils.SPManager;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public class ActivationConfirmationViewModel extends BaseDownloadConfigurationViewModel<IActivationConfirmationView> {

  /**
   * Argument keys the caller must fill in; without them phoneNumber and companyModel stay null.
   */
  public static final String PHONE_NUMBER_EXTRA = "PHONE_NUMBER";
  public static final String COMPANY_MODEL_EXTRA = "COMPANY_MODEL";

  private final Log log = Logging.create("ActivationConfirmationViewModel");

  private String phoneNumber;
  private CompanyModel companyModel;
  private SPManager spManager;
  private boolean sendingSms;

  @Override
  public void onCreate(Bundle arguments, Bundle savedInstanceState) {
    super.onCreate(arguments, savedInstanceState);
    if (arguments != null) {
      phoneNumber = arguments.getString(PHONE_NUMBER_EXTRA);
      companyModel = arguments.getParcelable(COMPANY_MODEL_EXTRA);
    }
    // The application context is used, so the stored SPManager does not hold on to the screen.
    spManager = new SPManager(AldaTraApplication.getContext());
  }

  @Override
  public void onBindView(@NonNull IActivationConfirmationView view) {
    super.onBindView(view);
    view.setUpViewsAndListeners(phoneNumber);
    if (sendingSms) {
      view.showProgress(R.string.activation_confirm_progress_sending_sms);
    }
  }

  /**
   * Sends the device id, company id, country code and phone number, so companyModel must have come
   * from the arguments. It runs with plain execute, unlike the download chain, which uses the
   * thread pool.
   */
  public void sendSmsClicked() {
    showSmsProgress();
    new ActivateDeviceAsyncTask(
        "A3Mobile",
        spManager.getDeviceId(),
        "",
        companyModel.getCompanyId(),
        companyModel.getCountryCode(),
        phoneNumber,
        new ActivateDeviceListener() {

          @Override
          public void onActivateDeviceSuccess(ActivationModel activationModel) {
            log.send(new Event.Info.Verbose("onActivateDeviceSuccess"));
            sendToast(R.string.activation_confirm_sending_sms_ok);
            hideSmsProgress();
          }

          @Override
          public void onActivateDeviceFailure(Exception e) {
            log.send(new Event.Error.Verbose(e));
            // A FoundException gets its own message saying the device is already activated; every
            // other error shares the generic failure toast.
            if (e instanceof FoundException) {
              sendToast(R.string.activation_confirm_sending_sms_device_is_activated);
            } else {
              sendToast(R.string.activation_confirm_sending_sms_fail);
            }
            hideSmsProgress();
          }
        }
    ).execute();
  }

  /**
   * Starts the full download, cashiers included, with the activity as its context.
   */
  public void successClicked(Activity activity) {
    downloadConfiguration(activity, spManager.getDeviceId());
  }

  private void showSmsProgress() {
    sendingSms = true;
    getViewOptional().showProgress(R.string.activation_confirm_progress_sending_sms);
  }

  private void hideSmsProgress() {
    sendingSms = false;
    getViewOptional().hideProgress();
  }

  @Override
  protected boolean isDemo() {
    return false;
  }
}
