/*
 * Product list screen driven by ProductsViewModel through the IProductsView callbacks. bindViews
 * finds the list, search field and button and wires them to the view model, setUpProducts installs
 * a new ProductsEndlessAdapter, and showProductDetail and the EAN dialog methods respond to view
 * model state. Typing, search clicks, item taps and menu items are all forwarded to the view
 * model. A barcode scan uses the same search path and is flagged as an EAN search.
 */
package com.zallador.a3pos.fragments;

import com.zallador.a3pos.fragments.base.BaseDownloadingFragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.zallador.a3pos.R;
import com.zallador.a3pos.adapters.ProductsEndlessAdapter;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.fragments.admin.AdminShowProductFragment;
import com.zallador.a3pos.fragments.base.MenuItemOption;
import com.zallador.a3pos.fragments.viewmodel.ProductsViewModel;
import com.zallador.a3pos.fragments.viewmodel.view.IProductsView;

import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;
import sk.aldatra.scanning.BarcodeScannerViewModel;
import sk.aldatra.scanning.ScanningExtensionsKt;

@AndroidEntryPoint(BaseDownloadingFragment.class)
public class ProductsFragment extends Hilt_ProductsFragment<IProductsView, ProductsViewModel> implements IProductsView {
    private View rootView;

    private ListView listView;
    private EditText editSearchBy;
    private ImageView btnSearch;

    private ProductsEndlessAdapter adapter;
    /**
     * Scoped to this fragment; created in onCreateView and observed in onViewCreated.
     */
    private BarcodeScannerViewModel scannerViewModel;

    /**
     * Kept so that a second error is not stacked on a visible one and so the dialog can be
     * dismissed when the view is destroyed.
     */
    private MaterialDialog eanErrorDialog;

    public static ProductsFragment newInstance() {
        return new ProductsFragment();
    }

    public ProductsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_admin_products, container, false);
        scannerViewModel = new ViewModelProvider(this).get(BarcodeScannerViewModel.class);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // a scanned code is searched as an EAN
        scannerViewModel.getScannerLiveData().observe(getViewLifecycleOwner(), resource -> ScanningExtensionsKt.handleScanProgressWithSuccessCallback(requireActivity(), resource, s -> {
            // Order matters: the EAN flag is set first, then setText fires afterTextChanged, which
            // stores the code as the search text, and performClick runs searchClicked once both
            // are in place.
            getViewModel().setSearchingEan(true);
            editSearchBy.setText(s);
            btnSearch.performClick();
        }));
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().setTitle(R.string.title_products);
        // Assumes setUpProducts has already created the adapter.
        adapter.resetData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Closes an open EAN dialog so it does not outlive the view.
        hideEanErrorDialog();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items added by the super call or by other fragments, so only the products menu
        // remains.
        menu.clear();

        inflater.inflate(R.menu.products, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Ids with no matching MenuItemOption are left unhandled for other handlers.
        MenuItemOption menuItem = MenuItemOption.fromResId(item.getItemId());

        if (menuItem == null) {
            return false;
        }

        boolean handled = true;
        switch (menuItem) {
            case DOWNLOAD:
                getViewModel().downloadProductsClicked(getActivity());
                break;
            case SCAN:
                scannerViewModel.startScan();
                break;
            // Other known options go to the base class, which decides whether they are handled.
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    private void setUpItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                getViewModel().itemClicked(position);
            }
        });
    }

    private void btnSearchListener() {
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getViewModel().searchClicked();
            }
        });
    }

    private void editTextChangedListener() {
        editSearchBy.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Every edit, including the scanner's setText, sends the whole current text to the
                // view model.
                getViewModel().setSearchBy(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Must run after onCreateView, because it looks up views in rootView.
     */
    @Override
    public void bindViews() {
        listView = (ListView) rootView.findViewById(R.id.listProducts);
        editSearchBy = (EditText) rootView.findViewById(R.id.editSearchBy);
        btnSearch = (ImageView) rootView.findViewById(R.id.btnSearch);

        setUpItemClickListener();
        btnSearchListener();
        editTextChangedListener();
    }

    @Override
    public void setUpProducts(final List<Product> products, final String searchBy) {
        if (adapter == null) {
            adapter = new ProductsEndlessAdapter(getActivity(), products, searchBy);
        } else {
            adapter = new ProductsEndlessAdapter(getActivity(), products, searchBy);
        }

        listView.setAdapter(adapter);
    }

    @Override
    public void showProductDetail(final Product product) {
        // Uses add rather than replace, so the product list stays underneath and reappears when
        // the back stack pops.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, AdminShowProductFragment.newInstance(product.getId()))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void showEanErrorDialog() {
        // Avoids creating a duplicate while one is already showing.
        if (eanErrorDialog != null && eanErrorDialog.isShowing()) return;

        eanErrorDialog = new MaterialDialog.Builder(getContext())
                .theme(Theme.LIGHT)
                .title(R.string.global_alert)
                .content(R.string.products_error_ean_not_found)
                .positiveText(android.R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The dialog is not cancelable, so OK is the only way to close it; tapping
                        // OK clears the view model's dialog flag.
                        getViewModel().setEanErrorDialog(false);
                    }
                })
                .cancelable(false)
                .show();
    }

    @Override
    public void hideEanErrorDialog() {
        if (eanErrorDialog != null && !eanErrorDialog.isCancelled())
            eanErrorDialog.dismiss();
    }
}
