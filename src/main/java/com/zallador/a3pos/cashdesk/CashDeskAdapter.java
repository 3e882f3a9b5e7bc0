/*
 * Keeps the cash desk's ordered list of receipt lines and shows each one as a RecyclerView row,
 * with one selected position that the editing methods act on. A set is stored as a parent row
 * followed by child rows that share the parent's product instance UID. Selection moves back to a
 * parent row in most paths, and removals and amount changes carry over to the children. Edits
 * first pass guards: unfinished choice sets, downloaded receipts whose remote distribution
 * settings forbid the change, the remote maximum amount and the mobile-waiter ordered state. Adds,
 * removals and most edits are reported to CashDeskProductStateListener after the rows are
 * refreshed, and the list is also exposed as an ISimpleReceipt with no receipt-level discount.
 */
package com.zallador.a3pos.cashdesk;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zallador.a3pos.R;
import com.zallador.a3pos.adapters.SetProductsAdapterExt;
import com.zallador.a3pos.common.ErrorDialog;
import com.zallador.a3pos.db.ArticlePrice;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.extensions.CashDeskExtensionsKt;
import com.zallador.a3pos.fragments.base.BaseCashDeskFragment;
import com.zallador.a3pos.models.ProductNote;
import com.zallador.a3pos.utils.ReturningToggle;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.xml.CalculationUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.businesslogic.ISimpleItem;
import sk.aldatra.businesslogic.ISimpleReceipt;
import sk.aldatra.database.receipt.domain.model.Vat;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.utils.RemoteSettingsExtensionsKt;

public class CashDeskAdapter extends RecyclerView.Adapter<CashDeskAdapter.ViewHolder> implements ISimpleReceipt {

    public static final BigDecimal HUNDRED = new BigDecimal(100);

    /**
     * Live list the rows are bound from. setMergedProducts and clearAdapter replace it with a new
     * list instead of clearing it, so a reference taken earlier from getProducts stops tracking
     * the adapter after those calls.
     */
    private List<Product> products;
    /**
     * Searched by VAT index in onBindViewHolder to find the rate shown next to a product.
     */
    private final List<Vat> validVatList;
    /**
     * Maps a parent product to the items shown in its nested row list. It is keyed by Product, so
     * lookups depend on Product's equals and hashCode.
     */
    private final HashMap<Product, List<Product>> childList;
    /**
     * While true, a tap on a row shows a message instead of moving the selection.
     */
    private boolean changingPrice = false;
    /**
     * Index into products used by every *ToSelected method. Several methods treat -1 as "nothing
     * selected", and getSelectedProduct writes -1 when the list is empty.
     */
    private int selectedPosition = 0;
    private final OnCashDeskLongClickListener onCashDeskLongClickListener;
    private final Fragment fragment;
    /**
     * Read once in the constructor, so the VAT label follows the setting as it was when this
     * adapter was built.
     */
    private final boolean isVatChangeEnabled;
    /**
     * One nested adapter per product, created the first time the row is bound and reused on later
     * binds.
     */
    private final HashMap<Product, SetProductsAdapterExt> adapterMap = new HashMap<>();
    private final Log log = Logging.create("CashDeskAdapter");
    private final RemoteSettingsRepository remoteSettingsRepository;
    private final CashDeskProductStateListener productStateListener;

    public CashDeskAdapter(
            Fragment fragment,
            final List<Product> products,
            final List<Vat> validVatList,
            HashMap<Product, List<Product>> childList,
            OnCashDeskLongClickListener onCashDeskLongClickListener,
            CashDeskProductStateListener productStateListener,
            RemoteSettingsRepository remoteSettingsRepository
    ) {
        this.fragment = fragment;
        this.products = products;
        this.validVatList = validVatList;
        this.childList = childList;
        this.onCashDeskLongClickListener = onCashDeskLongClickListener;
        this.productStateListener = productStateListener;

        // Cached for the adapter's lifetime; the other remote settings are read again on every use
        // through remoteSettingsRepository.
        isVatChangeEnabled = remoteSettingsRepository.getVatChangeEnabled();
        this.remoteSettingsRepository = remoteSettingsRepository;
    }

    /**
     * Expects childList to have an entry for the product at groupPosition; without one, the second
     * get is called on null.
     */
    public Object getChild(int groupPosition, int childPosititon) {

        return this.childList.get(this.products.get(groupPosition)).get(childPosititon);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Out-of-range positions fall back to 0. Zero and negative values are stored as given. A
     * position on a child row walks back to its parent: with rows [set A, child a1, child a2, B],
     * setSelectedPosition(2) ends at 0.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        if (selectedPosition > 0) {
            if (products == null || products.size() < this.selectedPosition + 1) {
                this.selectedPosition = 0;
            } else {
                //  move selection up to the parent of a set
                while (products.get(this.selectedPosition).isChildProduct() && this.selectedPosition > 0) {
                    this.selectedPosition--;
                }
            }
        }
        // Only the newly selected row is redrawn here.
        notifyItemChanged(this.selectedPosition);
    }

    public boolean isSelectedNetto() {
        return !products.isEmpty() && products.get(selectedPosition).isNetto();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cashdesk_item, parent, false);
        return new ViewHolder(view, onCashDeskLongClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        View v = holder.mView;
        Context ctx = holder.mView.getContext();

        int redColorInt = ctx.getResources().getColor(R.color.a3pos_red);
        View rlRowSelector = v.findViewById(R.id.selectedLine);
        View rlWholeLine = v.findViewById(R.id.rlWholeLine);
        // The selector bar is reset to red on each bind because child rows paint it grey further
        // down.
        rlRowSelector.setBackgroundColor(redColorInt);
        // Set background for whole item line
        if (position == selectedPosition) {
            rlRowSelector.setVisibility(View.VISIBLE);
            rlWholeLine.setBackgroundColor(ContextCompat.getColor(ctx, R.color.a3pos_cashdesk_selected_line));
        } else {
            rlRowSelector.setVisibility(View.INVISIBLE);
            rlWholeLine.setBackgroundColor(ContextCompat.getColor(ctx, R.color.a3pos_transparent));
        }


        TextView txtItemCode = v.findViewById(R.id.txtItemCode);
        TextView vatRateTextView = v.findViewById(R.id.vatRateTextView);
        TextView txtItemAmount = v.findViewById(R.id.txtItemAmount);
        TextView txtItemName = v.findViewById(R.id.txtItemName);
        ImageView ivReturningMark = v.findViewById(R.id.returningMark);
        TextView txtItemUnitPrice = v.findViewById(R.id.txtItemUnitPrice);
        TextView txtItemDiscount = v.findViewById(R.id.txtItemDiscount);
        TextView txtItemPrice = v.findViewById(R.id.txtItemPrice);
        View separator = v.findViewById(R.id.viewSeparator);
        RecyclerView setChildItems = v.findViewById(R.id.productChildItems);
        // The nested adapter is created lazily. A product with no childList entry gets an empty
        // list, and taps on nested items do nothing.
        SetProductsAdapterExt adapter = adapterMap.get(products.get(position));
        if (adapter == null) {
            List<Product> items = childList.get(products.get(position));
            if (items == null) {
                items = new ArrayList<>();
            }
            adapter = new SetProductsAdapterExt(ctx, items, (item, view) -> {
            });
            adapterMap.put(products.get(position), adapter);
        }

        setChildItems.setAdapter(adapter);
        txtItemUnitPrice.setVisibility(View.VISIBLE);

        Product product = products.get(position);
        // Hidden products still take a position but are shrunk to 0×0. The else branch restores
        // full-width layout params because a recycled holder may have been shrunk for an earlier
        // hidden product.
        if (product.shouldBeHiddenOnView()) {
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            return;
        } else {
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The holder remembers its product so that tap and long-press handlers select the right
        // item.
        holder.bindProduct(product);


        // set selected bottom line to child product
        if (selectedPosition > -1 && product.isChildProduct()) {
            Product selectedProduct = products.get(selectedPosition);
            if (selectedProduct != null) {
                String selectedProductProductInstance = selectedProduct.getProductInstanceUid();
                if (selectedProductProductInstance != null && !selectedProductProductInstance.isEmpty()) {
                    if (product.getProductInstanceUid().equals(selectedProductProductInstance)) {
                        rlRowSelector.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        int black = ctx.getResources().getColor(R.color.a3pos_black);
        int gray = ctx.getResources().getColor(R.color.a3pos_cashdesk_gray);
        //  if child product make product grey color else make product black color
        if (product.isChildProduct()) {
            txtItemName.setTextColor(gray);
            txtItemAmount.setTextColor(gray);
            txtItemPrice.setTextColor(gray);
            rlRowSelector.setBackgroundColor(gray);
        } else {
            txtItemName.setTextColor(black);
            txtItemAmount.setTextColor(black);
            txtItemPrice.setTextColor(black);
        }

        //  check if is selected product is returning - if actual amount is less than zero it is returning
        if (product.getAmount().compareTo(BigDecimal.ZERO) == -1) {
            ivReturningMark.setVisibility(View.VISIBLE);
        } else {
            ivReturningMark.setVisibility(View.GONE);
        }

        //  set text for PLU
        txtItemCode.setText(product.getPLU());

        //  show the available amount along with the amount when there is any
        if (product.getAvailableAmount().compareTo(BigDecimal.ZERO) > 0) {
            txtItemAmount.setText(CashDeskExtensionsKt.formatAmountWithAvailableAmount(product, ctx, product.getAvailableAmount()));
        } else {
            txtItemAmount.setText(CashDeskExtensionsKt.formatAmount(product, ctx));
        }

        //  set text for product name
        txtItemName.setText(product.getName());

        //  Give the product name a strike through in case the amount is zero
        if(product.getAmount().compareTo(BigDecimal.ZERO) == 0) {
            txtItemName.setPaintFlags(txtItemName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            txtItemName.setPaintFlags(txtItemName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        //  show separator line before the product if it is marked as separator
        if (product.isSeparator()) {
            separator.setVisibility(View.VISIBLE);
        } else {
            separator.setVisibility(View.GONE);
        }

        //  display which VAT rate is used for current product
        SPManager spManager = new SPManager(ctx);
        // The rate label shows only when VAT change is enabled and the product's second VAT index
        // is active. toBigInteger drops the fraction, so a rate of 10.5 is shown as 10.
        if (isVatChangeEnabled && product.isVatIndex2Active()) {
            vatRateTextView.setVisibility(View.VISIBLE);
            for (Vat validVat : validVatList) {
                if (validVat.getIndex() == product.getVatIndex()) {
                    vatRateTextView.setText(ctx.getString(R.string.value_with_percent, validVat.getRate().toBigInteger()));
                }
            }
        } else {
            vatRateTextView.setVisibility(View.GONE);
        }

        // set text for product unit price
        txtItemUnitPrice.setText(CashDeskExtensionsKt.formatUnitPrice(product, ctx, spManager));

        //  set total price
        txtItemPrice.setText(CashDeskExtensionsKt.formatTotalPrice(product, ctx, spManager));

        //  set discount
        txtItemDiscount.setText(CashDeskExtensionsKt.formatDiscount(product, ctx, spManager));
    }

    @Override
    public int getItemCount() {
        // Counts every stored row, including child rows and rows hidden by shouldBeHiddenOnView.
        return products.size();
    }

    /**
     * Counts only non-child rows, so a set with two children counts as one.
     */
    public int getParentItemCount() {
        int count = 0;
        for (Product product : products) {
            if (!product.isChildProduct()) {
                count++;
            }
        }
        return count;
    }

    public int add(Product product) {
        return add(product, null);
    }

    /**
     * Returns the new selected position, or -1 when the add is refused. A child product does not
     * move the selection, so for a child the return value is the position that was already
     * selected.
     */
    public int add(Product product, final List<Product> productList) {
        // Downloaded means the owning fragment is a BaseCashDeskFragment whose current receipt
        // reports isDownloaded. A missing receipt counts as not downloaded.
        var isReceiptDownloaded = fragment instanceof BaseCashDeskFragment
                                  && Optional.ofNullable(((BaseCashDeskFragment) fragment).getReceipt())
                                          .map(Receipt::isDownloaded)
                                          .orElse(false);

        // On a downloaded receipt, a newly added item with a zero or positive amount is refused
        // when both the download-external-document and prohibit-edit settings are on. Returned
        // (negative) items are still accepted.
        if (isReceiptDownloaded
            && product.getAmount().compareTo(BigDecimal.ZERO) >= 0
            && remoteSettingsRepository.getDistributionDownloadExternalDoc()
            && remoteSettingsRepository.getDistributionProhibitDocEdit()
            && product.isNewlyAdded()) {
            return -1;
        }

        if (product == null) {
            return -1;
        }

        //  win payout gets its reference and is never added as returned item
        if (product.getArticleType() != null && product.getArticleType().isWinPayout()) {
            product.setReference("výplata výhry");

            if (ReturningToggle.INSTANCE().isReturningOn()) {
                ReturningToggle.INSTANCE().setReturningOff();
            }
        } else if (ReturningToggle.INSTANCE().isReturningOn()) {
            product.setAmount(product.getAmount().negate());
            ReturningToggle.INSTANCE().setReturningOff();
        }

        products.add(product);
        if (productList != null) {
            // The list of child items is stored only when one is passed; add(product) leaves
            // childList unchanged.
            childList.put(product, productList);
        }
        if (!product.isChildProduct()) {
            selectedPosition = products.size() - 1;
        }

        // A full refresh is needed because both the inserted row and the old selected row change
        // appearance.
        notifyDataSetChanged();

        productStateListener.onCashDeskProductAdded(product);
        return selectedPosition;
    }

    /**
     * Makes the adapter show exactly the merged list. When the current list is empty, it adds each
     * merged product. When the merged list is empty, it removes each current product. Otherwise it
     * rebuilds the list from the merged products and reports old duplicates as removed.
     */
    public void setMergedProducts(final List<Product> mergedAmountList) {
        if (products.isEmpty() && mergedAmountList.isEmpty()) {
            // nothing to merge do not refresh adapter
            return;
        }

        if (products.isEmpty()) {
            for (Product product : mergedAmountList) {
                add(product);
            }
            return;
        }

        if (mergedAmountList.isEmpty()) {
            // The loop runs over a copy because removeItem changes products. Items refused by
            // removeItem's guards stay in the list.
            for (Product product : new ArrayList<>(products)) {
                removeItem(product, false);
            }
            return;
        }

        // Copy of all products that are in list
        // We identify already added products with other that in list of mergeProducts
        var oldProducts = new ArrayList<>(products);

        // Clear products as long as method add insert into empty array...
        products = new ArrayList<>();
        // The selection is reset because the new list is empty at this point, and the next add
        // moves it again.
        selectedPosition = 0;
        notifyDataSetChanged();

        for (Product mergedProduct : mergedAmountList) {
            // Each merged product goes through add, so add's downloaded-receipt guard and
            // returning toggle apply to it. No child list is passed here.
            add(mergedProduct);

            // Check identical product and remove
            for (Product product : CashDeskExtensionsKt.getIdenticalProducts(mergedProduct, oldProducts)) {
                // An old duplicate whose UUID differs from the merged product is reported as
                // removed. A duplicate with the same UUID is kept as the same item and not
                // reported.
                if (!Objects.equals(product.getUuid(), mergedProduct.getUuid())){
                    productStateListener.onCashDeskProductRemoved(product.getUuid());
                }
            }
        }


    }

    /**
     * True as soon as any child row exists, which means the list contains at least one expanded
     * set.
     */
    public boolean hasSetProducts() {
        if (products != null && !products.isEmpty()) {
            for (Product item : products) {
                if (item.isChildProduct()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setChangingPrice(boolean changingPrice) {
        this.changingPrice = changingPrice;
    }

    /**
     * Returns null when the selection is past the end of the list.
     */
    public String getSelectedName() {
        String name = null;
        if (products.size() > selectedPosition) {
            name = products.get(selectedPosition).getName();
        }
        return name;
    }

    /**
     * Returns the product at the selection, whether or not it was removed, and null only when
     * nothing valid is selected. A refused removal (unfinished choice set, or a protected
     * downloaded receipt) returns the product unchanged.
     */
    public Product removeSelected() {
        int removeSelected = -1;

        Product product = null;

        if (selectedPosition >= 0 && products.size() > selectedPosition) {
            product = products.get(selectedPosition);
            removeSelected = selectedPosition;
        } else {
            return null;
        }

        //  Don't remove set until choice is done
        Product selected = products.get(removeSelected);

        if (!selected.isAllChildrenChoosen() && selected.isSetWithChoice()) {
            return product;
        }

        var isReceiptDownloaded = fragment instanceof BaseCashDeskFragment
                && Optional.ofNullable(((BaseCashDeskFragment) fragment).getReceipt())
                        .map(Receipt::isDownloaded)
                        .orElse(false);

        // Unlike in add, this guard does not check newlyAdded: every non-negative row on such a
        // downloaded receipt is protected.
        if (isReceiptDownloaded
            && selected.getAmount().compareTo(BigDecimal.ZERO) >= 0
            && remoteSettingsRepository.getDistributionDownloadExternalDoc()
            && remoteSettingsRepository.getDistributionProhibitDocEdit()) {
            return product;
        }

        //  list where positions of selected items will be stored
        List<Integer> productsToRemove = new ArrayList<>();
        productsToRemove.add(removeSelected);
        for (Product child : products) {
            //  if child of the selected set is found
            if (child.isChildProduct() && child.getProductInstanceUid().equals(selected.getProductInstanceUid())) {
                //  position of child product in list
                int pos = getPositionOf(child);

                //  if child product is in parent list
                if (pos > -1) {
                    //  if child is not parent position
                    if (pos != removeSelected) {
                        //  add child position in set to delete
                        productsToRemove.add(pos);
                    }
                }
            }
        }

        //  if some children was found
        if (productsToRemove.size() > 0) {
            //  sort position of children and parent
            Collections.sort(productsToRemove);

            //  go through this positions put to reverse order  - as numbers decrease it wont change positions and it wont delete right products
            for (int i = productsToRemove.size() - 1; i > -1; i--) {
                // Removing from the highest index down keeps the lower indexes valid. Example: the
                // selection at 2 with children at 3 and 4 gives [2,3,4], removed as 4, 3, 2.
                int position = productsToRemove.get(i);
                products.remove(position);
                notifyDataSetChanged();

                // The listener gets the selected product's UUID once for each removed row,
                // children included, so a set with two children reports the same UUID three times.
                productStateListener.onCashDeskProductRemoved(selected.getUuid());
            }
        }

        //  select the last item from the list as selected item
        selectedPosition = products.size() - 1;

        //  if there are any of the objects
        if (selectedPosition >= 0) {
            //  if last selected position is not parent
            while (products.get(selectedPosition).isChildProduct()) {
                // After a removal, the selection goes to the last row and walks back over child
                // rows to their parent. If it reaches index 0 while still on a child, it stays
                // there.
                if (selectedPosition > 0)
                    selectedPosition--;
                else
                    return product;
            }
        } else {
            // An empty list leaves the selection at 0 instead of -1.
            selectedPosition = 0;
        }

        return product;
    }

    /**
     * Finds the row with indexOf, so the match uses equals. With isParentInModifier true, only
     * that row is removed; otherwise its child rows with the same instance UID go with it. It
     * applies the same choice-set and downloaded-receipt guards as removeSelected.
     */
    public void removeItem(Product itemToRemove, boolean isParentInModifier) {
        int removeSelected = products.indexOf(itemToRemove);

        if (removeSelected == -1)
            return;

        //  Don't remove set until choice is done
        if (!itemToRemove.isAllChildrenChoosen() && itemToRemove.isSetWithChoice()) {
            return;
        }

        var isReceiptDownloaded = fragment instanceof BaseCashDeskFragment
                                  && Optional.ofNullable(((BaseCashDeskFragment) fragment).getReceipt())
                                          .map(Receipt::isDownloaded)
                                          .orElse(false);

        if (isReceiptDownloaded
            && itemToRemove.getAmount().compareTo(BigDecimal.ZERO) >= 0
            && remoteSettingsRepository.getDistributionDownloadExternalDoc()
            && remoteSettingsRepository.getDistributionProhibitDocEdit()) {
            return;
        }

        if (products.size() > removeSelected) {

            //  list where positions of selected items will be stored
            List<Integer> productsToRemove = new ArrayList<>();
            productsToRemove.add(removeSelected);

            //  unless only this one child product is removed, remove the whole set
            if(!isParentInModifier) {
                for (Product child : products) {
                    //  if child of the removed set is found
                    if (child.isChildProduct() && child.getProductInstanceUid().equals(itemToRemove.getProductInstanceUid())) {
                        //  position of child product in list
                        int pos = getPositionOf(child);

                        //  if child product is in parent list
                        if (pos > -1) {
                            //  if child is not parent position
                            if (pos != removeSelected) {
                                //  add child position in set to delete
                                productsToRemove.add(pos);
                            }
                        }
                    }
                }
            }

            //  if some children was found
            if (productsToRemove.size() > 0) {
                //  sort position of children and parent
                Collections.sort(productsToRemove);

                //  go through this positions put to reverse order  - as numbers decrease it wont change positions and it wont delete right products
                for (int i = productsToRemove.size() - 1; i > -1; i--) {
                    int position = productsToRemove.get(i);
                    products.remove(position);
                    notifyDataSetChanged();

                    // As in removeSelected, the removed product's UUID is reported once per
                    // removed row.
                    productStateListener.onCashDeskProductRemoved(itemToRemove.getUuid());
                }
            }

            //  keep the selection on the removed position if possible
            if (removeSelected >= 0 && removeSelected < products.size()) {
                // When a row now fills the removed index (the one that followed), it becomes the
                // selection without walking back over child rows. Removing index 1 of 4 rows
                // selects the row that was at 2.
                selectedPosition = removeSelected;
            } else {
                // When the last row was removed, the selection goes to the previous index, clamped
                // to the list's end and then moved back to a parent. Removing index 4 of 5 rows
                // selects 3.
                selectedPosition = removeSelected - 1;

                //  if there are any of the objects
                if (selectedPosition >= 0) {

                    if (selectedPosition > products.size() - 1)
                        selectedPosition = products.size() - 1;

                    //  if last selected position is not parent
                    while (products.get(selectedPosition).isChildProduct()) {
                        if (selectedPosition > 0)
                            selectedPosition--;
                        else
                            return;
                    }
                } else {
                    selectedPosition = 0;
                }
            }
        }
    }

    /**
     * Returns the last row's amount, or 1 when the list is empty.
     */
    public BigDecimal getAmountFromLast() {
        int last = products.size();
        if (last >= 1) {
            return products.get(last - 1).getAmount();
        }
        return BigDecimal.ONE;
    }

    /**
     * Returns the last row's discount, or 0 when the list is empty.
     */
    public BigDecimal getDiscountFromLast() {
        int last = products.size();
        if (last >= 1) {
            return products.get(last - 1).getDiscount();
        }
        return BigDecimal.ZERO;
    }

    /**
     * The percentage must lie in [0, 100] inclusive. Outside that range a toast is shown and null
     * is returned. Null is also returned when the selection is past the end of the list.
     */
    public Product setDiscountToSelected(BigDecimal discount) {
        log.send(new Event.Info.All("setDiscountToSelected: " + discount));
        Product product = null;
        if (products.size() > selectedPosition) {
            if (discount.compareTo(BigDecimal.ZERO) == -1 || discount.compareTo(CalculationUtils.HUNDRED) == 1) {
                Toast.makeText(
                        fragment.getActivity(),
                        R.string.cashdesk_error_discount_range,
                        Toast.LENGTH_LONG
                ).show();
                return null;
            }
            product = products.get(selectedPosition);

            // The value is rounded half-up to one decimal (12.34 becomes 12.3, 12.35 becomes
            // 12.4). The amount discount is cleared so that only one kind of discount is in
            // effect.
            product.setDiscount(discount.setScale(1, BigDecimal.ROUND_HALF_UP));
            product.setAmountDiscount(BigDecimal.ZERO);

            notifyItemChanged(selectedPosition);

            productStateListener.onCashDeskProductModified(product);
        }
        return product;
    }

    public Product setAmountDiscountToSelected(BigDecimal amountDiscount) {
        log.send(new Event.Info.All("setAmountDiscountToSelected: " + amountDiscount));
        Product product = null;
        if (products.size() > selectedPosition) {
            product = products.get(selectedPosition);
            // The upper bound is the line total before discount: price 2.50 × amount 3 gives 7.50,
            // so 7.51 is refused with an error dialog.
            BigDecimal max = product.getPrice().multiply(product.getAmount());

            if(amountDiscount.compareTo(max) == 1) {
                ErrorDialog errorDialog = new ErrorDialog(fragment.getContext(), R.string.common_error, R.string.cashdesk_error_discount_amount_too_large);
                errorDialog.show();

                return null;
            }

            // The percent discount is cleared so that the amount discount is the only one in
            // effect.
            product.setAmountDiscount(amountDiscount);
            product.setDiscount(BigDecimal.ZERO);

            notifyItemChanged(selectedPosition);

            productStateListener.onCashDeskProductModified(product);
        }
        return product;
    }

    /**
     * set price to the selected product
     *
     * @param productPrice new price of the selected product
     * @return product with changed price
     */
    public Product setPriceToSelected(final BigDecimal productPrice) {
        // Delegates to updateProductPrice, so the listener is told. Returns null when the
        // selection is past the end of the list.
        Product product = null;
        if (products.size() > selectedPosition) {
            product = products.get(selectedPosition);
            updateProductPrice(productPrice, product);
        }
        return product;
    }

    /**
     * update adapter data when price was changed in products
     *
     * @param price   new price of product to be set
     * @param product product that have changed price and need to be refreshed in adapter's list
     */
    public void updateProductPrice(final BigDecimal price, final Product product) {
        // Works on any product, not only the selected one. The row to redraw is found with
        // getPositionOf, which uses equals.
        log.send(new Event.Info.All("updateProductPrice: set " + price + " for product" + product.getUuid()));

        product.setPrice(price);
        notifyItemChanged(getPositionOf(product));

        productStateListener.onCashDeskProductModified(product);
    }

    public Product setReferenceToSelected(String reference) {
        Product product = null;
        if (products.size() > selectedPosition) {
            product = products.get(selectedPosition);
            // For set and choice-set article types with an instance UID, the reference is written
            // to the selected row and to every later row with the same UID. The scan starts at the
            // selection because child rows follow their parent. No listener call is made here.
            if (product.getArticleType() != null && (product.getArticleType().getBaseType() == Product.AT_SET || product.getArticleType().getBaseType() == Product.AT_CHOICE_SET)) {
                String productInstanceUID = product.getProductInstanceUid();
                if (!StringTools.isNullOrWhiteSpace(productInstanceUID)) {
                    // Jedna sa o casti Setu
                    for (int setIndex = selectedPosition; setIndex < products.size(); setIndex++) {
                        Product itr = products.get(setIndex);
                        String itrProductInstanceUID = itr.getProductInstanceUid();

                        if (!StringTools.isNullOrWhiteSpace(itrProductInstanceUID) && productInstanceUID.compareTo(itrProductInstanceUID) == 0) {
                            itr.setReference(reference);
                            notifyItemChanged(setIndex);
                        }
                    }
                } else {
                    product.setReference(reference);
                    notifyItemChanged(selectedPosition);
                }
            } else {
                product.setReference(reference);
                notifyItemChanged(selectedPosition);
            }
        }
        return product;
    }

    public Product setNoteToSelected(String note) {
        // Replaces the note text on the selected product and reports the change.
        log.send(new Event.Info.All("setNoteToSelected: " + note));
        Product product = null;
        if (products.size() > selectedPosition) {
            product = products.get(selectedPosition);
            product.setNote(note);
            notifyItemChanged(selectedPosition);

            productStateListener.onCashDeskProductModified(product);
        }
        return product;
    }

    public Product addNoteToSelected(ProductNote productNote) {
        log.send(new Event.Info.All("addNoteToSelected: " + productNote));
        Product product = null;
        if (products.size() > selectedPosition) {
            product = products.get(selectedPosition);
            // A new ProductNote is built from the given note's text and manual flag, so the
            // caller's instance is not the one stored on the product.
            product.addProductNote(new ProductNote(productNote.getNote(), productNote.isAddedManually()), true);
            notifyItemChanged(selectedPosition);

            productStateListener.onCashDeskProductModified(product);
        }
        return product;
    }

    /**
     * Simple variant: it checks only the maximum amount. It does not apply the set-choice,
     * downloaded-receipt or mobile-waiter guards, does not keep a negative sign and does not
     * rescale child rows.
     */
    public void setAmountToSelected(final BigDecimal amount) {
        if (this.selectedPosition == -1) {
            return;
        }

        BigDecimal max = getMaxAllowedAmount();

        if (max.compareTo(amount) < 0) {
            Toast toast = Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.settings_quantity_restriction_max_amount_warning, max), Toast.LENGTH_LONG);
            toast.show();
            return;
        }


        if (products.size() > selectedPosition) {
            Product product = products.get(selectedPosition);
            product.setAmount(amount);
            notifyItemChanged(selectedPosition);

            productStateListener.onCashDeskProductModified(product);
        }
    }

    /**
     * Full variant. Returns the updated product, or null when a guard refuses. With enabledZero
     * false an amount of 0 is refused with a warning. With edit true the downloaded-receipt
     * quantity policy is skipped.
     */
    public Product setAmountToSelected(BigDecimal amount, boolean enabledZero, boolean edit) {
        log.send(new Event.Info.All("setAmountToSelected: " + amount));
        if (selectedPosition == -1) {
            return null;
        }
        BigDecimal max = getMaxAllowedAmount();
        // The maximum comes from remote settings on each call. With a maximum of 10, an amount of
        // 10 is accepted and 10.01 is refused.
        if (max.compareTo(amount) < 0) {
            Toast toast = Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.settings_quantity_restriction_max_amount_warning, max), Toast.LENGTH_LONG);
            toast.show();
            return null;
        }

        if (products.size() > selectedPosition) {
            if (enabledZero || amount.compareTo(BigDecimal.ZERO) != 0) {
                Product product = products.get(selectedPosition);
                BigDecimal oldAmount = product.getAmount();

                //  Don't remove set until choice is done
                if (!product.isAllChildrenChoosen() && product.isSetWithChoice()) {
                    return null;
                }

                boolean isReceiptDownloaded = false;

                if (fragment instanceof BaseCashDeskFragment) {
                    Receipt receipt = ((BaseCashDeskFragment) fragment).getReceipt();
                    if (receipt != null) {
                        isReceiptDownloaded = receipt.isDownloaded();
                    }
                }

                boolean hasNoPermissions = false;
                if (isReceiptDownloaded
                        && !edit
                        && product.getAmount().compareTo(BigDecimal.ZERO) >= 0
                        && remoteSettingsRepository.getDistributionDownloadExternalDoc()) {

                    if (remoteSettingsRepository.getDistributionProhibitDocEdit()) {
                        hasNoPermissions = true;
                    } else {
                        // Quantity correction policy on downloaded receipts. NO_CHANGE refuses
                        // every change. ONLY_DECREASE refuses 5 → 6, and ONLY_INCREASE refuses 5 →
                        // 4.
                        switch (remoteSettingsRepository.getDistributionItemQtyCorrection()) {
                            case NO_CHANGE:
                                hasNoPermissions = true;
                                break;
                            case ONLY_DECREASE:
                                if (amount.compareTo(oldAmount) > 0)
                                    hasNoPermissions = true;
                                break;
                            case ONLY_INCREASE:
                                if (amount.compareTo(oldAmount) < 0)
                                    hasNoPermissions = true;
                                break;
                        }
                    }
                }

                if (hasNoPermissions) {
                    return null;
                }

                boolean isMobileWaiterOberonEnabled = RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository);
                // With the mobile-waiter setting on, a product whose print-order flag is still
                // unset cannot be edited yet.
                if (isMobileWaiterOberonEnabled && (product.getPrintOrderEnabled() == null || amount == null)) {
                    Toast toast = Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.cashdesk_warning_finish_product), Toast.LENGTH_LONG);
                    toast.show();
                    return null;
                } else if (isMobileWaiterOberonEnabled && product.getPrintOrderEnabled() && amount.compareTo(BigDecimal.ZERO) != 0) {
                    Toast toast = Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.cashdesk_warning_ordered_product), Toast.LENGTH_LONG);
                    toast.show();
                    return product;
                }

                //  if oldAmount is negative set newAmount negative
                product.setAmount(oldAmount.compareTo(BigDecimal.ZERO) == -1 ? amount.negate() : amount);

                for (Product child : products) {
                    //  if child of the selected set is found
                    if (child.isChildProduct() && child.getProductInstanceUid().equals(product.getProductInstanceUid())) {
                        //  scale child amount by the same ratio as the parent
                        child.setAmount(oldAmount.compareTo(BigDecimal.ZERO) == 0 ? product.getAmount() : product.getAmount().multiply(child.getAmount()).divide(oldAmount, MathContext.DECIMAL128));
                        int pos = getPositionOf(child);
                        if (pos > -1) {
                            notifyItemChanged(pos);
                        }
                    }
                }
                notifyItemChanged(selectedPosition);

                productStateListener.onCashDeskProductModified(product);

                return product;
            } else {
                Toast toast = Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.non_zero_item_amount_warning), Toast.LENGTH_LONG);
                toast.show();
                return null;
            }
        }
        return null;
    }

    /**
     * Has side effects. An empty list or a -1 selection sets the selection to -1 and returns null.
     * A selection past the end is reset to 0 with a full refresh.
     */
    public Product getSelectedProduct() {
        if (selectedPosition == -1 || products == null || products.size() == 0) {
            selectedPosition = -1;
            return null;
        } else if (products.size() - 1 < selectedPosition) {
            selectedPosition = 0;
            notifyDataSetChanged();
        }

        return products.get(selectedPosition);
    }

    public Product incrementAmountToSelected() {
        log.send(new Event.Info.All("incrementAmountToSelected"));
        Product product = null;
        if (selectedPosition == -1) {
            return null;
        }

        if (products.size() > selectedPosition) {
            product = products.get(selectedPosition);

            //  Don't remove set until choice is done
            if (!product.isAllChildrenChoosen() && product.isSetWithChoice()) {
                return null;
            }

            BigDecimal max = getMaxAllowedAmount();
            // The increment is refused when the result would exceed the maximum: with a max of
            // 10, an amount of 9.5 or 10.4 is refused.
            if (product.getAmount().add(BigDecimal.ONE).compareTo(max) > 0) {
                Toast toast = Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.settings_quantity_restriction_max_amount_warning, max), Toast.LENGTH_LONG);
                toast.show();
                return null;
            }

            boolean isReceiptDownloaded = false;

            if (fragment instanceof BaseCashDeskFragment) {
                Receipt receipt = ((BaseCashDeskFragment) fragment).getReceipt();
                if (receipt != null) {
                    isReceiptDownloaded = receipt.isDownloaded();
                }
            }

            if (isReceiptDownloaded
                    && product.getAmount().compareTo(BigDecimal.ZERO) >= 0
                    && remoteSettingsRepository.getDistributionDownloadExternalDoc()) {

                if (remoteSettingsRepository.getDistributionProhibitDocEdit()) {
                    return null;
                } else {
                    // With a downloaded-receipt policy of NO_CHANGE or ONLY_DECREASE an increment
                    // is refused; ONLY_INCREASE lets it through.
                    switch (remoteSettingsRepository.getDistributionItemQtyCorrection()) {
                        case NO_CHANGE:
                        case ONLY_DECREASE:
                            return null;
                    }
                }
            }

            // An item already ordered under the mobile-waiter setting only gets a warning. The
            // refresh and listener call after the branch still run.
            if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository) && Boolean.TRUE.equals(product.getPrintOrderEnabled())) {
                Toast toast = Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.cashdesk_warning_ordered_product), Toast.LENGTH_LONG);
                toast.show();
            } else {
                BigDecimal amount = product.getAmount();
                // Only amounts above 0 or below -1 change. 3 becomes 4 and -3 becomes -2, while 0,
                // -0.5 and -1 stay unchanged. The refresh and listener call below run in every
                // case.
                if (amount.compareTo(BigDecimal.ZERO) == 1 || amount.compareTo(BigDecimal.ONE.negate()) == -1) {
                    product.setAmount(amount.add(BigDecimal.ONE));
                    for (Product child : products) {
                        //  if child of the selected set is found
                        if (child.isChildProduct() && child.getProductInstanceUid().equals(product.getProductInstanceUid())) {
                            //  scale child amount by the same ratio as the parent
                            child.setAmount(amount.compareTo(BigDecimal.ZERO) == 0 ? product.getAmount() : product.getAmount().multiply(child.getAmount()).divide(amount, MathContext.DECIMAL128));
                            int pos = getPositionOf(child);
                            if (pos > -1) {
                                notifyItemChanged(pos);
                            }
                        }
                    }
                }
            }
            notifyItemChanged(selectedPosition);
            productStateListener.onCashDeskProductModified(product);
        }
        return product;
    }

    public Product decrementAmountToSelected() {
        log.send(new Event.Info.All("decrementAmountToSelected"));
        Product product = null;
        if (selectedPosition == -1) {
            return null;
        }
        if (products.size() > selectedPosition) {
            product = products.get(selectedPosition);

            //  Don't remove set until choice is done
            if (!product.isAllChildrenChoosen() && product.isSetWithChoice()) {
                return null;
            }

            new SPManager(fragment.getContext());

            boolean isReceiptDownloaded = false;

            if (fragment instanceof BaseCashDeskFragment) {
                Receipt receipt = ((BaseCashDeskFragment) fragment).getReceipt();
                if (receipt != null) {
                    isReceiptDownloaded = receipt.isDownloaded();
                }
            }

            // Same downloaded-receipt check as in incrementAmountToSelected, but here NO_CHANGE
            // and ONLY_INCREASE refuse.
            if (isReceiptDownloaded
                    && product.getAmount().compareTo(BigDecimal.ZERO) >= 0
                    && remoteSettingsRepository.getDistributionDownloadExternalDoc()) {

                if (remoteSettingsRepository.getDistributionProhibitDocEdit()) {
                    return null;
                } else {
                    switch (remoteSettingsRepository.getDistributionItemQtyCorrection()) {
                        case NO_CHANGE:
                        case ONLY_INCREASE:
                            return null;
                    }
                }
            }

            if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository) && Boolean.TRUE.equals(product.getPrintOrderEnabled())) {
                Toast toast = Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.cashdesk_warning_ordered_product), Toast.LENGTH_LONG);
                toast.show();
            } else {
                BigDecimal amount = product.getAmount();
                // Only amounts above 1 or below 0 change. 3 becomes 2, while 1 and 0.5 stay
                // unchanged. A returned -1 becomes -2, so its returned quantity grows. Unlike
                // increment, the refresh and listener call happen only when the amount changed.
                if (amount.compareTo(BigDecimal.ONE) == 1 || amount.compareTo(BigDecimal.ZERO) == -1) {
                    product.setAmount(amount.subtract(BigDecimal.ONE));
                    for (Product child : products) {
                        //  if child of the selected set is found
                        if (child.isChildProduct() && child.getProductInstanceUid().equals(product.getProductInstanceUid())) {
                            //  scale child amount by the same ratio as the parent
                            child.setAmount(amount.compareTo(BigDecimal.ZERO) == 0 ? product.getAmount() : product.getAmount().multiply(child.getAmount()).divide(amount, MathContext.DECIMAL128));
                            int pos = getPositionOf(child);
                            if (pos > -1) {
                                notifyItemChanged(pos);
                            }
                        }
                    }
                    notifyItemChanged(selectedPosition);
                    productStateListener.onCashDeskProductModified(product);
                }
            }
        }
        return product;
    }

    /**
     * True when a non-child row has no price or an empty name. Child rows are skipped. getName
     * must be non-null for rows that have a price.
     */
    public boolean hasEmptyProduct() {
        for (Product product : products) {
            if ((product.getPrice() != null &&
                    !product.getName().isEmpty()) || product.isChildProduct()) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * Each row's amount × price is rounded to 2 decimals half-up before it is summed (3 × 0.333 =
     * 0.999 gives 1.00). Child rows with a price are included, and discounts are not subtracted.
     */
    public BigDecimal getProductsPrice() {
        BigDecimal sum = BigDecimal.ZERO;
        for (Product product : products) {
            if (product.getPrice() != null) {
                sum = sum.add(product.getAmount().multiply(product.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
            }
        }
        return sum;
    }

    /**
     * Only the product list is replaced. selectedPosition, childList and the cached nested
     * adapters are kept.
     */
    public void clearAdapter() {
        products = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Looks up the price for the given price code on each parent row. Rows for which the lookup
     * returns null keep their current price, and only rows that changed are reported.
     */
    public void applyPriceCode(final Context context, int priceCode) {
        log.send(new Event.Info.All("applyPriceCode: " + priceCode));
        for (Product product : products) {
            if (!product.isChildProduct()) {
                BigDecimal newPrice = ArticlePrice.getPriceOfProductByPriceCode(context, product.getId(), priceCode);
                if (newPrice != null) {
                    product.setPrice(newPrice);
                    productStateListener.onCashDeskProductModified(product);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike setDiscountToSelected, the value is neither range-checked nor rounded here, and the
     * amount discount is not cleared.
     */
    public void applyDiscountPercent(BigDecimal discount) {
        log.send(new Event.Info.All("applyDiscountPercent: " + discount));
        for (Product product : products) {
            // Netto items can't have discount
            if (!product.isChildProduct() && !product.isNetto()) {
                product.setDiscount(discount);
                productStateListener.onCashDeskProductModified(product);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A child row is swapped for the parent row with the same instance UID. If no parent matches,
     * the child itself is looked up. Returns false when the product is not in the list, and in
     * that case the selection is left alone.
     */
    public boolean selectItem(Product itemToBeSelected) {

        Product product = itemToBeSelected;

        //  a child product selects its parent
        if (product.isChildProduct()) {
            for (Product itr : products) {
                if (!itr.isChildProduct() && product.getProductInstanceUid() != null && itr.getProductInstanceUid() != null) {
                    if (itr.getProductInstanceUid().equals(product.getProductInstanceUid())) {
                        product = itr;
                        break;
                    }
                }
            }
        }

        int index = products.indexOf(product);
        if (index == -1)
            return false;

        this.selectedPosition = index;
        // A full refresh clears the highlight of the previously selected row as well as drawing
        // the new one.
        notifyDataSetChanged();
        return true;
    }

    public List<Product> getProducts() {
        return products;
    }

    /**
     * Shallow copy: the list can be changed freely, but the Product objects are the ones the
     * adapter shows.
     */
    public List<Product> getCopyOfProducts() {
        return new ArrayList<>(products);
    }

    public HashMap<Product, List<Product>> getChildList() {
        return childList;
    }

    /**
     * Called by the row holder on a long press, after the pressed product's set has been selected.
     */
    public interface OnCashDeskLongClickListener {
        void onItemClick(final Product product, View view);
    }

    /**
     * Inner class, so it reads the adapter's changingPrice flag and calls selectItem on the
     * adapter directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private final View mView;
        private Product product;
        private OnCashDeskLongClickListener listener;

        public ViewHolder(View v, OnCashDeskLongClickListener listener) {
            super(v);
            mView = v;
            this.listener = listener;
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        private void bindProduct(Product product) {
            this.product = product;
        }

        @Override
        public void onClick(View v) {
            // While a price change is in progress, taps are blocked with a message instead of
            // changing the selection.
            if (changingPrice) {
                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.cachdesk_need_discount), Toast.LENGTH_LONG).show();
            } else {
                // The RecyclerView to scroll is found by the listItems id from the root view. It
                // scrolls to the selected position, which may be the parent rather than the tapped
                // child.
                selectItem(product);
                ((RecyclerView) v.getRootView().findViewById(R.id.listItems)).smoothScrollToPosition(getSelectedPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // A long press selects and scrolls even while a price change is in progress. It
            // returns true so that the press is not also handled as a tap.
            selectItem(product);
            ((RecyclerView) v.getRootView().findViewById(R.id.listItems)).smoothScrollToPosition(getSelectedPosition());
            listener.onItemClick(product, v);
            return true;
        }
    }

    @Override
    public List<ISimpleItem> getSimpleItems() {
        // A new list holding every row, child rows included, passed on as simple items for receipt
        // calculations.
        return new ArrayList<>(this.products);
    }

    @Override
    public boolean isSimpleReversion() {
        // This receipt is not a reversion, and it has no receipt-wide percent or amount discount.
        // Discounts exist only on the individual items.
        return false;
    }

    @Override
    public BigDecimal getSimpleDiscountPercent() {
        return BigDecimal.ZERO;
    }

    @Override
    public BigDecimal getSimpleAmountDiscount() {
        return BigDecimal.ZERO;
    }

    /**
     * Sums the amounts of all rows, children included. Returned items subtract, so rows of 2 and
     * -1 give 1.
     */
    public BigDecimal getItemsUnitCount() {
        BigDecimal count = BigDecimal.ZERO;

        for (Product product : products) {
            count = count.add(product.getAmount());
        }

        return count;
    }

    public int getPositionOf(Product product) {
        // Returns -1 for a null product or list. Otherwise it gives the first index whose product
        // equals the given one.
        return product != null && products != null ? products.indexOf(product) : -1;
    }

    public interface FindProductPositionCondition {
        boolean matches(Product product);
    }

    /**
     * Returns the position of the first row the condition accepts, or -1 when none does.
     */
    public int getFirstPositionOfProductByCondition(final FindProductPositionCondition condition) {

        for ( var i = 0; i < products.size(); i ++) {

            var product = products.get(i);

            if (condition.matches(product)) {
                return getPositionOf(product);
            }
        }
        return -1;
    }

    /**
     * True when any choice set still lacks a choice. The remove and amount methods refuse to act
     * on such a set.
     */
    public boolean hasUnfinishedChoiceSet() {
        if (products != null && products.size() > 0) {
            for (Product product : products) {
                if (product.isSetWithChoice() && !product.isAllChildrenChoosen()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when the list mixes rows with and without an external ID. Three with and one
     * without give 3 × 1 > 0, so true; all four without gives 0, so false.
     */
    public boolean newOberonItemsExist() {
        if(products == null || products.isEmpty()) {
            return false;
        }

        int withExternalIDCount = 0;
        int withoutExternalIDCount = 0;

        for (Product product : products) {
            if(TextUtils.isEmpty(product.getExternalID())) {
                withoutExternalIDCount++;
            } else {
                withExternalIDCount++;
            }
        }

        return withExternalIDCount * withoutExternalIDCount > 0;
    }

    public void separateNewlyAddedProducts() {
        // The copy only fixes the iteration order. The flags are set on the shared Product
        // objects, so the adapter's rows change.
        List<Product> productList = getCopyOfProducts();
        for(int i = 0; i < productList.size(); i++) {
            Product product = productList.get(i);
            product.setNewlyAdded(false);
            // Every row loses its newly-added flag, and only the last row keeps the separator flag
            // that onBindViewHolder turns into a visible separator line.
            product.setSeparator(i == productList.size() - 1);
        }

        notifyDataSetChanged();
    }

    /**
     * Read from remote settings on every call, so a changed limit applies to the next amount edit.
     */
    private BigDecimal getMaxAllowedAmount() {
        return BigDecimal.valueOf(
                remoteSettingsRepository.getSaleMaximumAllowedAmount()
        );
    }

    /**
     * Removal is reported by UUID only, because the product has already left the list when the
     * listener is called.
     */
    public interface CashDeskProductStateListener {
        void onCashDeskProductRemoved(final UUID uuid);

        void onCashDeskProductAdded(final Product product);

        void onCashDeskProductModified(final Product product);
    }
}
