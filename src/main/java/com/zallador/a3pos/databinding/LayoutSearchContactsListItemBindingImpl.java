/*
 * Binds one contact row of a search list by finding its five child views by id and handing them to
 * the base class. There are no binding expressions, variables or observed fields. The only state
 * is one dirty bit, which the constructor raises and the first executeBindings clears.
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
 * Binding of layout/layout_search_contacts_list_item_0 (one found contact): no variables, the views are found by id.
 */
public class LayoutSearchContactsListItemBindingImpl extends LayoutSearchContactsListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id and no binding expression, found by id.
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 must match the positions of the casts in the private constructor; a slot
        // that does not match makes mapBindings store the view where the wrong cast reads it.
        sViewsWithIds.put(R.id.searchContactsListItemActionButton, 1);
        sViewsWithIds.put(R.id.searchContactsListItemBarrier, 2);
        sViewsWithIds.put(R.id.searchContactsListItemDetailTextView, 3);
        sViewsWithIds.put(R.id.searchContactsListItemDropDownImageView, 4);
        sViewsWithIds.put(R.id.searchContactsListItemTitleTextView, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutSearchContactsListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root in slot 0 plus the five views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * The action slot is cast to TextView and the drop-down slot to AppCompatImageView; if the
     * layout changes these view types, the casts fail at construction.
     */
    private LayoutSearchContactsListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields: the view model flows read by the expressions below.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.Barrier) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 0 is the root ConstraintLayout, kept here and not passed to the base class.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Raises the single flag and schedules the one pass that clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Nonzero only until the first pass, or after a later invalidateAll.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variables exist, so setVariable returns false for every id.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change notification is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The pass writes nothing; reading and clearing mDirtyFlags under the lock is its only
        // effect.
        if (dirtyFlags == 0) {
            return;
        }
    }

}
