/*
 * Connects the login layout to a LoginFragmentViewModel. The constructor maps the inflated views
 * into a 19-slot array and hands them to the base class, and executeBindings copies the view
 * model's inputValue text and loginInputType into txtPersonalNumber. Edits in that field flow back
 * through txtPersonalNumberandroidTextAttrChanged into the same inputValue flow. Clicks on imgQR
 * and btnKeyEnter reach the view model through _internalCallbackOnClick. Bits in mDirtyFlags,
 * guarded by synchronized(this), are set by setViewModel, invalidateAll and the change handlers,
 * and executeBindings takes and clears them. The included progress indicator binding is
 * invalidated, given the lifecycle owner and executed along with this one.
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutLoginFragmentBindingImpl extends LayoutLoginFragmentBinding implements com.zallador.a3pos.generated.callback.OnClickListener.Listener {

    /**
     * The root at slot 0 holds one included layout, whose binding goes into slot 4; the size 19
     * must equal the count passed to mapBindings in the constructor.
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
        // Maps ids of views with no binding expression to slots 5 to 18; slots 1 to 3 (QR image,
        // text field, enter button) are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zallador.a3pos.R.id.imgLogin, 5);
        sViewsWithIds.put(com.zallador.a3pos.R.id.keyboard, 6);
        sViewsWithIds.put(com.zallador.a3pos.R.id.btnKey01, 7);
        sViewsWithIds.put(com.zallador.a3pos.R.id.btnKey02, 8);
        sViewsWithIds.put(com.zallador.a3pos.R.id.btnKey03, 9);
        sViewsWithIds.put(com.zallador.a3pos.R.id.btnKey04, 10);
        sViewsWithIds.put(com.zallador.a3pos.R.id.btnKey05, 11);
        sViewsWithIds.put(com.zallador.a3pos.R.id.btnKey06, 12);
        sViewsWithIds.put(com.zallador.a3pos.R.id.btnKey07, 13);
        sViewsWithIds.put(com.zallador.a3pos.R.id.btnKey08, 14);
        sViewsWithIds.put(com.zallador.a3pos.R.id.btnKey09, 15);
        sViewsWithIds.put(com.zallador.a3pos.R.id.btnKeyDel, 16);
        sViewsWithIds.put(com.zallador.a3pos.R.id.btnKey00, 17);
        sViewsWithIds.put(com.zallador.a3pos.R.id.imgLogo, 18);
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
        // Runs on each text edit once setTextWatcher has installed it, copying the field's text
        // into viewModel.inputValue; it does nothing while no view model is set or the view model
        // returns a null flow.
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




                    // A StateFlow ignores a value equal to its current one, so echoing text that
                    // executeBindings just put in the field does not start another rebind.
                    viewModelInputValue.setValue((java.lang.String) (callbackArg_0));
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated root with sIncludes and sViewsWithIds and fills the 19-slot
     * array that the private constructor reads its views from.
     */
    public LayoutLoginFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private LayoutLoginFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields handled by onFieldChange (0 progress indicator,
        // 1 inputValue, 2 loginInputType); the arguments follow the base class's parameter order,
        // e.g. btnKey00 comes from slot 17 and btnKey01 from slot 7, as sViewsWithIds assigns
        // them.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[15]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (com.zallador.a3pos.databinding.CommonProgressIndicatorWithTextBinding) bindings[4]
            , (android.widget.EditText) bindings[2]
            );
        this.btnKeyEnter.setTag(null);
        this.imgQR.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches the included progress indicator binding as a child of this one; executeBindings
        // later runs it through executeBindingsOn.
        setContainedBinding(this.progressIndicatorLayout);
        this.txtPersonalNumber.setTag(null);
        setRootTag(root);
        // listeners
        mScanQrClickListener = new com.zallador.a3pos.generated.callback.OnClickListener(this, 1);
        // Source ids 1 and 2 are the cases of _internalCallbackOnClick, so imgQR ends in
        // onScanQrClick and btnKeyEnter in onEnterKeyClick once executeBindings attaches them.
        mEnterKeyClickListener = new com.zallador.a3pos.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones starting value of mDirtyFlags with 0x10 and schedules the first
        // pass, the one that attaches listeners and the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone gives a full pass, because every mask tested in executeBindings
                // (0x1e, 0x1a, 0x1c, 0x10) contains that bit.
                mDirtyFlags = 0x10L;
        }
        progressIndicatorLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any bit is set here or the included binding has its own; the lock is
     * released before the child is asked.
     */
    @Override
    public boolean hasPendingBindings() {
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
        // 15 is the id that setViewModel also announces through notifyPropertyChanged; any other
        // id returns false, and an object of another type under id 15 fails the cast.
        if (15 == variableId) {
            setViewModel((com.zallador.a3pos.fragments.login.LoginFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 lies in both 0x1a and 0x1c, so the next pass re-reads and re-registers both flows of
     * the new model without re-attaching listeners; with null, the field gets null text and a null
     * input type.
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
        super.setLifecycleOwner(lifecycleOwner);
        progressIndicatorLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot of a registration: 0 the included binding, 1 the inputValue flow, 2
     * the loginInputType flow, as used by updateStateFlowRegistration; true means a bit was set
     * and a rebind is wanted.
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
        // Only BR._all marks the binding dirty; any other field id returns false and schedules
        // nothing.
        if (fieldId == com.zallador.a3pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInputValue(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> ViewModelInputValue, int fieldId) {
        // Bit 0x2 is only in mask 0x1a: flags 0x2 give 0x2 & 0x1a = 0x2 but 0x2 & 0x1c = 0, so the
        // text is re-set and the input type left alone.
        if (fieldId == com.zallador.a3pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoginInputType(kotlinx.coroutines.flow.MutableStateFlow<com.zallador.a3pos.fragments.login.LoginInputType> ViewModelLoginInputType, int fieldId) {
        // Bit 0x4 is only in mask 0x1c, so a new loginInputType re-applies the input type without
        // touching the text.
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
        // Taking and clearing the flags in one locked step means a change made during this pass
        // sets fresh bits for the next pass instead of being lost.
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

        // 0x1e is the union of the two reading masks; when only 0x1 (the included layout) is set,
        // neither flow is read or re-registered.
        if ((dirtyFlags & 0x1eL) != 0) {
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.inputValue
                        viewModelInputValue = viewModel.getInputValue();
                    }
                    // Re-registering on each such pass moves local field 1 to the current view
                    // model's flow, and to null when there is no view model.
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

            // Only passes carrying 0x10 get here, and only invalidateAll sets that bit, so
            // setViewModel and flow changes never re-attach these.
            this.btnKeyEnter.setOnClickListener(mEnterKeyClickListener);
            this.imgQR.setOnClickListener(mScanQrClickListener);
            // Only the attribute-changed listener is passed, so the watcher's sole job is to call
            // txtPersonalNumberandroidTextAttrChanged on edits.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtPersonalNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtPersonalNumberandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPersonalNumber, viewModelInputValueGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The current LoginInputType, possibly null, goes to the loginInputType adapter for
            // txtPersonalNumber.
            com.zallador.a3pos.fragments.login.LoginFragmentBindingAdaptersKt.loginInputType(this.txtPersonalNumber, viewModelLoginInputTypeGetValue);
        }
        // The included binding's pending work runs last, after this layout's own views are set.
        executeBindingsOn(progressIndicatorLayout);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mViewModel at click time, so clicks before a view model is set are
        // ignored, as are unknown source ids.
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
