/*
 * Shows the company chosen earlier and picks the next step on confirmation: a dialog when requests
 * are pending, otherwise the phone number entry screen. Both the company and the request count
 * come only from the creation arguments.
 */
package com.zallador.a3pos.activation.viewmodel;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zallador.a3pos.activation.viewmodel.view.IDataConfirmationView;
import com.zallador.a3pos.api.models.CompanyModel;

import eu.inloop.viewmodel.AbstractViewModel;

public class DataConfirmationViewModel extends AbstractViewModel<IDataConfirmationView> {

  private static final String TAG = "DataConfirmationViewModel";
  public static final String COMPANY_MODEL_EXTRA = "COMPANY_MODEL";
  public static final String REQUESTS_COUNT_EXTRA = "REQUESTS_COUNT";

  private int requestsCount;
  private CompanyModel companyModel;

  @Override
  public void onCreate(Bundle arguments, Bundle savedInstanceState) {
    super.onCreate(arguments, savedInstanceState);
    if (arguments != null) {
      companyModel = arguments.getParcelable(COMPANY_MODEL_EXTRA);
      // A missing count defaults to 0, so the phone number screen opens directly.
      requestsCount = arguments.getInt(REQUESTS_COUNT_EXTRA, 0);
    }
  }

  @Override
  public void onBindView(@NonNull IDataConfirmationView view) {
    super.onBindView(view);
    // With no company in the arguments, the view is left unfilled.
    if (companyModel != null) {
      view.setUpView(
          companyModel.getCompanyId(),
          companyModel.getCompanyName(),
          "",
          formatLocation(companyModel)
      );
    }
  }

  public CompanyModel getCompanyModel() {
    return companyModel;
  }

  public void confirmationButtonClicked() {
    if (requestsCount > 0) {
      getViewOptional().showRequestsAvailableDialog(requestsCount);
    } else {
      getViewOptional().startEnterTelephoneNumberActivity(companyModel);
    }
  }

  /**
   * Builds "street, zip city"; for example, street "Main 1", zip "12345" and city "Town" give
   * "Main 1, 12345 Town".
   */
  private static String formatLocation(final CompanyModel companyModel) {
    return companyModel.getStreet()
        .concat(", ")
        .concat(companyModel.getZipCode().concat(" ").concat(companyModel.getCity()));
  }

}
