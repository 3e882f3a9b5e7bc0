/*
 * Implements the store status cell binding. setCell stores the cell and raises dirty bit 0, and
 * executeBindings writes the cell's stock status into the text view. The layout has no observed
 * fields and no views found by id, so the root and the text view are its only two slots. After the
 * first pass, only setCell or invalidateAll can make the binding dirty.
 */
package com.zallador.a3pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.zallador.a3pos.R;

/**
 * Shows cell.stockStatus in the cell text view.
 */
public class LayoutStoreStatusTableViewCellBindingImpl extends LayoutStoreStatusTableViewCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both views are bound through expressions; none is found by id alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutStoreStatusTableViewCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root LinearLayout and the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutStoreStatusTableViewCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields: the view model flows read by the expressions below.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x3 raises bits 0 and 1; executeBindings only checks that some bit is set.
                mDirtyFlags = 0x3L;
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
        // 3 is the variable id for the cell; other ids return false.
        if (3 == variableId) {
            setCell((com.zallador.a3pos.common.storestatus.model.ArticleStockStatusCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCell(@Nullable com.zallador.a3pos.common.storestatus.model.ArticleStockStatusCell cell) {
        this.mCell = cell;
        synchronized(this) {
            // Bit 0 marks the cell as changed.
            mDirtyFlags |= 0x1L;
        }
        // Reports property 3 to observers of this binding.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes inside the same cell object are not picked up until
        // setCell or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass uses the same cell.
        com.zallador.a3pos.common.storestatus.model.ArticleStockStatusCell cell = mCell;
        if (dirtyFlags == 0) {
            return;
        }
        // For example, after setCell(c) the pass writes c.getStockStatus(); a null cell passes
        // null as the text.
        String cellText = cell != null ? cell.getStockStatus() : null;
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, cellText);
    }

}
