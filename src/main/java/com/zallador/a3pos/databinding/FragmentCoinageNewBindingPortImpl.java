/*
 * Connects the views of the coinage layout to a CoinageViewModel and routes two button clicks back
 * to it. setVm registers the model, and the model's property-change callbacks land in onChangeVm,
 * which sets bits in mDirtyFlags. executeBindings takes and clears those bits, then pushes only
 * the affected cash, currency, subtotal and difference values into their text views. The
 * difference text and the third currency label turn red when the difference string contains "-"
 * and dark green otherwise. mDirtyFlags is read and written from model callbacks and the rebind
 * pass, so every access to it is guarded by synchronized(this).
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallador.a3pos.R;
import com.zallador.a3pos.generated.callback.OnClickListener;

/**
 * The same instance is the click target of both callbacks, which is why it implements the Listener
 * interface that _internalCallbackOnClick fulfils.
 */
public class FragmentCoinageNewBindingPortImpl extends FragmentCoinageNewBinding implements com.zallador.a3pos.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views reachable only by id (labels, separators, the list and the keyboard frame) get
        // slots 9 to 16 of the bindings array; slots 0 to 8 hold views found through binding tags.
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
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentCoinageNewBindingPortImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills an array of 17 slots, which the
        // private constructor then unpacks into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentCoinageNewBindingPortImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed here is the number of observable locals this binding tracks; only the view
        // model, registered in slot 0, is tracked.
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
            , (android.widget.TextView) null
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // Clearing the tags that mapBindings used to find these views leaves the tags free for
        // other use.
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
        // Attaching this binding to the root view lets later lookups on that view return this same
        // binding instance.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        // Invalidating here makes the first rebind fill every view and attach the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, and 0x20 is part of every mask tested in
                // executeBindings. A full invalidation therefore refreshes all texts and colors
                // and reattaches the listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts as all ones, but the constructor's invalidateAll replaces that with
            // 0x20. Until executeBindings clears the field, this reports true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 15 is the only one accepted; any other id leaves the binding unchanged and
        // returns false.
        if (15 == variableId) {
            setVm((com.zallador.a3pos.fragments.viewmodel.CoinageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.zallador.a3pos.fragments.viewmodel.CoinageViewModel Vm) {
        // Registering in slot 0 before storing mVm means later changes from this model arrive in
        // onFieldChange with localFieldId 0. Passing null removes the old registration.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.zallador.a3pos.fragments.viewmodel.CoinageViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each model field id maps to one dirty bit: 0 to 0x1, 2 to 0x2, 6 to 0x4, 13 to 0x8 and 7 to
     * 0x10. Returning true asks for a rebind, while an unknown id returns false and nothing is
     * redrawn.
     */
    private boolean onChangeVm(com.zallador.a3pos.fragments.viewmodel.CoinageViewModel VmObject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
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
        // The flags are copied and zeroed under the lock, so a change that arrives during this
        // pass sets new bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmGetDifferenceDifference = null;
        java.lang.String vmCurrency = null;
        java.lang.String vmCash = null;
        int differenceTextViewColorColorRedColorColorGreenDark = 0;
        boolean vmGetDifferenceDifferenceContains = false;
        com.zallador.a3pos.fragments.viewmodel.CoinageViewModel vm = mVm;
        int currency3TextViewColorColorRedColorColorGreenDark = 0;
        java.lang.String vmSubtotal = null;

        // The mask 0x3f covers bits 0 to 5, the only bits the dirty field itself ever carries.
        if ((dirtyFlags & 0x3fL) != 0) {


            // The difference block runs for 0x1, 0x10 or 0x20. For example, a difference of
            // "-4.50" contains "-" and both colors resolve to red, while "4.50", or a null
            // difference when vm is null, gives dark green.
            if ((dirtyFlags & 0x31L) != 0) {
                        if (vm != null) {
                            // read vm.getDifference()
                            vmGetDifferenceDifference = vm.getDifference();
                        }


                        // read vm.getDifference()?.contains("-")
                        vmGetDifferenceDifferenceContains = ((vmGetDifferenceDifference) != null) ? vmGetDifferenceDifference.contains("-") : false;
                if((dirtyFlags & 0x31L) != 0) {
                    if(vmGetDifferenceDifferenceContains) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }


                        // read vm.getDifference()?.contains("-") ? @color/a3pos_red : @color/a3pos_green_dark
                        differenceTextViewColorColorRedColorColorGreenDark = ((vmGetDifferenceDifferenceContains) ? (getColorFromResource(difference, R.color.a3pos_red)) : (getColorFromResource(difference, R.color.a3pos_green_dark)));
                        // read vm.getDifference()?.contains("-") ? @color/a3pos_red : @color/a3pos_green_dark
                        currency3TextViewColorColorRedColorColorGreenDark = ((vmGetDifferenceDifferenceContains) ? (getColorFromResource(currency3, R.color.a3pos_red)) : (getColorFromResource(currency3, R.color.a3pos_green_dark)));
            }
            if ((dirtyFlags & 0x25L) != 0) {



                // With no view model, vmCurrency stays null and the three currency labels are set
                // to null text.
                if (vm != null) {
                    // read vm.getCurrency()
                    vmCurrency = vm.getCurrency();
                }
            }
            if ((dirtyFlags & 0x23L) != 0) {



                // Bit 0x2, set for model field id 2, is tested only by this cash block (mask
                // 0x23).
                if (vm != null) {
                    // read vm.getCash()
                    vmCash = vm.getCash();
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {



                if (vm != null) {
                    // read vm.getSubtotal()
                    vmSubtotal = vm.getSubtotal();
                }
            }
        }
        // The setText adapter compares the new text with the current one, so an unchanged value
        // does not disturb the view.
        if ((dirtyFlags & 0x23L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cashValue, vmCash);
        }
        // The callbacks never change, so they are attached only on a full invalidation (bit 0x20).
        if ((dirtyFlags & 0x20L) != 0) {

            this.clearButton.setOnClickListener(mCallback1);
            this.printButton.setOnClickListener(mCallback2);
        }
        // One currency string feeds all three currency labels.
        if ((dirtyFlags & 0x25L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currency1, vmCurrency);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currency2, vmCurrency);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currency3, vmCurrency);
        }
        // Colors and text of the difference are written together, so the color always matches the
        // sign of the text shown.
        if ((dirtyFlags & 0x31L) != 0) {

            this.currency3.setTextColor(currency3TextViewColorColorRedColorColorGreenDark);
            this.difference.setTextColor(differenceTextViewColorColorRedColorColorGreenDark);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.difference, vmGetDifferenceDifference);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtotal, vmSubtotal);
        }
    }
    /**
     * sourceId comes from the OnClickListener created with that id. mVm is read once into a local
     * so the null check and the call use the same object; with no view model the click does
     * nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean vmNotNull = false;
        switch(sourceId) {
            case 1: {
                com.zallador.a3pos.fragments.viewmodel.CoinageViewModel vm = mVm;
                // vm != null
                vmNotNull = (vm) != (null);


                if (vmNotNull) {


                    // vm.clear()
                    vm.clear();
                }
                break;
            }
            case 2: {
                com.zallador.a3pos.fragments.viewmodel.CoinageViewModel vm = mVm;
                // vm != null
                vmNotNull = (vm) != (null);


                if (vmNotNull) {


                    // vm.startPrinting()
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
        flag 1 (0x2L): vm.difference
        flag 2 (0x4L): vm.currency
        flag 3 (0x8L): vm.subtotal
        flag 4 (0x10L): vm.cash
        flag 5 (0x20L): null
        flag 6 (0x40L): vm.getDifference()?.contains("-") ? @color/a3pos_red : @color/a3pos_green_dark
        flag 7 (0x80L): vm.getDifference()?.contains("-") ? @color/a3pos_red : @color/a3pos_green_dark
        flag 8 (0x100L): vm.getDifference()?.contains("-") ? @color/a3pos_red : @color/a3pos_green_dark
        flag 9 (0x200L): vm.getDifference()?.contains("-") ? @color/a3pos_red : @color/a3pos_green_dark
    flag mapping end*/
}
