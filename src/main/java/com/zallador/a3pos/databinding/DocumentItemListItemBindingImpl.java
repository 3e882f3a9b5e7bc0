/*
 * Binds one ParkedDocumentItem to a card row. setItem stores the item and raises a dirty bit, and
 * executeBindings later copies seven item values into the row's text views and its return-mark
 * image. The mItem field and the mDirtyFlags bits carry state from the setter to the bind pass,
 * and the flag bits are only touched under synchronized(this). Construction sorts the nine layout
 * views into an array, hands seven to the base class, keeps the card root and the discount text
 * privately, and forces a first full bind through invalidateAll.
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallador.a3pos.R;

import sk.aldatra.utils.ViewBindingAdaptersKt;

public class DocumentItemListItemBindingImpl extends DocumentItemListItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the strip layout is found by id; the value 8 is its slot in the bindings array,
        // after the tagged views in slots 0 to 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.strip_mark_linear_layout, 8);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView7;

    public DocumentItemListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 sizes the bindings array to cover slots 0 to 8, which the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DocumentItemListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means no observable fields are tracked, so onFieldChange can return false. Each
        // cast picks the array slot for one base-class field; for example, slot 2 becomes
        // codeTextView and slot 8 the strip layout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing the tags removes the markers mapBindings used to place the views, and
        // setRootTag below links the root view to this binding.
        this.codeTextView.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.nameTextView.setTag(null);
        this.quantityTextView.setTag(null);
        this.returnMarkImageView.setTag(null);
        this.totalTextView.setTag(null);
        this.unitPriceTextView.setTag(null);
        setRootTag(root);
        // Runs last so every view field is assigned before the first bind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending 0x1 bit is replaced by 0x2.
                // executeBindings refreshes every view when either bit under mask 0x3 is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other id returns false, so the caller can tell that this layout does not declare the
        // variable.
        boolean variableSet = true;
        // 11: id of the "item" binding variable
        if (11 == variableId) {
            setItem((com.zallador.a3pos.cashdesk.parkeddocuments.model.ParkedDocumentItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.zallador.a3pos.cashdesk.parkeddocuments.model.ParkedDocumentItem Item) {
        // The field is written before the bit is set, so the bind that the bit triggers reads the
        // new item. notifyPropertyChanged informs listeners of the bindable property, and
        // requestRebind schedules executeBindings.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a setItem call that arrives mid-pass
        // sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String unitPrice = null;
        // The item is read into a local once, so all seven values in one pass come from the same
        // object.
        com.zallador.a3pos.cashdesk.parkeddocuments.model.ParkedDocumentItem item = mItem;
        java.lang.String nettoDiscount = null;
        java.lang.String code = null;
        boolean showReturnMark = false;
        java.lang.String quantity = null;
        java.lang.String total = null;
        java.lang.String name = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every string stays null and showReturnMark stays false, so all
                // six texts are cleared and the visibility helper receives false.
                if (item != null) {
                    // read item.unitPrice
                    unitPrice = item.getUnitPrice();
                    // read item.showReturnMark
                    showReturnMark = item.getShowReturnMark();
                    // read item.quantity
                    quantity = item.getQuantity();
                    // read item.total
                    total = item.getTotal();
                    // read item.identifier
                    code = item.getIdentifier();
                    // read item.name
                    name = item.getName();
                    // read item.nettoDiscount
                    nettoDiscount = item.getNettoDiscount();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeTextView, code);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, nettoDiscount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextView, name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.quantityTextView, quantity);
            ViewBindingAdaptersKt.visibility(this.returnMarkImageView, showReturnMark);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalTextView, total);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unitPriceTextView, unitPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
