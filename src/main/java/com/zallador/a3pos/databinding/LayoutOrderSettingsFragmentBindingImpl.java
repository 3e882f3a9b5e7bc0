/*
 * Keeps the order settings screen in step with an OrderSettingsFragmentViewModel in both
 * directions. Five StateFlows read from the view model are registered as observed local fields
 * 0–4. A change in any of them sets its bit in mDirtyFlags and requests a rebind. executeBindings
 * then rereads only the flows whose bits are set and pushes their values into the checkboxes, the
 * radio group, the printer container, the animator and the list. User edits travel back through
 * three inverse listeners that write checkbox and radio state into the view model's
 * MutableStateFlows, and two click callbacks forward back-button and checkbox clicks to view model
 * methods. With a null view model, bound values fall back to false, 0 or a null adapter, and the
 * listeners and callbacks do nothing.
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallador.a3pos.R;

/**
 * Implements the callback listener interface so the two click callbacks built in the constructor
 * route back into _internalCallbackOnClick with their source ids.
 */
public class LayoutOrderSettingsFragmentBindingImpl extends LayoutOrderSettingsFragmentBinding implements com.zallador.a3pos.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null here and there are no child
     * bindings to run.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views carry an id but no binding expression. Each is placed at a fixed slot of the
        // bindings array that the superclass constructor reads; for example, radioNotPrint lands
        // in slot 9 and sectionHeaderTV in slot 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sectionHeaderTV, 8);
        sViewsWithIds.put(R.id.radioNotPrint, 9);
        sViewsWithIds.put(R.id.radioPrintedOnlyAdded, 10);
        sViewsWithIds.put(R.id.radioPrintedOnlyIssued, 11);
        sViewsWithIds.put(R.id.printerSectionHeaderTV, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * This radio group's checked button id is bound both ways to orderStatusPrintCheckedButtonId.
     */
    @NonNull
    private final android.widget.RadioGroup mboundView1;
    /**
     * The visibility of this container is driven by bonPrintersContainerVisible.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * The displayed child of this animator comes from
     * bonPrintersConfigurationUpdateViewAnimatorIndex.
     */
    @NonNull
    private final sk.aldatra.kit.feature.commonbinding.view.ExtendedViewAnimator mboundView5;
    /**
     * This list receives the view model's adapter whenever the view model is replaced or
     * everything is invalidated.
     */
    @NonNull
    private final sk.aldatra.kit.feature.commonbinding.view.ExtendedRecyclerView mboundView6;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    /**
     * Created with source id 1 for the print-on-event checkbox; mCallback7 uses id 2 for the back
     * button.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener bonPrinterPrintOnEventCheckBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the print-on-event checkbox changes its checked state. It is wired in the
        // first executeBindings pass and copies that state into the view model's MutableStateFlow.
        // If the view model or its flow is null, the change is dropped.
        @Override
        public void onChange() {
            // Inverted property: fragmentViewModel.bonPrintersPrintOnEventChecked
            // getFragmentViewModel().getBonPrintersPrintOnEventChecked()
            //         is fragmentViewModelBonPrintersPrintOnEventChecked
            // getFragmentViewModel() != null
            boolean fragmentViewModelBonPrintersPrintOnEventCheckedJavaLangObjectNull = false;
            // getFragmentViewModel()
            com.zallador.a3pos.fragments.settings.order.OrderSettingsFragmentViewModel fragmentViewModel = mFragmentViewModel;
            // getFragmentViewModel().getBonPrintersPrintOnEventChecked()
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> fragmentViewModelBonPrintersPrintOnEventChecked = null;
            // bonPrinterPrintOnEventCheckBox.isChecked()
            boolean bonPrinterPrintOnEventCheckBoxIsChecked = false;



            bonPrinterPrintOnEventCheckBoxIsChecked = bonPrinterPrintOnEventCheckBox.isChecked();
            fragmentViewModelBonPrintersPrintOnEventCheckedJavaLangObjectNull = (fragmentViewModel) != (null);
            if (fragmentViewModelBonPrintersPrintOnEventCheckedJavaLangObjectNull) {


                fragmentViewModelBonPrintersPrintOnEventChecked = fragmentViewModel.getBonPrintersPrintOnEventChecked();
                fragmentViewModelBonPrintersPrintOnEventCheckedJavaLangObjectNull = (fragmentViewModelBonPrintersPrintOnEventChecked) != (null);
                if (fragmentViewModelBonPrintersPrintOnEventCheckedJavaLangObjectNull) {
                    // The ternary yields the same boolean. setValue makes the flow emit to the
                    // registered observer, which marks bit 0x1 and rebinds the checkbox with the
                    // value it already shows.
                    fragmentViewModelBonPrintersPrintOnEventChecked.setValue((((bonPrinterPrintOnEventCheckBoxIsChecked) ? (true) : (false))));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener bonPrinterPrintOnEventOrderNumberCheckBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Follows the same pattern for the order-number checkbox, writing into
        // bonPrintersPrintOnEventOrderNumberChecked. The rebind it causes uses bit 0x10.
        @Override
        public void onChange() {
            // Inverted property: fragmentViewModel.bonPrintersPrintOnEventOrderNumberChecked
            // getFragmentViewModel().getBonPrintersPrintOnEventOrderNumberChecked()
            //         is fragmentViewModelBonPrintersPrintOnEventOrderNumberChecked
            // getFragmentViewModel() != null
            boolean fragmentViewModelBonPrintersPrintOnEventOrderNumberCheckedJavaLangObjectNull = false;
            // getFragmentViewModel()
            com.zallador.a3pos.fragments.settings.order.OrderSettingsFragmentViewModel fragmentViewModel = mFragmentViewModel;
            // getFragmentViewModel().getBonPrintersPrintOnEventOrderNumberChecked()
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> fragmentViewModelBonPrintersPrintOnEventOrderNumberChecked = null;
            // bonPrinterPrintOnEventOrderNumberCheckBox.isChecked()
            boolean bonPrinterPrintOnEventOrderNumberCheckBoxIsChecked = false;



            bonPrinterPrintOnEventOrderNumberCheckBoxIsChecked = bonPrinterPrintOnEventOrderNumberCheckBox.isChecked();
            fragmentViewModelBonPrintersPrintOnEventOrderNumberCheckedJavaLangObjectNull = (fragmentViewModel) != (null);
            if (fragmentViewModelBonPrintersPrintOnEventOrderNumberCheckedJavaLangObjectNull) {


                fragmentViewModelBonPrintersPrintOnEventOrderNumberChecked = fragmentViewModel.getBonPrintersPrintOnEventOrderNumberChecked();
                fragmentViewModelBonPrintersPrintOnEventOrderNumberCheckedJavaLangObjectNull = (fragmentViewModelBonPrintersPrintOnEventOrderNumberChecked) != (null);
                if (fragmentViewModelBonPrintersPrintOnEventOrderNumberCheckedJavaLangObjectNull) {
                    fragmentViewModelBonPrintersPrintOnEventOrderNumberChecked.setValue((((bonPrinterPrintOnEventOrderNumberCheckBoxIsChecked) ? (true) : (false))));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView1androidCheckedButtonAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the radio group's checked button id into orderStatusPrintCheckedButtonId. When no
        // button is checked, RadioGroup reports -1, and that value is stored unchanged.
        @Override
        public void onChange() {
            // Inverted property: fragmentViewModel.orderStatusPrintCheckedButtonId
            // getFragmentViewModel().getOrderStatusPrintCheckedButtonId()
            //         is fragmentViewModelOrderStatusPrintCheckedButtonId
            // getFragmentViewModel() != null
            boolean fragmentViewModelOrderStatusPrintCheckedButtonIdJavaLangObjectNull = false;
            // mboundView1.getCheckedRadioButtonId()
            int mboundView1GetCheckedRadioButtonId = 0;
            // getFragmentViewModel()
            com.zallador.a3pos.fragments.settings.order.OrderSettingsFragmentViewModel fragmentViewModel = mFragmentViewModel;
            // getFragmentViewModel().getOrderStatusPrintCheckedButtonId()
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> fragmentViewModelOrderStatusPrintCheckedButtonId = null;



            mboundView1GetCheckedRadioButtonId = mboundView1.getCheckedRadioButtonId();
            fragmentViewModelOrderStatusPrintCheckedButtonIdJavaLangObjectNull = (fragmentViewModel) != (null);
            if (fragmentViewModelOrderStatusPrintCheckedButtonIdJavaLangObjectNull) {


                fragmentViewModelOrderStatusPrintCheckedButtonId = fragmentViewModel.getOrderStatusPrintCheckedButtonId();
                fragmentViewModelOrderStatusPrintCheckedButtonIdJavaLangObjectNull = (fragmentViewModelOrderStatusPrintCheckedButtonId) != (null);
                if (fragmentViewModelOrderStatusPrintCheckedButtonIdJavaLangObjectNull) {
                    fragmentViewModelOrderStatusPrintCheckedButtonId.setValue(((mboundView1GetCheckedRadioButtonId)));
                }
            }
        }
    };
    // End of Inverse Binding Event Handlers
    // Stateful Property Ids
    private static final int FRAGMENT_VIEW_MODEL_BON_PRINTERS_PRINT_ON_EVENT_CHECKED = 0;
    /**
     * These ids are the localFieldId values that updateStateFlowRegistration receives and
     * onFieldChange switches on. Id n pairs with dirty bit 1<<n; for example, id 2 pairs with 0x4
     * and id 4 with 0x10.
     */
    private static final int FRAGMENT_VIEW_MODEL_BON_PRINTERS_CONTAINER_VISIBLE = 1;
    private static final int FRAGMENT_VIEW_MODEL_BON_PRINTERS_CONFIGURATION_UPDATE_VIEW_ANIMATOR_INDEX = 2;
    private static final int FRAGMENT_VIEW_MODEL_ORDER_STATUS_PRINT_CHECKED_BUTTON_ID = 3;
    private static final int FRAGMENT_VIEW_MODEL_BON_PRINTERS_PRINT_ON_EVENT_ORDER_NUMBER_CHECKED = 4;
    // end of Stateful Property Ids


    public LayoutOrderSettingsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array. Slots 0–7 hold the bound views read below, and
        // slots 8–12 hold the id-only views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutOrderSettingsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the local field count, one slot per observed flow id 0–4. The views passed up
        // become the superclass fields, such as backB and the two checkboxes.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[7]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[3]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.TextView) bindings[8]
            );
        this.backB.setTag(null);
        this.bonPrinterPrintOnEventCheckBox.setTag(null);
        this.bonPrinterPrintOnEventOrderNumberCheckBox.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RadioGroup) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (sk.aldatra.kit.feature.commonbinding.view.ExtendedViewAnimator) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (sk.aldatra.kit.feature.commonbinding.view.ExtendedRecyclerView) bindings[6];
        this.mboundView6.setTag(null);
        // Marks the root view so later bind calls on it can find this binding instance.
        setRootTag(root);
        // listeners
        mCallback7 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 2);
        // Source ids 1 and 2 are the cases _internalCallbackOnClick switches on. The listeners are
        // attached to views only in the first executeBindings pass.
        mCallback6 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 1);
        // Sets only flag 0x40, which every block in executeBindings tests. The first pass
        // therefore reads every flow, registers every observer and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than OR-ing because 0x40 alone already selects every block in
                // executeBindings.
                mDirtyFlags = 0x40L;
        }
        // Only schedules executeBindings; the views are not updated inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any invalidation until executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the variable id for fragmentViewModel, the same id setFragmentViewModel notifies
        // with. Any other id is ignored, and false is returned.
        if (10 == variableId) {
            setFragmentViewModel((com.zallador.a3pos.fragments.settings.order.OrderSettingsFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragmentViewModel(@Nullable com.zallador.a3pos.fragments.settings.order.OrderSettingsFragmentViewModel FragmentViewModel) {
        // Bit 0x20 is part of every flow mask. A new view model therefore makes the next pass
        // reread all five flows and the adapter, and move the observers onto the new instances.
        this.mFragmentViewModel = FragmentViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding's bindable property 10 that the view model reference
        // changed.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a registered flow emits; localFieldId is the slot given to
        // updateStateFlowRegistration. An unknown slot returns false, and no rebind follows.
        switch (localFieldId) {
            case FRAGMENT_VIEW_MODEL_BON_PRINTERS_PRINT_ON_EVENT_CHECKED :
                return onChangeFragmentViewModelBonPrintersPrintOnEventChecked((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case FRAGMENT_VIEW_MODEL_BON_PRINTERS_CONTAINER_VISIBLE :
                return onChangeFragmentViewModelBonPrintersContainerVisible((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case FRAGMENT_VIEW_MODEL_BON_PRINTERS_CONFIGURATION_UPDATE_VIEW_ANIMATOR_INDEX :
                return onChangeFragmentViewModelBonPrintersConfigurationUpdateViewAnimatorIndex((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case FRAGMENT_VIEW_MODEL_ORDER_STATUS_PRINT_CHECKED_BUTTON_ID :
                return onChangeFragmentViewModelOrderStatusPrintCheckedButtonId((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer>) object, fieldId);
            case FRAGMENT_VIEW_MODEL_BON_PRINTERS_PRINT_ON_EVENT_ORDER_NUMBER_CHECKED :
                return onChangeFragmentViewModelBonPrintersPrintOnEventOrderNumberChecked((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentViewModelBonPrintersPrintOnEventChecked(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> FragmentViewModelBonPrintersPrintOnEventChecked, int fieldId) {
        // The flow observer reports fieldId 0. Only then is bit 0x1 set and true returned, so a
        // rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentViewModelBonPrintersContainerVisible(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> FragmentViewModelBonPrintersContainerVisible, int fieldId) {
        // Bit 0x2 reruns only the container visibility block.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentViewModelBonPrintersConfigurationUpdateViewAnimatorIndex(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> FragmentViewModelBonPrintersConfigurationUpdateViewAnimatorIndex, int fieldId) {
        // Bit 0x4 reruns only the animator index block.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentViewModelOrderStatusPrintCheckedButtonId(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> FragmentViewModelOrderStatusPrintCheckedButtonId, int fieldId) {
        // Bit 0x8 reruns the radio group block, including after the inverse listener itself wrote
        // the flow.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentViewModelBonPrintersPrintOnEventOrderNumberChecked(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> FragmentViewModelBonPrintersPrintOnEventOrderNumberChecked, int fieldId) {
        // Bit 0x10 reruns only the order-number checked state; that checkbox's visibility hangs on
        // bit 0x1 instead.
        if (fieldId == 0) {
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
        // Flags are copied and cleared under the lock. A flow change that arrives during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean fragmentViewModelBonPrintersPrintOnEventCheckedGetValue = null;
        java.lang.Boolean fragmentViewModelBonPrintersPrintOnEventOrderNumberCheckedGetValue = null;
        java.lang.Boolean fragmentViewModelBonPrintersContainerVisibleGetValue = null;
        com.zallador.a3pos.adapters.BonPrinterConfigurationAdapter fragmentViewModelAdapter = null;
        com.zallador.a3pos.fragments.settings.order.OrderSettingsFragmentViewModel fragmentViewModel = mFragmentViewModel;
        java.lang.Integer fragmentViewModelOrderStatusPrintCheckedButtonIdGetValue = null;
        java.lang.Integer fragmentViewModelBonPrintersConfigurationUpdateViewAnimatorIndexGetValue = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> fragmentViewModelBonPrintersPrintOnEventChecked = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> fragmentViewModelBonPrintersPrintOnEventOrderNumberChecked = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.Integer> fragmentViewModelBonPrintersConfigurationUpdateViewAnimatorIndex = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> fragmentViewModelOrderStatusPrintCheckedButtonId = null;
        boolean javaLangBooleanSafeUnboxFragmentViewModelBonPrintersContainerVisibleGetValue = false;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> fragmentViewModelBonPrintersContainerVisible = null;
        boolean javaLangBooleanSafeUnboxFragmentViewModelBonPrintersPrintOnEventOrderNumberCheckedGetValue = false;
        boolean javaLangBooleanSafeUnboxFragmentViewModelBonPrintersPrintOnEventCheckedGetValue = false;
        int fragmentViewModelBonPrintersConfigurationUpdateViewAnimatorIndexJavaLangIntegerSafeUnboxGetValue = 0;
        int javaLangIntegerSafeUnboxFragmentViewModelOrderStatusPrintCheckedButtonIdGetValue = 0;

        // 0x7f covers all seven flags; with none set, no view model value is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Each mask is the flow's own bit plus 0x20 and 0x40. For example, dirty 0x4 from an
            // animator index emission matches only 0x64 here. Only that flow is reread, and below
            // only setDisplayedChild runs.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.bonPrintersPrintOnEventChecked
                        fragmentViewModelBonPrintersPrintOnEventChecked = fragmentViewModel.getBonPrintersPrintOnEventChecked();
                    }
                    // Registration runs even when the flow is null, which drops any observer left
                    // on a previous view model's flow in slot 0.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, fragmentViewModelBonPrintersPrintOnEventChecked);


                    // A null flow or a null value leaves the Boolean null, and safeUnbox turns
                    // that into false.
                    if (fragmentViewModelBonPrintersPrintOnEventChecked != null) {
                        // read fragmentViewModel.bonPrintersPrintOnEventChecked.getValue()
                        fragmentViewModelBonPrintersPrintOnEventCheckedGetValue = fragmentViewModelBonPrintersPrintOnEventChecked.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(fragmentViewModel.bonPrintersPrintOnEventChecked.getValue())
                    javaLangBooleanSafeUnboxFragmentViewModelBonPrintersPrintOnEventCheckedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(fragmentViewModelBonPrintersPrintOnEventCheckedGetValue);
            }
            // The adapter is not observed, so it is reread only on a new view model or a full
            // invalidation.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.adapter
                        fragmentViewModelAdapter = fragmentViewModel.getAdapter();
                    }
            }
            // A null flow or value here also unboxes to false before it reaches the container.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.bonPrintersContainerVisible
                        fragmentViewModelBonPrintersContainerVisible = fragmentViewModel.getBonPrintersContainerVisible();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, fragmentViewModelBonPrintersContainerVisible);


                    if (fragmentViewModelBonPrintersContainerVisible != null) {
                        // read fragmentViewModel.bonPrintersContainerVisible.getValue()
                        fragmentViewModelBonPrintersContainerVisibleGetValue = fragmentViewModelBonPrintersContainerVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(fragmentViewModel.bonPrintersContainerVisible.getValue())
                    javaLangBooleanSafeUnboxFragmentViewModelBonPrintersContainerVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(fragmentViewModelBonPrintersContainerVisibleGetValue);
            }
            // The flow is re-registered in slot 2 so later index emissions set bit 0x4.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.bonPrintersConfigurationUpdateViewAnimatorIndex
                        fragmentViewModelBonPrintersConfigurationUpdateViewAnimatorIndex = fragmentViewModel.getBonPrintersConfigurationUpdateViewAnimatorIndex();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, fragmentViewModelBonPrintersConfigurationUpdateViewAnimatorIndex);


                    // A null index unboxes to 0, and setDisplayedChild then receives 0.
                    if (fragmentViewModelBonPrintersConfigurationUpdateViewAnimatorIndex != null) {
                        // read fragmentViewModel.bonPrintersConfigurationUpdateViewAnimatorIndex.getValue()
                        fragmentViewModelBonPrintersConfigurationUpdateViewAnimatorIndexGetValue = fragmentViewModelBonPrintersConfigurationUpdateViewAnimatorIndex.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(fragmentViewModel.bonPrintersConfigurationUpdateViewAnimatorIndex.getValue())
                    fragmentViewModelBonPrintersConfigurationUpdateViewAnimatorIndexJavaLangIntegerSafeUnboxGetValue = androidx.databinding.ViewDataBinding.safeUnbox(fragmentViewModelBonPrintersConfigurationUpdateViewAnimatorIndexGetValue);
            }
            // The flow is re-registered in slot 3 so the inverse listener's writes come back as
            // bit 0x8.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.orderStatusPrintCheckedButtonId
                        fragmentViewModelOrderStatusPrintCheckedButtonId = fragmentViewModel.getOrderStatusPrintCheckedButtonId();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, fragmentViewModelOrderStatusPrintCheckedButtonId);


                    // A null id unboxes to 0, and that value is passed to setCheckedButton.
                    if (fragmentViewModelOrderStatusPrintCheckedButtonId != null) {
                        // read fragmentViewModel.orderStatusPrintCheckedButtonId.getValue()
                        fragmentViewModelOrderStatusPrintCheckedButtonIdGetValue = fragmentViewModelOrderStatusPrintCheckedButtonId.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(fragmentViewModel.orderStatusPrintCheckedButtonId.getValue())
                    javaLangIntegerSafeUnboxFragmentViewModelOrderStatusPrintCheckedButtonIdGetValue = androidx.databinding.ViewDataBinding.safeUnbox(fragmentViewModelOrderStatusPrintCheckedButtonIdGetValue);
            }
            // The flow is re-registered in slot 4; a null flow or value yields false.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (fragmentViewModel != null) {
                        // read fragmentViewModel.bonPrintersPrintOnEventOrderNumberChecked
                        fragmentViewModelBonPrintersPrintOnEventOrderNumberChecked = fragmentViewModel.getBonPrintersPrintOnEventOrderNumberChecked();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 4, fragmentViewModelBonPrintersPrintOnEventOrderNumberChecked);


                    if (fragmentViewModelBonPrintersPrintOnEventOrderNumberChecked != null) {
                        // read fragmentViewModel.bonPrintersPrintOnEventOrderNumberChecked.getValue()
                        fragmentViewModelBonPrintersPrintOnEventOrderNumberCheckedGetValue = fragmentViewModelBonPrintersPrintOnEventOrderNumberChecked.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(fragmentViewModel.bonPrintersPrintOnEventOrderNumberChecked.getValue())
                    javaLangBooleanSafeUnboxFragmentViewModelBonPrintersPrintOnEventOrderNumberCheckedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(fragmentViewModelBonPrintersPrintOnEventOrderNumberCheckedGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {
            // api target 1

            this.backB.setOnClickListener(mCallback7);
            // This checkbox gets both a click listener and a checked-change listener. The click
            // callback reports the state after the toggle to a view model method, while the
            // inverse listener writes the same state into the flow.
            this.bonPrinterPrintOnEventCheckBox.setOnClickListener(mCallback6);
            // setListeners with a null user listener installs one that only calls the inverse
            // listener, so view changes reach the view model's flow.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.bonPrinterPrintOnEventCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, bonPrinterPrintOnEventCheckBoxandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.bonPrinterPrintOnEventOrderNumberCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, bonPrinterPrintOnEventOrderNumberCheckBoxandroidCheckedAttrChanged);
            // The radio group is wired the same way, so a new selection reaches
            // orderStatusPrintCheckedButtonId.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.mboundView1, (android.widget.RadioGroup.OnCheckedChangeListener)null, mboundView1androidCheckedButtonAttrChanged);
        }
        // CompoundButtonBindingAdapter.setChecked changes the view only when the state differs.
        // That keeps the emission caused by the inverse listener from looping back into another
        // change.
        if ((dirtyFlags & 0x61L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.bonPrinterPrintOnEventCheckBox, javaLangBooleanSafeUnboxFragmentViewModelBonPrintersPrintOnEventCheckedGetValue);
            // The order-number checkbox's visibility follows the print-on-event value. Bit 0x1
            // therefore updates two views.
            sk.aldatra.utils.ViewBindingAdaptersKt.visibility(this.bonPrinterPrintOnEventOrderNumberCheckBox, javaLangBooleanSafeUnboxFragmentViewModelBonPrintersPrintOnEventCheckedGetValue);
        }
        // Only the checked state of the order-number checkbox is set here.
        if ((dirtyFlags & 0x70L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.bonPrinterPrintOnEventOrderNumberCheckBox, javaLangBooleanSafeUnboxFragmentViewModelBonPrintersPrintOnEventOrderNumberCheckedGetValue);
        }
        // RadioGroupBindingAdapter.setCheckedButton likewise checks the button only when the id
        // differs from the current selection.
        if ((dirtyFlags & 0x68L) != 0) {
            // api target 1

            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.mboundView1, javaLangIntegerSafeUnboxFragmentViewModelOrderStatusPrintCheckedButtonIdGetValue);
        }
        // The container's visibility takes the unboxed bonPrintersContainerVisible value, false
        // when absent.
        if ((dirtyFlags & 0x62L) != 0) {
            // api target 1

            sk.aldatra.utils.ViewBindingAdaptersKt.visibility(this.mboundView2, javaLangBooleanSafeUnboxFragmentViewModelBonPrintersContainerVisibleGetValue);
        }
        // The animator child index comes from the unboxed flow value, 0 when absent.
        if ((dirtyFlags & 0x64L) != 0) {
            // api target 1

            this.mboundView5.setDisplayedChild(fragmentViewModelBonPrintersConfigurationUpdateViewAnimatorIndexJavaLangIntegerSafeUnboxGetValue);
        }
        // The adapter may be null when there is no view model.
        if ((dirtyFlags & 0x60L) != 0) {
            // api target 1

            this.mboundView6.setAdapter(fragmentViewModelAdapter);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each callback in the constructor: 2 for the back button, 1
        // for the print-on-event checkbox.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // fragmentViewModel != null
                boolean fragmentViewModelJavaLangObjectNull = false;
                // fragmentViewModel
                com.zallador.a3pos.fragments.settings.order.OrderSettingsFragmentViewModel fragmentViewModel = mFragmentViewModel;



                fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
                if (fragmentViewModelJavaLangObjectNull) {


                    // With no view model, the back click is ignored.
                    fragmentViewModel.onBackButtonClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // fragmentViewModel
                com.zallador.a3pos.fragments.settings.order.OrderSettingsFragmentViewModel fragmentViewModel = mFragmentViewModel;
                // fragmentViewModel != null
                boolean fragmentViewModelJavaLangObjectNull = false;
                // bonPrinterPrintOnEventCheckBox.isChecked()
                boolean bonPrinterPrintOnEventCheckBoxIsChecked = false;
                // bonPrinterPrintOnEventCheckBox != null
                boolean bonPrinterPrintOnEventCheckBoxJavaLangObjectNull = false;



                // Both the view model and the checkbox are null-checked; if either is null, the
                // click is ignored.
                bonPrinterPrintOnEventCheckBoxJavaLangObjectNull = (bonPrinterPrintOnEventCheckBox) != (null);
                fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
                if (fragmentViewModelJavaLangObjectNull) {
                    if(bonPrinterPrintOnEventCheckBoxJavaLangObjectNull) {

                        bonPrinterPrintOnEventCheckBoxIsChecked = bonPrinterPrintOnEventCheckBox.isChecked();


                        // Passes the state after the click's toggle; for example, it is true when
                        // the user has just ticked the box.
                        fragmentViewModel.onBonPrintersPrintOnEventClick(bonPrinterPrintOnEventCheckBoxIsChecked);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragmentViewModel.bonPrintersPrintOnEventChecked()
        flag 1 (0x2L): fragmentViewModel.bonPrintersContainerVisible()
        flag 2 (0x4L): fragmentViewModel.bonPrintersConfigurationUpdateViewAnimatorIndex()
        flag 3 (0x8L): fragmentViewModel.orderStatusPrintCheckedButtonId()
        flag 4 (0x10L): fragmentViewModel.bonPrintersPrintOnEventOrderNumberChecked()
        flag 5 (0x20L): fragmentViewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
