/*
 * Looks up a company by the number the user typed. Once the company is found, it fetches a count
 * from the installation-requests service and then moves to the data confirmation screen.
 * fabClicked starts the company download, and only its success callback starts the second request,
 * so the two calls run in sequence with the same input and country codes. If the second result
 * arrives while no view is bound, the company and count are kept in fields and onBindView delivers
 * them on the next bind.
 */
package com.zallador.a3pos.activation.viewmodel;

import android.os.AsyncTask;

import com.zallador.a3pos.AldaTraApplication;
import com.zallador.a3pos.R;
import com.zallador.a3pos.activation.base.viewmodel.BaseEnterNumberViewModel;
import com.zallador.a3pos.activation.viewmodel.view.IEnterIdentificationView;
import com.zallador.a3pos.api.models.CompanyModel;
import com.zallador.a3pos.api.network.DownloadCompanyInformationAsyncTask;
import com.zallador.a3pos.api.network.InstallationRequestsAsyncTask;
import com.zallador.a3pos.api.network.interfaces.DownloadCompanyListener;
import com.zallador.a3pos.api.network.interfaces.InstallationRequestsListener;
import com.zallador.a3pos.utils.SPManager;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public class EnterIdentificationViewModel extends BaseEnterNumberViewModel<IEnterIdentificationView> {

    private final Log log = Logging.create("EnterIdentificationViewModel");

    /**
     * Holds a result only while no view is bound. A non-null value means a confirmation screen is
     * still owed to the next view, together with requestsCount.
     */
    private CompanyModel companyModel;
    private int requestsCount;

    @Override
    public void onBindView(IEnterIdentificationView view) {
        super.onBindView(view);

        view.setUpView(
                R.string.identification_number_toolbar_title,
                R.string.identification_number_text,
                R.string.identification_number_edit_hint
        );

        // Replays a result that arrived while no view was bound, then clears both fields so a
        // later bind does not open the confirmation screen a second time.
        if (companyModel != null) {
            view.startDataConfirmationActivity(companyModel, requestsCount);
            companyModel = null;
            requestsCount = 0;
        }
    }

    @Override
    public void fabClicked() {
        showProgress();
        SPManager spManager = new SPManager(AldaTraApplication.getContext());
        // The business country follows the stored environment flag: SK when isSKEnvironment is
        // true, otherwise CZ.
        String businessCountryCode;
        if (spManager.isSKEnvironment()) {
            businessCountryCode = "SK";
        } else {
            businessCountryCode = "CZ";
        }
        String companyCountryCode = spManager.getCompanyCountryCode();
        // Without a stored company country code no request is sent; progress is hidden and a
        // general error toast is shown.
        if (companyCountryCode == null) {
            hideProgress();
            sendToast(R.string.general_error);
        } else {
            // Runs on the thread pool executor, so it does not wait behind tasks queued on
            // AsyncTask's default serial executor.
            new DownloadCompanyInformationAsyncTask(
                    "A3Mobile",
                    input,
                    companyCountryCode,
                    businessCountryCode,
                    new DownloadCompanyListener() {
                        @Override
                        public void onDownloadCompanySuccess(final CompanyModel companyModelResult) {
                            log.send(new Event.Info.Verbose("onDownloadCompanySuccess"));
                            // The installation-requests call is made only after the company lookup
                            // succeeds, reusing the same input and codes. The captured
                            // companyModelResult is kept for the confirmation screen.
                            new InstallationRequestsAsyncTask(
                                    "A3Mobile",
                                    input,
                                    companyCountryCode,
                                    businessCountryCode,
                                    new InstallationRequestsListener() {
                                        @Override
                                        public void onInstallationRequestSuccess(Integer result) {
                                            log.send(new Event.Info.Verbose("onInstallationRequestSuccess"));
                                            hideProgress();
                                            // If the view is gone, the result is stored rather
                                            // than dropped, and onBindView delivers it later.
                                            if (getView() != null) {
                                                getView().startDataConfirmationActivity(companyModelResult, result);
                                            } else {
                                                companyModel = companyModelResult;
                                                requestsCount = result;
                                            }
                                        }

                                        @Override
                                        public void onInstallationRequestFailure(Exception e) {
                                            log.send(new Event.Error.Verbose(e));
                                            hideProgress();
                                            sendToast(R.string.general_error);
                                        }
                                    }
                            ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }

                        @Override
                        public void onDownloadCompanyFailure(int httpCode, Exception e) {
                            log.send(new Event.Error.Verbose(e, String.valueOf(httpCode)));
                            hideProgress();
                            // HTTP 204 (No Content) is reported as an unknown company; every other
                            // failure code gets the general error toast.
                            if (httpCode == 204) {
                                sendToast(R.string.identification_number_error_unknown_company);
                            } else {
                                sendToast(R.string.general_error);
                            }
                        }
                    }
            ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
