/*
 * Holds the count, sum and value text views of one coinage row and has no expression to bind. No
 * variable is accepted and no field is observed. executeBindings just clears the dirty flags. The
 * three text views are found through the id table below instead of binding tags, and are handed to
 * the superclass so callers can fill them directly.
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
 * Binding of layout/adapter_coinage_item_0 (the count, value and sum of one coin or note): no variables, the views are found by id.
 */
public class AdapterCoinageItemBindingImpl extends AdapterCoinageItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id and no binding expression, found by id.
        sViewsWithIds = new SparseIntArray();
        // The numbers are slots in the array from mapBindings: 1 count, 2 sum, 3 value, matching
        // the casts in the constructor. Slot 0 is the root.
        sViewsWithIds.put(R.id.count, 1);
        sViewsWithIds.put(R.id.sum, 2);
        sViewsWithIds.put(R.id.value, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AdapterCoinageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root layout plus the three text views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterCoinageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields: the view model flows read by the expressions below.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there is no variable; it only records that a pass is
                // pending.
                mDirtyFlags = 0x1L;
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
        // Every variable id is rejected, so any setVariable call returns false and changes
        // nothing.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Once the flags are cleared there is no expression to evaluate, so a pass leaves every
        // view as it is.
        if (dirtyFlags == 0) {
            return;
        }
    }

}
