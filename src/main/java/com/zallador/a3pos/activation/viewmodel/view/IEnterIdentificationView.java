package com.zallador.a3pos.activation.viewmodel.view;

import com.zallador.a3pos.activation.base.viewmodel.view.IBaseEnterNumberView;
import com.zallador.a3pos.api.models.CompanyModel;

/**
 * Interface for {@link com.zallador.a3pos.activation.viewmodel.EnterIdentificationViewModel}
 * used.
 * <p>
 * Extends {@link com.zallador.a3pos.activation.base.viewmodel.view.IBaseEnterNumberView}
 * interface.
 * </p>
 */

public interface IEnterIdentificationView extends IBaseEnterNumberView {

	/**
	 * Carries the company and its request count on to the data confirmation screen.
	 */
	void startDataConfirmationActivity(CompanyModel companyModel, int numberOfCompanyRequests);
}
