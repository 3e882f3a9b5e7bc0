/*
 * Adds to the number-entry view contract the screens a telephone-number step can lead to: mode
 * choice, request success, or activation confirmation carrying the entered number and company. It
 * also adds paired show and hide calls for its error dialog and its already-activated dialog.
 */
package com.zallador.a3pos.activation.viewmodel.view;

import androidx.annotation.StringRes;

import com.zallador.a3pos.activation.base.viewmodel.view.IBaseEnterNumberView;
import com.zallador.a3pos.api.models.CompanyModel;

/**
 * Interface for {@link com.zallador.a3pos.activation.viewmodel.EnterTelephoneNumberViewModel}
 * used.
 * <p>
 * Extends {@link com.zallador.a3pos.activation.base.viewmodel.view.IBaseEnterNumberView} interface.
 * </p>
 */

public interface IEnterTelephoneNumberView extends IBaseEnterNumberView {

	void startModeChoiceActivity();

	void startRequestActivationSuccessActivity();

	void showErrorDialog(@StringRes int message);

	void hideErrorDialog();

	void showAlreadyActivatedDialog();

	void hideAlreadyActivatedDialog();

	void startActivationConfirmationActivity(String telephoneNumber, CompanyModel companyModel);
}
