/*
 * A concrete printer-configuration binding that only resolves views. Ten child views are found by
 * id into slots 1 to 10, and the CardView root sits in slot 0. There are no variables and no
 * observed fields, so the dirty-flag cycle still runs but executeBindings has nothing to apply
 * beyond clearing the mask.
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutBonPrinterConfigurationItemBindingImpl extends LayoutBonPrinterConfigurationItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to the bindings slot the constructor reads back; for example, the save
        // button lands in slot 10.
        sViewsWithIds.put(com.zallador.a3pos.R.id.bonPrinterNameTextView, 1);
        sViewsWithIds.put(com.zallador.a3pos.R.id.bonPrinterTypeRadioGroup, 2);
        sViewsWithIds.put(com.zallador.a3pos.R.id.bonPrinterTypeEpsonRadioButton, 3);
        sViewsWithIds.put(com.zallador.a3pos.R.id.bonEpsonPrinterIpAddressTextInputLayout, 4);
        sViewsWithIds.put(com.zallador.a3pos.R.id.bonEpsonPrinterIpAddressEditText, 5);
        sViewsWithIds.put(com.zallador.a3pos.R.id.bonPrinterTypeFiskalProRadioButton, 6);
        sViewsWithIds.put(com.zallador.a3pos.R.id.bonPrinterUseThisDeviceCheckBox, 7);
        sViewsWithIds.put(com.zallador.a3pos.R.id.bonFiskalProPrinterIpAddressTextInputLayout, 8);
        sViewsWithIds.put(com.zallador.a3pos.R.id.bonFiskalProPrinterIpAddressEditText, 9);
        sViewsWithIds.put(com.zallador.a3pos.R.id.bonPrinterSaveButton, 10);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public LayoutBonPrinterConfigurationItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root at 0 plus the ten child views at 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutBonPrinterConfigurationItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, because nothing in this layout listens to data.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.EditText) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[10]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioGroup) bindings[2]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[7]
            );
        // The root card is kept privately; callers reach it through the binding's root view.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules one pass, which only clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding defines.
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
        // Every variable id is reported as set even though nothing is stored, so this method
        // returns true for any input.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are registered, so no change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the mask makes hasPendingBindings return false after the first pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
