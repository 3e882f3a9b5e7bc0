/*
 * Runs the returns screen of the cash desk. It inflates the shared cash desk layout, keeps the
 * items being returned in a CashDeskAdapter, and connects the action buttons, pager and menu to
 * the view model and the base fragment's state. Items, discounts, edit flags and the selected row
 * are written to the bundle in onSaveInstanceState and read back in onCreateView before the views
 * are bound. Adds through addProduct are throttled before they reach the base class. The menu's
 * return button leads to payment, but it is hidden under the NoPrinting printer configuration.
 */
package com.zallador.a3pos.fragments;

import com.zallador.a3pos.fragments.base.BaseCashDeskFragment;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zallador.a3pos.R;
import com.zallador.a3pos.adapters.ViewPagerAdapter;
import com.zallador.a3pos.cashdesk.CashDeskAdapter;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.fragments.viewmodel.CashDeskReturnViewModel;
import com.zallador.a3pos.fragments.viewmodel.view.ICashDeskReturnView;
import com.zallador.a3pos.models.PrinterAndCommunicationConfiguration;
import com.zallador.a3pos.utils.KeyboardEnterOnceChecker;
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils;
import com.zallador.a3pos.utils.ReturningToggle;
import com.zallador.a3pos.widgets.CustomViewPager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanResource;
import sk.aldatra.utils.RemoteSettingsExtensionsKt;

@AndroidEntryPoint(BaseCashDeskFragment.class)
public class CashDeskReturnFragment extends Hilt_CashDeskReturnFragment<ICashDeskReturnView, CashDeskReturnViewModel> implements ICashDeskReturnView {
    /**
     * Bundle keys for the saved cart list and for the map from products to their child products;
     * the other saved values use inline string keys.
     */
    private static final String KEY_PRODUCT_VALUES = "PRODUCT_VALUES";
    private static final String KEY_PRODUCT_SET_MAP = "PRODUCT_SET_MAP";

    public static CashDeskReturnFragment newInstance() {
        return new CashDeskReturnFragment();
    }

    @Override
    protected String getValueIdentifier() {
        // An en dash, returned as this screen's value identifier.
        return "–";
    }

    @Override
    public void onResume() {
        super.onResume();
        requireActivity().setTitle(R.string.title_returns);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cashdesk, container, false);
        // Restoring happens only when the product list was saved. onSaveInstanceState writes
        // nothing when the adapter is null, so a bundle without this key leaves the adapter to be
        // built empty further down.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_PRODUCT_VALUES)) {
            // Starts empty so that the adapter gets a non-null map when no set map was saved.
            HashMap<Product, List<Product>> childProducts = new HashMap<>();
            if (savedInstanceState.containsKey(KEY_PRODUCT_SET_MAP)) {
                // Unchecked cast: the bundle holds whatever HashMap onSaveInstanceState put under
                // this key.
                childProducts = (HashMap<Product, List<Product>>) savedInstanceState.getSerializable(KEY_PRODUCT_SET_MAP);
            }
            List<Product> itemsInCashDesk = savedInstanceState.getParcelableArrayList(KEY_PRODUCT_VALUES);
            // Rebuilds the adapter around the restored items and child map, with the currently
            // valid VAT list; a long press on a row is forwarded to the view model.
            adapter = new CashDeskAdapter(this, itemsInCashDesk, vatRepository.getValidVatList(), childProducts, (product, v) -> getViewModel().onCashDeskLongClick(product), this, remoteSettingsRepository);

            if (savedInstanceState.containsKey("DISCOUNT_VALUE")) {
                // onSaveInstanceState stores the discount as a string, so any fraction is kept.
                String discountValue = savedInstanceState.getString("DISCOUNT_VALUE");
                discount = new BigDecimal(discountValue);
            }

            if (savedInstanceState.containsKey("KEY_AMOUNT_DISCOUNT_VALUE")) {
                // Saved as a double, so the value comes back through BigDecimal.valueOf and loses
                // its scale: a saved 2.50 returns as 2.5. An absent amount discount was saved as
                // 0.
                double amountDiscountValue = savedInstanceState.getDouble("KEY_AMOUNT_DISCOUNT_VALUE");
                amountDiscount = BigDecimal.valueOf(amountDiscountValue);
            }

            if (savedInstanceState.containsKey("KEY_CHANGING_PRICE_VALUE")) {
                changingPrice = savedInstanceState.getBoolean("KEY_CHANGING_PRICE_VALUE");
            }

            if (savedInstanceState.containsKey("KEY_DUMMY_PRODUCT_VALUE")) {
                dummyProduct = savedInstanceState.getBoolean("KEY_DUMMY_PRODUCT_VALUE");
            }

            if (savedInstanceState.containsKey("KEY_ADAPTER_POS_VALUE")) {
                int position = savedInstanceState.getInt("KEY_ADAPTER_POS_VALUE");
                // Selects the restored row before the adapter is attached to the list further
                // down.
                adapter.setSelectedPosition(position);
            }
        }

        txtTotalSum = (TextView) view.findViewById(R.id.txtTotalSum);
        foreignCurrencyLinearLayout = (LinearLayout) view.findViewById(R.id.foreignCurrencyLinearLayout);

        // The foreign currency strip is shown only when the remote setting enables currency
        // exchange.
        if(RemoteSettingsExtensionsKt.isExchangeCurrencyEnabled(remoteSettingsRepository)) {
            foreignCurrencyLinearLayout.setVisibility(View.VISIBLE);
        } else {
            foreignCurrencyLinearLayout.setVisibility(View.GONE);
        }

        foreignCurrencyInfoTextView = (TextView) view.findViewById(R.id.foreignCurrencyInfoTextView);
        foreignCurrencyValueTextView = (TextView) view.findViewById(R.id.foreignCurrencyValueTextView);
        txtProductsCount = (TextView) view.findViewById(R.id.txtProductsCount);
        measureUnitCountLinearLayout = (LinearLayout) view.findViewById(R.id.measureUnitCountLinearLayout);
        measureUnitCountTextView = (TextView) view.findViewById(R.id.measureUnitCountTextView);
        txtProductsDiscount = (TextView) view.findViewById(R.id.txtProductsDiscount);
        txtTotalBeforeDiscount = (TextView) view.findViewById(R.id.txtTotalBeforeDiscount);
        cashdeskItems = (RecyclerView) view.findViewById(R.id.listItems);
        abReturning = (ImageView) view.findViewById(R.id.abReturning);
        // The returning toggle icon is hidden on this screen; the discount button is hidden
        // further down and the total is drawn in red.
        abReturning.setVisibility(View.GONE);
        TextView buttonPlus = (TextView) view.findViewById(R.id.abPlus);
        TextView buttonMinus = (TextView) view.findViewById(R.id.abMinus);

        abAmount = (TextView) view.findViewById(R.id.abAmount);
        abDiscount = (TextView) view.findViewById(R.id.abDiscount);

        ImageView buttonDelete = (ImageView) view.findViewById(R.id.abDelete);
        abScan = (ImageView) view.findViewById(R.id.abScan);
        abSearch = (ImageView) view.findViewById(R.id.abSearch);

        txtTotalSum.setTextColor(ContextCompat.getColor(getContext(), R.color.a3pos_red));
        abDiscount.setVisibility(View.GONE);

        pager = (CustomViewPager) view.findViewById(R.id.pager);
        // Three offscreen pages means up to three pages on each side of the current one are kept
        // instead of rebuilt on swipes.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getActivity(), false, receipt, isParagon, true, remoteSettingsRepository.getSaleScreenDefault()));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 2 starts the barcode scanner and pages 0 and 1 stop it; any other position
                // leaves the scanner as it is.
                switch (position) {
                    case 0:
                    case 1:
                        barcodeScannerViewModel.stopScan();
                        break;
                    case 2:
                        barcodeScannerViewModel.startScan();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        cashdeskItems.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        cashdeskItems.setLayoutManager(linearLayoutManager);

        // Built empty when nothing was restored. An adapter still held in the field from an
        // earlier view of this fragment is reused as it is.
        if (adapter == null) {
            adapter = new CashDeskAdapter(this, new ArrayList<>(), vatRepository.getValidVatList(), new HashMap<>(), (product, view1) -> getViewModel().onCashDeskLongClick(product), this, remoteSettingsRepository);
        }
        cashdeskItems.setAdapter(adapter);

        // Each tap first changes the selected row's amount, then recalculates with the value the
        // adapter returned.
        buttonPlus.setOnClickListener(v -> recalculatePrice(false, adapter.incrementAmountToSelected()));
        buttonMinus.setOnClickListener(v -> recalculatePrice(false, adapter.decrementAmountToSelected()));

        abAmount.setOnClickListener(v -> {
            // Ignored while changingPrice is set. Otherwise it clears pending input, marks the
            // button dark and switches the shared view model into amount editing, turning off both
            // discount modes before the default pager page is shown.
            if (changingPrice) {
                return;
            }
            mCallback.resetInput();
            abAmount.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.a3pos_blue_dark));

            cashDeskSharedViewModel.setChangingAmountState(true);
            setChangingDiscountActive(false);
            changingAmountDiscount = false;
            setViewPagerToDefaultCashDeskView();
        });

        buttonDelete.setOnClickListener(v -> {
            // The confirmation appears only when the cart has rows; with an empty cart the tap
            // does nothing.
            if (adapter.getItemCount() > 0) {
                KeyboardEnterOnceChecker.INSTANCE().reset();
                new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle))
                        .setTitle(R.string.global_alert)
                        .setMessage(R.string.cashdesk_delete_question)
                        .setPositiveButton(android.R.string.yes, (dialog, whichButton) -> {
                            // Confirming removes the selected row and then resets every edit flag
                            // and the amount button's colour before recalculating with no changed
                            // product and clearing the input.
                            adapter.removeSelected();
                            dummyProduct = false;

                            cashDeskSharedViewModel.setChangingAmountState(false);
                            setChangingDiscountActive(false);
                            changingAmountDiscount = false;
                            changingPrice = false;

                            abAmount.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.a3pos_blue_light));
                            setPromptKeyboardInputType();
                            recalculatePrice(false, null);
                            mCallback.resetInput();
                        }).setNegativeButton(android.R.string.no, null).create().show();
            }
        });

        abScan.setOnClickListener((v -> {
            // Scanning can't be toggled while an amount is being edited. Otherwise a scan in
            // progress is stopped, and any other scanner state starts a new scan.
            if (cashDeskSharedViewModel.isChangingAmount()) {
                return;
            }

            if (barcodeScannerViewModel.getScannerLiveData().getValue() instanceof ScanResource.InProgress) {
                barcodeScannerViewModel.stopScan();
            } else {
                barcodeScannerViewModel.startScan();
            }
        }));
        abSearch.setOnClickListener(v -> {
            // Search is blocked while a price is being changed. The search fragment is added on
            // top of the container and is popped with back.
            if (changingPrice) {
                return;
            }
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, SearchFragment.newInstance())
                    .addToBackStack(null)
                    .commit();
        });

        // First recalculation, with true as its first flag; it runs once all views and the adapter
        // exist.
        recalculatePrice(true, null);

        if (savedInstanceState != null) {
            // Amount-edit mode is put back last, after the listeners and the first recalculation.
            // It is read whenever a bundle exists, even if no product list was saved.
            if (savedInstanceState.containsKey("KEY_CHANGING_AMOUNT_VALUE")) {
                cashDeskSharedViewModel.setChangingAmountState(savedInstanceState.getBoolean("KEY_CHANGING_AMOUNT_VALUE"));
            }
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each time the view is created, the shared returning toggle is switched off if it was on.
        if (ReturningToggle.INSTANCE().isReturningOn()) {
            ReturningToggle.INSTANCE().setReturningOff();
        }
    }

    @Override
    public void addProduct(Product product, List<Product> childProducts, boolean useDefaultAmount, boolean newlyAdded, boolean autoAcceptPrice) {
        // Ignore repeated adds within one second
        if (SystemClock.elapsedRealtime() - mLastClickTimeOnAddProduct < 1000){
            return;
        }
        // The timestamp moves only on accepted adds, so the window counts from the last add that
        // went through. With an accepted add at 5000 ms, one at 5600 ms is dropped and one at 6000
        // ms passes. elapsedRealtime counts from boot, so wall clock changes don't affect it.
        mLastClickTimeOnAddProduct = SystemClock.elapsedRealtime();
        super.addProduct(product, childProducts, useDefaultAmount, newlyAdded, autoAcceptPrice);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without an adapter, nothing beyond the base state is saved, and onCreateView then skips
        // the restore.
        if (adapter == null) {
            return;
        }
        List<Product> copyOfProducts = adapter.getCopyOfProducts();
        HashMap<Product, List<Product>> productSetMap = adapter.getChildList();
        // The cast needs getCopyOfProducts to return an ArrayList.
        outState.putParcelableArrayList(KEY_PRODUCT_VALUES, (ArrayList<? extends Parcelable>) copyOfProducts);
        outState.putSerializable(KEY_PRODUCT_SET_MAP, productSetMap);
        // The string form keeps any fraction of the discount.
        outState.putString("DISCOUNT_VALUE", discount.toString());
        // A null amount discount is stored as 0, so it comes back as zero rather than null.
        outState.putDouble("KEY_AMOUNT_DISCOUNT_VALUE", (amountDiscount == null) ? 0 : amountDiscount.doubleValue());
        outState.putBoolean("KEY_CHANGING_AMOUNT_VALUE", cashDeskSharedViewModel.isChangingAmount());
        outState.putBoolean("KEY_CHANGING_PRICE_VALUE", changingPrice);
        outState.putBoolean("KEY_DUMMY_PRODUCT_VALUE", dummyProduct);
        outState.putInt("KEY_ADAPTER_POS_VALUE", adapter.getSelectedPosition());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        PrinterAndCommunicationConfiguration buttonSetup = PrinterAndCommunicationUtils.getConfiguration(requireContext());
        // Under the NoPrinting configuration the return item is hidden, but the listener below is
        // still attached when the item exists.
        if (buttonSetup instanceof PrinterAndCommunicationConfiguration.NoPrinting) {
            hideOption(R.id.menu_return);
        }
        // The return button is the menu item's own view: its tap opens the payment as the item does.
        android.view.MenuItem menuReturn = menu.findItem(R.id.menu_return);
        if (menuReturn != null && menuReturn.getActionView() != null) {
            menuReturn.getActionView().findViewById(R.id.menu_button_return).setOnClickListener(v -> menuPayOptionClick());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing after super drops any items already in the menu, so only the returns menu is
        // shown; the menu is kept in optionsMenu before inflating.
        menu.clear();
        optionsMenu = menu;
        inflater.inflate(R.menu.returns, menu);
    }
}
