/*
 * Defines the screen operations that a cash financial-operation flow can request. These operations
 * show and hide its dialogs, fill the reference, amount and reason fields, restore a saved
 * FinancialOperation, and pass the result back.
 */
package com.zallador.a3pos.financial.operations.viewmodel.view;

import com.zallador.a3pos.base.usb.ICommunicationView;
import com.zallador.a3pos.db.FinancialOperation;
import com.zallador.a3pos.db.PaymentType;
import com.zallador.a3pos.financial.operations.model.FinancialOperationFragmentResult;
import com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPacket;
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration;

import java.util.List;

public interface ICashBaseView extends ICommunicationView {

    /**
     * Receives an int resource id rather than message text, so the implementer resolves the string
     * itself.
     */
    void showErrorDialog(final int resStringId);

    void setUpView(final int a3posCurrencyId);

    void showFinancialDialog();

    void hideFinancialDialog();

    /**
     * The flag chooses between the title variants with and without a reference.
     */
    void setUpTitle(boolean withReference);

    void setFragmentResult(final FinancialOperationFragmentResult result);

    void restoreFinancialOperation(final FinancialOperation financialOperation);

    void setUpReference(final String reference);

    void setUpAmount(final String amount);

    void setUpReason(final String reason);

    void showMissingLicenseDialog();

    void hideMissingLicenseDialog();

    /**
     * Passes in one call everything the printing step needs: the configuration, the chosen payment
     * type and the operation. shouldOpenDrawer leaves the choice to open the drawer to the caller.
     */
    void handleNativeCommandsProcess(final PrinterAndCommunicationConfiguration printAndDrawerConfig,
                                     final PaymentType paymentType,
                                     final FinancialOperation financialOperation,
                                     final boolean shouldOpenDrawer);

    void hidePaymentTypesDialog();

    void hideSoftKeyboard();

    void showPaymentTypesDialog(final List<PaymentType> paymentTypes);

    void reloadCashDrawerStatus();

    void showMissingPrinterDialog();

    /**
     * The total comes in as a String that is ready for display, together with the PaymentType it
     * applies to; the success query below takes the same pair.
     */
    void showUseExternalTerminalPaymentDialog(String remoteTotalPrice, PaymentType paymentType);

    void showErrorSendingDialog();

    void hideErrorSendingDialog();

    void showIsExternalTerminalPaymentSuccessfulDialog(String remoteTotalPrice, PaymentType paymentType);

    void showVerificationDialog(CustomerAccountPacket customerAccountPacket);
}
