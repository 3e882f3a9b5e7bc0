package com.zallador.a3pos.activation.viewmodel.view;

import com.zallador.a3pos.activation.base.viewmodel.view.IBaseDownloadConfigurationView;

/**
 * Interface for {@link com.zallador.a3pos.activation.viewmodel.ActivationConfirmationViewModel}
 * used.
 * <p>
 * Expand {@link com.zallador.a3pos.activation.base.viewmodel.view.IBaseDownloadConfigurationView}
 * interface.
 * </p>
 */

public interface IActivationConfirmationView extends IBaseDownloadConfigurationView {

	/**
	 * Receives the activation PIN the user entered so the view can set up its widgets and
	 * listeners with it.
	 */
	void setUpViewsAndListeners(String inputActivationPin);
}
