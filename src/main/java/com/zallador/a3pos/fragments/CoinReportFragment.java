/*
 * Shows a list of cash rows for a coin report, lets the user enter a count for each row through a
 * child keyboard fragment, keeps a running subtotal, and sends the report to print. onCreate
 * builds or restores the view model and the item list, wraps them in an adapter, and subscribes to
 * RxBus events that drive clearing, printing, progress dialogs and keyboard submissions. The item
 * list and view model are shared state: the adapter reads the same list and asks the view model
 * which row is selected, so each edit changes an item in place and then notifies the adapter.
 * onCreateView must run after onCreate because it binds the view model and adapter that onCreate
 * already created.
 */
package com.zallador.a3pos.fragments;

import androidx.fragment.app.Fragment;
import dagger.hilt.android.AndroidEntryPoint;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.zallador.a3pos.R;
import com.zallador.a3pos.closures.coinage.CoinageDataProvider;
import com.zallador.a3pos.common.Dialog;
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;
import com.zallador.a3pos.communication.nativeprotocol.communicator.listener.HandledSimpleNativeListener;
import com.zallador.a3pos.databinding.FragmentCoinageNewBinding;
import com.zallador.a3pos.enums.ClosureType;
import com.zallador.a3pos.events.keyboard.KeyboardSubmitEvent;
import com.zallador.a3pos.fragments.adapter.CoinageAdapter;
import com.zallador.a3pos.fragments.adapter.CoinageAdapterHandler;
import com.zallador.a3pos.fragments.common.KeyboardFragment;
import com.zallador.a3pos.fragments.model.CoinageItem;
import com.zallador.a3pos.fragments.viewmodel.CoinageViewModel;
import com.zallador.a3pos.utils.FinanceStatusUtil;
import com.zallador.a3pos.utils.RxBus;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;
import com.zallador.a3pos.utils.UtilsExtensionsKt;

import java.util.ArrayList;

import javax.inject.Inject;

import sk.aldatra.database.closure.domain.ClosureRepository;

/**
 * Fragment for coin report
 */
@AndroidEntryPoint(Fragment.class)
public class CoinReportFragment extends Hilt_CoinReportFragment {
    /**
     * Holds the selected row index and the subtotal; it is created or restored in onCreate and
     * saved in onSaveInstanceState.
     */
    private CoinageViewModel vm;
    private CoinageAdapter adapter;

    /**
     * The same list instance is given to the adapter, so rows are edited in place and the adapter
     * is only notified, never handed a new list.
     */
    private ArrayList<CoinageItem> items;

    /**
     * Bundle keys written by onSaveInstanceState and read back in onCreate.
     */
    private static final String VIEW_MODEL = "VIEW_MODEL";
    private static final String ITEMS = "ITEMS";

    private FragmentCoinageNewBinding binding;

    /**
     * Injected fields are package-private so CoinReportFragment_MembersInjector, in the same
     * package, can assign them directly.
     */
    @Inject
    SPManager spManager;

    @Inject
    NativeCommunicator nativeCommunicator;

    @Inject
    ClosureRepository closureRepository;

    /**
     * new instance of coin report
     *
     * @return instance
     */
    public static CoinReportFragment newInstance() {
        return new CoinReportFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh start builds a new view model from the currency and the blocking amount; after
        // recreation both the view model and the items come from the bundle instead.
        if (savedInstanceState == null) {
            double blockingAmount = FinanceStatusUtil.getBlockingCashDrawerAmount(requireContext()).doubleValue();
            // The currency code follows the same isSKEnvironment check that initItems uses to pick
            // its list, so the rows and the currency agree.
            vm = new CoinageViewModel(spManager.isSKEnvironment() ? "EUR" : "CZK", blockingAmount);

            // initialize items
            initItems();
        } else {
            if (savedInstanceState.containsKey(VIEW_MODEL)) {
                vm = savedInstanceState.getParcelable(VIEW_MODEL);
            }

            if (savedInstanceState.containsKey(ITEMS)) {
                items = savedInstanceState.getParcelableArrayList(ITEMS);
            }
        }

        // The adapter is built here rather than in onCreateView so it outlives view recreation;
        // the handler lets rows read the selection from the view model and sends clicks to the
        // keyboard flow.
        this.adapter = new CoinageAdapter(items, new CoinageAdapterHandler() {
            @Override
            public int getSelectedPosition() {
                return vm.getSelected();
            }

            @Override
            public void onClickItem(int position) {
                selectItemAndShowKeyboard(position);
            }
        });

        // The subscription lasts from onCreate until onDestroy unregisters this fragment. The
        // selected index is read once per event, before the type checks.
        RxBus.subscribe(4, this, event -> {
            int index = vm.getSelected();
            if (event instanceof CoinageViewModel.Clear) {
                Dialog dialog = new Dialog(getContext(), R.string.coinage_confirmation, R.string.coinage_confirmation_question);
                // Confirming zeroes every row and removes the first child fragment, the keyboard,
                // so the next row click creates a fresh keyboard.
                dialog.setOnOkClickListener(dialogClickListener -> {
                    resetCoinageItems();

                    if (getChildFragmentManager().getFragments().size() > 0) {
                        getChildFragmentManager().beginTransaction().remove(getChildFragmentManager().getFragments().get(0)).commit();
                    }

                    dialog.dismiss();
                });
                dialog.show();
            } else if (event instanceof CoinageViewModel.StartPrinting) {
                Context context = getContext();
                // Printing is skipped when the fragment is no longer attached to a context.
                if (context == null) {
                    return;
                }

                CoinageDataProvider.createCoinageData(context, items, new CoinageDataProvider.Callback() {
                    @Override
                    public void onStarted() {
                        UtilsExtensionsKt.tryShowProgressDialog(getActivity(), R.string.fiscal_sending);
                    }

                    @Override
                    public void onFinished(final String[] data) {
                        final FragmentActivity activity = getActivity();
                        // The data callback may arrive after the fragment has left its activity;
                        // in that case nothing is dismissed or sent.
                        if (activity == null) {
                            return;
                        }
                        UtilsExtensionsKt.tryDismissProgressDialog(activity);

                        nativeCommunicator.send(data, new HandledSimpleNativeListener(
                                nativeCommunicator,
                                data,
                                R.string.closure_closure_progress_print,
                                CoinReportFragment.this::getActivity,
                                CoinReportFragment.this::getView,
                                response -> {
                                    // A COIN_REPORT closure is recorded only when printing
                                    // succeeds or stops for lack of paper; any other response
                                    // leaves no closure.
                                    if (response.isSuccessOrOutOfPaper()) {
                                        closureRepository.createClosure(ClosureType.COIN_REPORT);
                                    }
                                }
                        ));
                    }
                });
            } else if (event instanceof CoinageViewModel.ShowProgressDialog) {
                Utils.showProgressDialog((AppCompatActivity) getActivity(), R.string.fiscal_sending);
            } else if (event instanceof CoinageViewModel.HideProgressDialog) {
                Utils.dismissProgressDialog((AppCompatActivity) getActivity());
            } else if (event instanceof KeyboardSubmitEvent) {
                // Submissions are ignored unless the selected index is inside the list, so with
                // the 12-row CZK list an index of -1 or 12 does nothing. The submitted text must
                // parse as a double, or parseDouble throws.
                if (index >= 0 && index < adapter.getItemCount()) {
                    double value = Double.parseDouble(((KeyboardSubmitEvent) event).getValue());

                    updateItemAndMoveToNext(value, index);
                }
            }
        });
    }

    /**
     * update coinage item
     *
     * @param value number of coins set via keyboard
     * @param index index of coinage item
     */
    private void updateItemAndMoveToNext(double value, int index) {
        // The row's count changes first, then the selection moves on, and the subtotal is
        // recomputed last so it sees the new count.
        items.get(index).setCountAndRecomputeSum(value);
        adapter.notifyItemChanged(index);

        // Example with 12 rows: at index 10, row 11 is selected next; at index 11, 12 is not below
        // 12, so the selection stays on the last row.
        if (index + 1 < adapter.getItemCount()) {
            selectItemAndShowKeyboard(index + 1);
        }

        // The subtotal is summed again from every row rather than adjusted by the change, so it is
        // right whether the row was empty or already filled.
        recomputeSubtotal();
    }

    /**
     * select coinage item and show keyboard
     *
     * @param index index of coinage item
     */
    private void selectItemAndShowKeyboard(int index) {
        // Every row is refreshed, not only the new one, so the previously selected row also
        // redraws its state from vm.getSelected().
        vm.setSelected(index);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());

        // The keyboard is seeded with the row's getValue as text.
        String currentText = String.valueOf(items.get(index).getValue());
        KeyboardFragment fragment = (KeyboardFragment) getChildFragmentManager().findFragmentById(R.id.keyboardFrame);

        // With no keyboard yet, one is added and scrolling waits until the transaction commits;
        // otherwise the existing keyboard is reused and only its text changes.
        if (fragment == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(
                            R.id.keyboardFrame,
                            KeyboardFragment.newInstance(
                                    false,
                                    4,
                                    currentText
                            ))
                    .runOnCommit(() -> {
                        binding.items.scrollToPosition(index);
                    })
                    .commit();
        } else {
            binding.items.scrollToPosition(index);
            fragment.setCurrentText(currentText);
        }
    }

    /**
     * recompute subtotal sum
     */
    private void recomputeSubtotal() {
        // Example: rows with sums 100.0 and 50.0, and 0.0 for the rest, give a subtotal of 150.0.
        double sum = 0;
        for (CoinageItem item : items) {
            sum += item.getSum();
        }

        vm.setSubtotal(sum);
    }

    /**
     * reset all coinage items
     */
    private void resetCoinageItems() {
        for (CoinageItem item : items) {
            item.setCountAndRecomputeSum(0.0);
        }
        // Every count is zero at this point, so the subtotal is set to zero directly instead of
        // being summed.
        vm.setSubtotal(0.0);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // vm and adapter were set by onCreate, which runs before this method.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_coinage_new, container, false);
        binding.setVm(vm);
        binding.items.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is set on each resume, so it is restored when the user comes back to this
        // screen.
        getActivity().setTitle(R.string.drawer_coin_report);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both are written as parcelables and read back by the containsKey checks in onCreate.
        outState.putParcelableArrayList(ITEMS, items);
        outState.putParcelable(VIEW_MODEL, vm);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops RxBus events from reaching a destroyed fragment, whose items and adapter they
        // would otherwise change.
        RxBus.unregister(this);
    }

    /**
     * initialize items depending on application type (SK, CZ)
     */
    private void initItems() {
        // With the SK environment the list has 15 rows, otherwise 12, ordered from the largest
        // first constructor argument down.
        SPManager spManager = new SPManager(getContext());

        if (spManager.isSKEnvironment()) {
            // Double-brace initialisation creates an anonymous ArrayList subclass; each entry
            // starts with 0.0 in its last two constructor arguments.
            items = new ArrayList<CoinageItem>() {
                {
                    add(new CoinageItem(500.0, 0.0, 0.0));
                    add(new CoinageItem(200.0, 0.0, 0.0));
                    add(new CoinageItem(100.0, 0.0, 0.0));
                    add(new CoinageItem(50.0, 0.0, 0.0));
                    add(new CoinageItem(20.0, 0.0, 0.0));
                    add(new CoinageItem(10.0, 0.0, 0.0));
                    add(new CoinageItem(5.0, 0.0, 0.0));
                    add(new CoinageItem(2.0, 0.0, 0.0));
                    add(new CoinageItem(1.0, 0.0, 0.0));
                    add(new CoinageItem(0.5, 0.0, 0.0));
                    add(new CoinageItem(0.2, 0.0, 0.0));
                    add(new CoinageItem(0.1, 0.0, 0.0));
                    add(new CoinageItem(0.05, 0.0, 0.0));
                    add(new CoinageItem(0.02, 0.0, 0.0));
                    add(new CoinageItem(0.01, 0.0, 0.0));
                }
            };
        } else {
            items = new ArrayList<CoinageItem>() {
                {
                    add(new CoinageItem(5000.0, 0.0, 0.0));
                    add(new CoinageItem(2000.0, 0.0, 0.0));
                    add(new CoinageItem(1000.0, 0.0, 0.0));
                    add(new CoinageItem(500.0, 0.0, 0.0));
                    add(new CoinageItem(200.0, 0.0, 0.0));
                    add(new CoinageItem(100.0, 0.0, 0.0));
                    add(new CoinageItem(50.0, 0.0, 0.0));
                    add(new CoinageItem(20.0, 0.0, 0.0));
                    add(new CoinageItem(10.0, 0.0, 0.0));
                    add(new CoinageItem(5.0, 0.0, 0.0));
                    add(new CoinageItem(2.0, 0.0, 0.0));
                    add(new CoinageItem(1.0, 0.0, 0.0));
                }
            };
        }
    }
}
