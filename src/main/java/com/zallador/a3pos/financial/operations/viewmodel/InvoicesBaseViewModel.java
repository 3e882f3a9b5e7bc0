/*
 * Drives a screen where a cashier records an invoice payment, or a return when the storno flag is
 * set. Input is checked and a payment type is chosen, then an Invoice is built or reused together
 * with a fiscal XML and a portal XML. The invoice is saved, sent to a networked or USB fiscal
 * printer as native commands, and the printer result is handled. After a successful print,
 * document info and sometimes card payment info are read back from the printer with timed retries.
 * The portal XML is then uploaded and the document number is incremented. The invoice, uuid and
 * latestPaymentType fields carry state between these asynchronous steps.
 */
package com.zallador.a3pos.financial.operations.viewmodel;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zallador.a3pos.AldaTraApplication;
import com.zallador.a3pos.R;
import com.zallador.a3pos.api.models.UploadDocument;
import com.zallador.a3pos.api.network.UploadDocumentAsyncTask;
import com.zallador.a3pos.api.network.interfaces.UploadDocumentListener;
import com.zallador.a3pos.base.usb.CommunicationAbstractViewModel;
import com.zallador.a3pos.communication.epson.enums.PaymentStatus;
import com.zallador.a3pos.communication.exceptions.BlockingSituationException;
import com.zallador.a3pos.communication.exceptions.ErrorFmException;
import com.zallador.a3pos.communication.exceptions.OutOfPaperException;
import com.zallador.a3pos.communication.exceptions.OutOfPaperFtOpenException;
import com.zallador.a3pos.communication.fiscal.BNPIServiceEvents;
import com.zallador.a3pos.communication.fiscal.BNPOOperationResultExtensions;
import com.zallador.a3pos.communication.fiscal.BNPOperationResult;
import com.zallador.a3pos.communication.nativeprotocol.GeneralNativeAsyncTask;
import com.zallador.a3pos.communication.nativeprotocol.IProvideCharArrayData;
import com.zallador.a3pos.communication.nativeprotocol.NativeAsyncTask;
import com.zallador.a3pos.communication.nativeprotocol.model.NativeCardPaymentResult;
import com.zallador.a3pos.communication.nativeprotocol.model.NativeDocumentInfoResult;
import com.zallador.a3pos.communication.nativeprotocol.usb.NativeUsbClientAsyncTask;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.Invoice;
import com.zallador.a3pos.db.PaymentType;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.enums.PaymentTypeId;
import com.zallador.a3pos.financial.operations.InvoiceBaseFragment;
import com.zallador.a3pos.financial.operations.viewmodel.view.IInvoicesBaseView;
import com.zallador.a3pos.manager.authentication.model.AuthenticatedUser;
import com.zallador.a3pos.models.PrintReceiptOptionInfo;
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration;
import com.zallador.a3pos.models.ReceiptAdditionalInfo;
import com.zallador.a3pos.utils.DBUtils;
import com.zallador.a3pos.utils.EkasaUnblockUtils;
import com.zallador.a3pos.utils.OfflineFiscalWatch;
import com.zallador.a3pos.utils.PaymentUtils;
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.xml.CommonXmlCreator;
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;

import sk.aldatra.database.documentstatus.di.DocumentStatusRepositoryProvider;
import sk.aldatra.database.documentstatus.domain.DocumentStatusRepository;
import sk.aldatra.database.documentstatus.domain.model.DocumentStatus;
import sk.aldatra.database.documentstatus.domain.model.DocumentType;
import sk.aldatra.database.invoice.di.InvoiceModuleProvider;
import sk.aldatra.database.invoice.domain.InvoiceRepository;
import sk.aldatra.database.invoice.domain.RemoveInvoiceDataUseCase;
import sk.aldatra.kit.provider.common.uuid.UuidProviderSingleton;
import sk.aldatra.kit.provider.device.data.Device;
import sk.aldatra.kit.provider.device.data.DeviceKt;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.rounding.RoundingUseCase;
import sk.aldatra.utils.RemoteSettingsRepositoryProvider;
import sk.aldatra.utils.UIUtils;

/**
 * Keeps one invoice in progress across view rebinding and retries. The invoice and uuid fields
 * survive through saved state, so a document that is resent after a print failure keeps its
 * identifier. The uuid is cleared in saveReceiptAndSendItToPortal, in testing mode and on some
 * error paths.
 */
public class InvoicesBaseViewModel extends CommunicationAbstractViewModel<IInvoicesBaseView> {

    /**
     * When true in the arguments, new invoices get type 2 instead of 1, and the allowed payment
     * types are narrowed by the return rules in onCreate.
     */
    public static final String STORNO_KEY = "InvoicesBaseViewModel.isStorno";
    /**
     * Saved-state keys, written only for non-null values so that containsKey in onCreate can tell
     * whether a value was present.
     */
    private static final String INVOICE_KEY = "InvoicesBaseViewModel.INVOICE_KEY";
    private static final String UUID_KEY = "InvoicesBaseViewModel.INVOICE_UUID_KEY";

    /**
     * Argument keys read in onCreate. ALLOWED_PAYMENT_TYPES_KEY carries an Integer[] as a
     * Serializable, and INVOICE_RESTORE_ID_KEY uses -1 to mean that nothing should be restored.
     */
    public static final String ALLOWED_PAYMENT_TYPES_KEY = "ALLOWED_PAYMENT_TYPES_KEY";
    public static final String INVOICE_RESTORE_ID_KEY = "INVOICE_RESTORE_ID_KEY";
    public static final String PAIRING_UID_KEY = "PAIRING_UID_KEY";
    public static final String RECEIPT_INVOICE_UNIQUE_ID_KEY = "RECEIPT_INVOICE_UNIQUE_ID_KEY";
    public static final String FORCE_SOFT_KEYBOARD_KEY = "FORCE_SOFT_KEYBOARD_KEY";
    public static final String SETUP_TITLE_KEY = "SETUP_TITLE_KEY";

    private final Log log = Logging.create("InvoicesBaseViewModel");

    private DocumentStatusRepository documentStatusRepository;
    private InvoiceRepository invoiceRepository;
    private RemoveInvoiceDataUseCase removeInvoiceDataUseCase;
    /**
     * Chosen once in onCreate from the arguments. It selects the invoice type, the return payment
     * rules and the cash-drawer check in selectedPaymentType.
     */
    private boolean storno;
    /**
     * The invoice in progress. continuePaymentInner creates it lazily and reuses it on later
     * attempts. It is set to null after portal sending or after a declined card payment, so the
     * next submit starts a fresh one.
     */
    private Invoice invoice;
    /**
     * These flags record which dialog is open, so onBindView can show it again after the view is
     * recreated.
     */
    private boolean successDialog;
    private boolean paymentTypesDialog;
    /**
     * Loaded once in onCreate, after allowedPaymentTypes is final. It is empty if loading the
     * payment types failed.
     */
    private List<PaymentType> payments;
    /**
     * A null value means no restriction when showPaymentTypesDialog filters the list.
     */
    private Integer[] allowedPaymentTypes;
    private String pairingUid;
    /**
     * Zero means no linked receipt; see hasReceiptInvoice. Otherwise it is the id used to load and
     * later delete that Receipt.
     */
    private long receiptInvoiceUniqueId;
    private boolean forceSoftKeyboard;
    private boolean setupTitle;

    private AuthenticatedUser authenticatedUser;

    /**
     * Set only in btnSubmitClicked. It is used for USB sending and for the receipt copy, and stays
     * null until a submit happens.
     */
    private Activity activity;

    /**
     * The most recent payment type given to continuePaymentInner. printReceiptCopy reads it to
     * decide whether the copy is a card receipt.
     */
    PaymentType latestPaymentType = null;

    /**
     * When true, printReceiptCopy skips printing the copy.
     */
    public boolean isFragmentNested = false;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The parent state is saved first, and then this screen's own invoice and uuid are added
        // to the same bundle.
        super.onSaveInstanceState(outState);

        if(invoice != null){
            outState.putParcelable(INVOICE_KEY, invoice);
        }

        if(uuid != null) {
            outState.putString(UUID_KEY, uuid);
        }
    }

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        // Arguments are read before saved state, so a saved invoice or uuid overrides one restored
        // by id. For example, restore id 5 loads invoice 5, but a saved INVOICE_KEY then replaces
        // it.
        super.onCreate(arguments, savedInstanceState);
        // The repositories are fetched before the arguments are read, because restoring an invoice
        // by id needs invoiceRepository.
        documentStatusRepository = DocumentStatusRepositoryProvider.getInstance(AldaTraApplication.getContext());
        invoiceRepository = InvoiceModuleProvider.getInvoiceRepositoryInstance(AldaTraApplication.getContext());
        removeInvoiceDataUseCase = InvoiceModuleProvider.getRemoveInvoiceDataUseCaseInstance(AldaTraApplication.getContext());
        if(arguments != null) {
            storno = arguments.getBoolean(STORNO_KEY);
            forceSoftKeyboard = arguments.getBoolean(FORCE_SOFT_KEYBOARD_KEY);
            setupTitle = arguments.getBoolean(SETUP_TITLE_KEY);
            allowedPaymentTypes = (Integer[]) arguments.getSerializable(ALLOWED_PAYMENT_TYPES_KEY);
            pairingUid = arguments.getString(PAIRING_UID_KEY);
            // getLong returns 0 when the key is absent, which hasReceiptInvoice treats as no
            // linked receipt.
            receiptInvoiceUniqueId = arguments.getLong(RECEIPT_INVOICE_UNIQUE_ID_KEY);
            long invoiceRestoreId = arguments.getLong(INVOICE_RESTORE_ID_KEY, -1);

            // Restoring also takes over the stored UUID, so the restored invoice keeps its
            // identifier when it is sent again.
            if(invoiceRestoreId != -1) {
                invoice = invoiceRepository.getById(invoiceRestoreId);
                if (invoice != null) {
                    uuid = invoice.getUUID();
                }
            }
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(INVOICE_KEY)) {
                invoice = savedInstanceState.getParcelable(INVOICE_KEY);
            }

            if (savedInstanceState.containsKey(UUID_KEY)) {
                uuid = savedInstanceState.getString(UUID_KEY);
            }
        }

        // For returns, the allowed types are computed from the remote return-to-card-and-voucher
        // setting together with any list passed in the arguments.
        if (storno) {
            allowedPaymentTypes = PaymentUtils.getAllowedPaymentTypesForReturn(
                    RemoteSettingsRepositoryProvider.getInstance(context).getReturnToCardAndVoucherEnabled(),
                    allowedPaymentTypes);
        }

        // This has to run last so the list is filtered by the final allowedPaymentTypes, including
        // the storno narrowing above.
        this.payments = getPaymentMethods();
    }

    @Override
    public void onBindView(IInvoicesBaseView view) {
        super.onBindView(view);
        // Every rebind first sets up the view, then replays the restored invoice and any dialog
        // whose flag is still set.
        view.setUpView(storno, spManager.isSKEnvironment(), forceSoftKeyboard, setupTitle);

        if (invoice != null) {
            view.restoreInvoice(invoice);
        }

        if (successDialog) {
            view.showSuccessDialog();
        }

        if (paymentTypesDialog) {
            view.showPaymentTypesDialog(payments);
        }
    }

    /**
     * Entry point for the submit button. Both inputs must be non-empty. A zero amount, or a return
     * while returning to card or voucher is disabled, goes straight to cash; any other amount
     * opens the payment type dialog. For example, "0.00" compares equal to ZERO and goes to cash,
     * "12.5" on a sale opens the dialog, and "abc" shows a toast.
     */
    public void btnSubmitClicked(final String inputInvoiceNumber, final String inputInvoiceAmount, final Activity activity) {
        // The activity is stored before validation so the later USB and printing steps can use it.
        this.activity = activity;
        if (inputInvoiceNumber.isEmpty()) {
            showAlertDialog(R.string.finOperations_enter_invoice_number);
            return;
        }

        if (inputInvoiceAmount.isEmpty()) {
            showAlertDialog(R.string.enter_amount);
            return;
        }

        try {
            BigDecimal convertedAmount = new BigDecimal(inputInvoiceAmount);
            if (convertedAmount.compareTo(BigDecimal.ZERO) == 0 ||
                    (storno && !RemoteSettingsRepositoryProvider.getInstance(context).getReturnToCardAndVoucherEnabled())) {
                // This may be null if CASH is missing from payments; selectedPaymentType then
                // shows the invalid payment type snack.
                PaymentType cashPaymentType = getCashPaymentType();
                selectedPaymentType(inputInvoiceNumber, inputInvoiceAmount, cashPaymentType);
            } else {
                showPaymentTypesDialog(convertedAmount);
            }
        } catch (NumberFormatException ex) {
            Toast.makeText(activity, R.string.cashdesk_warning_wrong_number,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Also reached from the payment type dialog, so the inputs are checked again. An empty invoice
     * number is rejected only in the SK environment; elsewhere it later becomes a single space.
     * The amount is scaled to 2 decimals with HALF_UP, so "10.005" becomes 10.01.
     */
    public void selectedPaymentType(final String inputInvoiceNumber, final String inputInvoiceAmount, final PaymentType paymentType) {
        // The dialog is closed and its flag cleared first, so a rebind after this point does not
        // show it again.
        hidePaymentTypesDialog(true);

        if (spManager.isSKEnvironment() && inputInvoiceNumber.isEmpty()) {
            showAlertDialog(R.string.finOperations_enter_invoice_number);
            return;
        }

        if (inputInvoiceAmount.isEmpty()) {
            showAlertDialog(R.string.enter_amount);
            return;
        }

        getViewOptional().hideSoftKeyboard();

        if (paymentType == null) {
            getViewOptional().showAlertSnack(context.getString(R.string.invalid_payment_type), 3);
            return;
        }

        BigDecimal amount;

        try {
            amount = new BigDecimal(inputInvoiceAmount).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            showAlertDialog(R.string.cashdesk_warning_wrong_number);
            return;
        }

        // CARD_OFFLINE asks straight away whether the external terminal payment succeeded. CARD
        // with an external terminal first shows the use-terminal dialog and then asks the same
        // question. A cash return checks the cash drawer for the amount before continuing. All
        // other cases continue directly.
        if (paymentType.getId() == PaymentTypeId.CARD_OFFLINE.getValue()) {
            showIsExternalTerminalPaymentSuccessfulDialog(inputInvoiceNumber, amount, paymentType);
        } else if (paymentType.getId() == PaymentTypeId.CARD.getValue()
                && spManager.getUseExternalPaymentTerminal()) {
            UIUtils.showUseExternalTerminalPaymentDialog(getViewOptional().getViewContext(),
                    (dialog, which) -> showIsExternalTerminalPaymentSuccessfulDialog(inputInvoiceNumber, amount, paymentType),
                    null);
        } else if (isStorno() && paymentType.getId() == PaymentTypeId.CASH.getValue()) {
            getViewOptional().checkCashDrawer(amount, () -> continuePaymentInner(inputInvoiceNumber, amount, paymentType));
        } else {
            continuePaymentInner(inputInvoiceNumber, amount, paymentType);
        }
    }

    /**
     * The positive button continues with the external-success flag set to true.
     * completesPaymentInvoice then accepts a card payment without a PAYMENT_IS_ACCEPTED status
     * from the printer.
     */
    private void showIsExternalTerminalPaymentSuccessfulDialog(final String inputInvoiceNumber, final BigDecimal amount, final PaymentType paymentType) {
        UIUtils.showIsExternalTerminalPaymentSuccessfulDialog(getViewOptional().getViewContext(),
                (dialog, which) -> continuePaymentInner(inputInvoiceNumber, amount, paymentType, true),
                null);
    }

    private void continuePaymentInner(final String inputInvoiceNumber, final BigDecimal amount, final PaymentType paymentType) {
        continuePaymentInner(inputInvoiceNumber, amount, paymentType, false);
    }

    /**
     * Builds or updates the invoice and both XML documents. If either XML is null, only a toast is
     * shown and nothing is saved or printed.
     */
    private void continuePaymentInner(final String inputInvoiceNumber, final BigDecimal amount, final PaymentType paymentType, final boolean isSuccessfulExternalTerminalPayment) {
        // A single space is used when no invoice number was given, so the invoice and both XMLs
        // get a non-empty number.
        String invoiceNumberAdjusted = TextUtils.isEmpty(inputInvoiceNumber) ?
                " " : inputInvoiceNumber;

        latestPaymentType = paymentType;

        // A uuid is generated only when none exists, so a retry after a failed print reuses the
        // same uuid for the same document.
        if (uuid == null) {
            uuid = UuidProviderSingleton.uniqueUuidString();
        }

        BigDecimal cashRounding = null;
        // Cash rounding is computed only for cash payments in the SK environment; in every other
        // case the XMLs receive null.
        if (paymentType.getId() == PaymentTypeId.CASH.getValue() &&
                spManager.isSKEnvironment()) {

            cashRounding = RoundingUseCase.INSTANCE.getRoundingProvider(context)
                    .computeCashRounding(amount, Collections.emptyList(), true);
        }

        ReceiptAdditionalInfo additionalInfo = getReceiptInvoiceAdditionalInfo();
        // The current document number is only read here. It is incremented in sendXmlDocToPortal
        // after the upload starts.
        int docNumber = spManager.getDocumentNumber();
        Date dateNow = new Date();

        // Type, UUID, pairing id and rounding are set only when the invoice is first created. On a
        // retry the existing values stay, while date, number, amount and payment type are
        // overwritten below.
        if (invoice == null) {
            invoice = new Invoice();
            invoice.setCashierNameAndPersonalNumber(authenticatedUser);
            invoice.setDate(dateNow);
            invoice.setType(storno ? 2 : 1);
            invoice.setUUID(uuid);
            invoice.setPairingUId(pairingUid);
            invoice.setRounding(cashRounding);
        }

        invoice.setDate(dateNow);
        invoice.setInvoiceNumber(invoiceNumberAdjusted);
        invoice.setAmount(amount);
        invoice.setPaymentType(paymentType);
        // Both XMLs are built from identical arguments; only the target format differs.
        String FinancialDocToFiscal = CommonXmlCreator.createInvoiceXmlForFiscal(AldaTraApplication.getContext(),
                amount, invoiceNumberAdjusted, dateNow, spManager.getCurrency(), uuid,
                docNumber, storno, paymentType, null, pairingUid, additionalInfo,
                cashRounding,
                authenticatedUser);
        String FinancialDocToPortal = CommonXmlCreator.createInvoiceXmlForPortal(AldaTraApplication.getContext(),
                amount, invoiceNumberAdjusted, dateNow, spManager.getCurrency(), uuid,
                docNumber, storno, paymentType, null, pairingUid, additionalInfo,
                cashRounding,
                authenticatedUser);

        if (FinancialDocToFiscal == null || FinancialDocToPortal == null) {
            sendToast(R.string.general_document_error_creating);
        } else {
            performInvoicePayment(invoice, FinancialDocToFiscal, FinancialDocToPortal, isSuccessfulExternalTerminalPayment);
        }
    }

    /**
     * Returns null when no receipt is linked or loading it failed.
     */
    private ReceiptAdditionalInfo getReceiptInvoiceAdditionalInfo() {
        Receipt receiptInvoice = getReceiptInvoice();
        return receiptInvoice != null ? receiptInvoice.getAdditionalInfo() : null;
    }

    private Receipt getReceiptInvoice() {
        if (hasReceiptInvoice()) {
            try {
                // Loads the Receipt by receiptInvoiceUniqueId through the ORMLite DAO. A
                // SQLException is logged and the method falls through to null.
                return DBHelper.getInstance(context).<com.j256.ormlite.dao.Dao<Receipt, Long>, Receipt>getDao(Receipt.class).queryForId(receiptInvoiceUniqueId);
            } catch (SQLException e) {
                log.send(new Event.Error.Verbose(e));
            }
        }
        return null;
    }

    /**
     * The invoice is persisted and marked SENT_FOR_PRINTING before printing. This gives it an id
     * and a status record even if the print later fails. The same id is later used to mark it DONE
     * or to remove its data.
     */
    public void performInvoicePayment(final Invoice invoice, final String fiscalXml, final String portalXml, final boolean isSuccessfulExternalTerminalPayment) {
        invoiceRepository.createOrUpdateInvoice(invoice);
        documentStatusRepository.createOrUpdateDocumentStatus(invoice.getId(), DocumentType.INVOICE, DocumentStatus.SENT_FOR_PRINTING);
        sendInvoiceToPrinter(fiscalXml, portalXml, isSuccessfulExternalTerminalPayment);
    }

    private void sendInvoiceToPrinter(final String fiscalXml, final String portalXml, final boolean isSuccessfulExternalTerminalPayment) {
        final PrinterAndCommunicationConfiguration communicationConfiguration =
                PrinterAndCommunicationUtils.getConfiguration(context);
        // Testing mode prints nothing. It clears the amount and number fields and the uuid, so the
        // next entry starts a new document. The invoice field is not cleared here.
        if (communicationConfiguration instanceof PrinterAndCommunicationConfiguration.TestingMode) {
            getViewOptional().setUpAmount(null);
            getViewOptional().setUpNumber(null);
            uuid = null;
        } else if (communicationConfiguration instanceof PrinterAndCommunicationConfiguration.FiskalPro ||
                communicationConfiguration instanceof PrinterAndCommunicationConfiguration.Usb) {
            // For FiskalPro and USB configurations, the view receives both XMLs and the
            // external-payment flag through handleNativeCommandsProcess.
            getViewOptional().handleNativeCommandsProcess(communicationConfiguration, portalXml, fiscalXml, isSuccessfulExternalTerminalPayment);
        } else {
            sendToast(R.string.cze_check_not_selected_communication);
        }
    }

    private void printReceiptCopy() {
        // The progress dialog is hidden even when the copy is skipped.
        // completeFinancialOperationAndDismissDialogLogic shows it again right after this call.
        hideProgressDialog();
        if (isFragmentNested) return;
        if (latestPaymentType != null) {
            // The instanceof test is false for null as well, so a screen that never submitted
            // skips the copy.
            if (activity != null && activity instanceof AppCompatActivity) {
                printReceiptCopyBasedOnSettings(activity, latestPaymentType.isCardPayment());
            }
        }
    }

    /**
     * Builds the printer commands for the current invoice and sends them over IPv4 for FiskalPro
     * or through the activity for USB. The result reaches completesPaymentInvoice through
     * createNativeListener. The out-of-paper retry action calls this again with null print
     * options.
     */
    public void processAndSendNativeCommands(@Nonnull final PrinterAndCommunicationConfiguration communicationConfiguration,
                                             @Nonnull final String portalXml,
                                             @Nonnull final String fiscalXml,
                                             final boolean isSuccessfulExternalTerminalPayment,
                                             final PrintReceiptOptionInfo printReceiptOptionInfo,
                                             final boolean isFixedFontPrinterConnected) {

        // A customer email from the print options is stored on the invoice and saved before the
        // ticket is built. If context is null, the method returns before any command is sent.
        if ((printReceiptOptionInfo != null && printReceiptOptionInfo.getCustomerEmail() != null)) {
            if (context == null) {
                return;
            }
            invoice.setEmailTo(printReceiptOptionInfo.getCustomerEmail());
            invoiceRepository.createOrUpdateInvoice(invoice);
        }
        String[] invoiceNativeCommands = createInvoiceNativeCommands(fiscalXml, invoice, getReceiptInvoice(), printReceiptOptionInfo, isFixedFontPrinterConnected);

        // A null value means ticket creation failed and a toast was already shown; nothing is
        // sent.
        if(invoiceNativeCommands == null) {
            return;
        }
        if (communicationConfiguration instanceof PrinterAndCommunicationConfiguration.FiskalPro) {
            final PrinterAndCommunicationConfiguration.FiskalPro fiskalPro = ((PrinterAndCommunicationConfiguration.FiskalPro) communicationConfiguration);
            // An invalid FiskalPro configuration shows the missing printer dialog instead of
            // sending.
            if (fiskalPro.isNotValid()) {
                getViewOptional().showMissingPrinterDialog();
                return;
            }
            NativeAsyncTask.sendNativeCommands(fiskalPro.getIpv4address(), invoiceNativeCommands,
                    createNativeListener(portalXml, fiscalXml, invoice, isSuccessfulExternalTerminalPayment, isFixedFontPrinterConnected));
        } else if (communicationConfiguration instanceof PrinterAndCommunicationConfiguration.Usb) {
            NativeUsbClientAsyncTask.sendNativeCommands(activity, invoiceNativeCommands,
                    createNativeListener(portalXml, fiscalXml, invoice, isSuccessfulExternalTerminalPayment, isFixedFontPrinterConnected));
        }
    }

    private String[] createInvoiceNativeCommands(final String fiscalXml, final Invoice invoice, final Receipt receiptInvoice, final PrintReceiptOptionInfo printReceiptOptionInfo, final boolean isFixedFontPrinterConnected) {
        String[] invoiceNativeCommands;
        try {
            // authenticatedUser must be set at this point. Any exception in this block, including
            // a null user, is logged and turned into a toast and a null result.
            invoiceNativeCommands = NativeTicketsCreator.createInvoiceTicket(context, fiscalXml,
                    spManager, invoice.getPaymentType(), receiptInvoice,
                    authenticatedUser.getCashierNumber(), printReceiptOptionInfo, isFixedFontPrinterConnected);
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
            sendToast(R.string.general_document_error_creating);
            return null;
        }
        return invoiceNativeCommands;
    }

    /**
     * Handles the printer result. A null exception means the print succeeded. Card payments then
     * also need either a confirmed external terminal payment or a PAYMENT_IS_ACCEPTED status.
     * Every successful outcome goes on to completeFinancialOperationAndDismissDialogLogic.
     */
    private void completesPaymentInvoice(BNPOperationResult bnpOperationResult,
                                         String portalXml,
                                         String fiscalXml,
                                         Invoice invoice,
                                         boolean isSuccessfulExternalTerminalPayment,
                                         final boolean isFixedFontPrinterConnected) {
        if (bnpOperationResult.Exception != null) {
            hideProgressDialog();
            // getView can be null when the fragment has no view, so each snackbar below is shown
            // only for a non-null view.
            final View mainView = ((InvoiceBaseFragment)getViewOptional()).getView();
            if (bnpOperationResult.Exception instanceof OutOfPaperFtOpenException) {
                if(mainView != null) {
                    // The snackbar action resends the same XMLs with the current configuration, so
                    // the invoice and uuid from this attempt are reused.
                    UIUtils.showNativePrintInterruptedErrorWithActionSnackbar(mainView, v -> processAndSendNativeCommands(PrinterAndCommunicationUtils.getConfiguration(context), portalXml, fiscalXml, isSuccessfulExternalTerminalPayment, null, isFixedFontPrinterConnected));
                }
            } else if (bnpOperationResult.Exception instanceof OutOfPaperException) {
                // Out of paper without the FtOpen variant is treated as a completed document. The
                // follow-up steps run first, and then the interruption is reported.
                completeFinancialOperationAndDismissDialogLogic();
                if(mainView != null) {
                    UIUtils.showNativePrintInterruptedErrorSnackbar(mainView, R.string.native_print_interrupted_error);
                }
            } else if (bnpOperationResult.Exception instanceof ErrorFmException) {
                if(mainView != null) {
                    UIUtils.showNativePrintInterruptedErrorSnackbar(mainView, R.string.native_print_fm_error);
                }
            } else if (bnpOperationResult.Exception instanceof BlockingSituationException) {
                try {
                    // The blocking is recorded and the eKasa state refreshed before the dialog
                    // opens. If the unblock call reports false, the uuid is reset and an error is
                    // shown.
                    spManager.setManagerReportedEkasaBlocking(true);
                    OfflineFiscalWatch.refreshEkasaState(getViewOptional().getViewContext());
                    EkasaUnblockUtils.INSTANCE.showBlockingDialog(getViewOptional().getViewContext(), (dialog, which)
                            -> EkasaUnblockUtils.INSTANCE.callFiscalUnblock(getViewOptional().getViewContext(), aBoolean -> {
                                dialog.dismiss();
                                if (!aBoolean) {
                                    resetUuidAndShowErrorMessage(R.string.unblocking_failed_error_info_text);
                                }}));
                } catch (Exception ex) {
                    log.send(new Event.Error.Verbose(ex));
                }
            } else {
                handleStatusException(bnpOperationResult.Exception);
            }
        } else {
            if (invoice.getPaymentType().isCardPayment()) {
                // A card payment counts as complete only with the external-success flag or an
                // accepted status. An explicit not-accepted status leads to the declined path; any
                // other status leads to the generic sending error.
                if (!isSuccessfulExternalTerminalPayment && !hasPaymentStatus(bnpOperationResult, PaymentStatus.PAYMENT_IS_ACCEPTED)) {
                    if (hasPaymentStatus(bnpOperationResult, PaymentStatus.PAYMENT_IS_NOT_ACCEPTED)) {
                        showPaymentDeclinedDialog();
                        // payment declined: discard the stored invoice data
                        removeInvoiceDataUseCase.invoke(invoice.getId());
                        // With the field cleared, the next continuePaymentInner builds a new
                        // Invoice. The uuid field is not cleared here, so that new invoice reuses
                        // it.
                        this.invoice = null;
                    } else {
                        resetUuidAndShowErrorMessage(R.string.fiscal_error_sending);
                    }
                } else {
                    completeFinancialOperationAndDismissDialogLogic();
                }
            } else {
                completeFinancialOperationAndDismissDialogLogic();
            }
        }
    }

    /**
     * Offers only fiscal payment types, and only those in allowedPaymentTypes when that array is
     * set. For example, with allowed [1, 3] and payments 1, 2 and 3 where 3 is not fiscal, only 1
     * is shown. An empty result shows the invalid payment type snack and leaves the flag false.
     */
    private void showPaymentTypesDialog(final BigDecimal amount) {
        getViewOptional().hideSoftKeyboard();

        final List<PaymentType> filterPayments = new ArrayList<>();

        for(PaymentType p : payments){
            if ((allowedPaymentTypes == null || Arrays.asList(allowedPaymentTypes).contains(p.getId())) &&
                    p.isFiscalPayment()) {
                filterPayments.add(p);
            }
        }

        if(filterPayments.isEmpty()) {
            getViewOptional().showAlertSnack(context.getString(R.string.invalid_payment_type), 3);
        } else {
            getViewOptional().showPaymentTypesDialog(filterPayments);
            // The flag is set only after the dialog is actually shown, so onBindView will not
            // reopen an empty dialog.
            paymentTypesDialog = true;
        }
    }

    /**
     * Pass false when the view has already closed the dialog itself; the flag is cleared either
     * way.
     */
    public void hidePaymentTypesDialog(boolean dismiss) {
        if(dismiss) {
            getViewOptional().hidePaymentTypesDialog();
        }
        paymentTypesDialog = false;
    }

    /**
     * Final step of a successful payment. The uuid is cleared so the next document gets a new one,
     * the invoice is stored if it does not exist yet, and a portal XML is built from the stored
     * invoice, including fiscal data read back from the printer. The XML is then uploaded. The
     * linked receipt is deleted afterwards, even if building the XML threw.
     */
    private void saveReceiptAndSendItToPortal() {
        uuid = null;

        invoiceRepository.createInvoiceIfNotExists(invoice);

        try {
            BigDecimal cashRounding = null;
            // Rounding is computed again from the stored amount under the same cash and SK rule as
            // continuePaymentInner, and written to the invoice before the XML is built.
            if (invoice.getPaymentType().getId() == PaymentTypeId.CASH.getValue() &&
                    spManager.isSKEnvironment()) {
                cashRounding = RoundingUseCase.INSTANCE.getRoundingProvider(context)
                        .computeCashRounding(invoice.getAmount(), Collections.emptyList(), true);
            }

            invoice.setRounding(cashRounding);

            String financialDocToPortal = CommonXmlCreator.createInvoiceXmlForPortal(AldaTraApplication.getContext(),
                    invoice, spManager.getCurrency(), spManager.getDocumentNumber(),
                    invoice.getPaymentType(), invoice.getDate(), null, pairingUid,
                    getReceiptInvoiceAdditionalInfo(),
                    authenticatedUser);
            // On upload, the success dialog and the hiding of progress happen in the upload
            // callbacks. Without an XML they happen here directly.
            if (financialDocToPortal != null) {
                sendXmlDocToPortal(spManager, financialDocToPortal);
            } else {
                sendToast(R.string.general_document_error_creating);
                showSuccessDialog();
                hideProgressDialog();
            }
            // This is reached only when no exception was thrown above. If building the XML threw,
            // the invoice stays set.
            invoice = null;
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        if (hasReceiptInvoice()) {
            DBUtils.deleteReceipt(receiptInvoiceUniqueId, context);
        }
    }

    /**
     * Relies on the getLong default of 0 when no receipt id was passed.
     */
    public boolean hasReceiptInvoice() {
        return receiptInvoiceUniqueId != 0;
    }

    /**
     * Runs after a successful print. The receipt copy is printed first, then progress is shown.
     * For FiskalPro and USB, document info is read after 500 ms. Card payment info is then read
     * after 250 ms when the invoice has no otherData yet, and only after that is the invoice saved
     * and sent to the portal. Other configurations save and send directly.
     */
    private void completeFinancialOperationAndDismissDialogLogic() {
        printReceiptCopy();
        showProgressDialog(R.string.payment_in_progress_please_wait);
        final PrinterAndCommunicationConfiguration communicationConfiguration =
                PrinterAndCommunicationUtils.getConfiguration(context);

        Runnable continueWithDocumentSendingToPortal = () -> {
            Runnable saveReceiptAndSendItToPortalIfAcquiredRunnable = this::saveReceiptAndSendItToPortal;
            // The card info query depends only on the configuration and on empty otherData, not on
            // the payment type, so it also runs for cash invoices.
            if ((communicationConfiguration instanceof PrinterAndCommunicationConfiguration.FiskalPro ||
                    communicationConfiguration instanceof PrinterAndCommunicationConfiguration.Usb) && invoice != null) {
                // otherData is filled by onFinishAcquireTerminalLastCardPaymentInfo, so a chain
                // that already has card data skips the query.
                if (StringUtils.isEmpty(invoice.getOtherData())) {
                    final Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        // The retry counter is reset at the start of each chain, so earlier
                        // failures do not reduce the retries available now.
                        payInfoFailCounter = 0;
                        try {
                            acquireTerminalLastCardPaymentInfo(saveReceiptAndSendItToPortalIfAcquiredRunnable);
                        } catch (IllegalStateException e) {
                            hideProgressDialog();
                            log.send(new Event.Error.Verbose(e));
                        }
                    }, 250);
                    return;
                }
            }
            saveReceiptAndSendItToPortalIfAcquiredRunnable.run();
        };

        final boolean shouldAcquireLastDocumentInfo = communicationConfiguration instanceof PrinterAndCommunicationConfiguration.FiskalPro ||
                communicationConfiguration instanceof PrinterAndCommunicationConfiguration.Usb;

        if (shouldAcquireLastDocumentInfo) {
            final Handler handler = new Handler();
            handler.postDelayed(() -> {
                // Same reset for the document info retries before the first query.
                docInfoFailCounter = 0;
                try {
                    acquireTerminalLastDocumentInfo(continueWithDocumentSendingToPortal);
                } catch (IllegalStateException e) {
                    hideProgressDialog();
                    log.send(new Event.Error.Verbose(e));
                }
            }, 500);
        } else {
            continueWithDocumentSendingToPortal.run();
        }
    }

    /**
     * A missing-license result goes to a separate path with a 2-second retry that never touches
     * the counter. A valid result copies the eKasa document number, the OKP and the UID onto the
     * invoice (the UID also serves as the QR code), marks it DONE and saves it. A failed result is
     * retried twice after 500 ms each, so there are 3 attempts in total. In every other case the
     * continuation runs after 500 ms.
     */
    private void onFinishAcquireTerminalLastDocumentInfo(BNPOperationResult bnpOperationResult, Runnable continueWithDocumentSendingToPortal) {
        if (BNPOOperationResultExtensions.isNativeCommandLicenseMissingGeneralException(bnpOperationResult)) {
            handleNativeCommandGeneralLicenseException(continueWithDocumentSendingToPortal, bnpOperationResult);
            return;
        } else if (BNPOOperationResultExtensions.isNativeCommandResultValid(bnpOperationResult)) {
            final IProvideCharArrayData charArrayData = ((IProvideCharArrayData) bnpOperationResult.Result);
            final NativeDocumentInfoResult nativeDocumentInfoResult = new NativeDocumentInfoResult(charArrayData.getData());
            invoice.setFiscalNumber(nativeDocumentInfoResult.geteKasaDocumentNumber());
            invoice.setFiscalCode1(nativeDocumentInfoResult.getOkp());
            invoice.setFiscalId(nativeDocumentInfoResult.getUid());
            invoice.setFiscalQrCode(nativeDocumentInfoResult.getUid());

            // The DONE status is set only here, after the printer confirmed the document.
            documentStatusRepository.createOrUpdateDocumentStatus(invoice.getId(), DocumentType.INVOICE, DocumentStatus.DONE);
            invoiceRepository.createOrUpdateInvoice(invoice);
            log.send(new Event.Info.Verbose(new String(charArrayData.getData())));
            // On OtherAndroid devices, a missing-license dialog left by an earlier attempt is
            // closed once a valid result arrives.
            if(DeviceKt.getDevice() instanceof Device.OtherAndroid) {
                getViewOptional().hideMissingLicenseDialog();
            }
        }

        // Trace: the first failure with counter 0 retries and sets 1, the second retries and sets
        // 2, and the third failure sees 2, which is not below 2, so it stops and logs.
        final boolean acquireAgain = BNPOOperationResultExtensions.isNativeCommandResultFailed(bnpOperationResult) &&
                docInfoFailCounter < 2;

        if (acquireAgain) {
            final Handler handler = new Handler();
            handler.postDelayed(() -> {
                try {
                    docInfoFailCounter += 1;
                    acquireTerminalLastDocumentInfo(continueWithDocumentSendingToPortal);
                } catch (IllegalStateException e) {
                    log.send(new Event.Error.Verbose(e));
                }
            }, 500);
        } else {
            // A counter above 1 together with a failed result means the retries are used up. The
            // result is checked for null before its exception is read.
            if (docInfoFailCounter > 1 && BNPOOperationResultExtensions.isNativeCommandResultFailed(bnpOperationResult)) {
                if (bnpOperationResult != null) {
                    log.send(new Event.Error.Verbose(bnpOperationResult.Exception));
                } else {
                    log.send(new Event.Info.Verbose("Acquiring document info failed too many times!"));
                }
            }

            // The continuation is delayed by 500 ms so the printer is not queried right after the
            // previous command.
            if (continueWithDocumentSendingToPortal != null) {
                final Handler handler = new Handler();
                handler.postDelayed(() -> {
                    try {
                        continueWithDocumentSendingToPortal.run();
                    } catch (IllegalStateException e) {
                        log.send(new Event.Error.Verbose(e));
                    }
                }, 500);
            }
        }
    }

    /**
     * Sends the document info commands through GeneralNativeAsyncTask for FiskalPro or through the
     * activity for USB. With an invalid FiskalPro configuration, or any other configuration, it
     * returns without calling back, and the continuation does not run.
     */
    private void acquireTerminalLastDocumentInfo(Runnable continueWithDocumentSendingToPortal) {
        final PrinterAndCommunicationConfiguration printerAndCommunicationConfiguration =
                PrinterAndCommunicationUtils.getConfiguration(context);
        String[] nativeCommands = NativeTicketsCreator.createGetDocInfoCommands();
        if (printerAndCommunicationConfiguration instanceof PrinterAndCommunicationConfiguration.FiskalPro) {
            final PrinterAndCommunicationConfiguration.FiskalPro fiskalPro =
                    ((PrinterAndCommunicationConfiguration.FiskalPro) printerAndCommunicationConfiguration);
            if (fiskalPro.isNotValid()) {
                return;
            }
            new GeneralNativeAsyncTask(fiskalPro.getIpv4address(), nativeCommands, bnpOperationResult -> onFinishAcquireTerminalLastDocumentInfo(bnpOperationResult, continueWithDocumentSendingToPortal)).execute();
        } else if (printerAndCommunicationConfiguration instanceof PrinterAndCommunicationConfiguration.Usb) {
            NativeUsbClientAsyncTask.sendNativeCommands(activity, nativeCommands, bnpOperationResult -> onFinishAcquireTerminalLastDocumentInfo(bnpOperationResult, continueWithDocumentSendingToPortal));
        }
    }

    /**
     * The license dialog is shown only on OtherAndroid devices. The query then repeats every 2000
     * ms for as long as the printer reports the missing license, because no counter limits this
     * path.
     */
    private void handleNativeCommandGeneralLicenseException(Runnable continueWithDocumentSendingToPortal, final BNPOperationResult bnpOperationResult) {
        if(DeviceKt.getDevice() instanceof Device.OtherAndroid) {
            getViewOptional().showMissingLicenseDialog();
        }
        log.send(new Event.Error.Verbose(bnpOperationResult.Exception));
        final Handler handler = new Handler();
        handler.postDelayed(() -> {
            try {
                acquireTerminalLastDocumentInfo(continueWithDocumentSendingToPortal);
            } catch (IllegalStateException e) {
                log.send(new Event.Error.Verbose(e));
            }
        }, 2 * 1000);
    }

    /**
     * Same retry scheme as the document info step, using payInfoFailCounter. A valid result is
     * converted into a generic card operation response, stored as JSON in otherData and saved.
     */
    void onFinishAcquireTerminalLastCardPaymentInfo(BNPOperationResult bnpOperationResult, Runnable continueWithDocumentSendingToPortal) {
        if (BNPOOperationResultExtensions.isNativeCommandResultValid(bnpOperationResult)) {
            final IProvideCharArrayData charArrayData = ((IProvideCharArrayData) bnpOperationResult.Result);
            final NativeCardPaymentResult nativeCardPaymentResult = new NativeCardPaymentResult(charArrayData.getData());
            invoice.setOtherData(nativeCardPaymentResult.toGenericCardOperationResponse().toJson());
            invoiceRepository.createOrUpdateInvoice(invoice);
            log.send(new Event.Info.Verbose(new String(charArrayData.getData())));
        }

        final boolean acquireAgain = BNPOOperationResultExtensions.isNativeCommandResultFailed(bnpOperationResult) &&
                payInfoFailCounter < 2;

        if (acquireAgain) {
            final Handler handler = new Handler();
            handler.postDelayed(() -> {
                try {
                    payInfoFailCounter += 1;
                    acquireTerminalLastCardPaymentInfo(continueWithDocumentSendingToPortal);
                } catch (IllegalStateException e) {
                    log.send(new Event.Error.Verbose(e));
                }
            }, 500);
        } else {
            // A counter above 1 means three failed attempts, as traced for the document info
            // counter.
            if (payInfoFailCounter > 1 && BNPOOperationResultExtensions.isNativeCommandResultFailed(bnpOperationResult)) {
                if (bnpOperationResult != null) {
                    log.send(new Event.Error.Verbose(bnpOperationResult.Exception));
                } else {
                    log.send(new Event.Info.Verbose("Acquiring last card payment info failed too many times!"));
                }

            }

            if (continueWithDocumentSendingToPortal != null) {
                final Handler handler = new Handler();
                handler.postDelayed(() -> {
                    try {
                        continueWithDocumentSendingToPortal.run();
                    } catch (IllegalStateException e) {
                        log.send(new Event.Error.Verbose(e));
                    }
                }, 500);
            }
        }
    }

    /**
     * Sends a new set of pay info commands on each call, over IPv4 for FiskalPro or through the
     * activity for USB. With an invalid FiskalPro configuration the chain stops without calling
     * back.
     */
    private void acquireTerminalLastCardPaymentInfo(Runnable continueWithDocumentSendingToPortal) {
        final PrinterAndCommunicationConfiguration printerAndCommunicationConfiguration =
                PrinterAndCommunicationUtils.getConfiguration(context);
        if (printerAndCommunicationConfiguration instanceof PrinterAndCommunicationConfiguration.FiskalPro) {
            final PrinterAndCommunicationConfiguration.FiskalPro fiskalPro =
                    ((PrinterAndCommunicationConfiguration.FiskalPro) printerAndCommunicationConfiguration);
            if (fiskalPro.isNotValid()) {
                return;
            }
            new GeneralNativeAsyncTask(fiskalPro.getIpv4address(), NativeTicketsCreator.createGetPayInfoCommands(), bnpOperationResult -> onFinishAcquireTerminalLastCardPaymentInfo(bnpOperationResult, continueWithDocumentSendingToPortal)).execute();
        } else if (printerAndCommunicationConfiguration instanceof PrinterAndCommunicationConfiguration.Usb) {
            NativeUsbClientAsyncTask.sendNativeCommands(activity, NativeTicketsCreator.createGetPayInfoCommands(), bnpOperationResult -> onFinishAcquireTerminalLastCardPaymentInfo(bnpOperationResult, continueWithDocumentSendingToPortal));
        }
    }

    /**
     * Send a XML document to portal and increment the document number afterwards.
     *
     * @param spManager - SharedPreferences Manager
     * @param financialXml - xml string
     */
    private void sendXmlDocToPortal(SPManager spManager, final String financialXml) {
        // The upload runs on the thread pool executor, and both callbacks end by showing the
        // success dialog and hiding progress. A non-OK status code and an exception are both
        // passed to handleError with the XML and shown as an upload error toast.
        new UploadDocumentAsyncTask("A3Mobile",
                spManager.getDeviceId(),
                spManager.getPidKey(),
                financialXml,
                new UploadDocumentListener() {
                    @Override
                    public void onUploadDocumentSuccess(UploadDocument result) {
                        log.send(new Event.Info.Verbose("onUploadDocumentSuccess"));
                        if (result.getStatusCode() == UploadDocumentAsyncTask.STATUS_OK) {
                            sendToast(R.string.portal_document_upload_succeded);
                        } else {
                            UploadDocumentAsyncTask.handleError(AldaTraApplication.getContext(), financialXml);
                            sendToast(R.string.portal_error_uploading);
                        }
                        showSuccessDialog();
                        hideProgressDialog();
                    }

                    @Override
                    public void onUploadDocumentFailure(final Exception ex) {
                        log.send(new Event.Error.Verbose(ex, "onUploadDocumentFailure"));
                        UploadDocumentAsyncTask.handleError(AldaTraApplication.getContext(), financialXml);
                        sendToast(R.string.portal_error_uploading);
                        showSuccessDialog();
                        hideProgressDialog();
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // The increment runs right after the upload is started, without waiting for its result, so
        // the number advances even when the upload fails.
        spManager.incrementDocumentNumber();
    }

    /**
     * The flag makes onBindView show the dialog again after the view is recreated.
     */
    public void showSuccessDialog() {
        getViewOptional().showSuccessDialog();
        successDialog = true;
    }

    /**
     * Only clears the flag; it does not dismiss anything in the view.
     */
    public void hideSuccessDialog() {
        successDialog = false;
    }

    /**
     * Filters the stored payment types by allowedPaymentTypes. A SQLException gives an empty list,
     * which makes the dialog show the invalid type snack and getCashPaymentType return null.
     */
    private List<PaymentType> getPaymentMethods() {
        try {
            return PaymentUtils.getFilteredPaymentTypes(AldaTraApplication.getContext(), allowedPaymentTypes);
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
            return new ArrayList<>();
        }
    }

    /**
     * Returns the first CASH entry in payments, or null if there is none. selectedPaymentType
     * reports a null payment type as invalid.
     */
    private PaymentType getCashPaymentType() {
        for (PaymentType paymentType : payments) {
            if(paymentType.getId() == PaymentTypeId.CASH.getValue()) {
                return paymentType;
            }
        }

        return null;
    }

    /**
     * Captures the XMLs, the invoice and the flags of one send, so the callback finishes with the
     * values used for that attempt. onStart shows the sending progress, and onFinish logs the
     * result and passes it to completesPaymentInvoice.
     */
    private BNPIServiceEvents createNativeListener(final String portalXml, final String fiscalXml, final Invoice invoice, final boolean isSuccessfulExternalTerminalPayment, final boolean isFixedFontPrinterConnected) {
        return new BNPIServiceEvents() {
            @Override
            public void onStart() {
                showProgressDialog(R.string.fiscal_sending);
            }

            @Override
            public void onFinish(final BNPOperationResult bnpOperationResult) {
                log.send(new Event.Info.Verbose("Fiscal web service finished. Result = " + bnpOperationResult.Result));
                completesPaymentInvoice(bnpOperationResult, portalXml, fiscalXml, invoice, isSuccessfulExternalTerminalPayment, isFixedFontPrinterConnected);
            }
        };
    }

    public boolean isStorno() {
        return storno;
    }

    public void setStorno(boolean storno) {
        this.storno = storno;
    }

    /**
     * Must be set before a payment is made. Invoice creation copies the cashier name and number
     * from this user, and building the ticket reads its cashier number.
     */
    public void setAuthenticatedUser(final AuthenticatedUser authenticatedUser) {
        this.authenticatedUser = authenticatedUser;
    }

}
