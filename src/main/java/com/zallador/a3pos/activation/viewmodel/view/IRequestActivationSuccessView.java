package com.zallador.a3pos.activation.viewmodel.view;

import com.zallador.a3pos.activation.base.viewmodel.view.IBaseDownloadConfigurationView;

/**
 * Interface for {@link com.zallador.a3pos.activation.viewmodel.RequestActivationSuccessViewModel}
 * used.
 * <p>
 * Extends {@link com.zallador.a3pos.activation.base.viewmodel.view.IBaseDownloadConfigurationView}
 * interface.
 * </p>
 */

public interface IRequestActivationSuccessView extends IBaseDownloadConfigurationView {
}
