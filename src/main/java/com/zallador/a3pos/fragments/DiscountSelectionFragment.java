/*
 * Shows a grid of discount actions for a cash desk item and reports the tapped action as a
 * DiscountSelectionEvent published through RxBus under the caller's subject number. The entries
 * offered depend on the arguments (existing discount, unit price change allowed, returning item)
 * and on remote sales-rights settings that can switch off percent discounts, value discounts and
 * unit price changes. Each entry carries a numeric id, and the click handler maps that id to a
 * DiscountAction.
 */
package com.zallador.a3pos.fragments;

import androidx.fragment.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallador.a3pos.R;
import com.zallador.a3pos.adapters.DiscountSelectionGridAdapter;
import com.zallador.a3pos.events.DiscountSelectionEvent;
import com.zallador.a3pos.fragments.model.DiscountItem;
import com.zallador.a3pos.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

@AndroidEntryPoint(Fragment.class)
public class DiscountSelectionFragment extends Hilt_DiscountSelectionFragment {
    /**
     * These flags mirror the arguments: newInstance sets them directly, and onCreateView reloads
     * them from the arguments bundle.
     */
    private boolean hasDiscount = false;
    private boolean hasChangeProductUnitPrice = false;
    private boolean isReturningItem = false;
    /**
     * Number passed to RxBus.publish with every event from this grid.
     */
    private int subject;

    @Inject
    RemoteSettingsRepository remoteSettingsRepository;

    private static final String ARG_HAS_DISCOUNT = "hasDiscount";
    private static final String ARG_SUBJECT = "subject";
    private static final String ARG_HAS_CHANGE_PRODUCT_UNIT_PRICE = "hasChangeProductUnitPrice";
    private static final String ARG_IS_RETURNING_ITEM = "isReturningItem";

    /**
     * Stores each value both in the fields and in the arguments bundle. When the system recreates
     * the fragment through the no-argument constructor, only the bundle survives, so the fields
     * alone would be lost.
     */
    public static DiscountSelectionFragment newInstance(boolean hasDiscount, int subject, boolean hasChangeProductUnitPrice, boolean isReturningItem){
        DiscountSelectionFragment discountSelectionFragment = new DiscountSelectionFragment();
        discountSelectionFragment.hasDiscount = hasDiscount;
        discountSelectionFragment.subject = subject;
        discountSelectionFragment.hasChangeProductUnitPrice = hasChangeProductUnitPrice;
        discountSelectionFragment.isReturningItem = isReturningItem;
        Bundle args = new Bundle();
        args.putBoolean(ARG_HAS_DISCOUNT, hasDiscount);
        args.putInt(ARG_SUBJECT, subject);
        args.putBoolean(ARG_HAS_CHANGE_PRODUCT_UNIT_PRICE, hasChangeProductUnitPrice);
        args.putBoolean(ARG_IS_RETURNING_ITEM, isReturningItem);
        discountSelectionFragment.setArguments(args);
        return discountSelectionFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Bundle args = getArguments();
        if (args != null) {
            // The current field values serve as defaults, so a missing key keeps whatever
            // newInstance set.
            hasDiscount = args.getBoolean(ARG_HAS_DISCOUNT, hasDiscount);
            subject = args.getInt(ARG_SUBJECT, subject);
            hasChangeProductUnitPrice = args.getBoolean(ARG_HAS_CHANGE_PRODUCT_UNIT_PRICE, hasChangeProductUnitPrice);
            isReturningItem = args.getBoolean(ARG_IS_RETURNING_ITEM, isReturningItem);
        }
        final View v = inflater.inflate(R.layout.discount_selection, container,false);
        final GridView gridView = v.findViewById(R.id.discountSelection);


        // Percent (id 0) and value (id 1) discounts are offered only when the item is not being
        // returned, and each only while its remote disable flag is off.
        final List<DiscountItem> discountItems = new ArrayList<DiscountItem>() {{
            if (!isReturningItem) {
                if (!remoteSettingsRepository.getSalesRightsDisablePercentDiscountEnabled()) {
                    add(new DiscountItem(getString(R.string.cashdesk_discount_percent), 0));
                }
                if (!remoteSettingsRepository.getSalesRightsDisableValueDiscountEnabled()) {
                    add(new DiscountItem(getString(R.string.cashdesk_discount_value), 1));
                }
            }
        }};

        // Unit price change (id 4) is offered for returning items even when
        // hasChangeProductUnitPrice is false, unless it is remotely disabled.
        if ((hasChangeProductUnitPrice || isReturningItem)) {
            if (!remoteSettingsRepository.getSalesRightsDisableChangeUnitPriceEnabled()) {
                discountItems.add(new DiscountItem(getString(R.string.cashdesk_discount_item_price_change), 4));
            }
        }
        // Back (id 2) is added unconditionally, so the grid is never empty.
        discountItems.add(new DiscountItem(getString(sk.aldatra.kit.feature.commonbinding.R.string.back), 2));

        // Cancel (id 3) appears only when the item already has a discount and is not being
        // returned. For example, a returning item with price change allowed gives the list [price
        // change, back].
        if(hasDiscount && !isReturningItem){
            discountItems.add(new DiscountItem(getString(R.string.common_cancel), 3));
        }

        gridView.setAdapter(new DiscountSelectionGridAdapter(requireContext(), discountItems));
        gridView.setOnItemClickListener((adapterView, view, i, l) -> {
            DiscountSelectionEvent.DiscountAction discountAction = null;
            // Looks up the entry by grid position and then switches on its id, because positions
            // shift with the enabled options; for [price change, back], position 0 yields
            // ITEM_PRICE_CHANGE.
            DiscountItem discountItem = discountItems.get(i);
            switch (discountItem.getId()){
                case 0:
                    discountAction = DiscountSelectionEvent.DiscountAction.PERCENTAGE;
                    break;
                case 1:
                    discountAction = DiscountSelectionEvent.DiscountAction.VALUE;
                    break;
                case 2:
                    discountAction = DiscountSelectionEvent.DiscountAction.BACK;
                    break;
                case 3:
                    discountAction = DiscountSelectionEvent.DiscountAction.CANCEL;
                    break;
                case 4:
                    discountAction = DiscountSelectionEvent.DiscountAction.ITEM_PRICE_CHANGE;
                    break;
                // No id added above reaches this branch; an unknown id would publish an event with
                // a null action.
                default:
                    break;
            }
            // Publishes on every tap, including Back; the fragment does not remove itself.
            RxBus.publish(subject, new DiscountSelectionEvent(discountAction));
        });

        return v;
    }
}
