/*
 * Drives one form for cash-in, cash-out and customer-account deposit and withdrawal. It reads the
 * operation type and options from its arguments, shows the drawer balance, an optional reason list
 * and optional reference or scan inputs, and hands the entered values to CashBaseViewModel on
 * submit. The view model calls back through the ICashBaseView methods implemented here to open
 * dialogs, fill fields, restore a saved operation, print receipts and publish a result to the
 * parent fragment manager. The reason state (reasons, areOperationReasonsLoaded,
 * customReasonAdded, operationReason) is written when the list is built or tapped, and read at
 * submit and on restore. The observers registered in onCreate write to binding, which exists only
 * after onCreateView.
 */
package com.zallador.a3pos.financial.operations;

import com.zallador.a3pos.base.usb.CommunicationFragment;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.zallador.a3pos.R;
import com.zallador.a3pos.adapters.CashOperationReasonsAdapter;
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;
import com.zallador.a3pos.compat.FiscalProBackwardCompat;
import com.zallador.a3pos.databinding.FragmentCashOperationBinding;
import com.zallador.a3pos.db.FinancialOperation;
import com.zallador.a3pos.db.PaymentType;
import com.zallador.a3pos.db.TextCodeListItem;
import com.zallador.a3pos.financial.operations.model.FinancialOperationFragmentResult;
import com.zallador.a3pos.financial.operations.model.FinancialOperationMessenger;
import com.zallador.a3pos.financial.operations.model.FinancialOperationReason;
import com.zallador.a3pos.financial.operations.viewmodel.CashBaseViewModel;
import com.zallador.a3pos.financial.operations.viewmodel.view.ICashBaseView;
import com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPacket;
import com.zallador.a3pos.fragments.dialogs.verification.CustomerVerificationDialogFragment;
import com.zallador.a3pos.fragments.receipts.PrintReceiptExecutor;
import com.zallador.a3pos.manager.authentication.AuthenticationManager;
import com.zallador.a3pos.manager.drawer.withdrawal.DrawerManager;
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration;
import com.zallador.a3pos.utils.DBUtils;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import sk.aldatra.contacts.room.ContactsDatabase;
import sk.aldatra.kit.provider.referencecode.domain.EanCodeConverter;
import sk.aldatra.kit.provider.referencecode.domain.EanCodeParams;
import sk.aldatra.kit.provider.referencecode.domain.ReferenceCodeProvider;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.scanning.BarcodeScannerViewModel;
import sk.aldatra.scanning.ScanningExtensionsKt;
import sk.aldatra.utils.UIUtils;

@AndroidEntryPoint(CommunicationFragment.class)
public class CashBaseFragment extends Hilt_CashBaseFragment<ICashBaseView, CashBaseViewModel> implements ICashBaseView {

    @Inject
    SPManager spManager;
    @Inject
    DrawerManager drawerManager;
    @Inject
    AuthenticationManager authenticationManager;
    @Inject
    NativeCommunicator nativeCommunicator;
    @Inject
    ContactsDatabase contactsDatabase;
    @Inject
    ReferenceCodeProvider referenceCodeProvider;
    @Inject
    EanCodeConverter eanCodeConverter;
    @Inject
    RemoteSettingsRepository remoteSettingsRepository;


    /**
     * A null value means no license dialog is open; show and hide keep it that way, so at most one
     * is built at a time.
     */
    private AlertDialog missingLicenseDialog = null;
    /**
     * Both dialog references are kept so that a second request while one is showing returns early
     * instead of stacking another copy.
     */
    private MaterialDialog paymentTypesDialog;
    private MaterialDialog errorSendingDialog;

    private FragmentCashOperationBinding binding;
    /**
     * Stays null until initReasonListOnUI finds at least one text code item;
     * restoreFinancialOperation matches saved reason text against this list.
     */
    private List<FinancialOperationReason> reasons;
    /**
     * True only when the reason feature is supported and the text code list for this type is
     * non-empty; it gates both the reason layout's visibility and whether submit reads a reason.
     */
    private boolean areOperationReasonsLoaded = false;
    /**
     * Holds the text of the last tapped remote reason; it stays null if none was tapped, so submit
     * can send a null reason even with the list shown.
     */
    private String operationReason = null;
    /**
     * Set while the trailing local entry is selected, which makes submit and setUpReason use the
     * free-text field instead of operationReason.
     */
    private boolean customReasonAdded = false;
    private CashOperationReasonsAdapter cashOperationReasonsAdapter;
    private BarcodeScannerViewModel scannerViewModel;

    /**
     * Holds the drawer amount as LiveData: reloadCashDrawerStatus pushes a value in, and the
     * observer from onCreate renders it.
     */
    private final CashDrawer cashDrawer = new CashDrawer();


    /**
     * Every factory stores the operation type; this one also copies the payment types into an
     * ArrayList, because putSerializable needs a Serializable instance.
     */
    public static CashBaseFragment newInstance(int whichCashBase, List<PaymentType> allowedPaymentTypes, CustomerAccountPacket customerAccountPacket, boolean hasBackButton) {
        Bundle bundle = new Bundle();
        bundle.putInt("FINANCIAL_OPERATION_TYPE_KEY", whichCashBase);
        bundle.putSerializable("ALLOWED_PAYMENT_TYPES_KEY", new ArrayList<>(allowedPaymentTypes));
        bundle.putParcelable("CUSTOMER_ACCOUNT_PACKET_KEY", customerAccountPacket);
        bundle.putBoolean("SHOW_BACK_BUTTON_KEY", hasBackButton);

        CashBaseFragment cashBaseFragment = new CashBaseFragment();
        cashBaseFragment.setArguments(bundle);
        return cashBaseFragment;
    }

    /**
     * Same as the first factory but without payment types; the packet still triggers the contact
     * lookup in onCreate.
     */
    public static CashBaseFragment newInstance(int whichCashBase, CustomerAccountPacket customerAccountPacket, boolean hasBackButton) {
        Bundle bundle = new Bundle();
        bundle.putInt("FINANCIAL_OPERATION_TYPE_KEY", whichCashBase);
        bundle.putParcelable("CUSTOMER_ACCOUNT_PACKET_KEY", customerAccountPacket);
        bundle.putBoolean("SHOW_BACK_BUTTON_KEY", hasBackButton);

        CashBaseFragment cashBaseFragment = new CashBaseFragment();
        cashBaseFragment.setArguments(bundle);
        return cashBaseFragment;
    }

    /**
     * With only the type stored, there is no packet (so no contact lookup), no back button and no
     * restore id.
     */
    public static CashBaseFragment newInstance(int whichCashBase) {
        Bundle bundle = new Bundle();
        bundle.putInt("FINANCIAL_OPERATION_TYPE_KEY", whichCashBase);

        CashBaseFragment cashBaseFragment = new CashBaseFragment();
        cashBaseFragment.setArguments(bundle);
        return cashBaseFragment;
    }

    /**
     * The stored id marks a restoration, which stops onCreate from pre-filling the cash-out amount
     * with the drawer balance.
     */
    public static CashBaseFragment newInstance(int whichCashBase, long financialOperationId) {
        Bundle bundle = new Bundle();
        bundle.putInt("FINANCIAL_OPERATION_TYPE_KEY", whichCashBase);
        bundle.putLong("FINANCIAL_OPERATION_RESTORE_ID_KEY", financialOperationId);

        CashBaseFragment cashBaseFragment = new CashBaseFragment();
        cashBaseFragment.setArguments(bundle);
        return cashBaseFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        // The authenticated user is handed to the view model before any observer can start work
        // that might need it.
        getViewModel().setAuthenticatedUser(authenticationManager.getAuthenticatedUser());
        Bundle args = getArguments();
        if (args != null) {
            // getParcelable returns null when the factory did not store a packet, which skips the
            // contact lookup below.
            CustomerAccountPacket customerAccountPacket = args.getParcelable("CUSTOMER_ACCOUNT_PACKET_KEY");

            if (customerAccountPacket != null) {
                // The customer number is looked up as a string. The receipt contact is set only
                // when exactly one card matches; zero or several matches leave it unset.
                contactsDatabase.contactDao()
                        .getUniqueContactAddressCardByNumberOrCompanyId(String.valueOf(customerAccountPacket.getCustomerNumber()))
                        .observe(this, contactAddressCards -> {
                            if (contactAddressCards != null && contactAddressCards.size() == 1) {
                                getViewModel().setReceiptContact(contactAddressCards.get(0));
                            }
                        });
            }

            // Registered on the fragment lifecycle but writes to binding; LiveData delivers only
            // once the owner is started, which is after onCreateView has assigned binding. A null
            // amount hides the status line entirely.
            cashDrawer.getCashDrawerStatusAmountLiveData().observe(this, amount -> {
                if (amount != null) {
                    binding.cashDrawerStatusTextView.setText(getString(R.string.cash_in_the_drawer_with_value, amount, spManager.getCurrency()));

                    // Cash out is pre-filled with the drawer amount unless an operation is being restored
                    if (args.getInt("FINANCIAL_OPERATION_TYPE_KEY") == 2 && !isCashOperationRestorationInProgress(args)) {
                        binding.editCashAmount.setText(String.valueOf(amount));
                    }
                } else {
                    binding.cashDrawerStatusTextView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * A missing key yields the default -1 and means no restoration, so a stored id of -1 also
     * counts as none.
     */
    private boolean isCashOperationRestorationInProgress(@NonNull Bundle args) {
        return args.getLong("FINANCIAL_OPERATION_RESTORE_ID_KEY", -1) != -1;
    }

    @Override
    public void restoreFinancialOperation(FinancialOperation financialOperation) {
        // Reference and amount are always written back. The reason is written only when it is
        // non-empty and the reason list was built, because the adapter and the reasons list are
        // both null otherwise.
        setUpReference(financialOperation.getReference());
        setUpAmount(String.valueOf(financialOperation.getAmount()));
        if (financialOperation.getReason() != null && !financialOperation.getReason().isEmpty() && cashOperationReasonsAdapter != null && reasons != null && !reasons.isEmpty()) {
            // Uses the first entry whose text equals the saved reason exactly. Text matching no
            // remote entry is wrapped as a LOCAL reason, so it lands in the free-text field.
            FinancialOperationReason reason = reasons.stream()
                    .filter(reasonItem -> reasonItem.getText().equals(financialOperation.getReason()))
                    .findFirst().orElse(null);

            if (reason == null) {
                reason = new FinancialOperationReason(FinancialOperationReason.Type.LOCAL, financialOperation.getReason());
            }

            // Only when the adapter reports a LOCAL selection is the saved text copied into the
            // free-text field; a remote match needs no text.
            FinancialOperationReason.Type selectedType = cashOperationReasonsAdapter.selectReason(reason);

            if (selectedType == FinancialOperationReason.Type.LOCAL) {
                binding.addReasonEditText.setText(financialOperation.getReason());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so the activity title matches this operation again after
        // returning from another screen.
        setUpTitle(getViewModel().isCashout());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // root itself.
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_cash_operation,
                container,
                false);

        // The scanner view model is created only under this remote setting and stays null
        // otherwise; onViewCreated and the scan button depend on the same setting.
        if (remoteSettingsRepository.getInCashVariableSymbolEnabled()) {
            scannerViewModel = new ViewModelProvider(this).get(BarcodeScannerViewModel.class);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the error dialog when the view goes away, so it does not outlive the layout it
        // was shown over.
        hideErrorSendingDialog();
        hideFinancialDialog();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setUpView(int cashBaseId) {
        Bundle args = getArguments();
        // The back button appears only when the argument is true; the default false covers
        // factories that did not set it.
        if (args != null && args.getBoolean("SHOW_BACK_BUTTON_KEY", false)) {
            binding.backButton.setVisibility(View.VISIBLE);
            binding.backButton.setOnClickListener(v -> {
                getParentFragmentManager().popBackStack();
            });
        }

        // Pushing the current drawer value into the LiveData triggers the observer from onCreate,
        // which fills the status text.
        reloadCashDrawerStatus();

        binding.txtCashCurrency.setText(spManager.isSKEnvironment() ? R.string.common_currency_sk : R.string.common_currency_cze);

        // Types 1 and 2 build the reason list before calling setFinancialOperationView, because
        // that call reads areOperationReasonsLoaded. Types 3 and 4 hide both the drawer status and
        // the reasons. Any other value leaves the layout as inflated.
        switch (cashBaseId) {
            case 1:
                initReasonListOnUI(cashBaseId);
                setFinancialOperationView(requireContext(), R.string.finOperations_moneyIn, R.color.a3pos_blue_light, true, areOperationReasonsLoaded);

                // For type 1, the reference field and its container are shown only when the remote
                // in-cash setting is on.
                if (remoteSettingsRepository.getInCashVariableSymbolEnabled()) {
                    binding.referenceEditText.setVisibility(View.VISIBLE);
                    binding.referenceConstraintLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.referenceEditText.setVisibility(View.GONE);
                    binding.referenceConstraintLayout.setVisibility(View.GONE);
                }

                // Switches the reference field between numeric and text input and changes the
                // button label to name the other keyboard. callOnClick then runs the field's own
                // click handling with the new input type.
                binding.btnSwitchKey.setOnClickListener(v -> {
                    if (binding.referenceEditText.getInputType() != EditorInfo.TYPE_CLASS_NUMBER) {
                        binding.referenceEditText.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
                        binding.btnSwitchKey.setText(requireContext().getText(R.string.common_switch_keyboard));
                        binding.referenceEditText.callOnClick();
                    } else {
                        binding.referenceEditText.setInputType(EditorInfo.TYPE_CLASS_TEXT);
                        binding.btnSwitchKey.setText(requireContext().getText(R.string.common_switch_keyboard_num));
                        binding.referenceEditText.callOnClick();
                    }
                });

                // Hides the keyboard so the scanner is not covered; scannerViewModel exists only
                // if the in-cash setting was on in onCreateView.
                binding.btnScanning.setOnClickListener(v -> {
                    hideSoftKeyboard();
                    scannerViewModel.startScan();
                });

                break;
            case 2:
                initReasonListOnUI(cashBaseId);
                setFinancialOperationView(requireContext(), R.string.finOperations_moneyOut, R.color.a3pos_red_light, true, areOperationReasonsLoaded);
                break;
            case 3:
                setFinancialOperationView(requireContext(), R.string.account_deposit, R.color.a3pos_blue_light, false, false);
                break;
            case 4:
                setFinancialOperationView(requireContext(), R.string.account_withdraw, R.color.a3pos_red_light, false, false);
                break;
        }

        // The activity is captured once here, and both submit paths below skip submitting if it
        // was null.
        Activity activity = getActivity();
        binding.editCashAmount.requestFocus();
        // Only a key-down of Enter or numpad Enter submits, and it returns true to consume the
        // key. Other keys and key-up events return false and reach the field normally.
        binding.editCashAmount.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN)
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_NUMPAD_ENTER:
                        if (activity != null) {
                            continueWithSubmitClicked(activity, cashBaseId);
                        }
                        return true;
                }
            return false;

        });

        // Forces the soft keyboard up so the amount field, which just took focus, can be typed
        // into at once.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

        binding.btnSubmit.setOnClickListener(v -> {
            if (activity != null) {
                continueWithSubmitClicked(activity, cashBaseId);
            }
        });
    }

    private void initReasonListOnUI(int cashBaseId) {
        // If the feature is unsupported, the method returns without an adapter and
        // areOperationReasonsLoaded keeps its earlier value, false on first use.
        if (!FiscalProBackwardCompat.INSTANCE.isFinancialOperationReasonFeatureSupported())
            return;

        // Types other than 1 and 2 keep this empty list and return at the emptiness check below.
        List<TextCodeListItem> textCodeListItems = Collections.emptyList();

        switch (cashBaseId) {
            case 1:
                final int OPERATION_DEPOSIT_QUEUE_ID = 2;
                textCodeListItems = DBUtils.getTextCodeListItemsByType(requireContext(), OPERATION_DEPOSIT_QUEUE_ID);
                break;
            case 2:
                final int OPERATION_WITHDRAWAL_QUEUE_ID = 3;
                textCodeListItems = DBUtils.getTextCodeListItemsByType(requireContext(), OPERATION_WITHDRAWAL_QUEUE_ID);
                break;
        }

        // An empty list leaves reasons and the adapter unset, and setUpView then hides the reason
        // layout.
        areOperationReasonsLoaded = !textCodeListItems.isEmpty();

        if (!areOperationReasonsLoaded) return;

        // Each text code item becomes a REMOTE reason. One LOCAL entry with the "different" string
        // is appended last, so a list with two items shows three rows.
        reasons = textCodeListItems.stream().map(
                item -> new FinancialOperationReason(FinancialOperationReason.Type.REMOTE, item.getText())
        ).collect(Collectors.toList());
        reasons.add(new FinancialOperationReason(FinancialOperationReason.Type.LOCAL, requireContext().getResources().getString(R.string.different)));

        // Selecting the LOCAL entry shows the free-text field and sets customReasonAdded; it does
        // not clear operationReason, but submit ignores that field while the flag is set.
        // Selecting a remote entry hides the field and stores its text.
        cashOperationReasonsAdapter = new CashOperationReasonsAdapter(reason -> {
            if (reason.getType().equals(FinancialOperationReason.Type.LOCAL)) {
                binding.addReasonEditText.setVisibility(View.VISIBLE);
                customReasonAdded = true;
            } else {
                binding.addReasonEditText.setVisibility(View.GONE);
                customReasonAdded = false;
                operationReason = reason.getText();
            }

        });
        binding.reasonRecyclerView.setAdapter(cashOperationReasonsAdapter);

        cashOperationReasonsAdapter.submitList(reasons);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observed on the view lifecycle so scan results stop arriving once the view is destroyed;
        // a successful scan calls handleScanResult.
        if (remoteSettingsRepository.getInCashVariableSymbolEnabled()) {
            scannerViewModel.getScannerLiveData().observe(getViewLifecycleOwner(),
                    scanResourceStatus -> ScanningExtensionsKt.handleScanProgressWithSuccessCallback(
                            requireActivity(),
                            scanResourceStatus,
                            this::handleScanResult
                    ));
        }
    }

    private void handleScanResult(String input) {
        try {
            // A successful parse overwrites both the amount and the reference. Any exception,
            // whether from parsing or from reading the parsed values, shows the invalid-barcode
            // dialog and leaves the fields unchanged.
            EanCodeParams eanCodeParams = eanCodeConverter.fromEanCode(input);
            binding.editCashAmount.setText(String.valueOf(eanCodeParams.getAmount()));
            binding.referenceEditText.setText(eanCodeParams.getReference());
        } catch (Exception e) {
            showErrorDialog(R.string.invalid_barcode);
        }
    }

    private void continueWithSubmitClicked(Activity activity, int cashBaseId) {
        String reason = null;
        String reference = null;

        // Reason and reference are gathered only for types 1 and 2; types 3 and 4 submit with both
        // null.
        if (cashBaseId == 2 || cashBaseId == 1) {
            // With the list loaded, a selected local entry requires non-empty text or submit stops
            // with an error. Otherwise the last tapped remote text is used, which may be null.
            if (areOperationReasonsLoaded) {
                if (customReasonAdded) {
                    reason = binding.addReasonEditText.getText().toString();
                    if (reason.isEmpty()) {
                        showErrorDialog(R.string.you_must_fill_in_the_reason);
                        return;
                    }
                } else {
                    reason = operationReason;
                }
            }

            // Type 1 always takes the typed reference. Type 2 takes it too unless out-cash barcode
            // printing is on, in which case a new code comes from referenceCodeProvider.
            if (cashBaseId != 2 || !remoteSettingsRepository.getOutCashBarCodePrintingEnabled()) {
                reference = binding.referenceEditText.getText().toString();
            } else {
                reference = FinancialOperationUtils.generateReferenceCode(referenceCodeProvider);
            }
        }

        // The amount is passed as the raw field text; the view model does the parsing and
        // validation.
        String enteredAmount = binding.editCashAmount.getText().toString();
        BigDecimal amountInTheDrawer = null;
        // The drawer balance is attached only for types 2 and 4. It is whatever the LiveData last
        // held, which is null if no value was ever set.
        if (cashBaseId == 2 || cashBaseId == 4) {
            amountInTheDrawer = cashDrawer.getCashDrawerStatusAmountLiveData().getValue();
        }

        getViewModel().btnSubmitClicked(
                new FinancialOperationMessenger(
                        enteredAmount,
                        reference,
                        amountInTheDrawer,
                        reason
                ),
                activity);
    }

    @Override
    public void reloadCashDrawerStatus() {
        // Reads the balance from drawerManager each time, so calls after a completed operation
        // show the updated amount.
        cashDrawer.setCashDrawerStatusAmount(drawerManager.getCashDrawerValue());
    }

    @Override
    public void hideFinancialDialog() {
    }

    @Override
    public void showMissingLicenseDialog() {
        // Skips the dialog when detached (no context) or when one is already open.
        Context context = getContext();
        if (context != null && missingLicenseDialog == null) {
            missingLicenseDialog = UIUtils.buildGeneralMissingLicenseDialog(context);
            missingLicenseDialog.show();
        }
    }

    @Override
    public void hideMissingLicenseDialog() {
        // The field is cleared so the next showMissingLicenseDialog call builds a new dialog.
        if (missingLicenseDialog != null) {
            missingLicenseDialog.dismiss();
            missingLicenseDialog = null;
        }
    }

    @Override
    public void showErrorDialog(int resId) {
        // Shown through the parent fragment manager with the common alert title and the given
        // message.
        Utils.showErrorDialog(getParentFragmentManager(), R.string.global_alert, resId);
    }

    @Override
    public void showVerificationDialog(CustomerAccountPacket customerAccountPacket) {
        FragmentManager fragmentManager = getParentFragmentManager();

        // Registering with the same key replaces any earlier listener, and passing this ties it to
        // the fragment's lifecycle. A returned packet updates the customer data and resubmits with
        // only the amount; a null packet does nothing.
        fragmentManager.setFragmentResultListener(
                "CUSTOMER_VERIFICATION_DIALOG_FRAGMENT_ACCOUNT_PACKET_REQUEST_KEY",
                this,
                (requestKey, result) -> {
                    CustomerAccountPacket newCustomerAccountPacket =
                            result.getParcelable("CUSTOMER_VERIFICATION_DIALOG_FRAGMENT_ACCOUNT_PACKET_RESULT_KEY");

                    if (newCustomerAccountPacket != null) {
                        getViewModel().setCustomerAccountInformation(newCustomerAccountPacket);
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            getViewModel().btnSubmitClicked(
                                    new FinancialOperationMessenger(binding.editCashAmount.getText().toString()),
                                    activity);
                        }
                    }
                }
        );

        // The tag check prevents a second verification dialog. Making it non-cancelable means it
        // can only close through its own actions.
        if (fragmentManager.findFragmentByTag("CustomerVerificationDialogFragment") == null) {
            DialogFragment dialogFragment = CustomerVerificationDialogFragment.newInstance(customerAccountPacket);
            dialogFragment.setCancelable(false);
            dialogFragment.show(fragmentManager, "CustomerVerificationDialogFragment");
        }
    }

    @Override
    public void hideSoftKeyboard() {
        Utils.hideSoftKeyboard(getActivity());
    }

    @Override
    public void showPaymentTypesDialog(List<PaymentType> paymentTypeList) {
        // Returns early while a payment-type dialog is already showing, so taps cannot open
        // duplicates.
        if (paymentTypesDialog != null && paymentTypesDialog.isShowing()) return;
        paymentTypesDialog = UIUtils.showPaymentTypesDialog(
                requireContext(), paymentTypeList,
                (parent, view, position, id) -> {
                    getViewModel().selectedPaymentType(
                            binding.editCashAmount.getText().toString(),
                            paymentTypeList.get(position)
                    );
                },
                (dialog, which) -> {
                    dialog.dismiss();
                });
    }

    @Override
    public void showUseExternalTerminalPaymentDialog(String input, PaymentType paymentTypeSelected) {
        // First of two confirmations: accepting opens the success question, and the negative
        // button has no action.
        UIUtils.showUseExternalTerminalPaymentDialog(getContext(),
                (dialog, i) -> showIsExternalTerminalPaymentSuccessfulDialog(input, paymentTypeSelected),
                null);
    }

    @Override
    public void showIsExternalTerminalPaymentSuccessfulDialog(String amountString, PaymentType paymentTypeSelected) {
        // Accepting calls continuePaymentInner with external set to true; declining does nothing
        // further.
        UIUtils.showIsExternalTerminalPaymentSuccessfulDialog(getContext(),
                (dialog, i) -> {
                    getViewModel().continuePaymentInner(amountString, paymentTypeSelected, true);
                },
                null);
    }

    @Override
    public void hidePaymentTypesDialog() {
        // Dismisses only a dialog that exists and was not cancelled.
        if (paymentTypesDialog != null && !paymentTypesDialog.isCancelled()) {
            paymentTypesDialog.dismiss();
        }
    }

    @Override
    public void setFragmentResult(FinancialOperationFragmentResult result) {
        FragmentManager fragmentManager = getParentFragmentManager();

        Bundle resultBundle = new Bundle();
        // The result is published to the parent manager before any toast or error dialog, so
        // listeners receive every outcome, errors included.
        resultBundle.putSerializable("FINANCIAL_OPERATION_RESULT_KEY", result);
        fragmentManager.setFragmentResult("FINANCIAL_OPERATION_REQUEST_KEY", resultBundle);

        switch (result) {
            case DEPOSIT_SUCCESS:
                showToast(R.string.account_deposit_was_successful);
                break;
            case WITHDRAW_SUCCESS:
                // The verification listener is removed after a successful withdrawal, so a later
                // verification result cannot trigger another submit.
                fragmentManager.clearFragmentResultListener("CUSTOMER_VERIFICATION_DIALOG_FRAGMENT_ACCOUNT_PACKET_REQUEST_KEY");
                showToast(R.string.account_withdrawal_was_successful);
                break;
            case COMMUNICATION_ERROR:
                showErrorDialog(R.string.there_is_a_communication_error_the_service_for_processing_the_request_is_probably_not_available);
                break;
            case INVALID_AMOUNT:
                showErrorDialog(R.string.there_are_insufficient_funds_in_the_customers_account_to_make_a_withdrawal);
                break;
            case VERIFICATION_ERROR:
                showErrorDialog(R.string.probably_has_been_entered_wrong_verification_code_please_send_it_again);
                break;
            case OPERATION_IS_NOT_ALLOWED:
                showErrorDialog(R.string.operation_is_not_allowed);
            default:
        }
    }

    @Override
    public void setUpAmount(String amount) {
        binding.editCashAmount.setText(amount);
    }

    @Override
    public void setUpReference(String reference) {
        binding.referenceEditText.setText(reference);
    }

    @Override
    public void setUpReason(String reason) {
        // The text is applied only while the free-text reason is selected; otherwise the call is
        // ignored.
        if (customReasonAdded) {
            binding.addReasonEditText.setText(reason);
        }
    }

    @Override
    public void showMissingPrinterDialog() {
        Utils.showMissingPrinterDialog(getFragmentManager());
    }

    @Override
    public void handleNativeCommandsProcess(PrinterAndCommunicationConfiguration printerAndCommunicationConfiguration, PaymentType paymentType, FinancialOperation financialOperation, boolean external) {
        // The executor receives this fragment, and its callback passes the chosen print option,
        // together with the configuration, payment type, operation and external flag, to the view
        // model.
        PrintReceiptExecutor printExecutor = new PrintReceiptExecutor(remoteSettingsRepository, nativeCommunicator, this);
        printExecutor.execute(printReceiptOptionInfo -> {
            getViewModel().processAndSendNativeCommands(
                    printerAndCommunicationConfiguration,
                    paymentType,
                    financialOperation,
                    external,
                    printReceiptOptionInfo);
        });

    }

    @Override
    public void setUpTitle(boolean isCashout) {
        // The activity title follows the view model's cash-out flag: the cash-out title when true,
        // the cash-in title otherwise.
        if (isCashout) {
            getActivity().setTitle(R.string.title_cash_out);
        } else {
            getActivity().setTitle(R.string.title_cash_in);
        }
    }


    @Override
    public void showFinancialDialog() {
        // Despite the name, it shows nothing: it clears the amount field and hides the keyboard,
        // leaving the form ready for the next operation.
        binding.editCashAmount.getText().clear();
        hideSoftKeyboard();
    }

    @Override
    public void showErrorSendingDialog() {
        // At most one error dialog is shown at a time. It cannot be cancelled, so only OK closes
        // it, and OK resets the view model's error-dialog flag.
        if (errorSendingDialog != null && errorSendingDialog.isShowing()) return;
        errorSendingDialog = new MaterialDialog.Builder(getContext())
                .title(R.string.global_alert)
                .content(R.string.fiscal_error_sending)
                .positiveText(R.string.common_ok)
                .onPositive((dialog, which) -> {
                    getViewModel().setErrorSendingDialog(false);
                })
                .cancelable(false)
                .theme(Theme.LIGHT).show();
    }

    @Override
    public void hideErrorSendingDialog() {
        // Same guard as hidePaymentTypesDialog: it dismisses only an existing, uncancelled dialog.
        if (errorSendingDialog != null && !errorSendingDialog.isCancelled()) {
            errorSendingDialog.dismiss();
        }
    }

    private void setFinancialOperationView(@NonNull Context ctx, int titleText, int titleColor, boolean cashDrawerStatusEnabled, boolean reasonListEnabled) {
        // The resolved color is applied to both the title and the currency label. For example,
        // type 2 gets the red-light color with the drawer status shown and reasons shown only if
        // loaded.
        int color = ContextCompat.getColor(ctx, titleColor);

        binding.txtTitle.setText(titleText);
        binding.txtTitle.setTextColor(color);
        binding.txtCashCurrency.setTextColor(color);
        binding.cashDrawerStatusTextView.setVisibility(cashDrawerStatusEnabled ? View.VISIBLE : View.GONE);
        binding.reasonLinearLayout.setVisibility(reasonListEnabled ? View.VISIBLE : View.GONE);
    }
}
