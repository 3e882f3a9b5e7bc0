/*
 * Searches the product database as the user types and lets them pick a product to add to the cash
 * desk. Text edits and editor actions set the input and call handleSearch, which schedules
 * findProductsInDB on a shared Handler so a newer edit cancels the pending query. Scrolling near
 * the end loads further pages through an endless scroll listener, and the page size comes from how
 * many item rows fit on screen. Tapping a row reloads that product by id, goes back and hands it
 * to the host activity through OnSearchingFinished. Adapter items and the input are saved in the
 * bundle and restored when the view is recreated.
 */
package com.zallador.a3pos.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallador.a3pos.R;
import com.zallador.a3pos.adapters.SearchRecyclerViewAdapter;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.Product;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.ui.EndlessRecyclerOnScrollListener;

public class SearchFragment extends Fragment {
    private static final String KEY_PRODUCT_VALUES = "KeySearchFragmentProduct";
    private static final String KEY_INPUT = "KeySearchFragmentInput";
    private static final String KEY_STRING_VALUES = "KeySearchFragmentString";
    /**
     * Delay in milliseconds between the last keystroke and the query, so typing a word quickly
     * runs one query rather than one per character.
     */
    private static final int INPUT_SEARCH_DELAY = 250;
    private RecyclerView searchedProducts;
    private SearchRecyclerViewAdapter searchRecyclerViewAdapter;
    private String input;
    private OnSearchingFinished mCallback;
    /**
     * Rows fetched per query; starts at 10 and is replaced once the list is laid out (see
     * onViewCreated).
     */
    private int amountProductsToLoad = 10;
    private ArrayList<String> strings;
    private final Log log = Logging.create("SearchFragment");
    /**
     * Created on the thread that builds the fragment and shared by every pending search, so
     * removeMessages(0) in handleSearch can cancel a search not yet run.
     */
    private Handler handler = new Handler();

    public SearchFragment() {
        // Required empty public constructor
    }

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_search);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save Recycler Data (SearchData)
        if (searchRecyclerViewAdapter == null) return;
        outState.putParcelableArrayList(KEY_PRODUCT_VALUES, (ArrayList<? extends Parcelable>) searchRecyclerViewAdapter.getAdapterItems());
        if (input == null || input.isEmpty()) return;
        // Save Search Input
        outState.putString(KEY_INPUT, input);
        if (strings == null) return;
        outState.putStringArrayList(KEY_STRING_VALUES, strings);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears whatever items the host activity put in the menu, so none show while this screen
        // is open.
        menu.clear();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().invalidateOptionsMenu();
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        EditText inputField = view.findViewById(R.id.inputFieldET);
        searchedProducts = view.findViewById(R.id.searchedItemsRV);
        searchRecyclerViewAdapter = new SearchRecyclerViewAdapter(getSearchAdapterHandler());
        searchedProducts.setAdapter(searchRecyclerViewAdapter);

        // restore search screen, when screen orientation change happens between search and keyboard open, search results not displayed anymore
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_PRODUCT_VALUES)) {
            ArrayList<Product> products = savedInstanceState.getParcelableArrayList(KEY_PRODUCT_VALUES);
            input = savedInstanceState.getString(KEY_INPUT);
            strings = savedInstanceState.getStringArrayList(KEY_STRING_VALUES);
            searchRecyclerViewAdapter.addItems(products);
            // The text is restored before the TextWatcher is attached, so this does not start a
            // new search.
            inputField.setText(input);
        }
        // Set Input listener for search
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                input = s.toString();
                // Every edit, including clearing the field, goes through the delayed path.
                handleSearch(false);
            }
        });
        // search immediately on editor action
        inputField.setOnEditorActionListener((textView, actionId, event) -> {
            input = textView.getText().toString();
            // Editor actions search with no delay; returning false leaves the action to its
            // default handling.
            handleSearch(true);
            return false;
        });

        // open keyboard automatically
        inputField.requestFocus();
        InputMethodManager imm = (InputMethodManager) ContextCompat.getSystemService(getContext(), InputMethodManager.class);
        // The keyboard forced open here is hidden again in onStop.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        return view;
    }

    private void handleSearch(boolean instantSearch) {
        // An empty input cancels any pending query and clears the list instead of querying for an
        // empty pattern.
        if (input.isEmpty()) {
            handler.removeMessages(0);
            searchRecyclerViewAdapter = (SearchRecyclerViewAdapter) searchedProducts.getAdapter();
            if (searchRecyclerViewAdapter != null) {
                searchRecyclerViewAdapter.clearAdapter();
            }
        } else {
            // Posted runnables carry message code 0, so this drops a search still waiting from an
            // earlier edit before the new one is scheduled.
            handler.removeMessages(0);
            handler.postDelayed(() -> {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        // Offset 0 with createNewItemList true marks a fresh search; the list then
                        // scrolls back to its first row so new results show from the top.
                        findProductsInDB(input, 0, true);
                        RecyclerView view = getView().findViewById(R.id.searchedItemsRV);
                        view.scrollToPosition(0);
                    });
                }
            }, instantSearch ? 0 : INPUT_SEARCH_DELAY);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // resize the window so the edit text stays visible above the keyboard
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RecyclerView searchRecyclerView = view.findViewById(R.id.searchedItemsRV);
        LinearLayoutManager recyclerViewLayoutManager = (LinearLayoutManager) searchRecyclerView.getLayoutManager();
        searchRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(recyclerViewLayoutManager) {
            @Override
            public void onLoadMore(int indexOfLastItem) {
                // The next page starts just after the last shown row: with rows 0 to 9 on screen,
                // the query uses offset 10.
                findProductsInDB(input, indexOfLastItem + 1, false);
            }
        });
        searchRecyclerView.post(() -> {
            View searchItem = LayoutInflater.from(getContext()).inflate(R.layout.search_item, null, false);

            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            searchItem.measure(w, h);
            // Measures one unattached row to estimate the page size once the list has its height.
            // Example: an 800 px list and a 120 px row give 6 by integer division, plus 1 makes 7
            // rows per query.
            amountProductsToLoad = getMaxDisplayedProductsWithOffset(searchRecyclerView.getHeight() / searchItem.getMeasuredHeight());
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        InputMethodManager inputMethodManager = (InputMethodManager) ContextCompat.getSystemService(getContext(), InputMethodManager.class);
        inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onAttach(@NonNull Activity context) {
        super.onAttach(context);
        try {
            // The host activity must implement OnSearchingFinished; a failed cast is rethrown with
            // a message naming the activity.
            mCallback = (OnSearchingFinished) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnSearchingFinished");
        }
    }

    public interface OnSearchingFinished {
        public void addProductToCashdesk(Product product, List<Product> variations, boolean returnBackToCashdesk, boolean adToPlu);
    }

    private SearchRecyclerViewAdapter.SearchRecyclerViewAdapterHandler getSearchAdapterHandler() {
        // The tapped product is queried again by id so the cash desk gets its stored state; the
        // screen goes back before the callback runs, passing no variations and true for returning
        // to the cash desk.
        return product -> {
            // reload the product from DB to get its current state
            try {
                DBHelper DB = DBHelper.getInstance(getActivity());
                Dao<Product, Integer> productDao = DB.getDao(Product.class);
                Product productFromDB = productDao.queryForId(product.getId());
                getActivity().onBackPressed();
                mCallback.addProductToCashdesk(productFromDB, null, true, false);
            } catch (Exception e) {
                Context context = getContext();
                if (context != null) {
                    Toast.makeText(context, R.string.cashdesk_adding_failed, Toast.LENGTH_LONG).show();
                }
                log.send(new Event.Error.Verbose(e));
            }
        };
    }

    private void findProductsInDB(String input, int offset, boolean createNewItemList) {
        // NFD splits accented letters into base letter plus combining marks, and removing the
        // marks turns "Café" into "Cafe"; the % on both sides makes the LIKE a contains match,
        // giving "%Cafe%".
        input = "%" + Normalizer.normalize(input, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "") + "%";
        try {
            DBHelper DB = DBHelper.getInstance(getContext());
            Dao<Product, Long> productDao = DB.getDao(Product.class);
            QueryBuilder<Product, Long> queryBuilder = productDao.queryBuilder();
            // The same pattern is matched against the name without diacritics, the PLU and the
            // EAN, so one field searches all three.
            queryBuilder.where()
                    .like("nameWithoutDiacritics", input).or()
                    .like("PLU", input).or()
                    .like("EAN", input);
            // Offset and limit page through the matches, amountProductsToLoad rows at a time.
            queryBuilder.offset((long) offset).limit((long)amountProductsToLoad);
            List<Product> products = productDao.query(queryBuilder.prepare());
            // if input changed, we need to refresh list
            if (offset <= 0 && createNewItemList) {
                searchRecyclerViewAdapter.addItems(products);
            } else {
                searchRecyclerViewAdapter.addNewItems(products);
            }
            handleEmptySearchResult(products.isEmpty());
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    private void handleEmptySearchResult(boolean isProductListEmpty) {
        TextView noItemsFoundTV = getView().findViewById(R.id.emptySearchResultTV);
        // The message shows only when the query found nothing and the adapter holds no rows, so an
        // empty later page keeps earlier results without the message.
        if(isProductListEmpty && searchRecyclerViewAdapter.getItemCount() == 0) {
            noItemsFoundTV.setVisibility(View.VISIBLE);
        }else {
            noItemsFoundTV.setVisibility(View.GONE);
        }
    }

    private int getMaxDisplayedProductsWithOffset(final int maxDisplayedProducts) {
        // The extra row makes one page more than the screen can show.
        return maxDisplayedProducts + 1;
    }
}
