/*
 * Collects an invoice number and amount for either an invoice payment or a storno, and hands them
 * to InvoicesBaseViewModel on submit. The fields can be filled from launch arguments, from a
 * restored invoice, by typing, or from a scanned barcode. The fragment implements
 * IInvoicesBaseView, so the screen can be driven through those callbacks: setUpView binds the
 * widgets, the payment-type dialog picks the type, and printing and the cash drawer run through
 * the native communicator. showSuccessDialog ends the flow by clearing the fields, publishing an
 * InvoicePaymentEvent and leaving through finishPayment. The newInstance factories build the
 * argument bundle, and onViewCreated reads part of it back.
 */
package com.zallador.a3pos.financial.operations;

import com.zallador.a3pos.base.usb.CommunicationFragment;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zallador.a3pos.R;
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;
import com.zallador.a3pos.db.Invoice;
import com.zallador.a3pos.db.PaymentType;
import com.zallador.a3pos.events.InvoicePaymentEvent;
import com.zallador.a3pos.financial.operations.viewmodel.InvoicesBaseViewModel;
import com.zallador.a3pos.financial.operations.viewmodel.view.IInvoicesBaseView;
import com.zallador.a3pos.fragments.receipts.PrintReceiptExecutor;
import com.zallador.a3pos.manager.authentication.AuthenticationManager;
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration;
import com.zallador.a3pos.payment.PaymentFragment;
import com.zallador.a3pos.utils.CheckDrawerUtil;
import com.zallador.a3pos.utils.DpdUtils;
import com.zallador.a3pos.utils.HexUtils;
import com.zallador.a3pos.utils.RxBus;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.ToolbarUtils;
import com.zallador.a3pos.utils.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanResource;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.pbs_library.PbsTools;
import sk.aldatra.pbs_library.models.PbsPayment;
import sk.aldatra.qrpayment.QrPaymentPlusFUtils;
import sk.aldatra.qrpayment.model.QrCodeResolverResult;
import sk.aldatra.qrpayment.model.QrPaymentPlusF;
import sk.aldatra.qrpayment.resolver.QrPaymentPlusFResolver;
import sk.aldatra.scanning.BarcodeScannerViewModel;
import sk.aldatra.scanning.ScanningExtensionsKt;
import sk.aldatra.utils.UIUtils;

@AndroidEntryPoint(CommunicationFragment.class)
public class InvoiceBaseFragment extends Hilt_InvoiceBaseFragment<IInvoicesBaseView, InvoicesBaseViewModel>
        implements IInvoicesBaseView {

    /**
     * Logger for payment-type lookups by position and for failures caught in finishPayment.
     */
    private final Log log = Logging.create("InvoiceBaseFragment");

    /**
     * Argument keys that prepareBundle and prepareExtendedBundle write and onViewCreated reads
     * back.
     */
    private static final String REFERENCE_KEY = "REFERENCE_KEY";
    private static final String AMOUNT_KEY = "AMOUNT_KEY";
    private static final String IS_NESTED_FRAGMENT_KEY = "IS_NESTED_FRAGMENT_KEY";
    private static final String IS_EDITABLE_KEY = "IS_EDITABLE_KEY";
    /**
     * Read from the arguments in onViewCreated and copied into the view model's isFragmentNested.
     */
    private boolean isNestedFragment = false;
    /**
     * Stays true unless the arguments say otherwise. When false, any field that already holds a
     * value is disabled, so a prefilled number or amount cannot be changed.
     */
    private boolean isEditable = true;
    private String reference;
    private BigDecimal amount;
    private View rootView;
    private EditText editInvoiceNumber;
    private EditText editInvoiceAmount;
    private Button buttonSwitchKey, buttonSubmit;
    private ImageButton scanButton;
    /**
     * Kept so that showPaymentTypesDialog can refuse to open a second copy while one is showing,
     * and so that hidePaymentTypesDialog can dismiss it.
     */
    private MaterialDialog paymentTypesDialog;

    /**
     * Null whenever no missing-license dialog is open. showMissingLicenseDialog sets it and
     * hideMissingLicenseDialog resets it, so at most one is shown at a time.
     */
    private AlertDialog missingLicenseDialog = null;

    @Inject
    SPManager spManager;

    @Inject
    NativeCommunicator nativeCommunicator;

    @Inject
    AuthenticationManager authenticationManager;

    @Inject
    RemoteSettingsRepository remoteSettingsRepository;

    //barcode scanner
    private BarcodeScannerViewModel scannerViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(false);
        // Hands the signed-in user to the view model at creation, before any view exists.
        getViewModel().setAuthenticatedUser(authenticationManager.getAuthenticatedUser());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_invoice, container, false);
        scannerViewModel = new ViewModelProvider(this).get(BarcodeScannerViewModel.class);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();

        // Without arguments the fields keep their defaults: editable, not nested, and with no
        // prefilled values.
        if (bundle != null) {
            reference = bundle.getString(REFERENCE_KEY);
            amount = (BigDecimal) bundle.getSerializable(AMOUNT_KEY);

            isNestedFragment = bundle.getBoolean(IS_NESTED_FRAGMENT_KEY);
            getViewModel().isFragmentNested = isNestedFragment;

            isEditable = bundle.getBoolean(IS_EDITABLE_KEY);

            // editInvoiceNumber and editInvoiceAmount are assigned only in setUpView, so setUpView
            // must have run before this point or these calls fail with a NullPointerException.
            if (!TextUtils.isEmpty(reference))
                editInvoiceNumber.setText(reference);

            if (amount != null)
                editInvoiceAmount.setText(amount.toString());

            // A field is locked only when editing is disallowed and the field already has text.
            // For example, isEditable false with reference "123" and no amount disables the number
            // field but leaves the amount field open.
            editInvoiceNumber.setEnabled(isEditable || TextUtils.isEmpty(editInvoiceNumber.getText()));
            editInvoiceAmount.setEnabled(isEditable || TextUtils.isEmpty(editInvoiceAmount.getText()));
        }

        // Observed with the view's lifecycle, so updates stop when the view is destroyed. Any
        // state other than InProgress resets the scan icon, and the shared extension passes a
        // successful read to handleScanResult.
        scannerViewModel.getScannerLiveData().observe(getViewLifecycleOwner(), result -> {
            if (!(result instanceof ScanResource.InProgress)) {
                scanButton.setImageDrawable(AppCompatResources.getDrawable(scanButton.getContext(), R.drawable.barcode_icon));
            }

            ScanningExtensionsKt.handleScanProgressWithSuccessCallback(requireActivity(),
                    result, this::handleScanResult);

        });
    }

    /**
     * Binds the widgets and wires their listeners. isStorno chooses red styling and storno titles
     * over blue payment ones, and sk chooses the currency label. forceSoftKeyboard focuses the
     * number field and forces the keyboard open, and setupTitle also sets the activity title.
     */
    @Override
    public void setUpView(boolean isStorno, boolean sk, boolean forceSoftKeyboard, boolean setupTitle) {
        TextView txtInvoiceTitle = rootView.findViewById(R.id.txtInvoiceTitle);
        TextView txtInvoiceCurrency = rootView.findViewById(R.id.txtInvoiceCurrency);
        editInvoiceNumber = rootView.findViewById(R.id.editInvoiceNumber);
        editInvoiceAmount = rootView.findViewById(R.id.editInvoiceAmount);
        buttonSwitchKey = rootView.findViewById(R.id.btnSwitchKey);
        buttonSubmit = rootView.findViewById(R.id.btnSubmit);
        scanButton = rootView.findViewById(R.id.btnScanning);

        txtInvoiceCurrency.setText(sk ? R.string.common_currency_sk : R.string.common_currency_cze);

        // The starting keyboard type for the number field comes from the stored preference; the
        // switch button can change it afterwards.
        boolean isAlphanumeric = spManager.isInvoiceInputAlphanumeric();

        // Enter on the number field moves focus to the amount field instead of inserting text, and
        // the key event is consumed.
        editInvoiceNumber.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)) {
                editInvoiceAmount.requestFocus();
                return true;
            }
            return false;
        });
        // Enter on the amount field submits just like the submit button, with the amount trimmed.
        // When the fragment is detached nothing is submitted, but the key is still consumed.
        editInvoiceAmount.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)) {
                if (getActivity() != null) {
                    getViewModel().btnSubmitClicked(editInvoiceNumber.getText().toString(),
                            editInvoiceAmount.getText().toString().trim(), getActivity());
                }
                return true;
            } else
                return false;
        });

        if (isAlphanumeric) {
            editInvoiceNumber.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            editInvoiceNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // Toggles the number field between numeric and text input and switches the button label
        // along with it.
        buttonSwitchKey.setOnClickListener(view -> {
            if (editInvoiceNumber.getInputType() != InputType.TYPE_CLASS_NUMBER) {
                editInvoiceNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                buttonSwitchKey.setText(requireContext().getText(R.string.common_switch_keyboard));
                editInvoiceNumber.callOnClick();
            } else {
                editInvoiceNumber.setInputType(InputType.TYPE_CLASS_TEXT);
                buttonSwitchKey.setText(requireContext().getText(R.string.common_switch_keyboard_num));
                editInvoiceNumber.callOnClick();
            }
        });

        if (isStorno) {
            txtInvoiceTitle.setText(R.string.invoice_title_storno);
            txtInvoiceTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.a3pos_red_light));
            txtInvoiceCurrency.setTextColor(ContextCompat.getColor(requireContext(), R.color.a3pos_red_light));
            buttonSubmit.setBackgroundResource(R.drawable.button_red_background);
        } else {
            txtInvoiceTitle.setText(R.string.invoice_title_payment);
            txtInvoiceTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.a3pos_blue_light));
            txtInvoiceCurrency.setTextColor(ContextCompat.getColor(requireContext(), R.color.a3pos_blue_light));
            buttonSubmit.setBackgroundResource(R.drawable.button_background_blue);
        }

        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (forceSoftKeyboard) {
            editInvoiceNumber.requestFocus();
            if (imm != null)
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

        // Works as a start/stop toggle: the current LiveData value decides which, and the icon
        // changes at once. The keyboard is hidden first, and the observer restores the plain icon
        // once the scan leaves InProgress.
        scanButton.setOnClickListener(view -> {
            hideSoftKeyboard();

            if (scannerViewModel.getScannerLiveData().getValue() instanceof ScanResource.InProgress) {
                scannerViewModel.stopScan();
                scanButton.setImageDrawable(AppCompatResources.getDrawable(scanButton.getContext(), R.drawable.barcode_icon));

            } else {
                scannerViewModel.startScan();
                scanButton.setImageDrawable(AppCompatResources.getDrawable(scanButton.getContext(), R.drawable.barcode_icon_active));
            }
        });

        // Performs the same submission as Enter on the amount field, except that requireActivity
        // throws if the fragment is detached.
        buttonSubmit.setOnClickListener(view -> getViewModel()
                .btnSubmitClicked(editInvoiceNumber.getText().toString(),
                        editInvoiceAmount.getText().toString().trim(),
                        requireActivity()));

        if (setupTitle)
            requireActivity().setTitle(isStorno ? R.string.title_invoice_storno : R.string.title_invoice_payment);
    }

    @Override
    public void restoreInvoice(final Invoice invoice) {
        editInvoiceNumber.setText(invoice.getInvoiceNumber());
        editInvoiceAmount.setText(invoice.getAmount().toPlainString());
    }

    /**
     * Tries each supported format in turn: a payment QR code, a DPD cash-on-delivery code, a PBS
     * payment, then a value split on ';'. Every format that matches writes the fields, so a later
     * match overwrites an earlier one. If none matches, or the ';' amount is not a number, both
     * fields are cleared and a scanning-failed alert is shown.
     */
    private void handleScanResult(String barcodeValue) {
        QrCodeResolverResult result = new QrPaymentPlusFResolver(barcodeValue).resolve();
        boolean delimitedValue;

        if (result instanceof QrCodeResolverResult.Success) {
            // The variable symbol becomes the invoice number. The amount is written only when the
            // code carries one; otherwise the old amount text stays.
            QrPaymentPlusF qrCode = ((QrCodeResolverResult.Success<QrPaymentPlusF>) result).getData();
            editInvoiceNumber.setText(QrPaymentPlusFUtils.getVariableSymbol(qrCode));
            String amount = QrPaymentPlusFUtils.getAmount(qrCode);
            if (amount != null) {
                editInvoiceAmount.setText(amount);
            }
            delimitedValue = true;
        } else {
            delimitedValue = false;
        }

        // DPD codes are checked and parsed on the hexadecimal form of the value's UTF-8 bytes, not
        // on the raw string.
        String barcodeBytes = HexUtils.bytesToHex(barcodeValue.getBytes(StandardCharsets.UTF_8));

        if (DpdUtils.isDpdCashOnDelivery(barcodeBytes)) {
            final DpdUtils.DpdCashOnDelivery dpdCashOnDelivery = DpdUtils.parseDpdDeliveryCode(barcodeBytes);
            String deliveryNumber = dpdCashOnDelivery.getDeliveryNumber();
            BigDecimal deliveryCost = dpdCashOnDelivery.getAmount();

            editInvoiceNumber.setText(deliveryNumber == null ? "" : deliveryNumber);
            // A missing value clears its field. The amount is rounded half-up to two decimals, so
            // 12.345 becomes 12.35.
            editInvoiceAmount.setText(deliveryCost == null ? "" : deliveryCost.setScale(2, RoundingMode.HALF_UP).toPlainString());

            delimitedValue = true;
        }

        // A null result skips this branch. Otherwise the variable symbol and the amount, rounded
        // half-up to two decimals, fill the fields.
        PbsPayment pbsPayment = PbsTools.decodePayment(barcodeValue);
        if (pbsPayment != null)
        {
            editInvoiceNumber.setText(pbsPayment.getVariableSymbol());

            String amount = pbsPayment.getAmount().setScale(2, RoundingMode.HALF_UP).toPlainString();
            editInvoiceAmount.setText(amount);

            delimitedValue = true;
        }

        // Format "number;amountInHundredths": the part before the first ';' is the number, and the
        // second part is divided by 100. For example, "4711;1250" gives number 4711 and amount
        // 12.5. Anything after a second ';' is ignored.
        if (barcodeValue.contains(";")) {
            String[] results = barcodeValue.split(";");

            editInvoiceNumber.setText(results[0]);
            delimitedValue = true;

            // Without an amount part, as in "4711;", split drops the trailing empty string, so
            // only the number is set and the old amount text remains.
            if (results.length > 1) {
                try {
                    BigDecimal value = new BigDecimal(results[1]);
                    value = value.divide(new BigDecimal(100));
                    String amount = value.toString();
                    editInvoiceAmount.setText(amount);
                    delimitedValue = true;
                } catch (Exception e) {
                    editInvoiceAmount.setText("");
                    e.printStackTrace();
                    delimitedValue = false;
                }
            }
        }

        if (!delimitedValue) {
            editInvoiceNumber.setText("");
            editInvoiceAmount.setText("");
            showAlertDialog(R.string.scanning_failed);
        }
    }

    @Override
    public void hideSoftKeyboard() {
        Activity activity = getActivity();
        if (activity == null)
            return;

        Utils.hideSoftKeyboard(activity);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editInvoiceAmount.getWindowToken(), 0);
    }

    @Override
    public void showPaymentTypesDialog(final List<PaymentType> paymentTypeList) {
        if (paymentTypesDialog != null && paymentTypesDialog.isShowing())
            return;

        paymentTypesDialog = UIUtils.showPaymentTypesDialog(requireContext(), paymentTypeList, ((parent, itemView, position, id) ->
                        getViewModel().selectedPaymentType(editInvoiceNumber.getText().toString(), editInvoiceAmount.getText().toString(), getPaymentTypeByPositionOrNull(paymentTypeList, position))),
                (dialog, which) -> getViewModel().hidePaymentTypesDialog(false));

    }

    /**
     * Returns the type at the given position, or null when the position is out of range or the
     * list is null. Before the lookup it logs the type names, using the id where a name is null.
     */
    private PaymentType getPaymentTypeByPositionOrNull(final List<PaymentType> paymentTypeList, final int position) {
        PaymentType paymentType = null;
        try {
            final ArrayList<String> paymentTypeNameList = new ArrayList<>();
            for (PaymentType type : paymentTypeList) {
                paymentTypeNameList.add(Objects.requireNonNullElseGet(type.getName(), () -> String.valueOf(type.getId())));
            }
            log.send(new Event.Info.Verbose("Trying to get payment type by position: " + position + ". Payment types: " + paymentTypeNameList));
            paymentType = paymentTypeList.get(position);
        } catch (Exception e) {
            log.send(new Event.Error.Verbose("Payment type by position: " + position + " not found." , e));
        }

        return paymentType;
    }

    @Override
    public void hidePaymentTypesDialog() {
        // Skips a dialog that was cancelled, and does nothing if no dialog was ever created.
        if (paymentTypesDialog != null && !paymentTypesDialog.isCancelled())
            paymentTypesDialog.dismiss();
    }

    @Override
    public void setUpAmount(String amount) {
        editInvoiceAmount.setText(amount);
    }

    @Override
    public void setUpNumber(String number) {
        editInvoiceNumber.setText(number);
    }

    @Override
    public void showMissingPrinterDialog() {
        Utils.showMissingPrinterDialog(this.getFragmentManager());
    }

    @Override
    public void handleNativeCommandsProcess(final PrinterAndCommunicationConfiguration printerConfig, final String portalXmlData, final String fiscalXmlData, boolean isSuccessfulPayment) {
        nativeCommunicator.isFixedFontPrinterConnectedWithCallback((fixedFontPrinterConnected) -> {
            new PrintReceiptExecutor(remoteSettingsRepository, nativeCommunicator, this).execute((printReceiptOptionInfo) -> getViewModel().processAndSendNativeCommands(printerConfig, portalXmlData, fiscalXmlData, isSuccessfulPayment, printReceiptOptionInfo, fixedFontPrinterConnected));
        });
    }

    @Override
    public void checkCashDrawer(BigDecimal amount, Runnable onOpened) {
        // Passes a no-op as the other callback, so only onOpened carries the flow on.
        CheckDrawerUtil.checkCashDrawer(nativeCommunicator, amount, this, () -> {
        }, onOpened);
    }

    @Override
    public void showSuccessDialog() {
        setUpNumber(null);
        setUpAmount(null);

        RxBus.publish(2, new InvoicePaymentEvent(true));

        getViewModel().hideSuccessDialog();
        finishPayment();
    }

    @Override
    public void showMissingLicenseDialog() {
        Context context = getContext();
        if (context == null)
            return;

        // The null check keeps a second dialog from being built while one is open.
        if (missingLicenseDialog == null) {

            missingLicenseDialog = UIUtils.buildGeneralMissingLicenseDialog(context);
            missingLicenseDialog.show();
        }
    }

    @Override
    public void hideMissingLicenseDialog() {
        if (missingLicenseDialog != null) {
            missingLicenseDialog.dismiss();
            missingLicenseDialog = null;
        }
    }

    @Override
    public void finishPayment() {
        // Expects a PaymentFragment as the third fragment in the activity's fragment manager and,
        // if one is found, sends it back to the cash desk. A missing activity or fewer than three
        // fragments throws, which is caught and logged. Back is pressed afterwards only when the
        // view model has a receipt invoice.
        try {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            Fragment fragment = fm.getFragments().get(2);
            if (fragment instanceof PaymentFragment)
                ((PaymentFragment) fragment).backToCashdesk(true, false);
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        if (getViewModel().hasReceiptInvoice())
            requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void showAlertSnack(String message, int length) {
        Activity activity = getActivity();
        if (activity == null)
            return;

        // Needs a view with id root_view in the activity; the call returns quietly when the
        // fragment is detached.
        UIUtils.showSnackbar(activity.findViewById(R.id.root_view), message, null, null, null, Color.TRANSPARENT, length);
    }

    @Override
    public Context getViewContext() {
        return this.getContext();
    }

    /**
     * Restore variant: stores the invoice id under INVOICE_RESTORE_ID_KEY next to the base flags,
     * and the fields stay editable.
     */
    public static InvoiceBaseFragment newInstance(final long invoiceId, boolean isStorno, boolean forceSoftKeyboard, boolean setUpTitle, boolean isNestedFragment) {
        Bundle args = prepareBundle(isStorno, forceSoftKeyboard, setUpTitle, isNestedFragment, true);
        args.putLong("INVOICE_RESTORE_ID_KEY", invoiceId);
        InvoiceBaseFragment fragment = new InvoiceBaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Plain variant with no prefilled values; isEditable is always true here.
     */
    public static InvoiceBaseFragment newInstance(boolean isStorno, boolean forceSoftKeyboard, boolean setUpTitle, boolean isNestedFragment) {
        Bundle args = prepareBundle(isStorno, forceSoftKeyboard, setUpTitle, isNestedFragment, true);

        InvoiceBaseFragment fragment = new InvoiceBaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Prefilled variant: onViewCreated puts the reference and amount into the fields. With
     * isEditable false, whichever of them arrives non-empty is locked.
     */
    public static InvoiceBaseFragment newInstance(boolean isStorno, boolean forceSoftKeyboard, boolean setUpTitle, boolean isNestedFragment, String referenceNumber, BigDecimal amount, String pairingUid, Integer[] allowedPaymentTypes, boolean isEditable) {
        Bundle args = prepareExtendedBundle(isStorno, forceSoftKeyboard, setUpTitle, isNestedFragment, referenceNumber, amount, pairingUid, allowedPaymentTypes, isEditable);

        InvoiceBaseFragment fragment = new InvoiceBaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the previous overload, plus a receipt unique id stored under
     * RECEIPT_INVOICE_UNIQUE_ID_KEY.
     */
    public static InvoiceBaseFragment newInstance(boolean isStorno, boolean forceSoftKeyboard, boolean setUpTitle, boolean isNestedFragment, String referenceNumber, BigDecimal amount, String pairingUid, Integer[] allowedPaymentTypes, boolean isEditable, long receiptUniqueId) {
        Bundle args = prepareExtendedBundle(isStorno, forceSoftKeyboard, setUpTitle, isNestedFragment, referenceNumber, amount, pairingUid, allowedPaymentTypes, isEditable);
        args.putLong("RECEIPT_INVOICE_UNIQUE_ID_KEY", receiptUniqueId);

        InvoiceBaseFragment fragment = new InvoiceBaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Common flags written by every factory. The literal key strings must stay the same as the
     * strings used wherever these flags are read.
     */
    private static Bundle prepareBundle(boolean isStorno, boolean forceSoftKeyboard, boolean setUpTitle, boolean isNestedFragment, boolean isEditable) {
        Bundle args = new Bundle();
        args.putBoolean("InvoicesBaseViewModel.isStorno", isStorno);
        args.putBoolean("FORCE_SOFT_KEYBOARD_KEY", forceSoftKeyboard);
        args.putBoolean("SETUP_TITLE_KEY", setUpTitle);
        args.putBoolean(IS_NESTED_FRAGMENT_KEY, isNestedFragment);
        args.putBoolean(IS_EDITABLE_KEY, isEditable);
        return args;
    }

    /**
     * Adds the prefilled reference, amount, pairing uid and allowed payment types. The amount is
     * stored as a Serializable and read back with getSerializable in onViewCreated.
     */
    private static Bundle prepareExtendedBundle(boolean isStorno, boolean forceSoftKeyboard, boolean setUpTitle, boolean isNestedFragment, String referenceNumber, BigDecimal amount, String pairingUid, Integer[] allowedPaymentTypes, boolean isEditable) {
        Bundle args = prepareBundle(isStorno, forceSoftKeyboard, setUpTitle, isNestedFragment, isEditable);
        args.putString(REFERENCE_KEY, referenceNumber);
        args.putSerializable(AMOUNT_KEY, amount);
        args.putString("PAIRING_UID_KEY", pairingUid);
        args.putSerializable("ALLOWED_PAYMENT_TYPES_KEY", allowedPaymentTypes);
        args.putBoolean(IS_EDITABLE_KEY, isEditable);
        return args;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Turns the main activity toolbar back on whenever this screen is paused.
        ToolbarUtils.toggleMainActivityToolbar(getActivity(), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any running scan so the scanner does not keep working after the fragment is
        // destroyed.
        scannerViewModel.stopScan();
    }
}
