/*
 * Concrete binding for fragment_scanner_settings. A static table gives each view id a slot in a
 * 14-entry array, and mapBindings fills that array from the root view. The private constructor
 * hands slots 1 to 13 to the parent class fields and keeps slot 0 as the root layout. The layout
 * has no variables or expressions, so the dirty-flag bookkeeping only records that a rebind is
 * pending, and executeBindings clears it without touching any view.
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallador.a3pos.R;

public class FragmentScannerSettingsBindingImpl extends FragmentScannerSettingsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These slot numbers must match the indices read in the private constructor; for example,
        // backB is put in slot 13 and read back as bindings[13].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.codeScannerSectionHeaderTV, 1);
        sViewsWithIds.put(R.id.defaultCamera, 2);
        sViewsWithIds.put(R.id.radioDefaultFront, 3);
        sViewsWithIds.put(R.id.radioDefaultBack, 4);
        sViewsWithIds.put(R.id.scanModeTitle, 5);
        sViewsWithIds.put(R.id.scanModeRadioGroup, 6);
        sViewsWithIds.put(R.id.radioCameraSingle, 7);
        sViewsWithIds.put(R.id.radioCameraContinuous, 8);
        sViewsWithIds.put(R.id.scanningDeviceTitle, 9);
        sViewsWithIds.put(R.id.scanningDeviceRadioGroup, 10);
        sViewsWithIds.put(R.id.thisDeviceRadioButton, 11);
        sViewsWithIds.put(R.id.managerDeviceRadioButton, 12);
        sViewsWithIds.put(R.id.backB, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentScannerSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size: slot 0 for the root plus the 13 ids listed in the static table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentScannerSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioGroup) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RadioGroup) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RadioButton) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root view with this binding so that a later bind call on the same view can find
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single dirty bit, which executeBindings clears. After invalidateAll the
                // flags are 0x1 and after the rebind they are 0, so hasPendingBindings goes from
                // true to false.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
