/*
 * Concrete binding for reason_item whose root view is itself the RadioButton, taken from slot 0 of
 * the mapped bindings. It stores no variables and observes no fields, so its only state is
 * mDirtyFlags. The constructor marks that state dirty through invalidateAll, executeBindings
 * clears it, and hasPendingBindings reports whether the clearing has happened yet.
 */
package com.zallador.a3pos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ReasonItemBindingImpl extends ReasonItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ReasonItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ReasonItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RadioButton) bindings[0]
            );
        this.reasonRadioButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is applied to the view; clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
}
