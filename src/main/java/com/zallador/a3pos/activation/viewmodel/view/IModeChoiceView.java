package com.zallador.a3pos.activation.viewmodel.view;

import com.zallador.a3pos.activation.base.viewmodel.view.IBaseDownloadConfigurationView;
import com.zallador.a3pos.utils.SPManager;

/**
 * Interface for {@link com.zallador.a3pos.activation.viewmodel.ModeChoiceViewModel}
 * used.
 * <p>
 * Extends {@link com.zallador.a3pos.activation.base.viewmodel.view.IBaseDownloadConfigurationView}
 * interface.
 * </p>
 */

public interface IModeChoiceView extends IBaseDownloadConfigurationView {

	void startSelectionEnvironmentActivity();

	void startEnterIdentificationNumberActivity();

	void startRequestActivationSuccessActivity();

	/**
	 * Receives the country code being reported; hideWrongCountryCodeDialog dismisses the same
	 * dialog.
	 */
	void showWrongCountryCodeDialog(String countryCode);

	void hideWrongCountryCodeDialog();

	void bindViewsAndSetUpListeners();

	/**
	 * Opens that activation screen and passes the phone number on to it.
	 */
	void startAldaTraManagerActivationActivity(String phoneNumber);

	/**
	 * Displays a warning that the phone number is already used
	 * in another configuration.
	 *
	 * @param spManager a3pos sp manager
	 * @param phoneNumber phone number that is already used
	 */
	void showAlreadyActivatedDialog(SPManager spManager, String phoneNumber);

	/** Hide dialog */
	void hideAlreadyActivatedDialog();
}
