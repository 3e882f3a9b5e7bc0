/*
 * Runs the cash desk's returns screen. It shows the returned products in a CashdeskAdapter list
 * with sum fields, a row of action buttons, and a three-page ViewPager whose third page drives the
 * camera through mQRCameraCallback. onCreateView restores the list and the input-mode fields from
 * the Bundle that onSaveInstanceState wrote, wires the buttons, and then recomputes the totals.
 * The inherited flags changingAmount, changingPrice, changingDiscount, changingAmountDiscount and
 * dummyProduct hold the current input mode, and price entry blocks the amount, scan and search
 * buttons. Camera permission request code 55 links the pager listener to
 * onRequestPermissionsResult.
 */
package com.zallador.a3pos.fragments;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zallador.a3pos.R;
import com.zallador.a3pos.adapters.ViewPagerAdapter;
import com.zallador.a3pos.cashdesk.CashdeskAdapter;
import com.zallador.a3pos.common.InputDialogFragment;
import com.zallador.a3pos.common.InputDialogFragmentHandler;
import com.zallador.a3pos.common.selectionmenudialog.SelectionMenuItem;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.fragments.base.CashdeskReturnBaseFragment;
import com.zallador.a3pos.fragments.viewmodel.ReturnViewModel;
import com.zallador.a3pos.fragments.viewmodel.view.IReturnView;
import com.zallador.a3pos.utils.KeyboardEnterOnceChecker;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;
import com.peldeto.a3softlogger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sk.aldatra.a3fiserver.utilities.StringTools;

/**
 * Implements IReturnView so the ReturnViewModel can call back into this screen. The adapter,
 * views, pager, callbacks and mode fields used here are not declared in this class, so they come
 * from CashdeskReturnBaseFragment or its parents.
 */
public class ReturnFragment extends CashdeskReturnBaseFragment<IReturnView, ReturnViewModel> implements IReturnView {
    /**
     * Takes no arguments, so a new instance always starts with an empty list unless a saved Bundle
     * is restored in onCreateView.
     */
    public static ReturnFragment newInstance() {
        return new ReturnFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the title in onResume rather than onCreateView applies it each time the fragment
        // resumes.
        getActivity().setTitle(R.string.title_returns);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cashdesk_return, container, false);

        // Restoring runs only when the product list key is present. onSaveInstanceState writes
        // that key only when an adapter exists, so otherwise adapter stays null and the empty
        // adapter below is created. A missing child map falls back to an empty one.
        if(savedInstanceState != null && savedInstanceState.containsKey(KEY_PRODUCT_VALUES)){
            HashMap<Product, List<Product>> mapFromBundle = new HashMap<>();
            if (savedInstanceState.containsKey(KEY_PRODUCT_SET_MAP)) {
                // This is an unchecked cast of the map that onSaveInstanceState took from
                // adapter.getChildList(), keyed by product with a list of products per key.
                mapFromBundle = (HashMap<Product, List<Product>>) savedInstanceState.getSerializable(KEY_PRODUCT_SET_MAP);
            }

            List<Product> listFromBundle = savedInstanceState.getParcelableArrayList(KEY_PRODUCT_VALUES);

            // A long press on a row goes to the view model. The empty adapter created further down
            // uses the same listener, so both paths behave alike.
            adapter = new CashdeskAdapter(this, listFromBundle, mapFromBundle, new CashdeskAdapter.OnCashDeskLongClickListener() {
                @Override
                public void onItemClick(Product item, View view) {
                    getViewModel().onCashDeskLongClick(item);
                }
            });

            // The discount is saved as a string, so any fraction is kept: 12.5 comes back as 12.5.
            if(savedInstanceState.containsKey("DISCOUNT_VALUE")){
                String valueString = savedInstanceState.getString("DISCOUNT_VALUE");
                discount = new BigDecimal(valueString);
            }

            if(savedInstanceState.containsKey("KEY_AMOUNT_DISCOUNT_VALUE")){
                // Built from the double's decimal form, so 0.1 comes back as 0.1.
                double amountDiscountDouble = savedInstanceState.getDouble("KEY_AMOUNT_DISCOUNT_VALUE");
                amountDiscount = BigDecimal.valueOf(amountDiscountDouble);
            }

            if(savedInstanceState.containsKey("KEY_CHANGING_PRICE_VALUE")){
                changingPrice = savedInstanceState.getBoolean("KEY_CHANGING_PRICE_VALUE");
            }

            if(savedInstanceState.containsKey("KEY_DUMMY_PRODUCT_VALUE")){
                dummyProduct = savedInstanceState.getBoolean("KEY_DUMMY_PRODUCT_VALUE");
            }

            // This must follow the adapter creation above, because the selection is set on the
            // newly built adapter.
            if(savedInstanceState.containsKey("KEY_ADAPTER_POS_VALUE")){
                int position = savedInstanceState.getInt("KEY_ADAPTER_POS_VALUE");
                adapter.setmSelectedPosition(position);
            }

        }

        txtSumAfterDiscount = (TextView) v.findViewById(R.id.txtSumAfterDiscount);
        txtProductsCount = (TextView) v.findViewById(R.id.txtProductsCount);
        txtProductsDiscount = (TextView) v.findViewById(R.id.txtProductsDiscount);
        txtTotalBeforeDiscount = (TextView) v.findViewById(R.id.txtTotalBeforeDiscount);

        cashdeskItems = (RecyclerView) v.findViewById(R.id.listItems);
        LinearLayout actionButtons = (LinearLayout) v.findViewById(R.id.actionButtons);

        abReturning = (ImageView) v.findViewById(R.id.abReturning);

        // The returning indicator is hidden here, and so is abDiscount a few lines below, so this
        // screen shows no discount button.
        abReturning.setVisibility(View.GONE);

        TextView plus = v.findViewById(R.id.abPlus);
        TextView minus = v.findViewById(R.id.abMinus);
        abAmount = v.findViewById(R.id.abAmount);
        abDiscount = v.findViewById(R.id.abDiscount);
        ImageView abDelete = v.findViewById(R.id.abDelete);
        abScan = v.findViewById(R.id.abScan);
        abSearch = v.findViewById(R.id.abSearch);

        txtSumAfterDiscount.setTextColor(ContextCompat.getColor(getContext(), R.color.a3pos_red));
        abDiscount.setVisibility(View.GONE);

        pager = v.findViewById(R.id.pager);
        // A limit of 3 keeps all three pages (0, 1 and 2) alive while the user swipes between
        // them.
        pager.setOffscreenPageLimit(3);

        pager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getActivity(), false, receipt));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pages 0 and 1 are input pages and stop the camera. Page 2 starts the camera only
                // when the CAMERA permission is already granted; otherwise it requests the
                // permission with code 55, and onRequestPermissionsResult finishes that path.
                switch (position) {
                    case 0:
                        mQRCameraCallback.stopCamera();
                        break;
                    case 1:
                        mQRCameraCallback.stopCamera();
                        break;
                    case 2:
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 55);
                        } else {
                            mQRCameraCallback.startCamera(null);
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        cashdeskItems.setHasFixedSize(true);
        LinearLayoutManager listLayoutManager = new LinearLayoutManager(getActivity());
        cashdeskItems.setLayoutManager(listLayoutManager);

        // Runs only when nothing was restored from the Bundle, so a restored list is never
        // replaced by an empty one.
        if (adapter == null) {
            adapter = new CashdeskAdapter(this, new ArrayList<Product>(), new HashMap<Product, List<Product>>(), new CashdeskAdapter.OnCashDeskLongClickListener() {
                @Override
                public void onItemClick(Product item, View view) {
                    getViewModel().onCashDeskLongClick(item);
                }
            });
        }
        cashdeskItems.setAdapter(adapter);


        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus and minus change the amount of the selected row, and the product the
                // adapter returns is passed on so the totals can be recalculated for it.
                Product updatedProduct = adapter.incrementAmountToSelected();
                recalculatePrice(false, updatedProduct);
            }
        });

        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Product updatedProduct = adapter.decrementAmountToSelected();
                recalculatePrice(false, updatedProduct);
            }
        });


        abAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored while a price is being entered, so that entry cannot be interrupted by a
                // switch to amount mode.
                if (changingPrice)
                    return;

                mCallback.resetInput();
                abAmount.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.a3pos_blue_dark));
                // Amount mode is exclusive: both discount modes are turned off, the button turns
                // dark, and the input is cleared first so old typing is not read as an amount.
                changingAmount = true;

                changingDiscount = false;
                changingAmountDiscount = false;
                mPromptCallback.setText(R.string.cashdesk_commands_enter_amount);

                // The default cashdesk view setting picks the input page: 1 selects page 1, and
                // any other value selects page 0.
                if(Utils.getDefaultCashdeskView(getActivity()) == 1)
                    pager.setCurrentItem(1);
                else
                    pager.setCurrentItem(0);
            }
        });


        // One SPManager is created here and shared by the delete dialog's button handler.
        final SPManager spManager = new SPManager(getContext());

        abDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation dialog appears only when the list has at least one row, so a
                // delete on an empty list does nothing.
                if(adapter.getItemCount() > 0) {
                    KeyboardEnterOnceChecker.INSTANCE().reset();

                    new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle))
                            .setTitle(R.string.global_alert)
                            .setMessage(R.string.cashdesk_delete_question)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // After the selected row is removed, every mode flag and
                                    // dummyProduct is cleared and the amount button returns to its
                                    // light colour, which puts the screen back into its neutral
                                    // entry state.
                                    adapter.removeSelected();
                                    dummyProduct = false;

                                    changingAmount = false;
                                    changingDiscount = false;
                                    changingAmountDiscount = false;
                                    changingPrice = false;
                                    abAmount.setBackgroundColor(ContextCompat.getColor(getContext(),
                                            R.color.a3pos_blue_light));
                                    // When contacts are enabled and not external, the prompt asks
                                    // for a PLU or a contact. In every other case it asks for an
                                    // amount, PLU or EAN.
                                    mPromptCallback.setText(spManager.isContactsEnabled() && !spManager.isContactsExternal() ? R.string.cashdesk_enter_plu_or_contact : R.string.cashdesk_commands_enter_amount_PLU_EAN);

                                    recalculatePrice(false, null);

                                    mCallback.resetInput();
                                }
                            })
                            .setNegativeButton(android.R.string.no, null).create()
                            .show();
                }
            }
        });


        abScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changingPrice)
                    return;

                // Scan works as a toggle. From the camera page it returns to the default input
                // page, chosen by the same setting as the amount button, and from any other page
                // it opens page 2.
                if (pager.getCurrentItem() == 2) {
                    if (Utils.getDefaultCashdeskView(getActivity()) == 1)
                        pager.setCurrentItem(1);
                    else
                        pager.setCurrentItem(0);
                } else {
                    pager.setCurrentItem(2);
                }
            }
        });


        abSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changingPrice)
                    return;

                // SearchFragment is added on top of this view rather than replacing it, and it
                // goes on the back stack so that Back removes it.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, SearchFragment.newInstance())
                        .addToBackStack(null)
                        .commit();
            }
        });

        // Called after the adapter is attached, so the sum fields reflect any restored list from
        // the first frame.
        recalculatePrice(true, null);

        // changingAmount is restored only here, after abAmount has been found, because
        // setChangingAmount colours that button. The other flags are restored earlier and touch no
        // view.
        if(savedInstanceState != null && savedInstanceState.containsKey("KEY_CHANGING_AMOUNT_VALUE")){
            changingAmount = savedInstanceState.getBoolean("KEY_CHANGING_AMOUNT_VALUE");
            setChangingAmount();
        }

        return v;
    }

    /**
     * Keeps the amount button's colour in line with changingAmount: dark while amount entry is
     * active, light otherwise.
     */
    private void setChangingAmount(){
        if(changingAmount){
            abAmount.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.a3pos_blue_dark));
        }else{
            abAmount.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.a3pos_blue_light));
        }
    }

    /**
     * Keys for the product list and the child map. The other saved values use inline string keys
     * that must match exactly between onSaveInstanceState and onCreateView.
     */
    private static final String KEY_PRODUCT_VALUES = "PRODUCT_VALUES";
    private static final String KEY_PRODUCT_SET_MAP = "PRODUCT_SET_MAP";


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // With no adapter nothing is written, and the next onCreateView then starts with an empty
        // list.
        if(adapter == null)
            return;

        List<Product> valuesList = adapter.getValues();
        HashMap<Product, List<Product>> mapForSave = adapter.getChildList();

        //PRODUCTS
        outState.putParcelableArrayList(KEY_PRODUCT_VALUES, (ArrayList<Product>) valuesList);
        outState.putSerializable(KEY_PRODUCT_SET_MAP, mapForSave);

        // toPlainString never uses exponent form; for example, 1E+1 is written as "10", which new
        // BigDecimal reads back in onCreateView.
        outState.putString("DISCOUNT_VALUE", discount.toPlainString());
        outState.putDouble("KEY_AMOUNT_DISCOUNT_VALUE", amountDiscount.doubleValue());
        outState.putBoolean("KEY_CHANGING_AMOUNT_VALUE", changingAmount);
        outState.putBoolean("KEY_CHANGING_PRICE_VALUE", changingPrice);
        outState.putBoolean("KEY_DUMMY_PRODUCT_VALUE", dummyProduct);
        // The selected row is saved so the plus, minus and delete buttons act on the same row
        // after restore.
        outState.putInt("KEY_ADAPTER_POS_VALUE", adapter.getmSelectedPosition());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        SPManager spManager = new SPManager(getContext());

        // The returns menu item is hidden when the no-printing setting is on.
        if(spManager.isNoPrinting())
            hideOption(R.id.menu_return);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is cleared before inflating so no items from an earlier inflation remain, and
        // it is stored in the menu field for later use.
        menu.clear();

        this.menu = menu;
        inflater.inflate(R.menu.returns, menu);
    }

    /**
     * Asks for a reference for the selected row, then decides how the price is checked. Input that
     * is null or blank skips the zero test and goes straight to showIsPriceOKDialog.
     */
    public void showGetReferenceDialog(final String totalPrice) {
        InputDialogFragmentHandler handler = new InputDialogFragmentHandler() {
            @Override
            public void handleInput(String input) {
                adapter.setReferenceToSelected(input);
                boolean needPriceCheckDialog = true;

                try {
                    // The comma is swapped for a dot before parsing. For example, "0,00" becomes
                    // 0.00, which compareTo treats as equal to zero, so price entry starts and the
                    // check dialog is skipped. "12,50" is not zero and leads to the check dialog.
                    // Text that cannot be parsed throws, gets logged, and also leads to the check
                    // dialog.
                    if (!StringTools.isNullOrWhiteSpace(totalPrice) && (new BigDecimal(totalPrice.replace(",", ".")).compareTo(BigDecimal.ZERO) == 0)) {
                        adapter.setPriceToSelected(null);
                        changingPrice = true;
                        adapter.setChangingPrice(true);
                        mPromptCallback.setText(R.string.cashdesk_commands_enter_price);

                        if(Utils.getDefaultCashdeskView(getActivity()) == 1)
                            pager.setCurrentItem(1);
                        else
                            pager.setCurrentItem(0);

                        recalculatePrice(false, null);
                        needPriceCheckDialog = false;
                    }
                } catch (Exception e) {
                    Logger.e(e);
                }

                if (needPriceCheckDialog) {
                    showIsPriceOKDialog(totalPrice);
                }
            }

            @Override
            public void onComplete(boolean isCanceled) {
                adapter.removeSelected();
                recalculatePrice(false, null);
            }

            @Override
            public void onMenuItemClick(SelectionMenuItem item) {
            }
        };

        InputDialogFragment.InputDialogFragmentParams params = new InputDialogFragment.InputDialogFragmentParams(
                getString(R.string.cashdesk_reference_get_text),
                getString(R.string.cashdesk_reference_get_hint),
                null, 0,
                true, true, handler, null
        );

        InputDialogFragment fragment = new InputDialogFragment(params);
        // The dialog is shown through the child fragment manager with an empty tag.
        fragment.show(getChildFragmentManager(), "");
    }

    /**
     * The message template depends on the SK environment setting, and totalPrice fills its
     * placeholder. Yes keeps the price and No switches to manual price entry.
     */
    public void showIsPriceOKDialog(final String totalPrice) {
        final SPManager spManager = new SPManager(getActivity());
        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle))
                .setTitle(R.string.cashdesk_price_check)
                .setMessage(spManager.isSKEnvironment() ? String.format(getString(R.string.cashdesk_price_check_text_sk), totalPrice) : String.format(getString(R.string.cashdesk_price_check_text_cze), totalPrice))
                .setPositiveButton(R.string.common_yes, (dialog, which) -> {
                    Product product = adapter.getSelectedProduct();
                    // Weighing starts only for a single unit of a "kg" or "g" product that is not
                    // a child product. compareTo ignores scale, so an amount of 1.000 also
                    // matches.
                    if (product != null && product.getAmount().compareTo(BigDecimal.ONE) == 0 && ("kg".equals(product.getUnit().getName()) || "g".equals(product.getUnit().getName())) && !product.isChildProduct()) {
                        weightProduct(product);
                    }
                })
                .setNegativeButton(R.string.common_no, (dialog, which) -> {
                    // This mirrors the zero-price branch in showGetReferenceDialog: the price is
                    // cleared, price mode is set on both the fragment and the adapter, and the
                    // default input page opens.
                    adapter.setPriceToSelected(null);
                    changingPrice = true;
                    adapter.setChangingPrice(true);
                    mPromptCallback.setText(R.string.cashdesk_commands_enter_price);

                    if(Utils.getDefaultCashdeskView(getActivity()) == 1)
                        pager.setCurrentItem(1);
                    else
                        pager.setCurrentItem(0);

                    recalculatePrice(false, null);
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 55 matches the request made when page 2 is selected. A grant starts the camera; a
        // denial or an empty result array sends the pager back to the default screen.
        if (requestCode == 55) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mQRCameraCallback.startCamera(null);
            } else {
                swipeToDefaultScreen();
            }
        }
    }
}
