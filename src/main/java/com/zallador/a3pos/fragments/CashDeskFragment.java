/*
 * Runs the main cash-desk sales screen: a list of receipt items, a button bar that edits the
 * selected item, a swipeable pager with a camera page, and a header that can briefly show payment
 * results. Button clicks and discount-selection bus events go through the shared CashDeskAdapter,
 * then call sendChangeItemNotTaxDocument and recalculatePrice so totals stay in step with the
 * list. The adapter, discounts and editing flags are restored in onCreateView from the keys that
 * onSaveInstanceState writes, so the two methods must keep the same key names. The pay action
 * button is created in onPrepareOptionsMenu and later enabled or disabled from the observed
 * cash-desk process state. Removing the last item deletes the receipt, queues parking and portal
 * uploads, and asks the base cash-desk fragment to finish payment.
 */
package com.zallador.a3pos.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zallador.a3pos.R;
import com.zallador.a3pos.adapters.ViewPagerAdapter;
import com.zallador.a3pos.api.models.UploadDocument;
import com.zallador.a3pos.api.network.interfaces.UploadDocumentListener;
import com.zallador.a3pos.cashdesk.CashDeskAdapter;
import com.zallador.a3pos.common.PromptDialog;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.events.DiscountSelectionEvent;
import com.zallador.a3pos.fragments.base.BaseCashDeskFragment;
import com.zallador.a3pos.fragments.base.CashDeskProcess;
import com.zallador.a3pos.fragments.dialogs.PriceDialogFragment;
import com.zallador.a3pos.fragments.viewmodel.CashDeskViewModel;
import com.zallador.a3pos.fragments.viewmodel.PaymentHeaderInfo;
import com.zallador.a3pos.fragments.viewmodel.view.ICashDeskView;
import com.zallador.a3pos.models.ProductChange;
import com.zallador.a3pos.utils.DBUtils;
import com.zallador.a3pos.utils.KeyboardEnterOnceChecker;
import com.zallador.a3pos.utils.ParkingUtils;
import com.zallador.a3pos.utils.ReturningToggle;
import com.zallador.a3pos.utils.RxBus;
import com.zallador.a3pos.utils.Utils;
import com.zallador.a3pos.widgets.CustomViewPager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import sk.aldatra.a3fiserver.utilities.JsonTools;
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanResource;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.parking.ParkingViewModel;
import sk.aldatra.parking.operation.ParkingDeleteRequest;
import sk.aldatra.parking.room.entity.ParkingDataEntity;
import sk.aldatra.utils.RemoteSettingsExtensionsKt;
import sk.aldatra.utils.UIUtils;

@AndroidEntryPoint(BaseCashDeskFragment.class)
public class CashDeskFragment extends Hilt_CashDeskFragment<ICashDeskView, CashDeskViewModel> implements ICashDeskView {

    /**
     * Logger for this screen; it records errors caught from adapter and menu work and the messages
     * about uploads and entering the screen.
     */
    private final Log log = Logging.create("CashDeskFragment");

    /**
     * Set by addProduct whenever return mode is on, and cleared when a repeated add is dropped; it
     * decides whether the one-second repeat guard applies.
     */
    private boolean isLastClickOnAddProductInReturning = false;

    @Inject
    RemoteSettingsRepository remoteSettingsRepository;
    /**
     * Posts the delayed switch from the payment-info header back to the normal header;
     * flipToCashDeskHeader removes any pending post through the same runnable.
     */
    private final Handler resetTotalSumViewsHandler = new Handler();
    /**
     * Kept in a field so that the instance given to postDelayed is the same one later passed to
     * removeCallbacks; a new method reference each time would not match.
     */
    private final Runnable flipToCashDeskHeaderRunnable = this::flipToCashDeskHeader;
    /**
     * Index of the normal cash-desk header inside headerFlipper; the payment-info header is child
     * 1, so the layout must keep this child order.
     */
    private final static int CASH_DESK_HEADER_VIEW_FLIPPER_CHILD = 0;
    private final static int PAYMENT_INFO_HEADER_VIEW_FLIPPER_CHILD = 1;
    private ViewFlipper headerViewFlipper;
    private TextView txtPay, txtSumBeforeDiscount, txtDiscount, txtReceivedSum, txtRoundingValue,
            txtForeignCurrencyLabel, txtForeignCurrencyValue, txtSumAfterDiscount, txtPayTitle;
    private RelativeLayout roundingRow, foreignCurrencyRow;
    /**
     * Activity-scoped parking queue, obtained in onActivityCreated and used only when the last
     * item of a receipt is deleted.
     */
    private ParkingViewModel parkingViewModel;

    public static CashDeskFragment newInstance() {
        return new CashDeskFragment();
    }

    /**
     * Builds the fragment for a paragon document, putting the paragon flag, date and number into
     * the arguments bundle under fixed keys.
     */
    public static CashDeskFragment newInstance(boolean isParagon, Date paragonDate, int paragonNumber) {
        CashDeskFragment fragment = CashDeskFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_PARAGON__KEY", isParagon);
        bundle.putSerializable("PARAGON_DATE__KEY", paragonDate);
        bundle.putInt("PARAGON_NUMBER__KEY", paragonNumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        requireActivity().setTitle(R.string.title_cashdesk);
        // Paging is turned off only when the mobile-waiter setting is on and a document is being
        // divided; for example setting on and dividing gives !true || !true = false, so swipes are
        // blocked, while in every other case they are allowed.
        pager.setPagingEnabled(!RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository) || !getViewModel().isDividingDocument());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment's bus subscription, which onCreateView registers with this
        // fragment as its owner.
        RxBus.unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cashdesk, container, false);
        // State restore runs before the views are bound, so the adapter built here is kept below
        // instead of an empty one being created.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("PRODUCT_VALUES")) {
                // The set map keys each parent product to its child list; if only the product list
                // was saved, an empty map is used.
                final HashMap<Product, List<Product>> productSetMap =
                        savedInstanceState.containsKey("PRODUCT_SET_MAP") ?
                                (HashMap<Product, List<Product>>) savedInstanceState.getSerializable(
                                        "PRODUCT_SET_MAP") :
                                new HashMap<>();
                ArrayList<Product> products = savedInstanceState.getParcelableArrayList(
                        "PRODUCT_VALUES");
                adapter = new CashDeskAdapter(this, products, vatRepository.getValidVatList(), productSetMap,
                        (product, view) -> getViewModel().onCashDeskLongClick(product), this, remoteSettingsRepository);
            }
            if (savedInstanceState.containsKey("DISCOUNT_VALUE")) {
                String value = savedInstanceState.getString("DISCOUNT_VALUE");
                // The discount was saved with toPlainString, so rebuilding it from the string
                // keeps its exact digits and scale.
                discount = new BigDecimal(value);
            }
            if (savedInstanceState.containsKey("KEY_AMOUNT_DISCOUNT_VALUE")) {
                double value = savedInstanceState.getDouble("KEY_AMOUNT_DISCOUNT_VALUE");
                // The amount discount travels as a double; a null discount was saved as 0.00 and
                // comes back here as BigDecimal.valueOf(0.0), so it is zero rather than null after
                // restore.
                amountDiscount = BigDecimal.valueOf(value);
            }
            if (savedInstanceState.containsKey("KEY_CHANGING_PRICE_VALUE")) {
                changingPrice = savedInstanceState.getBoolean("KEY_CHANGING_PRICE_VALUE");
            }
            if (savedInstanceState.containsKey("KEY_DUMMY_PRODUCT_VALUE")) {
                dummyProduct = savedInstanceState.getBoolean("KEY_DUMMY_PRODUCT_VALUE");
            }
            if (savedInstanceState.containsKey("KEY_ADAPTER_POS_VALUE")) {
                int position = savedInstanceState.getInt("KEY_ADAPTER_POS_VALUE");
                // Restores which row was selected, so the button bar acts on the same item after
                // the screen is recreated.
                adapter.setSelectedPosition(position);
            }
            // The receipt name falls back to an empty string when it was never saved, while the
            // note stays null.
            receiptName = savedInstanceState.getString("KEY_NAME", "");
            receiptNote = savedInstanceState.getString("KEY_NOTE");
        }

        txtTotalSum = (TextView) rootView.findViewById(R.id.txtTotalSum);
        foreignCurrencyLinearLayout = rootView.findViewById(R.id.foreignCurrencyLinearLayout);
        // The foreign-currency line in the header is shown only when the exchange-currency setting
        // is on, and removed from layout otherwise.
        if (RemoteSettingsExtensionsKt.isExchangeCurrencyEnabled(remoteSettingsRepository)) {
            foreignCurrencyLinearLayout.setVisibility(View.VISIBLE);
        } else {
            foreignCurrencyLinearLayout.setVisibility(View.GONE);
        }
        foreignCurrencyInfoTextView = rootView.findViewById(R.id.foreignCurrencyInfoTextView);
        foreignCurrencyValueTextView = rootView.findViewById(R.id.foreignCurrencyValueTextView);
        txtProductsCount = (TextView) rootView.findViewById(R.id.txtProductsCount);
        measureUnitCountLinearLayout = (LinearLayout) rootView.findViewById(R.id.measureUnitCountLinearLayout);
        measureUnitCountTextView = (TextView) rootView.findViewById(R.id.measureUnitCountTextView);
        txtProductsDiscount = (TextView) rootView.findViewById(R.id.txtProductsDiscount);
        txtTotalBeforeDiscount = (TextView) rootView.findViewById(R.id.txtTotalBeforeDiscount);
        parkingObjectPanel = (RelativeLayout) rootView.findViewById(R.id.parkingObjectPanel);
        txtParkingObject = (TextView) rootView.findViewById(R.id.txtParkingObject);
        selectedCustomerLinearLayout = rootView.findViewById(R.id.selectedCustomerLinearLayout);
        selectedCustomerTextView = rootView.findViewById(R.id.selectedCustomerTextView);

        headerViewFlipper = rootView.findViewById(R.id.headerFlipper);
        txtPay = rootView.findViewById(R.id.txtPay);
        txtSumBeforeDiscount = rootView.findViewById(R.id.txtSumBeforeDiscount);
        txtDiscount = rootView.findViewById(R.id.txtDiscount);
        txtReceivedSum = rootView.findViewById(R.id.txtReceivedSum);
        txtRoundingValue = rootView.findViewById(R.id.txtRoundingValue);
        txtForeignCurrencyLabel = rootView.findViewById(R.id.txtForeignCurrencyLabel);
        txtForeignCurrencyValue = rootView.findViewById(R.id.txtForeignCurrencyValue);
        txtSumAfterDiscount = rootView.findViewById(R.id.txtSumAfterDiscount);
        txtPayTitle = rootView.findViewById(R.id.txtPayTitle);
        roundingRow = rootView.findViewById(R.id.roundingRow);
        foreignCurrencyRow = rootView.findViewById(R.id.foreignCurrencyRow);

        frame = (FrameLayout) rootView.findViewById(R.id.frame);
        cashdeskItems = (RecyclerView) rootView.findViewById(R.id.listItems);

        // Init ViewPager
        pager = (CustomViewPager) rootView.findViewById(R.id.pager);
        // Keeps up to three pages on each side alive, so swiping to the camera page and back does
        // not recreate the page fragments.
        pager.setOffscreenPageLimit(3);
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), getActivity(), false, receipt, isParagon, false, remoteSettingsRepository.getSaleScreenDefault());
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 2 is the camera page
                if (position == 2) {
                    // Starts scanning when the user arrives on the camera page, but does not
                    // restart a scan that is already in progress.
                    if (!(barcodeScannerViewModel.getScannerLiveData().getValue() instanceof ScanResource.InProgress)) {
                        barcodeScannerViewModel.startScan();
                    }
                }
            }
        });

        /* Adding fixed size to the recyclerView.*/
        cashdeskItems.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        cashdeskItems.setLayoutManager(mLayoutManager);
        // Didn't get adapter from savedinstance we create new one
        if (adapter == null) {
            // No product list came from saved state, so the receipt starts as an empty list with
            // an empty set map; long clicks go to the view model in both cases.
            adapter = new CashDeskAdapter(this, new ArrayList<>(), vatRepository.getValidVatList(), new HashMap<>(),
                    (product, view) -> getViewModel().onCashDeskLongClick(product), this, remoteSettingsRepository);
        }
        cashdeskItems.setAdapter(adapter);
        // Clears the shared return-mode toggle and every handler registered on it before this view
        // adds its own, so handlers from an earlier view of this fragment do not fire as well.
        ReturningToggle.INSTANCE().reset();
        ReturningToggle.INSTANCE().removeAllEvents();

        setUpListeners(rootView);

        // The return button is hidden when the sales right that disables returns is on, but its
        // handlers are still registered.
        abReturning.setVisibility(remoteSettingsRepository.getSalesRightsDisableReturnButtonEnabled() ? View.GONE : View.VISIBLE);
        // Both the on and off handlers read the current toggle state, then set the matching button
        // image and show the matching toast, so either event leaves the button in step with the
        // mode.
        ReturningToggle.INSTANCE().registerOnToggleOnEvent(() -> {

            abReturning.setImageResource(ReturningToggle.INSTANCE().isReturningOn() ? R.drawable.button_returning_on : R.drawable.button_returning_off);
            Toast.makeText(getContext(), ReturningToggle.INSTANCE().isReturningOn() ? R.string.cashdesk_returning_on : R.string.cashdesk_returning_off, Toast.LENGTH_SHORT).show();
        });
        ReturningToggle.INSTANCE().registerOnToggleOffEvent(() -> {
            abReturning.setImageResource(ReturningToggle.INSTANCE().isReturningOn() ? R.drawable.button_returning_on : R.drawable.button_returning_off);
            Toast.makeText(getContext(), ReturningToggle.INSTANCE().isReturningOn() ? R.string.cashdesk_returning_on : R.string.cashdesk_returning_off, Toast.LENGTH_SHORT).show();
        });

        // First total calculation for the restored or empty list, done after the adapter is
        // attached and the listeners are set.
        recalculatePrice(true, null);

        if (savedInstanceState != null) {
            // The amount and discount editing modes are restored only after the views and
            // listeners exist, since setting them may touch the buttons.
            if (savedInstanceState.containsKey("KEY_CHANGING_AMOUNT_VALUE")) {
                cashDeskSharedViewModel.setChangingAmountState(savedInstanceState.getBoolean("KEY_CHANGING_AMOUNT_VALUE"));
            }
            if (savedInstanceState.containsKey("KEY_CHANGING_DISCOUNT_VALUE")) {
                setChangingDiscountActive(savedInstanceState.getBoolean("KEY_CHANGING_DISCOUNT_VALUE"));
            }
        }
        // Handles choices made in DiscountSelectionFragment; other event types on the bus are
        // ignored.
        RxBus.subscribe(1, this, event -> {
            if (event instanceof DiscountSelectionEvent) {
                try {
                    Product product = adapter.getSelectedProduct();
                    DiscountSelectionEvent.DiscountAction discountAction = ((DiscountSelectionEvent) event).getDiscountAction();
                    // With the mobile-waiter setting on, a product already sent to print as an
                    // order cannot be discounted or repriced, but BACK and CANCEL are still
                    // allowed so the user can leave the discount panel.
                    if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)
                            && product.getPrintOrderEnabled()
                            && discountAction != DiscountSelectionEvent.DiscountAction.BACK
                            && discountAction != DiscountSelectionEvent.DiscountAction.CANCEL) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.cashdesk_warning_ordered_product), Toast.LENGTH_LONG).show();
                    } else {
                        // Every allowed action first closes the discount panel by bringing back
                        // the pager and setting the discount button back to its normal color.
                        pager.setVisibility(View.VISIBLE);
                        frame.setVisibility(View.INVISIBLE);
                        abDiscount.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.a3pos_blue_light));
                        switch (discountAction) {
                            case BACK: {
                                mCallback.resetInput();
                                break;
                            }
                            case CANCEL: {
                                // Cancelling asks for confirmation first; on confirm it sets the
                                // selected item's discount to zero and recalculates the totals.
                                new PromptDialog(getContext(), R.string.common_warning, R.string.cashdesk_discount_cancel, view -> {
                                    mCallback.resetInput();
                                    try {
                                        adapter.setDiscountToSelected(BigDecimal.ZERO);
                                    } catch (Exception e) {
                                        log.send(new Event.Error.Verbose(e));
                                    }
                                    recalculatePrice(false, product);
                                }).show();
                                break;
                            }
                            case VALUE: {
                                // compareTo returns 1 only for a value strictly above zero, so an
                                // item with a percent discount of 10 asks before switching to a
                                // value discount, while an item with no discount goes straight on.
                                if (product.getDiscount().compareTo(BigDecimal.ZERO) == 1) {
                                    new PromptDialog(getContext(), R.string.discount, R.string.cashdesk_discount_value_discount_change, v -> startValueDiscount()).show();
                                } else {
                                    startValueDiscount();
                                }
                                break;
                            }
                            case PERCENTAGE: {
                                // The amount discount may be null, so it is checked before the
                                // comparison; a value above zero means switching to a percent
                                // discount first asks to replace it.
                                if (product.getAmountDiscount() != null && product.getAmountDiscount().compareTo(BigDecimal.ZERO) == 1) {
                                    new PromptDialog(getContext(), R.string.discount, R.string.cashdesk_discount_percent_discount_change, v -> startDiscount()).show();
                                } else {
                                    startDiscount();
                                }
                                break;
                            }
                            case ITEM_PRICE_CHANGE: {
                                // The price dialog returns a new unit price; it is written to the
                                // product, only that row is redrawn, and the totals are
                                // recalculated.
                                DialogFragment dialogFragment =
                                        PriceDialogFragment.newInstance(price -> {
                                            mCallback.resetInput();
                                            product.setPrice(price);
                                            adapter.notifyItemChanged(adapter.getPositionOf(product));
                                            recalculatePrice(false, product);
                                        });
                                dialogFragment.setCancelable(true);
                                dialogFragment.show(getFragmentManager(), PriceDialogFragment.TAG);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as a null selected product in a branch that reads it,
                    // closes the discount panel and clears the input instead of leaving it open.
                    hideFrameSection();
                    mCallback.resetInput();
                }
            }
        });

        // While a document is under inspection, seven editing buttons are given a listener that
        // only shows a warning; the scan button keeps its listener. When the inspection ends,
        // setUpListeners rebinds the normal handlers.
        FlowLiveDataConversions.asLiveData(documentInspectionSharedViewModel.getInspectionInProgress()).observe(getViewLifecycleOwner(), inspectionInProgress -> {
            if (inspectionInProgress) {
                View.OnClickListener listener = (view) -> {
                    showToast(R.string.while_working_with_under_inspection_document_you_can_not_use_this_function);
                };
                abPlus.setOnClickListener(listener);
                abMinus.setOnClickListener(listener);
                abAmount.setOnClickListener(listener);
                abDiscount.setOnClickListener(listener);
                abDelete.setOnClickListener(listener);
                abSearch.setOnClickListener(listener);
                abReturning.setOnClickListener(listener);
            } else {
                setUpListeners(rootView);
            }
        });

        return rootView;
    }

    private void setUpListeners(final View rootView) {
        // The views are looked up again on every call, because this method also runs to restore
        // the normal handlers after an inspection ends.
        abPlus = (TextView) rootView.findViewById(R.id.abPlus);
        abMinus = (TextView) rootView.findViewById(R.id.abMinus);
        abAmount = (TextView) rootView.findViewById(R.id.abAmount);
        abDiscount = (TextView) rootView.findViewById(R.id.abDiscount);
        abDelete = (ImageView) rootView.findViewById(R.id.abDelete);
        abScan = (ImageView) rootView.findViewById(R.id.abScan);
        abSearch = (ImageView) rootView.findViewById(R.id.abSearch);

        abReturning = (ImageView) rootView.findViewById(R.id.abReturning);
        // Return mode is switched off at once, but switching it on needs a confirmation; with the
        // mobile-waiter setting on, the button only shows an error dialog.
        abReturning.setOnClickListener((v) -> {

            if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)) {
                Utils.showErrorDialog(getActivity().getSupportFragmentManager(), R.string.oberon_info_main, R.string.oberon_info_disabled);
                return;
            }
            if (ReturningToggle.INSTANCE().isReturningOn()) {
                ReturningToggle.INSTANCE().toggle();
            } else {
                new AlertDialog.Builder(
                        new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle))
                        .setTitle(R.string.global_alert)
                        .setMessage(R.string.would_you_like_to_turn_on_return_mode)
                        .setPositiveButton(R.string.common_yes, (dialog, whichButton) -> {
                            ReturningToggle.INSTANCE().toggle();
                        })
                        .setNegativeButton(R.string.common_no, (dialog, whichButton) -> {
                        })
                        .create()
                        .show();
            }
        });

        abPlus.setOnClickListener(v -> {
            // Shared guard: a downloaded external document whose editing is prohibited by settings
            // ignores the click without any message.
            if (receipt != null && receipt.isDownloaded() &&
                    remoteSettingsRepository.getDistributionDownloadExternalDoc() &&
                    remoteSettingsRepository.getDistributionProhibitDocEdit()) {
                return;
            }

            if (!canApplyClickChange()) {
                return;
            }

            // Editing amounts while dividing a document under the mobile-waiter setting is refused
            // with an error dialog.
            if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository) && getViewModel().isDividingDocument()) {
                Utils.showErrorDialog(getActivity().getSupportFragmentManager(), R.string.oberon_info_main, R.string.oberon_info_disabled);
                return;
            }

            Product product = adapter.getSelectedProduct();

            if (product == null) {
                return;
            }

            // Items whose choice set is still incomplete block every amount change until it is
            // finished.
            if (adapter.hasUnfinishedChoiceSet()) {
                showToast(R.string.cashdesk_warning_unfinished_choice_set);
                return;
            }

            // Items that need a serial number and child items of a set cannot have their amount
            // raised from here, and the click is ignored.
            if (product.isRequiresSn()) {
                return;
            }

            if (product.isChildProduct()) {
                return;
            }

            Product selectedProduct = adapter.getSelectedProduct();
            // The before and after amounts are stored on the product before the adapter changes
            // it; for example an amount of 2 records the change 2 to 3, then the adapter raises it
            // to 3 and the change is sent and totals recalculated.
            selectedProduct.setProductChange(new ProductChange(selectedProduct.getAmount(), selectedProduct.getAmount().add(BigDecimal.ONE)));
            product = adapter.incrementAmountToSelected();
            sendChangeItemNotTaxDocument(receipt, product, false);
            recalculatePrice(false, product);
        });

        abMinus.setOnClickListener(v -> {
            if (receipt != null && receipt.isDownloaded() &&
                    remoteSettingsRepository.getDistributionDownloadExternalDoc() &&
                    remoteSettingsRepository.getDistributionProhibitDocEdit()) {
                return;
            }

            if (!canApplyClickChange()) {
                return;
            }

            if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository) && getViewModel().isDividingDocument()) {
                Utils.showErrorDialog(getActivity().getSupportFragmentManager(), R.string.oberon_info_main, R.string.oberon_info_disabled);
                return;
            }

            Product product = adapter.getSelectedProduct();
            if (product == null) {
                return;
            }

            if (adapter.hasUnfinishedChoiceSet()) {
                showToast(R.string.cashdesk_warning_unfinished_choice_set);
                return;
            }

            if (product.isRequiresSn()) {
                return;
            }

            if (product.isChildProduct()) {
                return;
            }


            // compareTo ignores scale, so an amount of one in any scale opens the delete dialog;
            // any other amount goes down by one.
            if (product.getAmount().compareTo(BigDecimal.ONE) == 0) {
                showDeleteArticleDialog();
            } else {
                Product selectedProduct = adapter.getSelectedProduct();
                // For example an amount of 3 records the change 3 to 2 before the adapter lowers
                // it; the amount 1 case was sent to the delete dialog above.
                selectedProduct.setProductChange(new ProductChange(selectedProduct.getAmount(), selectedProduct.getAmount().subtract(BigDecimal.ONE)));
                product = adapter.decrementAmountToSelected();
                sendChangeItemNotTaxDocument(receipt, product, false);
                recalculatePrice(false, product);
            }
        });

        abDiscount.setOnClickListener(v -> {
            if (receipt != null && receipt.isDownloaded() &&
                    remoteSettingsRepository.getDistributionDownloadExternalDoc() &&
                    remoteSettingsRepository.getDistributionProhibitDocEdit()) {
                return;
            }

            if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository) && getViewModel().isDividingDocument()) {
                Utils.showErrorDialog(getActivity().getSupportFragmentManager(), R.string.oberon_info_main, R.string.oberon_info_disabled);
                return;
            }

            Product product = adapter.getSelectedProduct();
            if (product == null) {
                return;
            }

            if (adapter.hasUnfinishedChoiceSet()) {
                showToast(R.string.cashdesk_warning_unfinished_choice_set);
                return;
            }

            if (product.isChildProduct()) {
                return;
            }
            // No discount can be opened while a price change is in progress.
            if (changingPrice) return;
            // In case of using netto price it can't be discounted
            if (adapter.isSelectedNetto()) {
                Toast.makeText(getActivity(), R.string.cashdesk_error_no_discount_on_netto, Toast.LENGTH_LONG).show();
            } else if (adapter.getItemCount() == 0) {
                return;
            } else if (
                    remoteSettingsRepository.getSalesRightsDisableChangeUnitPriceEnabled() &&
                    remoteSettingsRepository.getSalesRightsDisablePercentDiscountEnabled() &&
                    remoteSettingsRepository.getSalesRightsDisableValueDiscountEnabled()) {
                showToast(R.string.restrictions_all_forbiden);
            } else {
                abAmount.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.a3pos_blue_light));
                abDiscount.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.a3pos_blue_dark));

                pager.setVisibility(View.INVISIBLE);
                frame.setVisibility(View.VISIBLE);

                Product selectedProduct = adapter.getSelectedProduct();
                // A discount counts as applied if either the percent discount or the amount
                // discount is above zero; the selection fragment uses this flag.
                boolean isDiscountApplied =
                        (selectedProduct.getDiscount().compareTo(BigDecimal.ZERO) > 0 || (selectedProduct.getAmountDiscount() != null && selectedProduct.getAmountDiscount().compareTo(BigDecimal.ZERO) > 0));
                // The panel replaces any earlier fragment in the frame; the last argument is true
                // only for a negative amount, for example a returned item with amount -1.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.frame, DiscountSelectionFragment.newInstance(isDiscountApplied, 1, true,
                                selectedProduct.getAmount().compareTo(BigDecimal.ZERO) == -1))
                        .commit();
            }
        });

        abAmount.setOnClickListener(v -> {
            if (receipt != null && receipt.isDownloaded() &&
                    remoteSettingsRepository.getDistributionDownloadExternalDoc() &&
                    remoteSettingsRepository.getDistributionProhibitDocEdit()) {
                return;
            }

            if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository) && getViewModel().isDividingDocument()) {
                Utils.showErrorDialog(getActivity().getSupportFragmentManager(), R.string.oberon_info_main, R.string.oberon_info_disabled);
                return;
            }

            Product product = adapter.getSelectedProduct();
            if (product == null) {
                return;
            } else if (adapter.hasUnfinishedChoiceSet()) {
                showToast(R.string.cashdesk_warning_unfinished_choice_set);
                return;
            } else if (product.isChildProduct()) {
                return;
            } else if (changingPrice) {
                return;
            } else if (product.isRequiresSn()) {
                return;
            }
            changeAmount();
        });

        abDelete.setOnClickListener(v -> {
            // When customer details are shown and a contact is selected, the delete button clears
            // that contact first and leaves the items untouched.
            if (remoteSettingsRepository.getCustomerShowDetail() && selectedContactAddressCard != null && selectedReceiptContact != null) {
                resetSelectedContact(rootView);
                return;
            }
            if (receipt != null && receipt.isDownloaded() &&
                    remoteSettingsRepository.getDistributionDownloadExternalDoc() &&
                    remoteSettingsRepository.getDistributionProhibitDocEdit()) {
                return;
            }

            if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository) && getViewModel().isDividingDocument()) {
                Utils.showErrorDialog(getActivity().getSupportFragmentManager(), R.string.oberon_info_main, R.string.oberon_info_disabled);
                return;
            }

            Product product = adapter.getSelectedProduct();
            if (product == null) {
                return;
            }

            if (adapter.hasUnfinishedChoiceSet()) {
                showToast(R.string.cashdesk_warning_unfinished_choice_set);
                return;
            }

            // The item checks run only when the list has rows; child items of a set cannot be
            // deleted on their own.
            if (adapter.getItemCount() > 0) {
                if (product.isChildProduct()) {
                    return;
                }
                if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)) {
                    // With the mobile-waiter setting on, the selected amount is set to zero
                    // through the adapter and the change is sent at once, with no confirmation
                    // dialog.
                    product = adapter.setAmountToSelected(BigDecimal.ZERO, true, true);
                    sendChangeItemNotTaxDocument(receipt, product, false);
                    recalculatePrice(false, product);
                } else {
                    // Resets the once-per-enter keyboard guard before the delete dialog opens.
                    KeyboardEnterOnceChecker.INSTANCE().reset();
                    showDeleteArticleDialog();
                }
            }
        });

        abScan.setOnClickListener(v -> {
            if (receipt != null && receipt.isDownloaded() &&
                    remoteSettingsRepository.getDistributionDownloadExternalDoc() &&
                    remoteSettingsRepository.getDistributionProhibitDocEdit()) {
                return;
            }

            if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository) && getViewModel().isDividingDocument()) {
                Utils.showErrorDialog(getActivity().getSupportFragmentManager(), R.string.oberon_info_main, R.string.oberon_info_disabled);
                return;
            }

            if (adapter.hasUnfinishedChoiceSet()) {
                showToast(R.string.cashdesk_warning_unfinished_choice_set);
                return;
            }

            if (changingPrice) {
                return;
            }

            // The scan button toggles: it stops a scan in progress and starts one otherwise.
            if (barcodeScannerViewModel.getScannerLiveData().getValue() instanceof ScanResource.InProgress) {
                barcodeScannerViewModel.stopScan();
            } else {
                barcodeScannerViewModel.startScan();
            }
        });

        abSearch.setOnClickListener(v -> {
            if (receipt != null && receipt.isDownloaded() &&
                    remoteSettingsRepository.getDistributionDownloadExternalDoc() &&
                    remoteSettingsRepository.getDistributionProhibitDocEdit()) {
                return;
            }

            if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository) && getViewModel().isDividingDocument()) {
                Utils.showErrorDialog(getActivity().getSupportFragmentManager(), R.string.oberon_info_main, R.string.oberon_info_disabled);
                return;
            }

            if (adapter.hasUnfinishedChoiceSet()) {
                showToast(R.string.cashdesk_warning_unfinished_choice_set);
                return;
            }

            if (changingPrice) {
                return;
            }

            // Search opens on top of the activity container and is added to the back stack, so the
            // back key returns to this screen.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, SearchFragment.newInstance())
                    .addToBackStack(null)
                    .commit();
        });
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each new process state re-runs the pay button update, tied to the view lifecycle so no
        // updates arrive after the view is gone.
        cashDeskProcess.getStateLiveData().observe(getViewLifecycleOwner(), this::updateMenuPayButtonUI);

        log.send(new Event.Info.Verbose("CashDeskFragment entered."));
    }

    private Button buttonMenuPay;
    /**
     * Stops any camera scan before paying; if settings require a customer and neither a contact
     * nor an address card is chosen, the customer dialog is shown instead of continuing to
     * payment.
     */
    private final View.OnClickListener buttonMenuPayOnClickListener = view -> {
        barcodeScannerViewModel.stopScan();
        if (remoteSettingsRepository.getCustomerRequired() && selectedReceiptContact == null && selectedContactAddressCard == null) {
            showCustomerRequiredDialog();
            return;
        }
        super.menuPayOptionClick();
    };

    /**
     * Needs both the stored menu and the pay button from onPrepareOptionsMenu; until both exist
     * the state is ignored. Only InProgress and ReadyForPayment change the button, and any other
     * state leaves it as it is.
     */
    private void updateMenuPayButtonUI(final CashDeskProcess.State state) {
        if (menu_2 == null) {
            return;
        }

        if (menu_2.findItem(R.id.menu_pay) == null || buttonMenuPay == null) {
            return;
        }

        if (state instanceof CashDeskProcess.State.InProgress) {
            setMenuPayButtonEnabled(false);
        } else if (state instanceof CashDeskProcess.State.ReadyForPayment) {
            setMenuPayButtonEnabled(true);
        }
    }

    private void setMenuPayButtonEnabled(final boolean isEnabled) {
        if (buttonMenuPay == null) {
            return;
        }

        if (isEnabled) {
            buttonMenuPay.setBackground(ContextCompat.getDrawable(requireContext(), R.color.a3pos_green_dark));
            buttonMenuPay.setEnabled(true);
            buttonMenuPay.setOnClickListener(buttonMenuPayOnClickListener);
        } else {
            buttonMenuPay.setBackground(ContextCompat.getDrawable(requireContext(), R.color.a3pos_fab_disabled));
            buttonMenuPay.setEnabled(false);
            buttonMenuPay.setOnClickListener(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the return-mode handlers that point at this view's button, so they do not outlive
        // it.
        ReturningToggle.INSTANCE().removeAllEvents();
    }

    private void showDeleteArticleDialog() {
        // When the adapter has no name for the selected item, the generic delete message is used.
        String name = adapter.getSelectedName();
        new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle))
                .setTitle(R.string.global_alert)
                .setMessage(name != null ? getString(R.string.cashdesk_delete_product_name, name) : getString(R.string.cashdesk_delete_product))
                .setPositiveButton(android.R.string.yes, (dialog, whichButton) -> {
                    // The removal is sent and the receipt items are saved again only when both the
                    // removed product and the receipt exist; the saved items are first deleted,
                    // then written from a copy of the remaining list, then the receipt itself is
                    // updated.
                    Product product = adapter.removeSelected();
                    if (product != null && receipt != null) {
                        sendChangeItemNotTaxDocument(receipt, product, true);
                        Context mContext = getContext();
                        if (mContext != null) {
                            DBUtils.deleteReceiptProducts(receipt, mContext);
                            DBUtils.saveReceiptProducts(mContext, adapter.getCopyOfProducts(), receipt);
                            DBUtils.updateReceipt(mContext, receipt);
                        }
                    }
                    // Reset all values
                    dummyProduct = false;
                    cashDeskSharedViewModel.setChangingAmountState(false);
                    setChangingDiscountActive(false);
                    changingPrice = false;
                    abAmount.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.a3pos_blue_light));
                    setPromptKeyboardInputType();
                    // Deleting the last item ends the receipt: mobile-waiter servers get a queued
                    // delete request, the receipt is marked deleted, the order is sent to the
                    // portal, and the base cash-desk fragment found by tag finishes the payment.
                    if (adapter.getItemCount() == 0) {
                        if (receipt != null) {
                            if (RemoteSettingsExtensionsKt.isMobileWaiterAnyServerEnabled(remoteSettingsRepository)) {
                                ParkingDeleteRequest parkingDeleteRequest = new ParkingDeleteRequest(spManager.getPidKey(), receipt.getUniqueId(), receipt.getDateModified());
                                parkingViewModel.addData(new ParkingDataEntity(121, JsonTools.INSTANCE().getGson().toJson(parkingDeleteRequest), ""));
                                parkingViewModel.startParking();
                            }
                            receipt.markAsDeleted(getContext());
                        }
                        if (receipt != null) {
                            ParkingUtils.sendOrderToPortal(getContext(), receipt, authenticationManager.getAuthenticatedUser(), new UploadDocumentListener() {
                                @Override
                                public void onUploadDocumentSuccess(final UploadDocument uploadDocument) {
                                    log.send(new Event.Info.Verbose("Upload parking document was successful"));
                                }

                                @Override
                                public void onUploadDocumentFailure(final Exception e) {
                                    log.send(new Event.Error.Verbose(e, "Error sending parking document"));
                                }
                            });
                        }
                        // Pass the information to the parent
                        Fragment fragment = getFragmentManager().findFragmentByTag("BASE_CASH_DESK");
                        if (fragment instanceof BaseCashDeskFragment) {
                            ((BaseCashDeskFragment) fragment).finishPayment();
                        }
                    }
                    // Swipe to default screen
                    swipeToDefaultScreen();

                    // Totals are recalculated and the input cleared in every case, whether or not
                    // the list became empty.
                    recalculatePrice(false, product);
                    mCallback.resetInput();
                })
                .setNegativeButton(android.R.string.no, null)
                .create()
                .show();
    }

    /**
     * Starts the percent discount input: the percent discount mode is on and the value discount
     * and amount modes are off, so only one kind of editing is active at a time.
     */
    private void startDiscount() {
        mCallback.resetInput();
        setChangingDiscountActive(true);
        changingAmountDiscount = false;
        cashDeskSharedViewModel.setChangingAmountState(false);
        abAmount.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.a3pos_blue_light));
        mPromptCallback.setKeyboardMode(3);
        swipeToKeyboard();
    }

    /**
     * Starts the value discount input, the opposite of startDiscount: the value discount flag is
     * on and the percent discount and amount modes are off.
     */
    private void startValueDiscount() {
        mCallback.resetInput();
        changingAmountDiscount = true;
        cashDeskSharedViewModel.setChangingAmountState(false);
        setChangingDiscountActive(false);
        abAmount.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.a3pos_blue_light));
        mPromptCallback.setKeyboardMode(10);
        swipeToKeyboard();
    }

    /**
     * Acts only when the payment-info header is showing; it also cancels a pending delayed flip,
     * so a manual return does not trigger a later redundant one.
     */
    @Override
    protected void flipToCashDeskHeader() {
        if (headerViewFlipper.getDisplayedChild() == PAYMENT_INFO_HEADER_VIEW_FLIPPER_CHILD) {
            headerViewFlipper.setDisplayedChild(CASH_DESK_HEADER_VIEW_FLIPPER_CHILD);
            resetTotalSumViewsHandler.removeCallbacks(flipToCashDeskHeaderRunnable);
        }
    }

    /**
     * Fills the payment-info header from the given values, shows it, and then schedules the return
     * to the normal header.
     */
    private void flipToPaymentInfoHeader(@NonNull final PaymentHeaderInfo paymentHeaderInfo) {
        headerViewFlipper.setDisplayedChild(PAYMENT_INFO_HEADER_VIEW_FLIPPER_CHILD);
        txtPay.setText(paymentHeaderInfo.getCashRefund());
        txtSumBeforeDiscount.setText(paymentHeaderInfo.getSumBeforeDiscount());
        txtDiscount.setText(paymentHeaderInfo.getDiscount());
        txtReceivedSum.setText(paymentHeaderInfo.getReceivedSum());
        txtSumAfterDiscount.setText(paymentHeaderInfo.getSumAfterDiscount());
        txtRoundingValue.setText(paymentHeaderInfo.getRoundingValue());
        // The foreign-currency value text is used both as the format argument of the label and as
        // the value line.
        txtForeignCurrencyLabel.setText(getString(R.string.pay_in_foreign_currency, paymentHeaderInfo.getForeignCurrency().getValueText()));
        txtForeignCurrencyValue.setText(paymentHeaderInfo.getForeignCurrency().getValueText());
        txtPayTitle.setText(R.string.payment_give);

        roundingRow.setVisibility(paymentHeaderInfo.getRoundingLineVisibility());
        foreignCurrencyRow.setVisibility(paymentHeaderInfo.getForeignCurrency().getVisibility());
        // The timeout is in seconds; multiplying by 1000L does the math in long, so 5 seconds
        // becomes a delay of 5000 ms.
        resetTotalSumViewsHandler.postDelayed(flipToCashDeskHeaderRunnable, remoteSettingsRepository.getSalePaymentInformationTimeoutInSeconds() * 1000L);
    }

    /**
     * The payment header is shown before finishPayment runs, so the final amounts stay visible
     * after the receipt is finished.
     */
    public void finishPaymentAndShowPaymentInfo(@NonNull final PaymentHeaderInfo paymentHeaderInfo) {
        flipToPaymentInfoHeader(paymentHeaderInfo);
        finishPayment();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (adapter != null) {
            // A copy of the product list and the child map are saved under the same keys that
            // onCreateView reads back.
            outState.putParcelableArrayList("PRODUCT_VALUES", (ArrayList<? extends Parcelable>) adapter.getCopyOfProducts());
            outState.putSerializable("PRODUCT_SET_MAP", adapter.getChildList());
        }

        outState.putString("DISCOUNT_VALUE", discount.toPlainString());
        // A null amount discount is saved as 0.00, because a bundle cannot hold a null double.
        outState.putDouble("KEY_AMOUNT_DISCOUNT_VALUE", amountDiscount == null ?
                0.00 : amountDiscount.doubleValue());
        outState.putBoolean("KEY_CHANGING_AMOUNT_VALUE", cashDeskSharedViewModel.isChangingAmount());
        outState.putBoolean("KEY_CHANGING_DISCOUNT_VALUE", isChangingDiscountActive());
        outState.putBoolean("KEY_CHANGING_PRICE_VALUE", changingPrice);
        outState.putBoolean("KEY_DUMMY_PRODUCT_VALUE", dummyProduct);
        // The note and name are saved only when present, so a missing key restores the name as
        // empty and the note as null.
        if (receiptNote != null) {
            outState.putString("KEY_NOTE", receiptNote);
        }
        if (receiptName != null) {
            outState.putString("KEY_NAME", receiptName);
        }
        outState.putInt("KEY_ADAPTER_POS_VALUE", adapter.getSelectedPosition());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added by other fragments before inflating the cash-desk menu; the menu is
        // kept in menu_2 for the pay button update and the customer dialog.
        menu.clear();
        menu_2 = menu;
        inflater.inflate(R.menu.cashdesk, menu);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //The parkingViewModel is scoped to the activity
        if (getActivity() != null) {
            // Takes the parking view model from the activity, so it is shared with other screens
            // of that activity.
            parkingViewModel = new ViewModelProvider(getActivity()).get(ParkingViewModel.class);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Paragon documents hide the dividing and parking options.
        if (isParagon) {
            hideOption(R.id.menu_dividing_documents);
            hideOption(R.id.menu_park);
        }
        setOptionVisible(R.id.menu_print_preliminary_receipt, remoteSettingsRepository.getPreliminaryReceiptEnabled());

        // On tablets these four options are always shown as action buttons instead of being moved
        // into the overflow menu.
        if (getResources().getBoolean(R.bool.isTablet)) {
            showAsAction(R.id.menu_add_note, MenuItem.SHOW_AS_ACTION_ALWAYS);
            showAsAction(R.id.menu_open_drawer, MenuItem.SHOW_AS_ACTION_ALWAYS);
            showAsAction(R.id.menu_discard, MenuItem.SHOW_AS_ACTION_ALWAYS);
            showAsAction(R.id.menu_print_preliminary_receipt, MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        // Prepare custom pay button
        try {
            final MenuItem menuPay = menu.findItem(R.id.menu_pay);
            if (menuPay != null) {
                // The pay item uses its own action layout; the button inside it is what the
                // process state enables and disables, and its label is shown upper case.
                menuPay.setActionView(R.layout.layout_payment_action);
                buttonMenuPay = (((FrameLayout) menuPay.getActionView()).<Button>findViewById(R.id.menu_button_pay));
                buttonMenuPay.setText(buttonMenuPay.getText().toString().toUpperCase());
                buttonMenuPay.setOnClickListener(buttonMenuPayOnClickListener);
            }
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        // After the button exists, the process state is refreshed and applied at once, so the
        // button matches the current state without waiting for the next change.
        super.changeProcessStateIfNeeded();
        updateMenuPayButtonUI(cashDeskProcess.getCashDeskProcessState());
    }

    @Override
    public void addProduct(Product product, List<Product> childProducts, boolean useDefaultAmount, boolean newlyAdded, boolean autoAcceptPrice) {
        // In return mode every add sets the flag, so any add within one second of the last
        // accepted add is dropped; the last-click time is updated only for accepted adds.
        if (ReturningToggle.INSTANCE().isReturningOn()) {
            isLastClickOnAddProductInReturning = true;
        }

        // Ignores a repeated add within one second while in returning mode
        if (isLastClickOnAddProductInReturning && SystemClock.elapsedRealtime() - mLastClickTimeOnAddProduct < 1000) {
            isLastClickOnAddProductInReturning = false;
            return;
        }
        mLastClickTimeOnAddProduct = SystemClock.elapsedRealtime();
        super.addProduct(product, childProducts, useDefaultAmount, newlyAdded, autoAcceptPrice);
    }

    private void showCustomerRequiredDialog() {
        Context mContext = getContext();
        if (mContext == null) {
            return;
        }
        // The confirm button opens search through the stored menu so a customer can be picked,
        // while cancel only closes the dialog and payment does not start.
        UIUtils.showDialog(
                mContext, R.string.alert_based_on_settings,
                R.string.you_must_select_a_customer_to_continue,
                sk.aldatra.kit.feature.hotspot.R.string.i_understand, -1, R.string.common_cancel,
                (dialogInterface, i) -> {
                    menu_2.performIdentifierAction(R.id.menu_search, 0);
                }
                , null,
                (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                }
                , false,
                0);
    }

    @Override
    protected String getValueIdentifier() {
        return "";
    }

}
