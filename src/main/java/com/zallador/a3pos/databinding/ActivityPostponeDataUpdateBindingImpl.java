/*
 * Implements the postpone-data-update binding over a CardView root and two buttons, tracking
 * changed inputs in the mDirtyFlags bitmask. Setting the view model, or a change reported on its
 * autoStartDataUpdateTimer flow, sets a bit in that mask. executeBindings then snapshots and
 * clears the bits and re-registers the flow. It formats the timer value into the first button's
 * text and attaches the click listeners on the first pass. Clicks come back through
 * _internalCallbackOnClick, which forwards to the view model's confirm or postpone handler. Every
 * read and write of mDirtyFlags happens under the instance lock.
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.zallador.a3pos.R;
import com.zallador.a3pos.generated.callback.OnClickListener;

@SuppressWarnings("unused")
public class ActivityPostponeDataUpdateBindingImpl extends ActivityPostponeDataUpdateBinding implements com.zallador.a3pos.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With both tables null, mapBindings is given no included layouts and no extra id-only
        // views to collect.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;
    /**
     * Built once in the constructor with source ids 1 and 2; those ids select the branch in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback41;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;

    public ActivityPostponeDataUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of view slots mapBindings fills; indexes 0 to 2 match the three
        // mboundView fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityPostponeDataUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed local fields; slot 0 is the autoStartDataUpdateTimer flow,
        // registered in executeBindings and dispatched in onFieldChange.
        super(bindingComponent, root, 1
            );
        // The views come from the array mapBindings produced, and each tag is cleared once its
        // view is captured.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback41 = new OnClickListener(this, 1);
        mCallback42 = new OnClickListener(this, 2);
        // Schedules the first full pass, so the text and listeners are applied even if no view
        // model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 is the first-pass flag, and because the 0x7 mask
                // includes it, the next pass rebuilds both the text and the listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work; after it runs the mask is zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this variable id is accepted; any other id returns false and the value is ignored.
        if (15 == variableId) {
            setViewModel((sk.aldatra.update.viewmodel.PostponeDataUpdateActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable sk.aldatra.update.viewmodel.PostponeDataUpdateActivityViewModel ViewModel) {
        // The field is written before the flag, so the rebind requested afterwards reads the new
        // reference.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies inside the 0x7 mask, so the next pass recomputes the timer text for the new
            // view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed slot; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAutoStartDataUpdateTimer((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAutoStartDataUpdateTimer(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> ViewModelAutoStartDataUpdateTimer, int fieldId) {
        switch (fieldId) {
            // any property change
            case 0: {
                synchronized(this) {
                        // Sets only the timer bit, so the next pass redoes the text but not the
                        // listener setup; returning true reports the change as relevant.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step. A change that arrives while the views
        // are being updated then sets fresh bits for a later pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one view model reference.
        sk.aldatra.update.viewmodel.PostponeDataUpdateActivityViewModel viewModel = mViewModel;
        java.lang.String viewModelAutoStartDataUpdateTimerGetValue = null;
        java.lang.String viewModelAutoStartDataUpdateTimerGetValueMboundView1AndroidStringYesWithNumberValueViewModelAutoStartDataUpdateTimerGetValue = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> viewModelAutoStartDataUpdateTimer = null;

        // 0x7 combines all three flags, so a timer change, a new view model or the first pass each
        // recompute the text.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.autoStartDataUpdateTimer
                    viewModelAutoStartDataUpdateTimer = viewModel.getAutoStartDataUpdateTimer();
                }
                // Called even when the flow is null, so slot 0 follows the current view model's
                // flow, including when there is none.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelAutoStartDataUpdateTimer);


                if (viewModelAutoStartDataUpdateTimer != null) {
                    // read viewModel.autoStartDataUpdateTimer.value
                    viewModelAutoStartDataUpdateTimerGetValue = viewModelAutoStartDataUpdateTimer.getValue();
                }


                // read @string/yes_with_number_value
                viewModelAutoStartDataUpdateTimerGetValueMboundView1AndroidStringYesWithNumberValueViewModelAutoStartDataUpdateTimerGetValue = mboundView1.getResources().getString(R.string.yes_with_number_value, viewModelAutoStartDataUpdateTimerGetValue);
        }
        // Listeners are attached only when 0x4 is set, which invalidateAll does, since the two
        // callbacks never change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback41);
            this.mboundView2.setOnClickListener(mCallback42);
        }
        // Uses the same mask as the computation above, so setText runs only in passes where the
        // string was rebuilt.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelAutoStartDataUpdateTimerGetValueMboundView1AndroidStringYesWithNumberValueViewModelAutoStartDataUpdateTimerGetValue);
        }
    }
    /**
     * Dispatches on the source id given to each OnClickListener: 1 for the first button, 2 for the
     * second.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                sk.aldatra.update.viewmodel.PostponeDataUpdateActivityViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click made while no view model is set does nothing.
                if (viewModelJavaLangObjectNull) {




                    viewModel.onDataUpdateConfirmClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                sk.aldatra.update.viewmodel.PostponeDataUpdateActivityViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // The second button's click goes to the postpone handler.
                    viewModel.onPostponeClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.autoStartDataUpdateTimer
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
