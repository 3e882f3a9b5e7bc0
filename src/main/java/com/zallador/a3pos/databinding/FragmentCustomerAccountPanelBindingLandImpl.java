/*
 * Keeps seven views of a customer-account panel in step with one view model and sends four button
 * clicks back to it. Setting the view model, or a value change in one of four observed flows, sets
 * a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the object lock, then refreshes only the views whose bits are set. Each flow is watched
 * through a numbered listener slot, and onFieldChange maps that slot back to its bit. Clicks
 * arrive at _internalCallbackOnClick with a source id from 1 to 4, and that id picks the
 * view-model method to call.
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * The view model lives in the inherited mViewModel, which executeBindings and the click handler
 * both read; this instance is also the listener behind all four click callbacks.
 */
@SuppressWarnings("unchecked")
public class FragmentCustomerAccountPanelBindingLandImpl extends FragmentCustomerAccountPanelBinding implements com.zallador.a3pos.generated.callback.OnClickListener.Listener {

    /**
     * Both lookup tables are null, so mapBindings has no included layouts or id-only views to
     * collect beyond the seven bound views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * mboundView1 receives the text, mboundView2 and mboundView6 follow the status flag, and
     * mboundView3 to mboundView6 are the four click targets.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    @NonNull
    private final android.widget.Button mboundView5;
    @NonNull
    private final android.widget.Button mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback56;
    @Nullable
    private final android.view.View.OnClickListener mCallback57;
    /**
     * The callback field numbers differ from their source ids: fields 54 to 57 carry ids 1 to 4,
     * which are the values _internalCallbackOnClick switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback54;
    @Nullable
    private final android.view.View.OnClickListener mCallback55;

    /**
     * mapBindings gathers the 7 bound views from root into an array indexed by binding position,
     * and the private constructor reads that array.
     */
    public FragmentCustomerAccountPanelBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentCustomerAccountPanelBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable local fields, matching listener slots 0 to 3 used by
        // updateStateFlowRegistration and onFieldChange.
        super(bindingComponent, root, 4
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Each view's tag is cleared once the view is stored in its field, and setRootTag then
        // marks root as belonging to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback56 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 3);
        mCallback57 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 4);
        mCallback54 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 1);
        mCallback55 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 2);
        // Leaves only bit 0x20 set, so the first pass attaches the click listeners; with no view
        // model yet, that pass binds null text and false to every flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the flags rather than ORing into them. 0x20 alone
                // matches every mask in executeBindings (0x31, 0x32, 0x34, 0x38 and 0x20), so
                // every view is rebound.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit is still waiting for executeBindings to clear it.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the variable id for viewModel; any other id leaves nothing set and returns false.
        if (15 == variableId) {
            setViewModel((com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPanelFragmentViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPanelFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of each of the four state masks, so a new view model re-reads and
            // re-registers all four flows but does not reattach the click listeners.
            mDirtyFlags |= 0x10L;
        }
        // Property 15 is announced to binding observers, then requestRebind schedules
        // executeBindings.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateStateFlowRegistration: 0 formatted information,
        // 1 status, 2 deposit, 3 withdraw. Unknown slots return false and schedule nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFormattedCustomerInformation((kotlinx.coroutines.flow.MutableStateFlow<kotlin.Pair<java.lang.Integer, java.lang.String>>) object, fieldId);
            case 1 :
                return onChangeViewModelIsCustomerAccountStatusEnabled((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsCustomerAccountDepositEnabled((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsCustomerAccountWithdrawEnabled((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFormattedCustomerInformation(kotlinx.coroutines.flow.MutableStateFlow<kotlin.Pair<java.lang.Integer, java.lang.String>> ViewModelFormattedCustomerInformation, int fieldId) {
        // Only field id 0, a whole-value change, sets the bit. Returning true tells the base class
        // to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCustomerAccountStatusEnabled(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelIsCustomerAccountStatusEnabled, int fieldId) {
        // Same rule for slot 1; bit 0x2 refreshes both status-driven views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCustomerAccountDepositEnabled(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelIsCustomerAccountDepositEnabled, int fieldId) {
        // Same rule for slot 2; bit 0x4 refreshes only mboundView3.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCustomerAccountWithdrawEnabled(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelIsCustomerAccountWithdrawEnabled, int fieldId) {
        // Same rule for slot 3; bit 0x8 refreshes only mboundView4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and reset under the lock. A change that arrives while the views
            // are being updated therefore sets fresh bits and triggers another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kotlinx.coroutines.flow.MutableStateFlow<kotlin.Pair<java.lang.Integer, java.lang.String>> viewModelFormattedCustomerInformation = null;
        java.lang.String viewModelFormattedCustomerInformationGetValueSecond = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelIsCustomerAccountStatusEnabled = null;
        boolean viewModelIsCustomerAccountStatusEnabledBoolean = false;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelIsCustomerAccountDepositEnabled = null;
        boolean viewModelIsCustomerAccountDepositEnabledBoolean = false;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelIsCustomerAccountWithdrawEnabled = null;
        boolean viewModelIsCustomerAccountWithdrawEnabledBoolean = false;
        kotlin.Pair<java.lang.Integer, java.lang.String> viewModelFormattedCustomerInformationGetValue = null;
        com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPanelFragmentViewModel viewModel = mViewModel;

        // 0x3f covers all six bits. Below it, each block runs when its own bit, the view-model bit
        // 0x10 or the full-invalidate bit 0x20 is set.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: a formatted-information change sets 0x1. 0x1 & 0x31 is nonzero while 0x1 &
            // 0x32 is zero, so only this flow is re-read and only mboundView1 is updated.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.formattedCustomerInformation
                        viewModelFormattedCustomerInformation = viewModel.getFormattedCustomerInformation();
                    }
                    // Registration runs even when the flow is null, so slot 0 follows the current
                    // view model's flow before its value is read.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelFormattedCustomerInformation);

                    if (viewModelFormattedCustomerInformation != null) {
                        // read viewModel.formattedCustomerInformation.getValue()
                        viewModelFormattedCustomerInformationGetValue = viewModelFormattedCustomerInformation.getValue();
                    }

                    // A null view model, flow or pair leaves the text null. Only the pair's second
                    // element is shown; its Integer first element is not used here.
                    if (viewModelFormattedCustomerInformationGetValue != null) {
                        // read viewModel.formattedCustomerInformation.getValue().getSecond()
                        viewModelFormattedCustomerInformationGetValueSecond = viewModelFormattedCustomerInformationGetValue.getSecond();
                    }
            }
            // Status drives two views. safeUnbox yields false when the view model, the flow or its
            // value is null, so a missing source counts as disabled.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isCustomerAccountStatusEnabled
                        viewModelIsCustomerAccountStatusEnabled = viewModel.isCustomerAccountStatusEnabled();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelIsCustomerAccountStatusEnabled);

                    // read safeUnbox(viewModel.isCustomerAccountStatusEnabled.getValue())
                    viewModelIsCustomerAccountStatusEnabledBoolean = safeUnbox(viewModelIsCustomerAccountStatusEnabled != null ? viewModelIsCustomerAccountStatusEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isCustomerAccountDepositEnabled
                        viewModelIsCustomerAccountDepositEnabled = viewModel.isCustomerAccountDepositEnabled();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelIsCustomerAccountDepositEnabled);

                    // read safeUnbox(viewModel.isCustomerAccountDepositEnabled.getValue())
                    viewModelIsCustomerAccountDepositEnabledBoolean = safeUnbox(viewModelIsCustomerAccountDepositEnabled != null ? viewModelIsCustomerAccountDepositEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isCustomerAccountWithdrawEnabled
                        viewModelIsCustomerAccountWithdrawEnabled = viewModel.isCustomerAccountWithdrawEnabled();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelIsCustomerAccountWithdrawEnabled);

                    // read safeUnbox(viewModel.isCustomerAccountWithdrawEnabled.getValue())
                    viewModelIsCustomerAccountWithdrawEnabledBoolean = safeUnbox(viewModelIsCustomerAccountWithdrawEnabled != null ? viewModelIsCustomerAccountWithdrawEnabled.getValue() : null);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {

            // Each update below uses the same mask as its read above. A value is applied only when
            // it was recomputed; otherwise its local is still its default and must not be applied.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelFormattedCustomerInformationGetValueSecond);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // One status value drives both mboundView2 and the button mboundView6 through the
            // shared visibility adapter.
            sk.aldatra.utils.ViewBindingAdaptersKt.visibility(this.mboundView2, viewModelIsCustomerAccountStatusEnabledBoolean);
            sk.aldatra.utils.ViewBindingAdaptersKt.visibility(this.mboundView6, viewModelIsCustomerAccountStatusEnabledBoolean);
        }
        // Listeners are attached only on full invalidation. They read mViewModel at click time, so
        // swapping the view model needs no reattachment.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView3.setOnClickListener(mCallback54);
            this.mboundView4.setOnClickListener(mCallback55);
            this.mboundView5.setOnClickListener(mCallback56);
            this.mboundView6.setOnClickListener(mCallback57);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            sk.aldatra.utils.ViewBindingAdaptersKt.visibility(this.mboundView3, viewModelIsCustomerAccountDepositEnabledBoolean);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            sk.aldatra.utils.ViewBindingAdaptersKt.visibility(this.mboundView4, viewModelIsCustomerAccountWithdrawEnabledBoolean);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId maps 1 to the deposit button mboundView3, 2 to withdraw mboundView4, 3 to back
        // mboundView5 and 4 to status mboundView6. A click while no view model is set does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPanelFragmentViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // mViewModel was copied to a local once, so the null check and the call use the
                // same reference even if setViewModel runs in between.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onContactAccountDepositButtonClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPanelFragmentViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCustomerAccountWithdrawButtonClicked();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPanelFragmentViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCustomerAccountBackButtonClicked();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPanelFragmentViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCustomerAccountStatusButtonClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.formattedCustomerInformation.value
        flag 1 (0x2L): viewModel.isCustomerAccountStatusEnabled.value
        flag 2 (0x4L): viewModel.isCustomerAccountDepositEnabled.value
        flag 3 (0x8L): viewModel.isCustomerAccountWithdrawEnabled.value
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
