/*
 * Connects the receipt processing dialog's eight views to a ReceiptProcessingDialogViewModel.
 * Setting the view model, or a new value in either of its two observed StateFlows, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits and
 * refreshes only the view groups whose mask they touch. The progress text comes from the current
 * receipt index and receipt count; the tint, title, message, button texts and visibilities come
 * from the ProcessingViewState value. The two buttons route clicks through numbered callbacks into
 * _internalCallbackOnClick, which calls the view model's negative or positive button handler.
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zallador.a3pos.R;

import kotlinx.coroutines.flow.StateFlow;

import sk.aldatra.receiptprocessing.model.ProcessingViewState;
import sk.aldatra.receiptprocessing.ui.ReceiptProcessingDialogViewModel;
import sk.aldatra.utils.ViewBindingAdaptersKt;

/**
 * Implements the callback listener interface so both click listeners can share one dispatch method
 * keyed by source id.
 */
public class FragmentReceiptProcessingDialogBindingImpl extends FragmentReceiptProcessingDialogBinding implements com.zallador.a3pos.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.Button mboundView6;
    @NonNull
    private final android.widget.Button mboundView7;
    // listeners
    private final android.view.View.OnClickListener mCallback21;
    private final android.view.View.OnClickListener mCallback20;

    public FragmentReceiptProcessingDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentReceiptProcessingDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observed slots: slot 0 for the currentReceiptIndex flow and slot 1
        // for the processingViewState flow, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is cleared after the view is collected; setRootTag then records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 2);
        mCallback20 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of both view-group masks used by executeBindings (0xd and 0xe) and
                // alone gates the click listeners, so this one bit forces a full refresh. It
                // replaces the current flags rather than adding to them.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a binding pass is still owed, whether it came from
            // setViewModel, a flow emission or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the id of the viewModel variable
        if (15 == variableId) {
            // The cast throws ClassCastException if the value for this id is not a
            // ReceiptProcessingDialogViewModel; any other id is left unhandled and reported as
            // false.
            setViewModel((ReceiptProcessingDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ReceiptProcessingDialogViewModel ViewModel) {
        // The field is written before the flag is set and the rebind requested, so the pass
        // triggered here reads the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a registered flow emits. localFieldId is the slot given to
        // updateStateFlowRegistration, 0 or 1; any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentReceiptIndex((StateFlow<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelProcessingViewState((StateFlow<ProcessingViewState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentReceiptIndex(StateFlow<java.lang.Integer> ViewModelCurrentReceiptIndex, int fieldId) {
        // Only fieldId 0, a change of the whole flow value, sets the flag; returning true makes
        // the library request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProcessingViewState(StateFlow<ProcessingViewState> ViewModelProcessingViewState, int fieldId) {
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
        synchronized(this) {
            // Flags are copied and cleared together under the lock. A change that arrives while
            // this pass runs sets fresh bits and gets its own later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelProcessingViewStatePositiveButtonText = null;
        boolean viewModelProcessingViewStateIsProcessPaused = false;
        java.lang.String viewModelProcessingViewStateMessage = null;
        StateFlow<ProcessingViewState> viewModelProcessingViewState = null;
        java.lang.Integer viewModelCurrentReceiptIndexGetValue = null;
        boolean viewModelProcessingViewStateIsPositiveButtonVisible = false;
        ProcessingViewState viewModelProcessingViewStateGetValue = null;
        StateFlow<java.lang.Integer> viewModelCurrentReceiptIndex = null;
        java.lang.String viewModelProcessingViewStateNegativeButtonText = null;
        int viewModelProcessingViewStateIsProcessPausedColor = 0;
        java.lang.String viewModelProcessingViewStateTitle = null;
        ReceiptProcessingDialogViewModel viewModel = mViewModel;
        java.lang.String printingOfDocumentText = null;
        int viewModelReceiptCount = 0;

        // 0xf covers the four input bits. 0xd (index flow, viewModel, full refresh) selects the
        // progress text, and 0xe (state flow, viewModel, full refresh) selects the state-driven
        // views. For example, a new processingViewState value sets only 0x2: 0x2 & 0xd is 0, so
        // the progress text is skipped while the state views are refreshed.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    // With no view model, both flow references stay null and the receipt count
                    // stays 0.
                    if (viewModel != null) {
                        // read viewModel.currentReceiptIndex
                        viewModelCurrentReceiptIndex = viewModel.getCurrentReceiptIndex();
                        // read viewModel.receiptCount
                        viewModelReceiptCount = viewModel.getReceiptCount();
                    }
                // Registers the flow in slot 0 so that its emissions reach onFieldChange; passing
                // null drops any earlier observation in that slot.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelCurrentReceiptIndex);


                // The index value and count become the format arguments of
                // printing_of_document_no_x_of_y. An index of 2 and a count of 5 give (2, 5); with
                // no view model the arguments are (null, 0).
                if (viewModelCurrentReceiptIndex != null) {
                    // read viewModel.currentReceiptIndex.getValue()
                    viewModelCurrentReceiptIndexGetValue = viewModelCurrentReceiptIndex.getValue();
                }


                    // read context.getString(R.string.printing_of_document_no_x_of_y, viewModel.currentReceiptIndex.getValue(), viewModel.receiptCount)
                    printingOfDocumentText = mboundView2.getResources().getString(R.string.printing_of_document_no_x_of_y, viewModelCurrentReceiptIndexGetValue, java.lang.Integer.valueOf(viewModelReceiptCount));
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.processingViewState
                        viewModelProcessingViewState = viewModel.getProcessingViewState();
                    }
                // Registers the state flow in slot 1, so each new ProcessingViewState value sets
                // flag 0x2 through onFieldChange.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelProcessingViewState);


                if (viewModelProcessingViewState != null) {
                    // read viewModel.processingViewState.getValue()
                    viewModelProcessingViewStateGetValue = viewModelProcessingViewState.getValue();
                }

                    // With no state value, the booleans stay false and the texts stay null. The
                    // views then get null text, both visibility adapters get false, and the
                    // progress bar takes the blue colour.
                    if(viewModelProcessingViewStateGetValue != null) {
                        // read viewModel.processingViewState.getValue().isPositiveButtonVisible()
                        viewModelProcessingViewStateIsPositiveButtonVisible = viewModelProcessingViewStateGetValue.isPositiveButtonVisible();
                        // read viewModel.processingViewState.getValue().negativeButtonText
                        viewModelProcessingViewStateNegativeButtonText = viewModelProcessingViewStateGetValue.getNegativeButtonText();
                        // read viewModel.processingViewState.getValue().title
                        viewModelProcessingViewStateTitle = viewModelProcessingViewStateGetValue.getTitle();
                        // read viewModel.processingViewState.getValue().message
                        viewModelProcessingViewStateMessage = viewModelProcessingViewStateGetValue.getMessage();
                        // read viewModel.processingViewState.getValue().positiveButtonText
                        viewModelProcessingViewStatePositiveButtonText = viewModelProcessingViewStateGetValue.getPositiveButtonText();
                        // read viewModel.processingViewState.getValue().isProcessPaused()
                        viewModelProcessingViewStateIsProcessPaused = viewModelProcessingViewStateGetValue.isProcessPaused();
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelProcessingViewStateIsProcessPaused) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.processingViewState.getValue().isProcessPaused() ? R.color.a3pos_red : R.color.a3pos_blue_dark
                    viewModelProcessingViewStateIsProcessPausedColor = getColorFromResource(mboundView1, viewModelProcessingViewStateIsProcessPaused ? R.color.a3pos_red : R.color.a3pos_blue_dark);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // setIndeterminateTintList exists from API 21 on, so on older builds the progress bar
            // keeps its default tint. The colour is R.color.a3pos_red while the process is paused
            // and R.color.a3pos_blue_dark otherwise.
            if (getBuildSdkInt() >= 21) {

                this.mboundView1.setIndeterminateTintList(Converters.convertColorToColorStateList(viewModelProcessingViewStateIsProcessPausedColor));
            }
            // The paused flag drives the visibility of the mboundView3 group, and
            // isPositiveButtonVisible drives that of the positive button; both go through the same
            // visibility adapter.
            ViewBindingAdaptersKt.visibility(this.mboundView3, viewModelProcessingViewStateIsProcessPaused);
            TextViewBindingAdapter.setText(this.mboundView4, viewModelProcessingViewStateTitle);
            TextViewBindingAdapter.setText(this.mboundView5, viewModelProcessingViewStateMessage);
            TextViewBindingAdapter.setText(this.mboundView6, viewModelProcessingViewStateNegativeButtonText);
            TextViewBindingAdapter.setText(this.mboundView7, viewModelProcessingViewStatePositiveButtonText);
            ViewBindingAdaptersKt.visibility(this.mboundView7, viewModelProcessingViewStateIsPositiveButtonVisible);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, printingOfDocumentText);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Listeners are attached only when the full-refresh bit is set, as it is by the
            // constructor's invalidateAll. Later view model or flow changes leave them alone,
            // since they read mViewModel at click time.
            this.mboundView6.setOnClickListener(mCallback20);
            this.mboundView7.setOnClickListener(mCallback21);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The view model is read when the click happens, so clicks follow whichever view model was
        // set last; with none set, the click does nothing.
        ReceiptProcessingDialogViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        boolean androidxDatabindingViewDataBindingSafeUnboxViewModel1 = false;



        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // viewModel.onPositiveButtonClick()
                    viewModel.onPositiveButtonClick();
                }
                break;
            }
            case 1: {
                // viewModel != null
                androidxDatabindingViewDataBindingSafeUnboxViewModel1 = (viewModel) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxViewModel1) {

                    // viewModel.onNegativeButtonClick()
                    viewModel.onNegativeButtonClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.currentReceiptIndex
        flag 1 (0x2L): viewModel.processingViewState
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.processingViewState.isProcessPaused() ? R.color.a3pos_red : R.color.a3pos_blue_dark
        flag 5 (0x20L): viewModel.processingViewState.isProcessPaused() ? R.color.a3pos_red : R.color.a3pos_blue_dark
    flag mapping end*/
}
