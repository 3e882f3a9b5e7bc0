/*
 * PIN entry step of activation. It reuses the numeric input base, and on a FAB press it sends the
 * typed PIN with device, company and environment data as a complete-install request. Success opens
 * the success screen; failure maps the HTTP code to one of three dialogs.
 */
package com.zallador.a3pos.activation.viewmodel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zallador.a3pos.AldaTraApplication;
import com.zallador.a3pos.R;
import com.zallador.a3pos.activation.base.viewmodel.BaseEnterNumberViewModel;
import com.zallador.a3pos.activation.viewmodel.view.IEnterActivationPinView;
import com.zallador.a3pos.api.models.CompanyModel;
import com.zallador.a3pos.api.models.DeviceCompleteInstallRequestModel;
import com.zallador.a3pos.api.network.CompleteInstallRequestAsyncTask;
import com.zallador.a3pos.api.network.interfaces.CompleteInstallRequestListener;
import com.zallador.a3pos.utils.SPManager;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public class EnterActivationPinViewModel extends BaseEnterNumberViewModel<IEnterActivationPinView> {

  private final Log log = Logging.create("EnterActivationPinViewModel");

  public static final String COMPANY_MODEL_EXTRA = "COMPANY_MODEL";

  private SPManager spManager;
  private CompanyModel companyModel;

  @Override
  public void onCreate(Bundle arguments, Bundle savedInstanceState) {
    super.onCreate(arguments, savedInstanceState);
    if (arguments != null) {
      companyModel = arguments.getParcelable(COMPANY_MODEL_EXTRA);
    }
    spManager = new SPManager(AldaTraApplication.getContext());
  }

  @Override
  public void onBindView(@NonNull IEnterActivationPinView view) {
    super.onBindView(view);
    view.setUpView(
        R.string.activation_pin_toolbar_title,
        R.string.activation_pin_message,
        R.string.activation_pin_edit_hint
    );
  }

  @Override
  public void fabClicked() {
    showProgress();
    // Any value other than the SK environment flag sends "CZ".
    final String environment = spManager.isSKEnvironment() ? "SK" : "CZ";
    final String countryCode = spManager.getCompanyCountryCode();
    // Without a stored company country code, no request is sent; progress is cleared and a general
    // error toast is shown.
    if (countryCode == null) {
      hideProgress();
      sendToast(R.string.general_error);
      return;
    }
    final Context context = AldaTraApplication.getContext();
    final SPManager spManager = new SPManager(context);
    // If the package lookup fails, the version is sent as an empty string and the request still
    // goes ahead.
    String appVersion = "";
    try {
      appVersion = "".concat(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // Arguments in order: the fixed "A3Mobile" string, device id, device model, company id,
    // country code, environment, the typed PIN and the app version.
    new CompleteInstallRequestAsyncTask(
        "A3Mobile",
        spManager.getDeviceId(),
        Build.MODEL,
        companyModel.getCompanyId(),
        countryCode,
        environment,
        input,
        appVersion,
        new CompleteInstallRequestListener() {

          @Override
          public void onCompleteInstallRequestSuccess(DeviceCompleteInstallRequestModel deviceCompleteInstallRequestModel) {
            log.send(new Event.Info.Verbose("onCompleteInstallRequestSuccess"));
            getViewOptional().hideProgressBar();
            getViewOptional().openSuccessActivity();
          }

          @Override
          public void onCompleteInstallRequestFailure(int httpCode, Exception e) {
            log.send(new Event.Error.Verbose(e));
            getViewOptional().hideProgressBar();
            // 302 opens the already-activated dialog and 204 the wrong-PIN dialog with code 0. Any
            // other code, for example 500, opens the general error dialog showing that code.
            if (httpCode == 302) {
              getViewOptional().showAlreadyActivatedDialog();
            } else if (httpCode == 204) {
              getViewOptional().showErrorDialog(R.string.activation_pin_error_wron_pin, 0, false);
            } else {
              getViewOptional().showErrorDialog(R.string.activation_pin_error_general, httpCode, false);
            }
          }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

}
