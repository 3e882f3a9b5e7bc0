/*
 * Connects a scrolling customer account panel to its view model by reading seven StateFlows and
 * pushing their current values into three text views and four buttons. Changes arrive through
 * onFieldChange, which sets bits in a shared dirty mask under the object lock and returns true so
 * a rebind is scheduled. executeBindings later takes and clears that mask and recomputes only the
 * expressions whose bits are set. Clicks travel the other way: each button holds a numbered click
 * listener that calls back into _internalCallbackOnClick, which forwards to the matching view
 * model method. setViewModel or invalidateAll must run before anything is shown, since they set
 * the bits that trigger the first full pass.
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import com.zallador.a3pos.R;

/**
 * Receives clicks through the OnClickListener.Listener interface: each numbered listener object
 * calls _internalCallbackOnClick with the number it was built with, so one switch serves all five
 * buttons.
 */
public class FragmentCustomerAccountPanelBindingImpl extends FragmentCustomerAccountPanelBinding implements com.zallador.a3pos.generated.callback.OnClickListener.Listener {

    /**
     * Both lookup tables stay null, so mapBindings fills the bindings array only from tagged views
     * in the layout, with no included layouts and no id-only views.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.ScrollView mboundView0;
    /**
     * Views 1 to 3 are text views: view 1 shows the customer text, view 2 acts as the show more or
     * less toggle, and view 3 only has its visibility bound.
     */
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    /**
     * Buttons 4 to 7 map to deposit, withdraw, back and account status, by the callback each one
     * receives in executeBindings.
     */
    private final android.widget.Button mboundView4;
    private final android.widget.Button mboundView5;
    private final android.widget.Button mboundView6;
    private final android.widget.Button mboundView7;
    // listeners
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Each listener is built once in the constructor and attached once, on the full-rebind pass,
     * so the view model can change without the listeners being rebuilt.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Public entry point: mapBindings collects exactly 8 views, indexed 0 to 7, which the private
     * constructor casts in that order.
     */
    public FragmentCustomerAccountPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * The super call reserves 7 observed local fields, ids 0 to 6; these are the same ids used by
     * onFieldChange and by updateStateFlowRegistration in executeBindings.
     */
    private FragmentCustomerAccountPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7);
        // Each cast assumes the view with that binding index has this exact widget type, so a
        // layout change that swaps a widget fails here with a ClassCastException.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clearing the tag removes the binding marker that mapBindings relied on, leaving the view
        // tag free for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        // Marks the root view so this binding can be found from it afterwards.
        setRootTag(root);
        // listeners
        mCallback4 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 1);
        // Sets the all-bindings bit and requests a rebind, so the first pass attaches the
        // listeners and evaluates every expression even before a view model arrives.
        invalidateAll();
    }

    /**
     * Replaces the whole mask with bit 8 rather than OR-ing it in; this is enough because every
     * check in executeBindings includes 0x100 in its mask.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock matters because onFieldChange may set bits from whatever thread updates
                // a flow while the binding pass reads and clears the mask.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is still set; executeBindings clears the mask,
     * so this turns false after a pass unless a new change arrives.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 15, the view model; for any other id it returns false and changes
     * nothing, so callers can tell the variable belongs to another binding.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setViewModel((com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPanelFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model, which may be null, then sets bit 7 so every expression that reads
     * from it is recomputed.
     */
    @Override
    public void setViewModel(com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPanelFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 7 (0x80) is part of every expression mask in executeBindings, so a new view
            // model re-reads all seven flows and re-registers observers on them.
            mDirtyFlags |= 0x80L;
        }
        // Tells observers of this binding that variable 15 changed, then schedules the pass that
        // applies it.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Maps a local field id from 0 to 6 to the dirty bit for that flow; any other id returns
     * false, which means no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Each cast matches the flow type registered under the same id in executeBindings;
                // for example id 0 is registered with the Pair flow, so this cast holds.
                return onChangeViewModelFormattedCustomerInformation((kotlinx.coroutines.flow.MutableStateFlow<kotlin.Pair<java.lang.Integer, java.lang.String>>) object, fieldId);
            case 1 :
                return onChangeViewModelIsCustomerAccountStatusEnabled((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelCustomerDetailShowMoreTextViewVisibility((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsCustomerAccountDepositEnabled((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelCustomerDetailShowAll((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelCustomerDetailLineCount((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelIsCustomerAccountWithdrawEnabled((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * All seven handlers follow one pattern: a change with fieldId 0 sets a single bit, from 0x1
     * for id 0 up to 0x40 for id 6, and returns true so a rebind is requested.
     */
    private boolean onChangeViewModelFormattedCustomerInformation(kotlinx.coroutines.flow.MutableStateFlow<kotlin.Pair<java.lang.Integer, java.lang.String>> ViewModelFormattedCustomerInformation, int fieldId) {
        // Only fieldId 0, the value change of the whole flow, counts as a change; any other
        // fieldId returns false and leaves the mask untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCustomerAccountStatusEnabled(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelIsCustomerAccountStatusEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCustomerDetailShowMoreTextViewVisibility(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelCustomerDetailShowMoreTextViewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCustomerAccountDepositEnabled(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelIsCustomerAccountDepositEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCustomerDetailShowAll(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelCustomerDetailShowAll, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCustomerDetailLineCount(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> ViewModelCustomerDetailLineCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCustomerAccountWithdrawEnabled(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelIsCustomerAccountWithdrawEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs the pass: snapshot the mask, read only the flows whose bits are set, then write to only
     * the views whose expressions depend on those bits.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the mask inside the lock means a flow change that lands during
            // the pass sets a fresh bit and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelCustomerDetailLineCountGetValue = null;
        int viewModelCustomerDetailLineCountGetValue1 = 0;
        java.lang.Boolean viewModelIsCustomerAccountDepositEnabledGetValue = null;
        boolean viewModelIsCustomerAccountDepositEnabledGetValue1 = false;
        java.lang.Boolean viewModelCustomerDetailShowAllGetValue = null;
        boolean viewModelCustomerDetailShowAllGetValue1 = false;
        java.lang.String viewModelCustomerDetailShowAllMboundView2AndroidStringShowLessMboundView2AndroidStringShowMore = null;
        java.lang.Boolean viewModelCustomerDetailShowMoreTextViewVisibilityGetValue = null;
        boolean viewModelCustomerDetailShowMoreTextViewVisibilityGetValue1 = false;
        java.lang.String viewModelFormattedCustomerInformationSecond = null;
        java.lang.Boolean viewModelIsCustomerAccountWithdrawEnabledGetValue = null;
        boolean viewModelIsCustomerAccountWithdrawEnabledGetValue1 = false;
        com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPanelFragmentViewModel viewModel = mViewModel;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelIsCustomerAccountDepositEnabled = null;
        java.lang.Boolean viewModelIsCustomerAccountStatusEnabledGetValue = null;
        boolean viewModelIsCustomerAccountStatusEnabledGetValue1 = false;
        kotlinx.coroutines.flow.MutableStateFlow<kotlin.Pair<java.lang.Integer, java.lang.String>> viewModelFormattedCustomerInformation = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> viewModelCustomerDetailLineCount = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelIsCustomerAccountWithdrawEnabled = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelIsCustomerAccountStatusEnabled = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelCustomerDetailShowMoreTextViewVisibility = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelCustomerDetailShowAll = null;
        kotlin.Pair<java.lang.Integer, java.lang.String> viewModelFormattedCustomerInformationGetValue = null;

        // 0x1ff covers bits 0 to 8, so the reading block is skipped only when no flow, view model
        // or full-rebind bit is set.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is bit 8, bit 7 and bit 0: the customer text is re-read on a full rebind, a
            // new view model, or a change in its own flow.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.formattedCustomerInformation
                        viewModelFormattedCustomerInformation = viewModel.getFormattedCustomerInformation();
                    }
                    // Registration runs even when the flow is null, so after a view model swap the
                    // old flow is no longer observed and the new one is watched under id 0.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelFormattedCustomerInformation);


                    if (viewModelFormattedCustomerInformation != null) {
                        // read viewModel.formattedCustomerInformation.getValue()
                        viewModelFormattedCustomerInformationGetValue = viewModelFormattedCustomerInformation.getValue();
                    }


                    // Only the second part of the Pair is displayed; with no view model, a null
                    // flow or a null Pair, the text stays null.
                    if (viewModelFormattedCustomerInformationGetValue != null) {
                        // read viewModel.formattedCustomerInformation.getValue().second
                        viewModelFormattedCustomerInformationSecond = viewModelFormattedCustomerInformationGetValue.getSecond();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isCustomerAccountStatusEnabled
                        viewModelIsCustomerAccountStatusEnabled = viewModel.isCustomerAccountStatusEnabled();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelIsCustomerAccountStatusEnabled);


                    if (viewModelIsCustomerAccountStatusEnabled != null) {
                        // read viewModel.isCustomerAccountStatusEnabled.getValue()
                        viewModelIsCustomerAccountStatusEnabledGetValue = viewModelIsCustomerAccountStatusEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isCustomerAccountStatusEnabled.getValue())
                    viewModelIsCustomerAccountStatusEnabledGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCustomerAccountStatusEnabledGetValue);
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.customerDetailShowMoreTextViewVisibility
                        viewModelCustomerDetailShowMoreTextViewVisibility = viewModel.getCustomerDetailShowMoreTextViewVisibility();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelCustomerDetailShowMoreTextViewVisibility);


                    if (viewModelCustomerDetailShowMoreTextViewVisibility != null) {
                        // read viewModel.customerDetailShowMoreTextViewVisibility.getValue()
                        viewModelCustomerDetailShowMoreTextViewVisibilityGetValue = viewModelCustomerDetailShowMoreTextViewVisibility.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.customerDetailShowMoreTextViewVisibility.getValue())
                    viewModelCustomerDetailShowMoreTextViewVisibilityGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCustomerDetailShowMoreTextViewVisibilityGetValue);
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isCustomerAccountDepositEnabled
                        viewModelIsCustomerAccountDepositEnabled = viewModel.isCustomerAccountDepositEnabled();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelIsCustomerAccountDepositEnabled);


                    if (viewModelIsCustomerAccountDepositEnabled != null) {
                        // read viewModel.isCustomerAccountDepositEnabled.getValue()
                        viewModelIsCustomerAccountDepositEnabledGetValue = viewModelIsCustomerAccountDepositEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isCustomerAccountDepositEnabled.getValue())
                    viewModelIsCustomerAccountDepositEnabledGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCustomerAccountDepositEnabledGetValue);
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.customerDetailShowAll
                        viewModelCustomerDetailShowAll = viewModel.getCustomerDetailShowAll();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelCustomerDetailShowAll);


                    if (viewModelCustomerDetailShowAll != null) {
                        // read viewModel.customerDetailShowAll.getValue()
                        viewModelCustomerDetailShowAllGetValue = viewModelCustomerDetailShowAll.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.customerDetailShowAll.getValue())
                    viewModelCustomerDetailShowAllGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCustomerDetailShowAllGetValue);
                // This test repeats the enclosing mask test, so it always passes here; it only
                // adds bit 0x400 or 0x200 to the local copy of the mask.
                if((dirtyFlags & 0x190L) != 0) {
                    if(viewModelCustomerDetailShowAllGetValue1) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.customerDetailShowAll.getValue()) ? @string/show_less : @string/show_more)
                    viewModelCustomerDetailShowAllMboundView2AndroidStringShowLessMboundView2AndroidStringShowMore = ((viewModelCustomerDetailShowAllGetValue1) ? (mboundView2.getResources().getString(R.string.show_less)) : (mboundView2.getResources().getString(R.string.show_more)));
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.customerDetailLineCount
                        viewModelCustomerDetailLineCount = viewModel.getCustomerDetailLineCount();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelCustomerDetailLineCount);


                    if (viewModelCustomerDetailLineCount != null) {
                        // read viewModel.customerDetailLineCount.getValue()
                        viewModelCustomerDetailLineCountGetValue = viewModelCustomerDetailLineCount.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.customerDetailLineCount.getValue())
                    viewModelCustomerDetailLineCountGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCustomerDetailLineCountGetValue);
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isCustomerAccountWithdrawEnabled
                        viewModelIsCustomerAccountWithdrawEnabled = viewModel.isCustomerAccountWithdrawEnabled();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 6, viewModelIsCustomerAccountWithdrawEnabled);


                    if (viewModelIsCustomerAccountWithdrawEnabled != null) {
                        // read viewModel.isCustomerAccountWithdrawEnabled.getValue()
                        viewModelIsCustomerAccountWithdrawEnabledGetValue = viewModelIsCustomerAccountWithdrawEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isCustomerAccountWithdrawEnabled.getValue())
                    viewModelIsCustomerAccountWithdrawEnabledGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCustomerAccountWithdrawEnabledGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1a0L) != 0) {

            // safeUnbox maps a null Integer to 0, so with no view model or a null line count the
            // customer text gets setMaxLines(0).
            this.mboundView1.setMaxLines(viewModelCustomerDetailLineCountGetValue1);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // Runs under the same mask as the read, so when bit 0 is set the text is always
            // written, including null when no Pair is available.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelFormattedCustomerInformationSecond);
        }
        // Listeners are attached only when bit 8 is set, which happens after invalidateAll and not
        // after setViewModel alone.
        if ((dirtyFlags & 0x100L) != 0) {

            // View 2 goes to case 1, buttons 4, 5 and 6 to cases 2, 3 and 4, and button 7 to case
            // 5.
            this.mboundView2.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
            this.mboundView5.setOnClickListener(mCallback3);
            this.mboundView6.setOnClickListener(mCallback4);
            this.mboundView7.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelCustomerDetailShowAllMboundView2AndroidStringShowLessMboundView2AndroidStringShowMore);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // The show more text view's visibility comes from its own flow, independent of the
            // show all flag that picks its label.
            sk.aldatra.utils.ViewBindingAdaptersKt.visibility(this.mboundView2, viewModelCustomerDetailShowMoreTextViewVisibilityGetValue1);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // One flag drives both the status text view and the status button, so they are always
            // set together in the same pass.
            sk.aldatra.utils.ViewBindingAdaptersKt.visibility(this.mboundView3, viewModelIsCustomerAccountStatusEnabledGetValue1);
            sk.aldatra.utils.ViewBindingAdaptersKt.visibility(this.mboundView7, viewModelIsCustomerAccountStatusEnabledGetValue1);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            sk.aldatra.utils.ViewBindingAdaptersKt.visibility(this.mboundView4, viewModelIsCustomerAccountDepositEnabledGetValue1);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            sk.aldatra.utils.ViewBindingAdaptersKt.visibility(this.mboundView5, viewModelIsCustomerAccountWithdrawEnabledGetValue1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mViewModel into a local once and checks it for null before calling, so a
        // click while no view model is set does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPanelFragmentViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Case 1 comes from view 2, the show more toggle.
                    viewModel.onShowMoreButtonClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPanelFragmentViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Case 2 comes from button 4.
                    viewModel.onContactAccountDepositButtonClicked();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPanelFragmentViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Case 5 comes from button 7, whose visibility follows the account status
                    // flag.
                    viewModel.onCustomerAccountStatusButtonClicked();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPanelFragmentViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Case 3 comes from button 5, whose visibility follows the withdraw flag.
                    viewModel.onCustomerAccountWithdrawButtonClicked();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPanelFragmentViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Case 4 comes from button 6, the only button whose visibility is not bound,
                    // so it stays as laid out.
                    viewModel.onCustomerAccountBackButtonClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.formattedCustomerInformation
        flag 1 (0x2L): viewModel.isCustomerAccountStatusEnabled
        flag 2 (0x4L): viewModel.customerDetailShowMoreTextViewVisibility
        flag 3 (0x8L): viewModel.isCustomerAccountDepositEnabled
        flag 4 (0x10L): viewModel.customerDetailShowAll
        flag 5 (0x20L): viewModel.customerDetailLineCount
        flag 6 (0x40L): viewModel.isCustomerAccountWithdrawEnabled
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): all bindings
        flag 9 (0x200L): viewModel.customerDetailShowAll ? @string/show_less : @string/show_more
        flag 10 (0x400L): viewModel.customerDetailShowAll ? @string/show_less : @string/show_more
    flag mapping end*/
}
