/*
 * Adds the possible outcomes of PIN entry to the number-entry view contract: opening a success
 * screen, an error dialog whose message and title are string resource ids, or an already-activated
 * dialog.
 */
package com.zallador.a3pos.activation.viewmodel.view;

import androidx.annotation.StringRes;

import com.zallador.a3pos.activation.base.viewmodel.view.IBaseEnterNumberView;

/**
 * Interface for {@link com.zallador.a3pos.activation.viewmodel.EnterActivationPinViewModel}
 * used.
 * <p>
 * Extends {@link com.zallador.a3pos.activation.base.viewmodel.view.IBaseEnterNumberView}
 * </p>
 */

public interface IEnterActivationPinView extends IBaseEnterNumberView {

	void openSuccessActivity();
	void showErrorDialog(@StringRes int message, @StringRes int title,
						 boolean finishActivity);

	void showAlreadyActivatedDialog();
}
