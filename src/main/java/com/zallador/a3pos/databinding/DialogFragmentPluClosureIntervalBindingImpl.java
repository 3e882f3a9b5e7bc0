/*
 * Binds the PLU closure interval dialog's four views to its view model. Two AppCompatEditText
 * fields show the formatted start and end date-times, and those fields plus a Button forward
 * clicks to the view model. mDirtyFlags records pending work: invalidateAll and setViewModel set
 * it, and so does onFieldChange when the observed startDateTime or endDateTime StateFlow emits.
 * requestRebind then leads to executeBindings, which snapshots and clears the flags and refreshes
 * only the parts they cover. The click listeners are built once and read mViewModel only at click
 * time, so they keep working after the view model is replaced.
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

public class DialogFragmentPluClosureIntervalBindingImpl extends DialogFragmentPluClosureIntervalBinding implements com.zallador.a3pos.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Shows the formatted start date-time and, when tapped, calls onStartDateTimeClick through
     * callback source id 1.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText mboundView1;
    /**
     * Shows the formatted end date-time and, when tapped, calls onEndDateTimeClick through
     * callback source id 2.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText mboundView2;
    /**
     * Confirm button; a tap reaches onConfirmButtonClick through callback source id 3.
     */
    @NonNull
    private final android.widget.Button mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback10;
    /**
     * Each listener carries a source id (2 for mCallback10, 3 for mCallback11, 1 for mCallback9)
     * that _internalCallbackOnClick switches on to choose the view-model method.
     */
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback9;

    public DialogFragmentPluClosureIntervalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 4 views into an array indexed 0 to 3, and the private constructor
        // casts each one by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogFragmentPluClosureIntervalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: index 0 is startDateTime and index 1 is
        // endDateTime, as used by updateStateFlowRegistration and onFieldChange.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        // Records this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback10 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 2);
        mCallback11 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 3);
        mCallback9 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 1);
        // Ends construction with everything marked dirty, so the first executeBindings attaches
        // the click listeners and sets both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. Flag 0x8 alone passes the 0xd, 0xe and 0x8 checks in
                // executeBindings, so any bits it overwrites would have been handled anyway.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one set by a flow emission that has not
            // been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 15 is handled, the same id that setViewModel passes to
        // notifyPropertyChanged; any other id returns false and changes nothing.
        if (15 == variableId) {
            setViewModel((com.zallador.a3pos.fragments.dialogs.datetimeinterval.pluclosure.PluClosureIntervalDialogFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zallador.a3pos.fragments.dialogs.datetimeinterval.pluclosure.PluClosureIntervalDialogFragmentViewModel ViewModel) {
        // Flag 0x4 makes the next pass re-read and re-register both flows without reattaching
        // listeners: 0x4 & 0xd and 0x4 & 0xe are non-zero, but 0x4 & 0x8 is zero.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 and 1 are the indices given to updateStateFlowRegistration for the start and
        // end flows; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStartDateTime((kotlinx.coroutines.flow.MutableStateFlow<com.zallador.a3pos.fragments.dialogs.datetimeinterval.pluclosure.LocalDateTimeMessenger>) object, fieldId);
            case 1 :
                return onChangeViewModelEndDateTime((kotlinx.coroutines.flow.MutableStateFlow<com.zallador.a3pos.fragments.dialogs.datetimeinterval.pluclosure.LocalDateTimeMessenger>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStartDateTime(kotlinx.coroutines.flow.MutableStateFlow<com.zallador.a3pos.fragments.dialogs.datetimeinterval.pluclosure.LocalDateTimeMessenger> ViewModelStartDateTime, int fieldId) {
        // Only fieldId 0 sets the start flag. Returning true tells the base class to schedule a
        // rebind, while false leaves both the flags and the screen unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEndDateTime(kotlinx.coroutines.flow.MutableStateFlow<com.zallador.a3pos.fragments.dialogs.datetimeinterval.pluclosure.LocalDateTimeMessenger> ViewModelEndDateTime, int fieldId) {
        // Flag 0x2 is matched only by mask 0xe, so an end-only change leaves the start text alone.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the same lock the writers use means a change that
        // arrives during this pass sets fresh bits and triggers another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelStartDateTimeGetValueGetFormattedText = null;
        kotlinx.coroutines.flow.MutableStateFlow<com.zallador.a3pos.fragments.dialogs.datetimeinterval.pluclosure.LocalDateTimeMessenger> viewModelStartDateTime = null;
        com.zallador.a3pos.fragments.dialogs.datetimeinterval.pluclosure.LocalDateTimeMessenger viewModelStartDateTimeGetValue = null;
        // Read once into a local so every step of this pass sees the same view model, even if
        // setViewModel runs in the meantime.
        com.zallador.a3pos.fragments.dialogs.datetimeinterval.pluclosure.PluClosureIntervalDialogFragmentViewModel viewModel = mViewModel;
        java.lang.String viewModelEndDateTimeGetValueGetFormattedText = null;
        kotlinx.coroutines.flow.MutableStateFlow<com.zallador.a3pos.fragments.dialogs.datetimeinterval.pluclosure.LocalDateTimeMessenger> viewModelEndDateTime = null;
        com.zallador.a3pos.fragments.dialogs.datetimeinterval.pluclosure.LocalDateTimeMessenger viewModelEndDateTimeGetValue = null;

        // 0xf covers all four flags; when none is set, no text is computed.
        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd combines 0x1 (start flow emitted), 0x4 (view model replaced) and 0x8 (full
            // invalidate). For example, dirtyFlags 0x2 gives 0x2 & 0xd = 0, so an end-only change
            // skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.startDateTime
                        viewModelStartDateTime = viewModel.getStartDateTime();
                    }
                    // Called even when the flow is null, so a flow from a replaced or cleared view
                    // model stops being observed at index 0 and the new flow, if any, takes its
                    // place.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelStartDateTime);


                    // Each link from viewModel to startDateTime to its value to the formatted text
                    // is null-checked, so a missing link leaves the text null instead of throwing.
                    if (viewModelStartDateTime != null) {
                        // read viewModel.startDateTime.getValue()
                        viewModelStartDateTimeGetValue = viewModelStartDateTime.getValue();
                    }


                    if (viewModelStartDateTimeGetValue != null) {
                        // read viewModel.startDateTime.getValue().getFormattedText()
                        viewModelStartDateTimeGetValueGetFormattedText = viewModelStartDateTimeGetValue.getFormattedText();
                    }
            }
            // Mask 0xe mirrors 0xd, using flag 0x2 for the end flow and observation index 1.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.endDateTime
                        viewModelEndDateTime = viewModel.getEndDateTime();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelEndDateTime);


                    if (viewModelEndDateTime != null) {
                        // read viewModel.endDateTime.getValue()
                        viewModelEndDateTimeGetValue = viewModelEndDateTime.getValue();
                    }


                    if (viewModelEndDateTimeGetValue != null) {
                        // read viewModel.endDateTime.getValue().getFormattedText()
                        viewModelEndDateTimeGetValueGetFormattedText = viewModelEndDateTimeGetValue.getFormattedText();
                    }
            }
        }
        // Only the full-invalidate flag attaches listeners, which happens after construction or
        // invalidateAll; the listener objects themselves never change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView1.setOnClickListener(mCallback9);
            this.mboundView2.setOnClickListener(mCallback10);
            this.mboundView3.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Guarded by the same 0xd mask that computed the text, so the local's null default is
            // never written over the current text when that block was skipped.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelStartDateTimeGetValueGetFormattedText);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelEndDateTimeGetValueGetFormattedText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.zallador.a3pos.fragments.dialogs.datetimeinterval.pluclosure.PluClosureIntervalDialogFragmentViewModel viewModel = mViewModel;



        // mViewModel is read once per click. A click while no view model is set does nothing, and
        // an unknown sourceId falls through the switch untouched.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onStartDateTimeClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onEndDateTimeClick();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onConfirmButtonClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.startDateTime
        flag 1 (0x2L): viewModel.endDateTime
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
