/*
 * Lets the user confirm an environment, stores it with its currency and company country code, then
 * routes onward. A confirmation dialog guards the change. Its open state is kept in confirmDialog,
 * so onBindView re-shows the dialog until one of its buttons is clicked.
 */
package com.zallador.a3pos.activation.viewmodel;

import com.zallador.a3pos.AldaTraApplication;
import com.zallador.a3pos.activation.viewmodel.view.ISelectionEnvironmentView;
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils;
import com.zallador.a3pos.utils.SPManager;

import eu.inloop.viewmodel.AbstractViewModel;

import sk.aldatra.kit.provider.device.data.DeviceKt;

public class SelectionEnvironmentViewModel extends AbstractViewModel<ISelectionEnvironmentView> {

    private boolean confirmDialog;

    @Override
    public void onBindView(ISelectionEnvironmentView view) {
        super.onBindView(view);

        view.bindViewsAndSetUpListeners();

        if (confirmDialog) {
            view.showConfirmDialog();
        }
    }

    public void confirmEnvironmentClicked() {
        showConfDialog();
    }

    public void confirmPositiveClicked(final String companyCountryCode, final boolean isSkBusinessCountry, final boolean isCzeBusinessCountry) {
        confirmDialog = false;

        SPManager spManager = new SPManager(AldaTraApplication.getContext());
        // The SK flag also picks the currency suffix: euro for SK, koruna otherwise.
        spManager.setSKEnvironment(isSkBusinessCountry);
        spManager.setCurrency((isSkBusinessCountry) ? " €" : " Kč");

        spManager.setCompanyCountryCode(companyCountryCode);
        // Printer and communication setup runs after the environment is stored, using the current
        // demo flag.
        PrinterAndCommunicationUtils.INSTANCE.setupInitialPrinterAndCommunication(AldaTraApplication.getContext(), spManager.isDemo());
        // If neither business-country flag is set, no navigation happens. A CZ choice on a POS
        // device is refused with an info message and the first-run flag is set, instead of going
        // to mode choice.
        if (isSkBusinessCountry) {
            getViewOptional().startModeChoiceActivity();
        } else if (isCzeBusinessCountry) {
            if (DeviceKt.isPos()) {
                spManager.setFirstRun(true);
                getViewOptional().showNotPossibleInfo();
            } else {
                getViewOptional().startModeChoiceActivity();
            }
        }
    }

    public void confirmNegativeClicked() {
        confirmDialog = false;
    }

    private void showConfDialog() {
        confirmDialog = true;
        getViewOptional().showConfirmDialog();
    }

}
