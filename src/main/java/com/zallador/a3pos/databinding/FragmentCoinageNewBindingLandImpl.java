/*
 * Binds the landscape coinage screen's views to a CoinageViewModel: its cash, subtotal, difference
 * and currency getters fill text views, and the clear and print buttons call vm.clear() and
 * vm.startPrinting(). Pending work lives in mDirtyFlags, guarded by synchronized(this); setVm,
 * invalidateAll and onChangeVm set bits, then executeBindings snapshots and clears them and
 * refreshes only the views whose mask overlaps the snapshot. When the difference text contains
 * "-", the difference view and third currency label are coloured red, otherwise dark green.
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallador.a3pos.R;

/**
 * Button taps return here through _internalCallbackOnClick, keyed by the source id each listener
 * was created with.
 */
public class FragmentCoinageNewBindingLandImpl extends FragmentCoinageNewBinding implements com.zallador.a3pos.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no nested layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives slots 9–16 of the bindings array to views found by id, secondPanel at 15 among them;
     * none of them receive bound values.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.labelCash, 9);
        sViewsWithIds.put(R.id.valueLabel, 10);
        sViewsWithIds.put(R.id.countLabel, 11);
        sViewsWithIds.put(R.id.sumLabel, 12);
        sViewsWithIds.put(R.id.topSeparator, 13);
        sViewsWithIds.put(R.id.items, 14);
        sViewsWithIds.put(R.id.secondPanel, 15);
        sViewsWithIds.put(R.id.keyboardFrame, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Source id 2, placed on clearButton, so a tap leads to vm.clear().
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback82;
    /**
     * Source id 1, placed on printButton, so a tap leads to vm.startPrinting().
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback81;

    public FragmentCoinageNewBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots cover indices 0–16; the highest, 16, is keyboardFrame.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentCoinageNewBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order; 1 is the number of observed
        // local fields, the vm at slot 0. One position receives null rather than an element of the
        // array.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[13]
            , null
            , (android.widget.TextView) bindings[10]
            );
        // Removes the marker tags mapBindings relied on to locate the bound views.
        this.cashValue.setTag(null);
        this.clearButton.setTag(null);
        this.currency1.setTag(null);
        this.currency2.setTag(null);
        this.currency3.setTag(null);
        this.difference.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.printButton.setTag(null);
        this.subtotal.setTag(null);
        // Stores this binding against the root view for later lookup from it.
        setRootTag(root);
        // listeners
        mCallback82 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 2);
        mCallback81 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough, since 0x20 appears in every mask and so
                // forces every read and the button wiring.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work whenever any dirty bit is still set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 16 is the vm; other ids leave this binding unchanged and return false. A
        // non-CoinageViewModel value throws ClassCastException at the cast.
        boolean variableSet = true;
        // 16: vm
        if (16 == variableId) {
            setVm((com.zallador.a3pos.fragments.viewmodel.CoinageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zallador.a3pos.fragments.viewmodel.CoinageViewModel Vm) {
        // Observation switches to the new vm at local field 0; a null vm means nothing is observed
        // and all values read as null.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Every read mask contains 0x1, so a new vm refreshes all views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With only the vm registered, any other local field id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.zallador.a3pos.fragments.viewmodel.CoinageViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.zallador.a3pos.fragments.viewmodel.CoinageViewModel Vm, int fieldId) {
        // A whole-object notification is treated like a new vm and sets 0x1.
        if (fieldId == com.zallador.a3pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // vm.cash
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // vm.currency
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // vm.subtotal
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // vm.difference
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying then zeroing under the lock keeps bits set during this pass for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null vm these stay null, the views get null text and the colour check takes the
        // dark-green branch.
        java.lang.String vmCash = null;
        java.lang.String vmDifference = null;
        java.lang.String vmSubtotal = null;
        com.zallador.a3pos.fragments.viewmodel.CoinageViewModel vm = mVm;
        java.lang.String vmCurrency = null;
        boolean vmDifferenceContainsJavaLangStringVmDifferenceContains = false;
        int currency3AndroidColorA3posRedCurrency3AndroidColorA3posGreenDark = 0;
        int differenceAndroidColorA3posRedDifferenceAndroidColorA3posGreenDark = 0;

        // Bits 0–5 are the only ones set outside this method.
        if ((dirtyFlags & 0x3fL) != 0) {


                if (vm != null) {
                    // Masks combine one property bit with 0x1 and 0x20; e.g. 0x25 = 0x20|0x4|0x1.
                    // A currency change sets 0x4, matching only 0x25, so only getCurrency runs.
                    if ((dirtyFlags & 0x23L) != 0) {
                        // read vm.cash
                        vmCash = vm.getCash();
                    }
                    if ((dirtyFlags & 0x31L) != 0) {
                        // read vm.difference
                        vmDifference = vm.getDifference();
                    }
                    if ((dirtyFlags & 0x29L) != 0) {
                        // read vm.subtotal
                        vmSubtotal = vm.getSubtotal();
                    }
                    if ((dirtyFlags & 0x25L) != 0) {
                        // read vm.currency
                        vmCurrency = vm.getCurrency();
                    }
                }


                // Entered even without a vm, in which case vmDifference is null and the contains
                // check is false.
                if ((dirtyFlags & 0x31L) != 0) {


                    // read vm.difference.contains("-")
                    vmDifferenceContainsJavaLangStringVmDifferenceContains = ((vmDifference) != null) ? vmDifference.contains("-") : false;
                    if((dirtyFlags & 0x31L) != 0) {
                        // Example: "-0.40" yields red for difference and currency3; "1.10" or null
                        // yields dark green. The bits added here only record the branch taken.
                        if(vmDifferenceContainsJavaLangStringVmDifferenceContains) {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                        }
                    }


                    // read vm.difference.contains("-") ? @color/a3pos_red : @color/a3pos_green_dark
                    differenceAndroidColorA3posRedDifferenceAndroidColorA3posGreenDark = ((vmDifferenceContainsJavaLangStringVmDifferenceContains) ? (getColorFromResource(difference, R.color.a3pos_red)) : (getColorFromResource(difference, R.color.a3pos_green_dark)));
                    // read vm.difference.contains("-") ? @color/a3pos_red : @color/a3pos_green_dark
                    currency3AndroidColorA3posRedCurrency3AndroidColorA3posGreenDark = ((vmDifferenceContainsJavaLangStringVmDifferenceContains) ? (getColorFromResource(currency3, R.color.a3pos_red)) : (getColorFromResource(currency3, R.color.a3pos_green_dark)));
                }
        }
        // Text and colour share a mask, so the displayed difference and its colour stay in step.
        if ((dirtyFlags & 0x31L) != 0) {

            this.currency3.setTextColor(currency3AndroidColorA3posRedCurrency3AndroidColorA3posGreenDark);
            this.difference.setTextColor(differenceAndroidColorA3posRedDifferenceAndroidColorA3posGreenDark);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.difference, vmDifference);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // Set on a cash change, a new vm, or a full refresh.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cashValue, vmCash);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtotal, vmSubtotal);
        }
        // All three labels show the same currency; currency3's colour comes from the difference
        // block above.
        if ((dirtyFlags & 0x25L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currency1, vmCurrency);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currency2, vmCurrency);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currency3, vmCurrency);
        }
        // Only a full refresh, such as the constructor's, attaches the listeners; property changes
        // leave them as they are.
        if ((dirtyFlags & 0x20L) != 0) {

            this.clearButton.setOnClickListener(mCallback82);
            this.printButton.setOnClickListener(mCallback81);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 is printButton's listener, source 2 is clearButton's.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.zallador.a3pos.fragments.viewmodel.CoinageViewModel vm = mVm;



                // Reading mVm once into a local keeps a concurrent setVm from clearing it between
                // the check and the call.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.startPrinting();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm
                com.zallador.a3pos.fragments.viewmodel.CoinageViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                // With no vm bound, tapping clear has no effect.
                if (vmJavaLangObjectNull) {


                    vm.clear();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.cash
        flag 2 (0x4L): vm.currency
        flag 3 (0x8L): vm.subtotal
        flag 4 (0x10L): vm.difference
        flag 5 (0x20L): all bindings
        flag 6 (0x40L), flag 8 (0x100L): vm.difference does not contain "-"
        flag 7 (0x80L), flag 9 (0x200L): vm.difference contains "-"
      flag mapping end*/
}
