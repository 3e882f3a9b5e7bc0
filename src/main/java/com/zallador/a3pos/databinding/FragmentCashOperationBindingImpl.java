/*
 * Binds the cash-operation fragment layout by index: a static table maps thirteen view ids to
 * slots 1 to 13 of a 14-slot array, with slot 0 holding the root LinearLayout, and the constructor
 * hands those views to the superclass. No variables or observable fields are bound, so the
 * dirty-flag cycle only tracks whether a rebind is pending: invalidateAll sets a bit and
 * executeBindings clears it.
 */
package com.zallador.a3pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;

public class FragmentCashOperationBindingImpl extends FragmentCashOperationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the slot index that mapBindings fills for that id, and the constructor's
        // casts depend on these exact numbers; for example, bindings[7] is the view with id
        // editCashAmount.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtTitle, 1);
        sViewsWithIds.put(R.id.cashDrawerStatusTextView, 2);
        sViewsWithIds.put(R.id.referenceConstraintLayout, 3);
        sViewsWithIds.put(R.id.referenceEditText, 4);
        sViewsWithIds.put(R.id.btnScanning, 5);
        sViewsWithIds.put(R.id.btnSwitchKey, 6);
        sViewsWithIds.put(R.id.editCashAmount, 7);
        sViewsWithIds.put(R.id.txtCashCurrency, 8);
        sViewsWithIds.put(R.id.reasonLinearLayout, 9);
        sViewsWithIds.put(R.id.reasonRecyclerView, 10);
        sViewsWithIds.put(R.id.addReasonEditText, 11);
        sViewsWithIds.put(R.id.backButton, 12);
        sViewsWithIds.put(R.id.btnSubmit, 13);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts at -1, with every bit set, so the binding counts as pending until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    public FragmentCashOperationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count: the root at index 0 plus the 13 ids in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentCashOperationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields, which is why onFieldChange has nothing to report
        // and returns false.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (sk.aldatra.kit.feature.commonbinding.view.ExtendedRecyclerView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapping is done; setRootTag then records this binding on the
        // root view.
        this.mboundView0.setTag(null);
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
            // Any non-zero flag counts as pending, including the initial -1 and the 0x1 set by
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variable is stored, and the method reports true for every id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are evaluated, so resetting the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }
}
