/*
 * Declares what a company confirmation screen must offer its view model: filling in the company's
 * name, street, full name and schedule, and routing the user on with the chosen company model,
 * either to telephone-number entry or to activation PIN entry.
 */
package com.zallador.a3pos.activation.viewmodel.view;

import com.zallador.a3pos.api.models.CompanyModel;

import eu.inloop.viewmodel.IView;

/**
 * Interface for {@link com.zallador.a3pos.activation.viewmodel.DataConfirmationViewModel} used.
 * <p>
 * Extends {@link eu.inloop.viewmodel.IView} interface.
 * </p>
 */

public interface IDataConfirmationView extends IView {

	void setUpView(String companyName, String companyStreet,
				   String companyFullName, String schedule);

	void startEnterTelephoneNumberActivity(CompanyModel companyModel);

	void startEnterActivationPinActivity(CompanyModel companyModel);

	void showRequestsAvailableDialog(int activationRequestNotUsed);
}
