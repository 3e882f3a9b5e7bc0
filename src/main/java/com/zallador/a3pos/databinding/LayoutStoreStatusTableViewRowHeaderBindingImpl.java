/*
 * Binds an ArticleStockStatusRowHeader to a RelativeLayout root and one TextView, showing the
 * store number and the store name separated by a space. A long bitmask records pending changes:
 * setRowHeader sets bit 0x1 and invalidateAll sets bit 0x2, and each then requests a rebind.
 * executeBindings takes a snapshot of the mask and clears it under the object's lock, then
 * rewrites the text if either bit was set. Every read and write of mDirtyFlags is synchronized on
 * this, except its initial value.
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutStoreStatusTableViewRowHeaderBindingImpl extends LayoutStoreStatusTableViewRowHeaderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public LayoutStoreStatusTableViewRowHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills two slots: index 0 is the root and index 1 is the TextView. sIncludes
        // and sViewsWithIds are null because the layout has no included layouts and no views with
        // IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutStoreStatusTableViewRowHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local observable fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tags removes the markers that mapBindings used to locate these views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags rather than OR-ing them, so any pending bits are replaced
                // by 0x2. The 0x3 mask in executeBindings still covers 0x2, which forces a full
                // rebind.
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
        boolean variableSet = true;
        // 12 is the variable id of rowHeader
        if (12 == variableId) {
            setRowHeader((com.zallador.a3pos.common.storestatus.model.ArticleStockStatusRowHeader) variable);
        }
        else {
            // Any other ID returns false, which tells the caller that this layout does not declare
            // that variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setRowHeader(@Nullable com.zallador.a3pos.common.storestatus.model.ArticleStockStatusRowHeader RowHeader) {
        this.mRowHeader = RowHeader;
        synchronized(this) {
            // OR-ing keeps any other bit that is already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared inside the lock, so a change made while bindings run sets a
            // fresh bit and triggers another pass.
            mDirtyFlags = 0;
        }
        int rowHeaderStore = 0;
        java.lang.String rowHeaderStoreName = null;
        com.zallador.a3pos.common.storestatus.model.ArticleStockStatusRowHeader rowHeader = mRowHeader;
        java.lang.String rowHeaderText = null;

        // Either bit triggers this. For example, store 5 with name "Main" gives "5 Main", while a
        // null rowHeader gives "0 null" from the defaults above.
        if ((dirtyFlags & 0x3L) != 0) {

                if (rowHeader != null) {
                    // read rowHeader.storeName
                    rowHeaderStoreName = rowHeader.getStoreName();
                    // read rowHeader.store
                    rowHeaderStore = rowHeader.getStore();
                }

                // read rowHeader.store + " " + rowHeader.storeName
                rowHeaderText = rowHeaderStore + " " + rowHeaderStoreName;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, rowHeaderText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rowHeader
        flag 1 (0x2L): null
    flag mapping end*/
}
