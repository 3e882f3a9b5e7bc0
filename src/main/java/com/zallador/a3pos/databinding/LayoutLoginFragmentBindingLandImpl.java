/*
 * Binds a LoginFragmentViewModel to a second arrangement of the login layout and differs from
 * LayoutLoginFragmentBindingImpl only in which array slots the plain views occupy. Text flows from
 * viewModel.inputValue into txtPersonalNumber in executeBindings and back through
 * txtPersonalNumberandroidTextAttrChanged. Clicks on imgQR and btnKeyEnter are routed by source id
 * in _internalCallbackOnClick to the view model. mDirtyFlags, changed only under
 * synchronized(this), collects change bits from setViewModel, invalidateAll and the field-change
 * handlers until executeBindings takes them. The included progress indicator binding shares the
 * lifecycle owner and is invalidated and executed with this one.
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutLoginFragmentBindingLandImpl extends LayoutLoginFragmentBinding implements com.zallador.a3pos.generated.callback.OnClickListener.Listener {

    /**
     * One included layout sits under the root at slot 0 with its binding in slot 4; the 19 here
     * must match the count given to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"common_progress_indicator_with_text"},
            new int[] {4},
            new int[] {com.zallador.a3pos.R.layout.common_progress_indicator_with_text});
        // Slots 5 to 18 are assigned in this order: imgLogo at 6, keyboard at 7, keys 01 to 09 at
        // 8 to 16, delete at 17, 00 at 18; the bound views at slots 1 to 3 are not listed.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zallador.a3pos.R.id.imgLogin, 5);
        sViewsWithIds.put(com.zallador.a3pos.R.id.imgLogo, 6);
        sViewsWithIds.put(com.zallador.a3pos.R.id.keyboard, 7);
        sViewsWithIds.put(com.zallador.a3pos.R.id.btnKey01, 8);
        sViewsWithIds.put(com.zallador.a3pos.R.id.btnKey02, 9);
        sViewsWithIds.put(com.zallador.a3pos.R.id.btnKey03, 10);
        sViewsWithIds.put(com.zallador.a3pos.R.id.btnKey04, 11);
        sViewsWithIds.put(com.zallador.a3pos.R.id.btnKey05, 12);
        sViewsWithIds.put(com.zallador.a3pos.R.id.btnKey06, 13);
        sViewsWithIds.put(com.zallador.a3pos.R.id.btnKey07, 14);
        sViewsWithIds.put(com.zallador.a3pos.R.id.btnKey08, 15);
        sViewsWithIds.put(com.zallador.a3pos.R.id.btnKey09, 16);
        sViewsWithIds.put(com.zallador.a3pos.R.id.btnKeyDel, 17);
        sViewsWithIds.put(com.zallador.a3pos.R.id.btnKey00, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mScanQrClickListener;
    @Nullable
    private final android.view.View.OnClickListener mEnterKeyClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener txtPersonalNumberandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Installed by setTextWatcher in the first pass, it reads the field's text on each edit
        // and stores it in viewModel.inputValue, skipping the write if the view model or its flow
        // is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.inputValue.getValue()
            //         is viewModel.inputValue.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(txtPersonalNumber);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelInputValueJavaLangObjectNull = false;
            // viewModel.inputValue != null
            boolean viewModelInputValueSetValueCallbackArg_0 = false;
            // viewModel.inputValue
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> viewModelInputValue = null;
            // viewModel
            com.zallador.a3pos.fragments.login.LoginFragmentViewModel viewModel = mViewModel;



            viewModelInputValueJavaLangObjectNull = (viewModel) != (null);
            if (viewModelInputValueJavaLangObjectNull) {


                viewModelInputValue = viewModel.getInputValue();

                viewModelInputValueSetValueCallbackArg_0 = (viewModelInputValue) != (null);
                if (viewModelInputValueSetValueCallbackArg_0) {




                    // Writing a value equal to the flow's current one emits nothing, so text that
                    // executeBindings just set does not bounce back into another rebind.
                    viewModelInputValue.setValue((java.lang.String) (callbackArg_0));
                }
            }
        }
    };

    /**
     * Builds the 19-entry view array from the inflated root with sIncludes and sViewsWithIds
     * before the private constructor unpacks it.
     */
    public LayoutLoginFragmentBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private LayoutLoginFragmentBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed local fields follow (included binding, inputValue, loginInputType); slot
        // numbers here must follow sViewsWithIds, e.g. btnKey00 from 18, btnKey01 from 8 and
        // imgLogo from 6, or fields would get the wrong views or fail the casts.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[16]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (com.zallador.a3pos.databinding.CommonProgressIndicatorWithTextBinding) bindings[4]
            , (android.widget.EditText) bindings[2]
            );
        this.btnKeyEnter.setTag(null);
        this.imgQR.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes the included progress indicator binding a child of this one, which executeBindings
        // later runs with executeBindingsOn.
        setContainedBinding(this.progressIndicatorLayout);
        this.txtPersonalNumber.setTag(null);
        setRootTag(root);
        // listeners
        mScanQrClickListener = new com.zallador.a3pos.generated.callback.OnClickListener(this, 1);
        // Ids 1 and 2 select the cases in _internalCallbackOnClick: 1 leads to onScanQrClick, 2 to
        // onEnterKeyClick.
        mEnterKeyClickListener = new com.zallador.a3pos.generated.callback.OnClickListener(this, 2);
        // Overwrites the all-ones initial flags with 0x10 and schedules the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings contains 0x10, so this one bit makes each
                // section run, including listener setup.
                mDirtyFlags = 0x10L;
        }
        progressIndicatorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any own bit counts as pending; otherwise the answer comes from the included binding.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (progressIndicatorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 15 is accepted, the id setViewModel passes to notifyPropertyChanged; other ids
        // return false so the caller knows this layout does not use them.
        if (15 == variableId) {
            setViewModel((com.zallador.a3pos.fragments.login.LoginFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x8, present in both 0x1a and 0x1c, so the next pass re-reads both flows from the
     * new model but skips the 0x10 listener setup; a null model yields null text and a null input
     * type.
     */
    public void setViewModel(@Nullable com.zallador.a3pos.fragments.login.LoginFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included binding gets the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        progressIndicatorLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field ids map to the included binding (0), the inputValue flow (1) and the
     * loginInputType flow (2); returning true asks for a rebind, an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgressIndicatorLayout((com.zallador.a3pos.databinding.CommonProgressIndicatorWithTextBinding) object, fieldId);
            case 1 :
                return onChangeViewModelInputValue((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelLoginInputType((kotlinx.coroutines.flow.MutableStateFlow<com.zallador.a3pos.fragments.login.LoginInputType>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressIndicatorLayout(com.zallador.a3pos.databinding.CommonProgressIndicatorWithTextBinding ProgressIndicatorLayout, int fieldId) {
        // Only a BR._all change sets a bit; other field ids leave the flags untouched.
        if (fieldId == com.zallador.a3pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInputValue(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> ViewModelInputValue, int fieldId) {
        // 0x2 belongs only to mask 0x1a: a new inputValue re-sets the text while 0x2 & 0x1c = 0
        // keeps the input type as it is.
        if (fieldId == com.zallador.a3pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoginInputType(kotlinx.coroutines.flow.MutableStateFlow<com.zallador.a3pos.fragments.login.LoginInputType> ViewModelLoginInputType, int fieldId) {
        // 0x4 belongs only to mask 0x1c, so the input type is re-applied without resetting the
        // text.
        if (fieldId == com.zallador.a3pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under one lock lets changes made during the pass land in
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.inputValue.getValue()
        java.lang.String viewModelInputValueGetValue = null;
        // viewModel.loginInputType.getValue()
        com.zallador.a3pos.fragments.login.LoginInputType viewModelLoginInputTypeGetValue = null;
        // viewModel.inputValue
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> viewModelInputValue = null;
        // viewModel.loginInputType
        kotlinx.coroutines.flow.MutableStateFlow<com.zallador.a3pos.fragments.login.LoginInputType> viewModelLoginInputType = null;
        // viewModel
        com.zallador.a3pos.fragments.login.LoginFragmentViewModel viewModel = mViewModel;

        // If only 0x1 is set, the included layout changed and neither flow is touched.
        if ((dirtyFlags & 0x1eL) != 0) {
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.inputValue
                        viewModelInputValue = viewModel.getInputValue();
                    }
                    // Local field 1 follows the current view model's inputValue flow, and is set
                    // to null when the view model is null.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelInputValue);

                    if (viewModelInputValue != null) {
                        // read viewModel.inputValue.getValue()
                        viewModelInputValueGetValue = viewModelInputValue.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loginInputType
                        viewModelLoginInputType = viewModel.getLoginInputType();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelLoginInputType);

                    if (viewModelLoginInputType != null) {
                        // read viewModel.loginInputType.getValue()
                        viewModelLoginInputTypeGetValue = viewModelLoginInputType.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // Reached only when invalidateAll has set 0x10, so these are attached once per full
            // invalidation, not on every change.
            this.btnKeyEnter.setOnClickListener(mEnterKeyClickListener);
            this.imgQR.setOnClickListener(mScanQrClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtPersonalNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtPersonalNumberandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // A null view model or flow leaves the value null, which is what reaches the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPersonalNumber, viewModelInputValueGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Passes the current LoginInputType, possibly null, to the loginInputType adapter for
            // the field.
            com.zallador.a3pos.fragments.login.LoginFragmentBindingAdaptersKt.loginInputType(this.txtPersonalNumber, viewModelLoginInputTypeGetValue);
        }
        // The included binding's pending bindings run after this layout's own.
        executeBindingsOn(progressIndicatorLayout);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mViewModel is read at click time; with no view model set, or an unknown source id, the
        // click has no effect.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zallador.a3pos.fragments.login.LoginFragmentViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onScanQrClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.zallador.a3pos.fragments.login.LoginFragmentViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onEnterKeyClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressIndicatorLayout
        flag 1 (0x2L): viewModel.inputValue
        flag 2 (0x4L): viewModel.loginInputType
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
