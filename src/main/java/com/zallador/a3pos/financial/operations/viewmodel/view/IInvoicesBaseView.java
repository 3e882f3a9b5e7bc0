/*
 * Defines the screen operations that an invoice payment flow can request. These operations restore
 * an Invoice, fill its number and amount, manage the license, printer and payment-type dialogs,
 * and run the native print and drawer step.
 */
package com.zallador.a3pos.financial.operations.viewmodel.view;

import android.content.Context;

import com.zallador.a3pos.base.usb.ICommunicationView;
import com.zallador.a3pos.db.Invoice;
import com.zallador.a3pos.db.PaymentType;
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration;

import java.math.BigDecimal;
import java.util.List;

public interface IInvoicesBaseView extends ICommunicationView {

    void finishPayment();

    /**
     * Exposes an Android Context so that code holding only this interface can reach resources or
     * services.
     */
    Context getViewContext();

    void hideSoftKeyboard();

    void restoreInvoice(final Invoice invoice);

    void setUpAmount(final String amount);

    void setUpNumber(final String number);

    /**
     * Four independent flags control setup, the success dialog, click enabling and restoring, so
     * one call can combine them in any way.
     */
    void setUpView(final boolean hasToSetUp,
                   final boolean hasToShowSuccessDialog,
                   final boolean hasToEnableClick,
                   final boolean hasToRestore);

    void showSuccessDialog();

    void showMissingLicenseDialog();

    void hideMissingLicenseDialog();

    void handleNativeCommandsProcess(final PrinterAndCommunicationConfiguration printAndDrawerConfig,
                                     final String number,
                                     final String amount,
                                     final boolean shouldOpenDrawer);

    void hidePaymentTypesDialog();

    void showPaymentTypesDialog(List<PaymentType> paymentTypes);

    void showMissingPrinterDialog();

    /**
     * Takes the current amount together with a Runnable that the implementer can run once its
     * drawer check is done.
     */
    void checkCashDrawer(BigDecimal currentAmount, Runnable command);

}
