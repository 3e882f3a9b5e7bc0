/*
 * Binds a coinage screen's views to a CoinageViewModel: the vm's cash, subtotal, difference and
 * currency getters feed text views, and taps on the clear and print buttons call vm.clear() and
 * vm.startPrinting(). The shared state is the mDirtyFlags bit set, guarded by synchronized(this):
 * setVm, invalidateAll and onChangeVm set bits, and executeBindings takes a snapshot, zeroes the
 * field and updates only the views whose mask overlaps that snapshot. A difference whose text
 * contains "-" turns the difference view and the third currency label red, otherwise dark green.
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallador.a3pos.R;

/**
 * Both button listeners call back into this object through _internalCallbackOnClick, which tells
 * them apart by the source id given when each listener was built.
 */
public class FragmentCoinageNewBindingImpl extends FragmentCoinageNewBinding implements com.zallador.a3pos.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has nothing nested to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 9–16 of the bindings array; these views are looked up by id and take
     * no bound values here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.labelCash, 9);
        sViewsWithIds.put(R.id.topSeparator2, 10);
        sViewsWithIds.put(R.id.valueLabel, 11);
        sViewsWithIds.put(R.id.countLabel, 12);
        sViewsWithIds.put(R.id.sumLabel, 13);
        sViewsWithIds.put(R.id.topSeparator, 14);
        sViewsWithIds.put(R.id.items, 15);
        sViewsWithIds.put(R.id.keyboardFrame, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Source id 2, attached to printButton in executeBindings, so it ends in vm.startPrinting().
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback47;
    /**
     * Source id 1, attached to clearButton, so it ends in vm.clear().
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback46;

    public FragmentCoinageNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 17 must be one more than the highest slot used, which is 16
        // (keyboardFrame).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentCoinageNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the base constructor's parameter order; the 1 is the count of
        // observed local fields, matching the single vm registration at slot 0. One position gets
        // null instead of a view from the array.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[8]
            , null
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tags mapBindings used to find each bound view, so they no longer carry
        // binding markers.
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
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback47 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 2);
        mCallback46 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment suffices: every mask in executeBindings includes 0x20, so this
                // one bit re-reads every value and rewires both buttons.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any recorded change has not yet been applied by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 16 (vm) is accepted; any other id returns false so the caller knows it
        // was not taken. A value of the wrong type fails the cast with ClassCastException.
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
        // Moves change observation to the new vm at local field 0; with null, no vm is observed
        // and later reads yield null values.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 is part of every read mask, so a new vm causes all four values to be read
            // again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 (the vm) is registered; any other id returns false and schedules
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.zallador.a3pos.fragments.viewmodel.CoinageViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.zallador.a3pos.fragments.viewmodel.CoinageViewModel Vm, int fieldId) {
        // A whole-object change sets the same bit as replacing the vm, so everything is re-read.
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
        // Snapshot and reset under the lock, so a bit set by onChangeVm during this pass stays in
        // mDirtyFlags and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start null, so with no vm the text views are given null and the colour falls to
        // the dark-green branch.
        java.lang.String vmCash = null;
        java.lang.String vmDifference = null;
        java.lang.String vmSubtotal = null;
        com.zallador.a3pos.fragments.viewmodel.CoinageViewModel vm = mVm;
        java.lang.String vmCurrency = null;
        boolean vmDifferenceContainsJavaLangStringVmDifferenceContains = false;
        int currency3AndroidColorA3posRedCurrency3AndroidColorA3posGreenDark = 0;
        int differenceAndroidColorA3posRedDifferenceAndroidColorA3posGreenDark = 0;

        // 0x3f covers bits 0–5, the only bits that can arrive from outside this method.
        if ((dirtyFlags & 0x3fL) != 0) {


                if (vm != null) {
                    // Each mask is one property bit plus 0x1 (vm) and 0x20 (all): 0x23 =
                    // 0x20|0x2|0x1. Example: a subtotal change sets 0x8, which only 0x29 contains,
                    // so only getSubtotal is called.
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


                // Also runs with a null vm; vmDifference then stays null and the contains test
                // yields false.
                if ((dirtyFlags & 0x31L) != 0) {


                    // read vm.difference.contains("-")
                    vmDifferenceContainsJavaLangStringVmDifferenceContains = ((vmDifference) != null) ? vmDifference.contains("-") : false;
                    if((dirtyFlags & 0x31L) != 0) {
                        // Example: difference "-3.50" gives red for both views; "2.00" or null
                        // gives dark green. The extra bits set below only note which branch was
                        // taken.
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
        // Colour and text are applied under the same mask, so the colour always matches the
        // difference that is shown.
        if ((dirtyFlags & 0x31L) != 0) {

            this.currency3.setTextColor(currency3AndroidColorA3posRedCurrency3AndroidColorA3posGreenDark);
            this.difference.setTextColor(differenceAndroidColorA3posRedDifferenceAndroidColorA3posGreenDark);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.difference, vmDifference);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // Runs for a cash change, a new vm or a full refresh.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cashValue, vmCash);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtotal, vmSubtotal);
        }
        // The same currency string fills all three labels; currency3 also takes the difference
        // colour set above.
        if ((dirtyFlags & 0x25L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currency1, vmCurrency);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currency2, vmCurrency);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currency3, vmCurrency);
        }
        // Listeners are set only on a full refresh, which includes the constructor's pass;
        // single-property changes do not rewire the buttons.
        if ((dirtyFlags & 0x20L) != 0) {

            this.clearButton.setOnClickListener(mCallback46);
            this.printButton.setOnClickListener(mCallback47);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 comes from clearButton's listener, source 2 from printButton's.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm
                com.zallador.a3pos.fragments.viewmodel.CoinageViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                // mVm is read once into a local, so a concurrent setVm cannot make it null between
                // this check and the call.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.clear();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm
                com.zallador.a3pos.fragments.viewmodel.CoinageViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                // No vm bound means a tap on print does nothing.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.startPrinting();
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
