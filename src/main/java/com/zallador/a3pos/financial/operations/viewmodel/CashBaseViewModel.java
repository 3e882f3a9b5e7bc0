/*
 * Drives one cash financial operation from the entered amount to a fiscal print and a portal
 * upload. btnSubmitClicked validates the input and either offers the allowed payment types or
 * picks the payment type with id 1. selectedPaymentType and continuePaymentInner then build or
 * refresh the FinancialOperation, save it with a SENT_FOR_PRINTING status and hand it to the view,
 * which calls processAndSendNativeCommands to send ticket commands over the network or USB. Print
 * errors become fragment results or snackbars. On success the terminal's last document info and
 * then its last card payment info are read, each with retries, before the XML is uploaded and the
 * inputs are cleared. The operation, its UUID, the portal XML, the payment type and the dialog
 * flags are fields shared by these asynchronous steps.
 */
package com.zallador.a3pos.financial.operations.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zallador.a3pos.AldaTraApplication;
import com.zallador.a3pos.R;
import com.zallador.a3pos.api.models.UploadDocument;
import com.zallador.a3pos.api.network.UploadDocumentAsyncTask;
import com.zallador.a3pos.api.network.interfaces.UploadDocumentListener;
import com.zallador.a3pos.base.usb.CommunicationAbstractViewModel;
import com.zallador.a3pos.communication.epson.enums.PaymentStatus;
import com.zallador.a3pos.communication.exceptions.BlockingSituationException;
import com.zallador.a3pos.communication.exceptions.CommandNotPermittedException;
import com.zallador.a3pos.communication.exceptions.CommunicationErrorException;
import com.zallador.a3pos.communication.exceptions.ErrorFmException;
import com.zallador.a3pos.communication.exceptions.InvalidOrMissingDocumentAmount;
import com.zallador.a3pos.communication.exceptions.InvalidStatusException;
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
import com.zallador.a3pos.communication.nativeprotocol.usb.UsbRs232DeviceType;
import com.zallador.a3pos.db.FinancialOperation;
import com.zallador.a3pos.db.PaymentType;
import com.zallador.a3pos.db.ReceiptContact;
import com.zallador.a3pos.enums.PaymentTypeId;
import com.zallador.a3pos.financial.operations.CashBaseFragment;
import com.zallador.a3pos.financial.operations.model.FinancialOperationFragmentResult;
import com.zallador.a3pos.financial.operations.model.FinancialOperationMessenger;
import com.zallador.a3pos.financial.operations.viewmodel.view.ICashBaseView;
import com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPacket;
import com.zallador.a3pos.manager.authentication.model.AuthenticatedUser;
import com.zallador.a3pos.models.PrintReceiptOptionInfo;
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration;
import com.zallador.a3pos.utils.DBUtils;
import com.zallador.a3pos.utils.EkasaUnblockUtils;
import com.zallador.a3pos.utils.OfflineFiscalWatch;
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils;
import com.zallador.a3pos.xml.CommonXmlCreator;
import com.zallador.a3pos.xml.tickets.NativeTicketsCreator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import sk.aldatra.contacts.room.view.UniqueContactAddressCard;
import sk.aldatra.database.documentstatus.di.DocumentStatusRepositoryProvider;
import sk.aldatra.database.documentstatus.domain.DocumentStatusRepository;
import sk.aldatra.database.documentstatus.domain.model.DocumentStatus;
import sk.aldatra.database.documentstatus.domain.model.DocumentType;
import sk.aldatra.database.financialoperation.di.FinancialOperationRepositoryProvider;
import sk.aldatra.database.financialoperation.domain.FinancialOperationRepository;
import sk.aldatra.kit.provider.common.uuid.UuidProviderSingleton;
import sk.aldatra.kit.provider.device.data.Device;
import sk.aldatra.kit.provider.device.data.DeviceKt;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.utils.RemoteSettingsRepositoryProvider;
import sk.aldatra.utils.UIUtils;
import sk.aldatra.utils.UuidProviderProvider;

/**
 * ViewModel bound to an ICashBaseView reached through getViewOptional; several handlers cast that
 * view to CashBaseFragment to get its Android view or context.
 */
public class CashBaseViewModel extends CommunicationAbstractViewModel<ICashBaseView> {

    /**
     * Read from the intent bundle in onCreate as the operation type; a missing entry gives 0, as
     * Bundle.getInt does.
     */
    public static final String FINANCIAL_OPERATION_TYPE_KEY = "FINANCIAL_OPERATION_TYPE_KEY";
    public static final String FINANCIAL_OPERATION_REQUEST_KEY = "FINANCIAL_OPERATION_REQUEST_KEY";
    public static final String FINANCIAL_OPERATION_RESULT_KEY = "FINANCIAL_OPERATION_RESULT_KEY";
    public static final String FINANCIAL_OPERATION_RESTORE_ID_KEY = "FINANCIAL_OPERATION_RESTORE_ID_KEY";
    /**
     * This key and UUID_KEY are written only by onSaveInstanceState and read back in onCreate, so
     * they carry the in-progress operation across recreation.
     */
    private static final String FINANCIAL_OPERATION_KEY = "CashBaseViewModel.FINANCIAL_OPERATION";
    public static final String ALLOWED_PAYMENT_TYPES_KEY = "ALLOWED_PAYMENT_TYPES_KEY";
    public static final String CUSTOMER_ACCOUNT_PACKET_KEY = "CUSTOMER_ACCOUNT_PACKET_KEY";
    public static final String SHOW_BACK_BUTTON_KEY = "SHOW_BACK_BUTTON_KEY";
    private static final String UUID_KEY = "CashBaseViewModel.UUID";

    private final Log log = Logging.create("CashBaseViewModel");

    /**
     * The operation being printed; null until the first continuePaymentInner, and set back to null
     * after the test-mode path or the post-print chain, so the next submit starts a new record.
     */
    private FinancialOperation financialOperation;
    /**
     * Generated once per operation and reused while a print is retried; cleared in test mode and
     * in sendXmlDocToPortal, so the next operation gets a fresh value.
     */
    private String uuid;
    /**
     * Operation kind from the intent. The code checks 2 and 4 against the drawer balance, offers a
     * payment type choice for 3, and negates the amount and may require verification for 4.
     */
    private int financialOperationType;
    private ReceiptContact receiptContact = null;
    /**
     * Built before printing and rebuilt after card payment info is stored; sendXmlDocToPortal
     * uploads it and passes it to the upload error handler.
     */
    private String portalXml = null;
    private CustomerAccountPacket customerAccountPacket;
    private List<PaymentType> allowedPaymentTypes;
    private FinancialOperationRepository financialOperationRepository;
    private DocumentStatusRepository documentStatusRepository;
    /**
     * Last payment type given to continuePaymentInner; used for the ticket, the portal XML and the
     * decision to print a receipt copy.
     */
    private PaymentType paymentType;
    /**
     * This field and reason are set only from non-empty input, so a blank later entry does not
     * replace an earlier value until resetInputValues clears both.
     */
    private String reference = null;
    private String reason = null;
    /**
     * Stored on each submit and used for the payment type lookup, USB sending and receipt copy
     * printing.
     */
    private Activity activity;
    /**
     * This flag and errorSendingDialog are replayed in onBindView, so a rebound view shows the
     * same dialogs again.
     */
    private boolean financialDialog;
    private boolean errorSendingDialog;
    /**
     * Kept from processAndSendNativeCommands so that a reprint through printCashTicket builds the
     * same ticket.
     */
    private PrintReceiptOptionInfo printReceiptOptionInfo;
    private AuthenticatedUser authenticatedUser;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only non-null values are written, so onCreate can use containsKey to tell a saved value
        // from none.
        super.onSaveInstanceState(outState);
        if (financialOperation != null) {
            outState.putParcelable(FINANCIAL_OPERATION_KEY, financialOperation);
        }
        if (uuid != null) {
            outState.putString(UUID_KEY, uuid);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle intent, @Nullable Bundle savedInstanceState) {
        // Intent extras are applied first and the saved state second. After recreation, the saved
        // operation and UUID replace one loaded from the repository; a restore id of 7 loads
        // record 7, but a saved bundle holding another operation wins.
        super.onCreate(intent, savedInstanceState);

        documentStatusRepository = DocumentStatusRepositoryProvider.getInstance(AldaTraApplication.getContext());
        financialOperationRepository = FinancialOperationRepositoryProvider.getInstance(AldaTraApplication.getContext());

        if (intent != null) {
            financialOperationType = intent.getInt(FINANCIAL_OPERATION_TYPE_KEY);
            customerAccountPacket = intent.getParcelable(CUSTOMER_ACCOUNT_PACKET_KEY);
            allowedPaymentTypes = intent.getParcelableArrayList(ALLOWED_PAYMENT_TYPES_KEY);

            // -1 means no restore request; any other id is looked up and, when found, its UUID is
            // reused so the record keeps its identity.
            long financialOperationRestoreId = intent.getLong(FINANCIAL_OPERATION_RESTORE_ID_KEY, -1);

            if (financialOperationRestoreId != -1) {
                financialOperation = financialOperationRepository.getById(financialOperationRestoreId);
                if (financialOperation != null) {
                    uuid = financialOperation.getUUID();
                }
            }
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(UUID_KEY)) {
                uuid = savedInstanceState.getString(UUID_KEY);
            }

            if (savedInstanceState.containsKey(FINANCIAL_OPERATION_KEY)) {
                financialOperation = savedInstanceState.getParcelable(FINANCIAL_OPERATION_KEY);
            }
        }
    }

    @Override
    public void onBindView(@NonNull final ICashBaseView view) {
        // Runs on every bind, so each new view is set up for the operation type and gets back any
        // restored operation and pending dialogs.
        super.onBindView(view);

        view.setUpView(financialOperationType);

        if (financialOperation != null) {
            view.restoreFinancialOperation(financialOperation);
        }

        if (errorSendingDialog) {
            view.showErrorSendingDialog();
        }

        if (financialDialog) {
            view.showFinancialDialog();
        }
    }

    public void btnSubmitClicked(final FinancialOperationMessenger financialOperationMessenger, final Activity activity) {
        // The checks run in order, and each failure shows one error and stops: empty amount,
        // unparseable amount, zero after rounding, payout above the drawer balance, then missing
        // verification code.
        this.activity = activity;
        if (financialOperationMessenger.getAmount().isEmpty()) {
            getViewOptional().showErrorDialog(R.string.enter_amount);
            return;
        }

        if (financialOperationMessenger.getReferenceCode() != null && !financialOperationMessenger.getReferenceCode().isEmpty()) {
            reference = financialOperationMessenger.getReferenceCode();
        }

        if (financialOperationMessenger.getReason() != null && !financialOperationMessenger.getReason().isEmpty()) {
            reason = financialOperationMessenger.getReason();
        }

        BigDecimal amountBigDecimal;

        try {
            // Rounds to two decimals, half up, so "10.005" becomes 10.01 and "0.004" becomes 0.00,
            // which then fails the zero check.
            amountBigDecimal = new BigDecimal(financialOperationMessenger.getAmount()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            getViewOptional().showErrorDialog(R.string.enter_amount);
            return;
        }

        if (amountBigDecimal.compareTo(BigDecimal.ZERO) == 0) {
            getViewOptional().showErrorDialog(R.string.amount_can_not_be_zero);
            return;
        }

        // A payout above the drawer status is refused unless the remote setting allows going
        // negative. With no drawer status the check is skipped. Example: drawer 50.00, amount
        // 60.00, setting off gives the not-enough-cash error.
        if (
                (financialOperationType == 2 || financialOperationType == 4) // vyplatit
                        && financialOperationMessenger.getCashDrawerStatus() != null
                        && amountBigDecimal.compareTo(financialOperationMessenger.getCashDrawerStatus()) > 0
                        && !RemoteSettingsRepositoryProvider.getInstance(context).getOutCashToMinusEnabled()
        ) {
            getViewOptional().showErrorDialog(R.string.not_enough_cash_in_drawer);
            return;
        }

        // For type 4 with the remote setting on, a packet without a verification code opens the
        // verification dialog and the submit stops. A null packet skips this check.
        boolean isVerificationRequired = RemoteSettingsRepositoryProvider.getInstance(context).getCustomerAccWithdrawAuthRequired();

        if (isVerificationRequired && financialOperationType == 4) {
            if (customerAccountPacket != null && customerAccountPacket.getVerificationCode() == null) {
                getViewOptional().showVerificationDialog(customerAccountPacket);
                return;
            }
        }

        // Type 3 lets the user pick an allowed payment type; every other type uses payment type id
        // 1. The raw amount string is passed on and parsed again later.
        if (financialOperationType == 3) {
            showPaymentTypesDialog();
        } else {
            PaymentType paymentType = DBUtils.getPaymentTypeById(activity, 1);
            if (paymentType != null) {
                selectedPaymentType(financialOperationMessenger.getAmount(), paymentType);
            }
        }
    }

    private void showPaymentTypesDialog() {
        // Without a context nothing is shown; an empty allowed list gives a snackbar instead of
        // the dialog.
        if (context == null) {
            return;
        }
        getViewOptional().hideSoftKeyboard();

        if (allowedPaymentTypes.isEmpty()) {
            getViewOptional().showAlertSnack(context.getString(R.string.invalid_payment_type), 3);
        } else {
            getViewOptional().showPaymentTypesDialog(allowedPaymentTypes);
        }
    }

    public void selectedPaymentType(String amount, PaymentType paymentType) {
        // Called from btnSubmitClicked and with the dialog's choice. Offline card asks whether the
        // external terminal payment succeeded. Card with the external terminal setting asks
        // whether to use that terminal. Every other case goes straight on with
        // isSuccessfulExternalPayment false.
        if (TextUtils.isEmpty(amount)) {
            getViewOptional().showErrorDialog(R.string.enter_amount);
            return;
        }
        getViewOptional().hidePaymentTypesDialog();
        getViewOptional().hideSoftKeyboard();

        if (paymentType.getId() == PaymentTypeId.CARD_OFFLINE.getValue()) {
            getViewOptional().showIsExternalTerminalPaymentSuccessfulDialog(amount, paymentType);
        } else {
            if (paymentType.getId() == PaymentTypeId.CARD.getValue() && spManager.getUseExternalPaymentTerminal()) {
                getViewOptional().showUseExternalTerminalPaymentDialog(amount, paymentType);
            } else {
                continuePaymentInner(amount, paymentType);
            }
        }
    }

    private void continuePaymentInner(String amount, PaymentType paymentType) {
        continuePaymentInner(amount, paymentType, false);
    }

    public void continuePaymentInner(String amount, PaymentType paymentType, boolean isSuccessfulExternalPayment) {
        // Builds or refreshes the operation and saves it before printing. A repeat call reuses the
        // same operation and UUID and updates only the amount, date, reference and reason; the
        // payment type and contact stay as first built.
        BigDecimal amountDecimal;

        try {
            amountDecimal = new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            getViewOptional().showErrorDialog(R.string.cashdesk_warning_wrong_number);
            return;
        }

        // Type 4 stores a negative amount: "25" becomes -25.00.
        if (financialOperationType == 4) {
            amountDecimal = amountDecimal.negate();
        }

        this.paymentType = paymentType;

        // Failing to create a UUID aborts before anything is built or stored.
        if (uuid == null) {
            if ((uuid = generateUniqueUuidString(context)) == null) {
                log.send(new Event.Error.Verbose(new IllegalStateException("Unable to generate unique UUID.")));
                return;
            }
        }

        if (financialOperation == null) {
            financialOperation = new FinancialOperation(financialOperationType, uuid, new Date(), paymentType, amountDecimal, authenticatedUser, reference, reason, receiptContact);
        } else {
            financialOperation.setAmount(amountDecimal);
            financialOperation.setDate(new Date());
            financialOperation.setReference(reference);
            financialOperation.setReason(reason);
        }

        // The portal XML is created before saving, so a document error stops the operation before
        // it is written or printed.
        portalXml = createFinancialXmlForPortal();
        if (portalXml == null) {
            sendToast(R.string.general_document_error_creating);
            return;
        }

        // Saving comes before the status update, which is keyed by financialOperation.getId().
        financialOperationRepository.createOrUpdateFinancialOperation(financialOperation);
        documentStatusRepository.createOrUpdateDocumentStatus(
                financialOperation.getId(),
                DocumentType.FINANCIAL_OPERATION,
                DocumentStatus.SENT_FOR_PRINTING
        );
        sendFinancialOperationToPrinter(paymentType, isSuccessfulExternalPayment);
    }

    /**
     * @return generated UUID or null in case of error
     */
    @Nullable
    private String generateUniqueUuidString(@Nullable Context ctx) {
        // Prefers the context-bound provider and falls back to the singleton when no context is
        // given. An IllegalStateException from either is logged and becomes null.
        if (ctx != null) {

            try {
                return UuidProviderProvider.getInstance(ctx).uniqueUuidString();
            } catch (IllegalStateException e) {
                log.send(new Event.Error.Verbose(e));
            }

        } else {

            try {
                return UuidProviderSingleton.uniqueUuidString();
            } catch (IllegalStateException e) {
                log.send(new Event.Error.Verbose(e));
            }

        }

        return null;
    }

    private void sendFinancialOperationToPrinter(final PaymentType paymentType, final boolean isSuccessfulExternalPayment) {
        // Chooses the route by configuration. Network and USB setups go through the view's
        // handleNativeCommandsProcess with the operation; any other setup only shows a toast.
        final PrinterAndCommunicationConfiguration configuration = PrinterAndCommunicationUtils.getConfiguration(context);
        // Test mode prints nothing and only clears the inputs, the UUID and the operation
        // object, as the printed path does.
        if (configuration instanceof PrinterAndCommunicationConfiguration.TestingMode) {
            resetInputValues();
            uuid = null;
            // The record is inserted only if it is not stored yet, and this runs before the field
            // is cleared.
            financialOperationRepository.createFinancialOperationIfNotExists(financialOperation);
            financialOperation = null;
        } else if (
                configuration instanceof PrinterAndCommunicationConfiguration.FiskalPro
                        || configuration instanceof PrinterAndCommunicationConfiguration.Usb
        ) {
            getViewOptional().handleNativeCommandsProcess(configuration, paymentType, financialOperation, isSuccessfulExternalPayment);
        } else {
            sendToast(R.string.cze_check_not_selected_communication);
        }
    }

    private void resetInputValues() {
        // Clears both the view fields and the cached reference and reason, so the next submit does
        // not carry them over.
        getViewOptional().setUpAmount(null);
        getViewOptional().setUpReference(null);
        getViewOptional().setUpReason(null);

        reference = null;
        reason = null;
    }

    public void processAndSendNativeCommands(@Nonnull PrinterAndCommunicationConfiguration configuration, PaymentType paymentType, FinancialOperation financialOperation, boolean isSuccessfulExternalPayment, PrintReceiptOptionInfo printReceiptOptionInfo) {

        // A customer email is stored on the operation and saved before the ticket is built, so the
        // ticket and later saves include it. Without a context the whole send is abandoned.
        if (printReceiptOptionInfo != null &&
                printReceiptOptionInfo.getCustomerEmail() != null) {
            if (context == null) {
                return;
            }
            financialOperation.setEmailTo(printReceiptOptionInfo.getCustomerEmail());
            financialOperationRepository.createOrUpdateFinancialOperation(financialOperation);
        }

        final String[] commands = createCashTicketCommands(financialOperation, printReceiptOptionInfo);
        // Ticket building has already shown a toast on failure, so a null array just ends here.
        if (commands == null) return;

        // Stored only once commands exist, for reuse by printCashTicket reprints.
        this.printReceiptOptionInfo = printReceiptOptionInfo;

        // Network setups need a valid configuration, or the missing printer dialog is shown. USB
        // setups send through the activity and choose ANDROID_POS for Usb.Android and PIN_PAD for
        // any other Usb.
        if (configuration instanceof PrinterAndCommunicationConfiguration.FiskalPro) {
            PrinterAndCommunicationConfiguration.FiskalPro fiskalpro = (PrinterAndCommunicationConfiguration.FiskalPro) configuration;
            if (fiskalpro.isNotValid()) {
                getViewOptional().showMissingPrinterDialog();
                return;
            }

            NativeAsyncTask.sendNativeCommands(
                    fiskalpro.getIpv4address(),
                    commands,
                    createNativeListener(this.paymentType, isSuccessfulExternalPayment)
            );
        } else if (configuration instanceof PrinterAndCommunicationConfiguration.Usb) {
            NativeUsbClientAsyncTask.sendNativeCommands(
                    activity,
                    commands,
                    createNativeListener(paymentType, isSuccessfulExternalPayment),
                    configuration instanceof PrinterAndCommunicationConfiguration.Usb.Android ?
                            UsbRs232DeviceType.ANDROID_POS : UsbRs232DeviceType.PIN_PAD);
        }
    }

    @Nullable
    private String[] createCashTicketCommands(FinancialOperation financialOperation, PrintReceiptOptionInfo printReceiptOptionInfo) {
        // Any exception from ticket building is logged and reported with a toast, and null is
        // returned so callers stop.
        try {

            return NativeTicketsCreator.createCashTicket(
                    context,
                    financialOperation,
                    paymentType,
                    receiptContact,
                    customerAccountPacket,
                    printReceiptOptionInfo);

        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
            sendToast(R.string.general_document_error_creating);
        }
        return null;
    }

    @Nullable
    private String createFinancialXmlForPortal() {
        // Uses the current document number. sendXmlDocToPortal increments it right after starting
        // the upload, so a rebuild before that still carries the same number.
        return CommonXmlCreator.createFinancialXmlForPortal(
                AldaTraApplication.getContext(),
                financialOperation,
                spManager.getDocumentNumber(),
                paymentType,
                receiptContact,
                authenticatedUser
        );
    }

    private void acquireTerminalLastDocumentInfo(final Runnable continueWith) {
        // Sends the get-document-info commands over the same transport as the print and hands the
        // result and continuation to onFinishAcquireTerminalLastDocumentInfo. An invalid network
        // setup returns without running continueWith, and other configurations send nothing.
        final PrinterAndCommunicationConfiguration configuration = PrinterAndCommunicationUtils.getConfiguration(
                context
        );

        String[] getDocInfoCmds = NativeTicketsCreator.createGetDocInfoCommands();

        if (configuration instanceof PrinterAndCommunicationConfiguration.FiskalPro) {
            PrinterAndCommunicationConfiguration.FiskalPro fiskalpro = (PrinterAndCommunicationConfiguration.FiskalPro) configuration;
            if (fiskalpro.isNotValid()) return;
            new GeneralNativeAsyncTask(
                    fiskalpro.getIpv4address(),
                    getDocInfoCmds,
                    result -> onFinishAcquireTerminalLastDocumentInfo(result, continueWith))
                    .execute();

        } else if (configuration instanceof PrinterAndCommunicationConfiguration.Usb) {
            NativeUsbClientAsyncTask.sendNativeCommands(
                    activity,
                    getDocInfoCmds,
                    result -> onFinishAcquireTerminalLastDocumentInfo(result, continueWith),
                    configuration instanceof PrinterAndCommunicationConfiguration.Usb.Android ?
                            UsbRs232DeviceType.ANDROID_POS : UsbRs232DeviceType.PIN_PAD);
        }
    }

    private void handleNativeCommandGeneralLicenseException(
            Runnable continueWith,
            final BNPOperationResult operationResult
    ) {
        // On other Android devices the missing license dialog is shown. The document info request
        // is then repeated after 2000 ms with the same continuation, and this path does not count
        // toward docInfoFailCounter.
        if (DeviceKt.getDevice() instanceof Device.OtherAndroid) {
            getViewOptional().showMissingLicenseDialog();
        }

        log.send(new Event.Error.Verbose(operationResult.Exception));

        new Handler().postDelayed(() -> {
            try {

                acquireTerminalLastDocumentInfo(continueWith);

            } catch (IllegalStateException e) {
                log.send(new Event.Error.Verbose(e));
            }
        }, 2000);

    }

    private BNPIServiceEvents createNativeListener(final PaymentType paymentType, final boolean isSuccessfulExternalPayment) {
        // Shows the sending progress when the print starts and routes the result to
        // onNativePrintFinished with the payment type and external flag captured here.
        return new BNPIServiceEvents() {

            @Override
            public void onStart() {
                showProgressDialog(R.string.fiscal_sending);
            }

            @Override
            public void onFinish(final BNPOperationResult operationResult) {
                onNativePrintFinished(operationResult, paymentType, isSuccessfulExternalPayment);
            }
        };
    }

    private void repeatNativePrintSnackBar(BNPOperationResult operationResult, PaymentType paymentType, boolean isSuccessfulExternalPayment) {
        // Offers a snackbar action that reprints the current operation. The operation is read
        // once, so the action keeps that object even if the field changes later. If the
        // CashBaseFragment cast or the snackbar throws, the original print error goes to
        // handleStatusException instead.
        try {
            final FinancialOperation financialOperation = this.financialOperation;
            if (financialOperation != null) {
                final View currentView = ((CashBaseFragment) getViewOptional()).getView();
                if (currentView != null) {
                    UIUtils.showNativePrintInterruptedErrorWithActionSnackbar(currentView, v -> {
                        printCashTicket(financialOperation, paymentType, isSuccessfulExternalPayment);
                    });
                }
            }
        } catch (Exception e) {
            handleStatusException(operationResult.Exception);
        }
    }

    private void onNativePrintFinished(BNPOperationResult operationResult, PaymentType paymentType, boolean isSuccessfulExternalPayment) {
        // Errors are handled first and always return. Card payments then finish only when the
        // terminal reports acceptance or the external payment was confirmed; non-card payments
        // finish directly.
        if (operationResult.Exception != null) {
            hideProgressDialog();

            // For types 3 and 4, some errors end the screen with a fragment result. Type 4 also
            // clears its verification code, so the next attempt needs a new one.
            if (isFinancialMovement(financialOperationType)) {
                if (financialOperationType == 4) {
                    resetCustomerAccountPacketVerificationCode();

                    // These type 4 checks come before the general ones, so a communication error
                    // on type 4 gives VERIFICATION_ERROR rather than COMMUNICATION_ERROR.
                    if (operationResult.Exception instanceof InvalidOrMissingDocumentAmount) {
                        getViewOptional().setFragmentResult(FinancialOperationFragmentResult.INVALID_AMOUNT);
                        return;
                    } else if (operationResult.Exception instanceof CommunicationErrorException) {
                        getViewOptional().setFragmentResult(FinancialOperationFragmentResult.VERIFICATION_ERROR);
                        return;
                    }
                }

                if (operationResult.Exception instanceof CommandNotPermittedException) {
                    getViewOptional().setFragmentResult(FinancialOperationFragmentResult.OPERATION_IS_NOT_ALLOWED);
                    return;
                }
                if (operationResult.Exception instanceof CommunicationErrorException) {
                    getViewOptional().setFragmentResult(FinancialOperationFragmentResult.COMMUNICATION_ERROR);
                    return;
                }
            }
            if (operationResult.Exception instanceof OutOfPaperFtOpenException) {
                repeatNativePrintSnackBar(operationResult, paymentType, isSuccessfulExternalPayment);
            } else if (operationResult.Exception instanceof OutOfPaperException) {
                completeFinancialOperationAndDismissDialogLogic();

                View currentView = ((CashBaseFragment) getViewOptional()).getView();
                if (currentView != null) {
                    UIUtils.showNativePrintInterruptedErrorSnackbar(currentView, R.string.native_print_interrupted_error);
                }

            } else if (operationResult.Exception instanceof ErrorFmException) {
                View currentView = ((CashBaseFragment) getViewOptional()).getView();
                if (currentView != null) {
                    UIUtils.showNativePrintInterruptedErrorSnackbar(currentView, R.string.native_print_fm_error);
                }
            } else if (operationResult.Exception instanceof InvalidStatusException
                    || operationResult.Exception instanceof CommunicationErrorException) {
                repeatNativePrintSnackBar(operationResult, paymentType, isSuccessfulExternalPayment);
            } else if (operationResult.Exception instanceof BlockingSituationException) {
                spManager.setManagerReportedEkasaBlocking(true);

                CashBaseFragment fragment = (CashBaseFragment) getViewOptional();
                Context context;
                if ((context = fragment.getContext()) != null) {
                    OfflineFiscalWatch.refreshEkasaState(context);

                    EkasaUnblockUtils.INSTANCE.showBlockingDialog(context);
                }

            } else {
                handleStatusException(operationResult.Exception);
            }
            return;
        }

        // Example: a card payment reported as not accepted shows the declined dialog. Any other
        // status without acceptance shows the fiscal sending error.
        if (paymentType.isCardPayment()) {
            if (isSuccessfulExternalPayment || hasPaymentStatus(operationResult, PaymentStatus.PAYMENT_IS_ACCEPTED)) {
                completeFinancialOperationAndDismissDialogLogic();
            } else {
                if (hasPaymentStatus(operationResult, PaymentStatus.PAYMENT_IS_NOT_ACCEPTED)) {
                    showPaymentDeclinedDialog();
                } else {
                    resetUuidAndShowErrorMessage(R.string.fiscal_error_sending);
                }

            }
        } else {
            completeFinancialOperationAndDismissDialogLogic();
        }

    }

    private void completeFinancialOperationAndDismissDialogLogic() {
        // Only types 3 and 4 set a success result here. The rest of the method chains the
        // follow-up steps: the document info request after 500 ms, then the card payment info
        // request after another 250 ms, and finally afterPayInfo.
        switch (financialOperationType) {
            case 3:
                getViewOptional().setFragmentResult(FinancialOperationFragmentResult.DEPOSIT_SUCCESS);
                break;
            case 4:
                getViewOptional().setFragmentResult(FinancialOperationFragmentResult.WITHDRAW_SUCCESS);
                resetCustomerAccountPacketVerificationCode();
                break;
        }

        showProgressDialog(R.string.payment_in_progress_please_wait);

        // The receipt copy depends on the kept payment type and needs an AppCompatActivity; card
        // payments are flagged to it.
        if (paymentType != null
                && activity != null && activity instanceof AppCompatActivity) {
            printReceiptCopyBasedOnSettings(
                    activity,
                    paymentType.isCardPayment()
            );
        }

        final PrinterAndCommunicationConfiguration configuration = PrinterAndCommunicationUtils.getConfiguration(context);

        // financialOperation is cleared last because sendXmlDocToPortal still saves it.
        final Runnable afterPayInfo = () -> {
            sendXmlDocToPortal();
            resetInputValues();
            getViewOptional().reloadCashDrawerStatus();
            financialOperation = null;
        };

        final Runnable afterDocInfo = () -> {
            if (configuration instanceof PrinterAndCommunicationConfiguration.FiskalPro
                    || configuration instanceof PrinterAndCommunicationConfiguration.Usb) {
                new Handler().postDelayed(
                        () -> {
                            try {
                                // Each counter is reset just before its request chain starts, so
                                // failures from an earlier operation do not cut this one's retries
                                // short.
                                payInfoFailCounter = 0;
                                acquireTerminalLastCardPaymentInfo(afterPayInfo);
                            } catch (IllegalStateException e) {
                                hideProgressDialog();
                                log.send(new Event.Error.Verbose(e));
                            }
                        },
                        250
                );
            } else {
                // Without a network or USB setup, both terminal requests are skipped and the
                // upload runs at once.
                afterPayInfo.run();
            }


        };

        if (configuration instanceof PrinterAndCommunicationConfiguration.FiskalPro
                || configuration instanceof PrinterAndCommunicationConfiguration.Usb) {
            new Handler().postDelayed(
                    () -> {
                        try {
                            docInfoFailCounter = 0;
                            acquireTerminalLastDocumentInfo(afterDocInfo);
                        } catch (IllegalStateException e) {
                            hideProgressDialog();
                            log.send(new Event.Error.Verbose(e));
                        }
                    },
                    500
            );
        } else {
            afterDocInfo.run();
        }
    }

    private void sendXmlDocToPortal() {
        // Clears the UUID so the next operation gets a new one and makes sure the record is
        // stored. It starts the upload on the thread pool and increments the document number at
        // once, without waiting for the result.
        uuid = null;

        if (financialOperation != null) {
            financialOperationRepository.createFinancialOperationIfNotExists(financialOperation);
        } else {
            log.send(new Event.Info.Critical("Financial operation is null!"));
        }

        new UploadDocumentAsyncTask(
                "A3Mobile",
                spManager.getDeviceId(),
                spManager.getPidKey(),
                portalXml,
                new UploadDocumentListener() {
                    @Override
                    public void onUploadDocumentSuccess(UploadDocument result) {
                        log.send(new Event.Info.Verbose("onUploadDocumentSuccess"));

                        // A non-OK status is treated like a failure: the XML goes to handleError
                        // and an upload error toast is shown. Both outcomes end by showing the
                        // financial dialog and hiding progress.
                        if (result.getStatusCode() == UploadDocumentAsyncTask.STATUS_OK) {
                            sendToast(R.string.portal_document_upload_succeded);
                        } else {
                            UploadDocumentAsyncTask.handleError(
                                    AldaTraApplication.getContext(),
                                    portalXml
                            );
                            sendToast(R.string.portal_error_uploading);
                        }
                        showFinancialDialog();
                        hideProgressDialog();
                    }

                    @Override
                    public void onUploadDocumentFailure(Exception e) {
                        log.send(new Event.Error.Verbose(e, "onUploadDocumentFailure"));
                        UploadDocumentAsyncTask.handleError(
                                AldaTraApplication.getContext(),
                                portalXml
                        );
                        sendToast(R.string.portal_error_uploading);
                        showFinancialDialog();
                        hideProgressDialog();
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        spManager.incrementDocumentNumber();
    }

    private void acquireTerminalLastCardPaymentInfo(final Runnable continueWith) {
        // Uses the same transport choice as acquireTerminalLastDocumentInfo, but with the pay info
        // commands. An invalid network setup returns without running continueWith.
        final PrinterAndCommunicationConfiguration configuration = PrinterAndCommunicationUtils.getConfiguration(
                context
        );

        if (configuration instanceof PrinterAndCommunicationConfiguration.FiskalPro) {
            PrinterAndCommunicationConfiguration.FiskalPro fiskalpro = (PrinterAndCommunicationConfiguration.FiskalPro) configuration;
            if (fiskalpro.isNotValid()) return;
            new GeneralNativeAsyncTask(
                    fiskalpro.getIpv4address(),
                    NativeTicketsCreator.createGetPayInfoCommands(),
                    result -> onFinishAcquireTerminalLastCardPaymentInfo(result, continueWith))
                    .execute();
        } else if (configuration instanceof PrinterAndCommunicationConfiguration.Usb) {
            NativeUsbClientAsyncTask.sendNativeCommands(
                    activity,
                    NativeTicketsCreator.createGetPayInfoCommands(),
                    result -> onFinishAcquireTerminalLastCardPaymentInfo(result, continueWith),
                    configuration instanceof PrinterAndCommunicationConfiguration.Usb.Android ?
                            UsbRs232DeviceType.ANDROID_POS : UsbRs232DeviceType.PIN_PAD);
        }
    }

    void onFinishAcquireTerminalLastCardPaymentInfo(
            final BNPOperationResult operationResult,
            final Runnable continueWith
    ) {
        // A valid result is parsed into a generic card response and stored as JSON in the
        // operation's other data. The record is saved and the portal XML rebuilt, so the upload
        // carries the card data.
        if (BNPOOperationResultExtensions.isNativeCommandResultValid(operationResult)) {
            char[] data = ((IProvideCharArrayData) operationResult.Result).getData();
            log.send(new Event.Info.Verbose(new String(data)));

            if (financialOperation != null) {
                NativeCardPaymentResult parser = new NativeCardPaymentResult(data);

                financialOperation.setOtherData(
                        parser.toGenericCardOperationResponse().toJson()
                );

                financialOperationRepository.createOrUpdateFinancialOperation(
                        financialOperation
                );

                portalXml = createFinancialXmlForPortal();

            } else {
                log.send(new Event.Info.Critical("Financial operation is null! Unable to save card payment info! (uuid=" + uuid + ", type=" + financialOperationType + ")"));
            }
        }

        // Failed results are retried 500 ms apart while the counter is below 2. Starting at 0,
        // fails at 0 and 1 retry and a fail at 2 stops, so at most three requests are made.
        if (BNPOOperationResultExtensions.isNativeCommandResultFailed(operationResult) && payInfoFailCounter < 2) {
            new Handler().postDelayed(() -> {
                        try {
                            payInfoFailCounter += 1;
                            acquireTerminalLastCardPaymentInfo(continueWith);
                        } catch (IllegalStateException e) {
                            log.send(new Event.Error.Verbose(e));
                        }
                    },
                    500);
        } else {
            // Logs only when the retries ran out; a null result is logged as an info message.
            if (payInfoFailCounter > 1 && BNPOOperationResultExtensions.isNativeCommandResultFailed(operationResult)) {
                log.send(
                        operationResult != null ?
                                new Event.Error.Verbose(operationResult.Exception) :
                                new Event.Info.Verbose("Acquiring last card payment info failed too many times!")
                );
            }

            // Any result that is not a failure, or the last allowed failure, continues the chain
            // after 500 ms.
            new Handler().postDelayed(() -> {
                        try {
                            continueWith.run();
                        } catch (IllegalStateException e) {
                            log.send(new Event.Error.Verbose(e));
                        }

                    },
                    500);
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void onFinishAcquireTerminalLastDocumentInfo(BNPOperationResult operationResult, final Runnable continueWith) {
        // A license-missing result goes first and bypasses the retry counting below.
        if (BNPOOperationResultExtensions.isNativeCommandLicenseMissingGeneralException(operationResult)) {
            handleNativeCommandGeneralLicenseException(continueWith, operationResult);
            return;
        }

        // A valid result fills the fiscal number, code and id from the parsed info, marks the
        // status DONE and saves. Any exception here is only logged, and the chain still continues.
        if (BNPOOperationResultExtensions.isNativeCommandResultValid(operationResult)) {
            try {
                IProvideCharArrayData data = (IProvideCharArrayData) operationResult.Result;

                NativeDocumentInfoResult parser = new NativeDocumentInfoResult(
                        data.getData()
                );

                financialOperation.setFiscalNumber(parser.geteKasaDocumentNumber());
                financialOperation.setFiscalCode1(parser.getOkp());
                financialOperation.setFiscalId(parser.getUid());
                // The QR code field receives the same UID as the fiscal id.
                financialOperation.setFiscalQrCode(
                        parser.getUid()
                );

                documentStatusRepository.createOrUpdateDocumentStatus(
                        financialOperation.getId(),
                        DocumentType.FINANCIAL_OPERATION,
                        DocumentStatus.DONE
                );
                financialOperationRepository.createOrUpdateFinancialOperation(financialOperation);

                log.send(new Event.Info.Verbose(new String(data.getData())));

                if (DeviceKt.getDevice() instanceof Device.OtherAndroid) {
                    getViewOptional().hideMissingLicenseDialog();
                }
            } catch (Exception e) {
                log.send(new Event.Error.Verbose(e));
            }
        }

        // Same retry rule as the card info: up to two repeats 500 ms apart, then continueWith
        // after 500 ms.
        if (BNPOOperationResultExtensions.isNativeCommandResultFailed(operationResult) && docInfoFailCounter < 2) {
            new Handler().postDelayed(() -> {
                        try {
                            docInfoFailCounter += 1;
                            acquireTerminalLastDocumentInfo(continueWith);
                        } catch (IllegalStateException e) {
                            log.send(new Event.Error.Verbose(e));
                        }
                    },
                    500);
        } else {
            if (docInfoFailCounter > 1 && BNPOOperationResultExtensions.isNativeCommandResultFailed(operationResult)) {
                log.send(
                        operationResult != null ?
                                new Event.Error.Verbose(operationResult.Exception) :
                                new Event.Info.Verbose("Acquiring document info failed too many times!")
                );
            }

            new Handler().postDelayed(() -> {
                        try {
                            continueWith.run();
                        } catch (IllegalStateException e) {
                            log.send(new Event.Error.Verbose(e));
                        }
                    },
                    500);
        }
    }

    private void printCashTicket(final FinancialOperation financialOperation, final PaymentType paymentType, final boolean isSuccessfulExternalPayment) {
        // Reprint from the snackbar action. The pin pad setup is checked before the general
        // FiskalPro case. It rebuilds the commands with the kept receipt options and sends them
        // after a 500 ms timer on the main thread. Other network and USB setups go through
        // processAndSendNativeCommands again.
        final PrinterAndCommunicationConfiguration configuration = PrinterAndCommunicationUtils.getConfiguration(context);

        if (configuration instanceof PrinterAndCommunicationConfiguration.FiskalPro.PinPad) {
            PrinterAndCommunicationConfiguration.FiskalPro.PinPad pinpad = (PrinterAndCommunicationConfiguration.FiskalPro.PinPad) configuration;
            if (pinpad.isNotValid()) return;

            final String[] commands = createCashTicketCommands(financialOperation, printReceiptOptionInfo);
            if (commands == null) return;

            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                                NativeAsyncTask.sendNativeCommands(
                                        pinpad.getIpv4address(),
                                        commands,
                                        createNativeListener(paymentType, isSuccessfulExternalPayment)
                                );
                            }, throwable -> {
                                log.send(new Event.Error.Verbose(throwable));
                            }
                    );
        } else if (
                configuration instanceof PrinterAndCommunicationConfiguration.FiskalPro
                        || configuration instanceof PrinterAndCommunicationConfiguration.Usb
        ) {
            processAndSendNativeCommands(
                    configuration,
                    paymentType,
                    financialOperation,
                    isSuccessfulExternalPayment,
                    printReceiptOptionInfo
            );
        }
    }

    public void showFinancialDialog() {
        // The flag lets onBindView show the dialog again after the view is rebound.
        getViewOptional().showFinancialDialog();
        financialDialog = true;
    }

    private void resetCustomerAccountPacketVerificationCode() {
        // Copies the packet with the same customer number and a null code, so a later type 4
        // submit asks for verification again when the setting requires it.
        if (customerAccountPacket != null) {
            customerAccountPacket = customerAccountPacket.copy(
                    customerAccountPacket.getCustomerNumber(),
                    null
            );
        }
    }

    public boolean isCashout() {
        // True only for type 2, although type 4 also goes through the drawer balance check.
        return financialOperationType == 2;
    }

    public boolean isErrorSendingDialog() {
        return errorSendingDialog;
    }

    public void setErrorSendingDialog(boolean errorSendingDialog) {
        this.errorSendingDialog = errorSendingDialog;
    }

    public void setAuthenticatedUser(AuthenticatedUser authenticatedUser) {
        this.authenticatedUser = authenticatedUser;
    }

    public void setReceiptContact(UniqueContactAddressCard receiptContact) {
        // Wraps the card in a new ReceiptContact used by tickets and XML built afterwards. An
        // operation already created keeps the contact it was built with.
        this.receiptContact = new ReceiptContact(receiptContact);
    }

    public void setCustomerAccountInformation(final CustomerAccountPacket customerAccountPacket) {
        this.customerAccountPacket = customerAccountPacket;
    }

    private boolean isFinancialMovement(int financialOperationType) {
        // Only these types turn some print errors into fragment results in onNativePrintFinished.
        return financialOperationType == 4
                || financialOperationType == 3;
    }
}
