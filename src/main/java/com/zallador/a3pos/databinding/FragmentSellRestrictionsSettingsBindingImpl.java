/*
 * Connects a settings screen of six check boxes to a sell-restrictions view model through Android
 * data binding. The view model's six boolean StateFlows are registered as observed local fields 0
 * to 5, and each emission sets that field's dirty bit and schedules executeBindings.
 * executeBindings copies and clears the bits, then writes each non-null flow value into its box.
 * Bit 6 marks a new view model, and bit 7, raised only by invalidateAll, attaches the save button
 * listener. A save click reaches _internalCallbackOnClick through the generated listener with
 * source id 6.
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
import com.zallador.a3pos.generated.callback.OnClickListener;

/**
 * Checks the six boxes from the stored sales-rights flags and passes their states to onSaveClick when save is clicked.
 */
public class FragmentSellRestrictionsSettingsBindingImpl extends FragmentSellRestrictionsSettingsBinding implements OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has none to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots of the bindings array for views found by id; the slot numbers must
     * match the casts in the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id and no binding expression, found by id.
        sViewsWithIds = new SparseIntArray();
        // backB in slot 1 and sectionHeaderTV in slot 8 are only located here, are never written
        // by executeBindings, and do not get their tags cleared in the constructor.
        sViewsWithIds.put(R.id.backB, 1);
        sViewsWithIds.put(R.id.sectionHeaderTV, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Built once in the constructor and attached to the save button by executeBindings, so every
     * save click goes through this one instance.
     */
    @Nullable
    private final View.OnClickListener mCallback6;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSellRestrictionsSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, with slots 0 to 9 and the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type in the order the base constructor takes its views; a slot
     * that is out of step with the layout fails the cast.
     */
    private FragmentSellRestrictionsSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 observed local fields: the view model flows read by the expressions below.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.CheckBox) bindings[9]
            );
        // Slot 0 is the root LinearLayout, which is kept here because the base class receives only
        // the named views.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that the layout set so mapBindings could find this view; the same
        // is done below for every view that executeBindings writes or listens to.
        this.mboundView0.setTag(null);
        this.cashDiscountCHB.setTag(null);
        this.divideReceiptCHB.setTag(null);
        this.percentageDiscountCHB.setTag(null);
        this.receiptDiscountCHB.setTag(null);
        this.restrictionsSaveB.setTag(null);
        this.returnModeCHB.setTag(null);
        this.unitPriceCHB.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding from that view
        // returns this instance.
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 6);
        // Raises every flag bit and schedules the first pass, which writes all boxes and attaches
        // the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0xff covers bits 0 to 5 for the six flows, bit 6 for the view model and bit 7
                // for attaching the listener.
                mDirtyFlags = 0xffL;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and again after any setViewModel call
            // or flow emission.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the variable id this binding accepts for the view model; any other id returns
        // false, so the caller knows nothing was set.
        if (15 == variableId) {
            setViewModel((com.zallador.a3pos.fragments.sellRestrictions.SellRestrictionsSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zallador.a3pos.fragments.sellRestrictions.SellRestrictionsSettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 6 is set, and because executeBindings only tests whether any bit is set, this
            // forces a full pass.
            mDirtyFlags |= 0x40L;
        }
        // Reports the change of the view model property to observers of this binding.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every observed flow feeds the expressions, so any change reruns executeBindings.
        if (localFieldId >= 0 && localFieldId < 6) {
            // For example, an emission from the unit-price flow, which is registered as field 2,
            // sets 1L << 2 = 0x4.
            synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            // Returning true asks the base class to rebind; ids outside 0 to 5 return false and
            // leave the flags unchanged.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives during the pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading mViewModel once keeps every read in this pass on the same model, even if
        // setViewModel runs meanwhile.
        com.zallador.a3pos.fragments.sellRestrictions.SellRestrictionsSettingsViewModel viewModel = mViewModel;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelSalesRightsDisablePercentDiscountEnabled = viewModel != null ? viewModel.getSalesRightsDisablePercentDiscountEnabled() : null;
        // Registration runs before the dirty check on every pass, so after the view model is
        // swapped its new flows are the ones observed; the id given here is the bit that
        // onFieldChange sets when this flow emits.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelSalesRightsDisablePercentDiscountEnabled);
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelSalesRightsDisableValueDiscountEnabled = viewModel != null ? viewModel.getSalesRightsDisableValueDiscountEnabled() : null;
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelSalesRightsDisableValueDiscountEnabled);
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelSalesRightsDisableChangeUnitPriceEnabled = viewModel != null ? viewModel.getSalesRightsDisableChangeUnitPriceEnabled() : null;
        ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelSalesRightsDisableChangeUnitPriceEnabled);
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelSalesRightsDisableDocDiscountEnabled = viewModel != null ? viewModel.getSalesRightsDisableDocDiscountEnabled() : null;
        ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelSalesRightsDisableDocDiscountEnabled);
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelSalesRightsDisableReturnButtonEnabled = viewModel != null ? viewModel.getSalesRightsDisableReturnButtonEnabled() : null;
        ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelSalesRightsDisableReturnButtonEnabled);
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelSalesRightsDisableSettlementButtonEnabled = viewModel != null ? viewModel.getSalesRightsDisableSettlementButtonEnabled() : null;
        ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelSalesRightsDisableSettlementButtonEnabled);
        // With no dirty bits, registration is the only work done.
        if (dirtyFlags == 0) {
            return;
        }
        // All six boxes are rewritten whenever any bit is set, not only the box whose flow
        // changed. For example, if only bit 4 is dirty, all six setChecked calls still run. A
        // missing view model or a null flow value leaves that box as it is.
        if (viewModelSalesRightsDisablePercentDiscountEnabled != null && viewModelSalesRightsDisablePercentDiscountEnabled.getValue() != null) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.percentageDiscountCHB, viewModelSalesRightsDisablePercentDiscountEnabled.getValue());
        }
        if (viewModelSalesRightsDisableValueDiscountEnabled != null && viewModelSalesRightsDisableValueDiscountEnabled.getValue() != null) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cashDiscountCHB, viewModelSalesRightsDisableValueDiscountEnabled.getValue());
        }
        if (viewModelSalesRightsDisableChangeUnitPriceEnabled != null && viewModelSalesRightsDisableChangeUnitPriceEnabled.getValue() != null) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.unitPriceCHB, viewModelSalesRightsDisableChangeUnitPriceEnabled.getValue());
        }
        if (viewModelSalesRightsDisableDocDiscountEnabled != null && viewModelSalesRightsDisableDocDiscountEnabled.getValue() != null) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.receiptDiscountCHB, viewModelSalesRightsDisableDocDiscountEnabled.getValue());
        }
        if (viewModelSalesRightsDisableReturnButtonEnabled != null && viewModelSalesRightsDisableReturnButtonEnabled.getValue() != null) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.returnModeCHB, viewModelSalesRightsDisableReturnButtonEnabled.getValue());
        }
        if (viewModelSalesRightsDisableSettlementButtonEnabled != null && viewModelSalesRightsDisableSettlementButtonEnabled.getValue() != null) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.divideReceiptCHB, viewModelSalesRightsDisableSettlementButtonEnabled.getValue());
        }
        // listeners are set on the first pass only
        if ((dirtyFlags & 0x80L) != 0) {
            // Bit 7 is raised only by invalidateAll in this class, so setViewModel and flow
            // emissions never reattach the listener.
            this.restrictionsSaveB.setOnClickListener(mCallback6);
        }
    }

    /**
     * The boxes are read at click time, so the states the user toggled are sent, not the current
     * flow values.
     */
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 6: {
                com.zallador.a3pos.fragments.sellRestrictions.SellRestrictionsSettingsViewModel viewModel = mViewModel;
                // Before a view model is set, the click does nothing.
                if (viewModel != null) {
                    // The argument order must match the parameters of onSaveClick: percentage,
                    // cash, unit price, receipt discount, return mode, divide receipt.
                    viewModel.onSaveClick(percentageDiscountCHB.isChecked(), cashDiscountCHB.isChecked(), unitPriceCHB.isChecked(),
                            receiptDiscountCHB.isChecked(), returnModeCHB.isChecked(), divideReceiptCHB.isChecked());
                }
                break;
            }
        }
    }

}
