/*
 * Binds the application-migration screen to an ApplicationMigrationViewModel, keeping four view
 * animators and two buttons in step with six StateFlow properties of that view model. Three routes
 * only set bits in mDirtyFlags and ask for a rebind: setViewModel sets 0x40, invalidateAll sets
 * 0x80, and onFieldChange sets one of 0x1 to 0x20 when an observed flow emits. executeBindings
 * then takes and clears those bits under the object's lock and re-reads only the flows whose masks
 * match. It re-registers each flow it reads and writes the results to the views. Clicks on the two
 * buttons come back through _internalCallbackOnClick, which forwards them to whichever view model
 * is current.
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;

public class ActivityApplicationMigrationBindingImpl extends ActivityApplicationMigrationBinding implements com.zallador.a3pos.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of the five text views that carry no binding expressions to slots 7 to 11 of
     * the bindings array, so mapBindings can place them by id. Slots 0 to 6 hold the root, the
     * four animators and the two buttons.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.applicationMigrationTitleTextView, 7);
        sViewsWithIds.put(R.id.unsentDocumentsTextView, 8);
        sViewsWithIds.put(R.id.distributionDocumentsTextView, 9);
        sViewsWithIds.put(R.id.doWithdrawalsTextView, 10);
        sViewsWithIds.put(R.id.closureTextView, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Dismiss button: clicks go to callback source id 1, and its visibility follows
     * dismissButtonVisibility.
     */
    @NonNull
    private final android.widget.Button mboundView5;
    /**
     * Action button: clicks go to callback source id 2, and its look is set from buttonState by
     * setButtonUiState.
     */
    @NonNull
    private final android.widget.Button mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback84;
    /**
     * mCallback83 carries source id 1 and mCallback84 carries source id 2. Both call
     * _internalCallbackOnClick, which chooses the view model method by that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback83;

    public ActivityApplicationMigrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns a 12-slot array, indexes 0 to 11, which
        // the private constructor unpacks. The count must cover the highest slot used, 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityApplicationMigrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable local fields, one for each StateFlow slot 0 to 5
        // handled in onFieldChange. The views that follow are the ones the parent class exposes,
        // in its constructor order.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (sk.aldatra.kit.feature.commonbinding.view.ExtendedViewAnimator) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (sk.aldatra.kit.feature.commonbinding.view.ExtendedViewAnimator) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (sk.aldatra.kit.feature.commonbinding.view.ExtendedViewAnimator) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (sk.aldatra.kit.feature.commonbinding.view.ExtendedViewAnimator) bindings[1]
            );
        // Clears the tags that mapBindings used to locate these bound views. setRootTag then tags
        // the root so this binding can be found again from the root view.
        this.closureViewAnimator.setTag(null);
        this.distributionDocumentsViewAnimator.setTag(null);
        this.doWithdrawalsViewAnimator.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        this.unsentDocumentsViewAnimator.setTag(null);
        setRootTag(root);
        // listeners
        mCallback84 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 2);
        // Both listener objects are built once here. executeBindings attaches them only when flag
        // 0x80 is set.
        mCallback83 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 1);
        // Runs after every field is assigned, because it schedules the first executeBindings,
        // which uses the buttons and both callbacks. It also replaces the all-ones starting value
        // of mDirtyFlags with 0x80.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x80 is part of every mask in executeBindings,
                // so dropping the other bits loses nothing. The next pass re-reads all six flows
                // and reattaches the click listeners.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, whether it came from a flow change, a new view model
            // or invalidateAll. executeBindings resets the field to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 15 is the viewModel variable, the same id setViewModel passes to
        // notifyPropertyChanged. For any other id nothing changes and false is returned.
        if (15 == variableId) {
            setViewModel((sk.aldatra.applicationmigration.presentation.ApplicationMigrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable sk.aldatra.applicationmigration.presentation.ApplicationMigrationViewModel ViewModel) {
        // The model is stored before the flag is set so the next pass reads the new one. Bit 0x40
        // is in every per-flow mask, so a new view model re-reads and re-points all six flows.
        // With null, the next pass binds 0 to each animator, false for the dismiss visibility and
        // a null button state.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        // notifyPropertyChanged tells observers of this binding's own viewModel property.
        // requestRebind then schedules executeBindings to apply the 0x40 bit.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateStateFlowRegistration in executeBindings.
        // The slots map to bits as follows: 0 to 0x1 (buttonState), 1 to 0x2 (withdrawals), 2 to
        // 0x4 (closure), 3 to 0x8 (distribution documents), 4 to 0x10 (dismiss visibility) and 5
        // to 0x20 (unsent documents). An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelButtonState((kotlinx.coroutines.flow.StateFlow<sk.aldatra.applicationmigration.presentation.ApplicationMigrationActionButtonUiState>) object, fieldId);
            case 1 :
                return onChangeViewModelWithdrawalsTaskState((kotlinx.coroutines.flow.StateFlow<sk.aldatra.applicationmigration.presentation.ApplicationMigrationViewModel.TaskState>) object, fieldId);
            case 2 :
                return onChangeViewModelClosureTaskState((kotlinx.coroutines.flow.StateFlow<sk.aldatra.applicationmigration.presentation.ApplicationMigrationViewModel.TaskState>) object, fieldId);
            case 3 :
                return onChangeViewModelDistributionDocumentsTaskState((kotlinx.coroutines.flow.StateFlow<sk.aldatra.applicationmigration.presentation.ApplicationMigrationViewModel.TaskState>) object, fieldId);
            case 4 :
                return onChangeViewModelDismissButtonVisibility((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelUnsentDocumentsTaskState((kotlinx.coroutines.flow.StateFlow<sk.aldatra.applicationmigration.presentation.ApplicationMigrationViewModel.TaskState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelButtonState(kotlinx.coroutines.flow.StateFlow<sk.aldatra.applicationmigration.presentation.ApplicationMigrationActionButtonUiState> ViewModelButtonState, int fieldId) {
        // Only fieldId 0 counts as a change. Any other field id sets no bit and returns false. The
        // five handlers below follow the same pattern for bits 0x2 to 0x20.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWithdrawalsTaskState(kotlinx.coroutines.flow.StateFlow<sk.aldatra.applicationmigration.presentation.ApplicationMigrationViewModel.TaskState> ViewModelWithdrawalsTaskState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelClosureTaskState(kotlinx.coroutines.flow.StateFlow<sk.aldatra.applicationmigration.presentation.ApplicationMigrationViewModel.TaskState> ViewModelClosureTaskState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDistributionDocumentsTaskState(kotlinx.coroutines.flow.StateFlow<sk.aldatra.applicationmigration.presentation.ApplicationMigrationViewModel.TaskState> ViewModelDistributionDocumentsTaskState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDismissButtonVisibility(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelDismissButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUnsentDocumentsTaskState(kotlinx.coroutines.flow.StateFlow<sk.aldatra.applicationmigration.presentation.ApplicationMigrationViewModel.TaskState> ViewModelUnsentDocumentsTaskState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared in one locked step. A flow emission that arrives
            // while binding is under way then sets a fresh bit for another pass instead of being
            // wiped by a later reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals start at null, 0 or false. A block whose mask does not match leaves them
        // unused. A null view model, flow or value leaves an int index at 0 and the dismiss
        // visibility at false.
        kotlinx.coroutines.flow.StateFlow<sk.aldatra.applicationmigration.presentation.ApplicationMigrationActionButtonUiState> viewModelButtonState = null;
        sk.aldatra.applicationmigration.presentation.ApplicationMigrationActionButtonUiState viewModelButtonStateDataGetValue = null;
        kotlinx.coroutines.flow.StateFlow<sk.aldatra.applicationmigration.presentation.ApplicationMigrationViewModel.TaskState> viewModelUnsentDocumentsTaskState = null;
        sk.aldatra.applicationmigration.presentation.ApplicationMigrationViewModel.TaskState viewModelUnsentDocumentsTaskStateDataGetValue = null;
        int viewModelUnsentDocumentsTaskStateDataGetInt0 = 0;
        int viewModelClosureTaskStateDataGetInt0 = 0;
        kotlinx.coroutines.flow.StateFlow<sk.aldatra.applicationmigration.presentation.ApplicationMigrationViewModel.TaskState> viewModelWithdrawalsTaskState = null;
        sk.aldatra.applicationmigration.presentation.ApplicationMigrationViewModel.TaskState viewModelWithdrawalsTaskStateDataGetValue = null;
        boolean viewModelDismissButtonVisibilityDataGetUnboxInt0 = false;
        int viewModelWithdrawalsTaskStateDataGetInt0 = 0;
        kotlinx.coroutines.flow.StateFlow<sk.aldatra.applicationmigration.presentation.ApplicationMigrationViewModel.TaskState> viewModelClosureTaskState = null;
        sk.aldatra.applicationmigration.presentation.ApplicationMigrationViewModel.TaskState viewModelClosureTaskStateDataGetValue = null;
        sk.aldatra.applicationmigration.presentation.ApplicationMigrationViewModel viewModel = mViewModel;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelDismissButtonVisibility = null;
        kotlinx.coroutines.flow.StateFlow<sk.aldatra.applicationmigration.presentation.ApplicationMigrationViewModel.TaskState> viewModelDistributionDocumentsTaskState = null;
        sk.aldatra.applicationmigration.presentation.ApplicationMigrationViewModel.TaskState viewModelDistributionDocumentsTaskStateDataGetValue = null;
        int viewModelDistributionDocumentsTaskStateDataGetInt0 = 0;

        // 0xff covers all eight flags, so this whole read phase is skipped when nothing is dirty.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is buttonState 0x1 plus view model 0x40 plus rebind-all 0x80. Example: a
            // buttonState emission alone gives dirtyFlags 0x1; 0x1 & 0xc1 is nonzero but 0x1 &
            // 0xc2 is 0, so only this read block and the setButtonUiState call run.
            if ((dirtyFlags & 0xc1L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.buttonState
                            viewModelButtonState = viewModel.getButtonState();
                        }
                        // Points slot 0 at the current view model's flow so its later emissions
                        // reach onFieldChange case 0. This also runs when viewModel is null,
                        // passing a null flow.
                        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelButtonState);

                        if (viewModelButtonState != null) {
                            // read viewModel.buttonState.getValue()
                            viewModelButtonStateDataGetValue = viewModelButtonState.getValue();
                        }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.withdrawalsTaskState
                            viewModelWithdrawalsTaskState = viewModel.getWithdrawalsTaskState();
                        }
                        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelWithdrawalsTaskState);

                        if (viewModelWithdrawalsTaskState != null) {
                            // read viewModel.withdrawalsTaskState.getValue()
                            viewModelWithdrawalsTaskStateDataGetValue = viewModelWithdrawalsTaskState.getValue();
                        }


                // TaskState's own getValue yields the int used as the animator's displayed child.
                // Example: a null closure flow leaves the closure index at 0, so the closure
                // animator shows its first child.
                if (viewModelWithdrawalsTaskStateDataGetValue != null) {
                    // read viewModel.withdrawalsTaskState.getValue().getValue()
                    viewModelWithdrawalsTaskStateDataGetInt0 = viewModelWithdrawalsTaskStateDataGetValue.getValue();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.closureTaskState
                            viewModelClosureTaskState = viewModel.getClosureTaskState();
                        }
                        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelClosureTaskState);

                        if (viewModelClosureTaskState != null) {
                            // read viewModel.closureTaskState.getValue()
                            viewModelClosureTaskStateDataGetValue = viewModelClosureTaskState.getValue();
                        }


                if (viewModelClosureTaskStateDataGetValue != null) {
                    // read viewModel.closureTaskState.getValue().getValue()
                    viewModelClosureTaskStateDataGetInt0 = viewModelClosureTaskStateDataGetValue.getValue();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.distributionDocumentsTaskState
                            viewModelDistributionDocumentsTaskState = viewModel.getDistributionDocumentsTaskState();
                        }
                        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelDistributionDocumentsTaskState);

                        if (viewModelDistributionDocumentsTaskState != null) {
                            // read viewModel.distributionDocumentsTaskState.getValue()
                            viewModelDistributionDocumentsTaskStateDataGetValue = viewModelDistributionDocumentsTaskState.getValue();
                        }


                if (viewModelDistributionDocumentsTaskStateDataGetValue != null) {
                    // read viewModel.distributionDocumentsTaskState.getValue().getValue()
                    viewModelDistributionDocumentsTaskStateDataGetInt0 = viewModelDistributionDocumentsTaskStateDataGetValue.getValue();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.dismissButtonVisibility
                            viewModelDismissButtonVisibility = viewModel.getDismissButtonVisibility();
                        }
                        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelDismissButtonVisibility);
                        // read viewModel.dismissButtonVisibility.getValue()
                        viewModelDismissButtonVisibilityDataGetUnboxInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDismissButtonVisibility != null ? viewModelDismissButtonVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.unsentDocumentsTaskState
                            viewModelUnsentDocumentsTaskState = viewModel.getUnsentDocumentsTaskState();
                        }
                        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelUnsentDocumentsTaskState);

                        if (viewModelUnsentDocumentsTaskState != null) {
                            // read viewModel.unsentDocumentsTaskState.getValue()
                            viewModelUnsentDocumentsTaskStateDataGetValue = viewModelUnsentDocumentsTaskState.getValue();
                        }


                if (viewModelUnsentDocumentsTaskStateDataGetValue != null) {
                    // read viewModel.unsentDocumentsTaskState.getValue().getValue()
                    viewModelUnsentDocumentsTaskStateDataGetInt0 = viewModelUnsentDocumentsTaskStateDataGetValue.getValue();
                }
            }
        }
        // Each view group is written under the same mask that guarded the read of its value above,
        // so a view never receives a value that was not read on this pass.
        if ((dirtyFlags & 0xc4L) != 0) {

            // The closure index comes straight from its TaskState value and is not range-checked
            // here.
            this.closureViewAnimator.setDisplayedChild(viewModelClosureTaskStateDataGetInt0);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.distributionDocumentsViewAnimator.setDisplayedChild(viewModelDistributionDocumentsTaskStateDataGetInt0);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.doWithdrawalsViewAnimator.setDisplayedChild(viewModelWithdrawalsTaskStateDataGetInt0);
        }
        // Listeners are attached only on a 0x80 pass: the first binding or after invalidateAll. A
        // new view model does not reattach them, because the callback reads mViewModel at click
        // time.
        if ((dirtyFlags & 0x80L) != 0) {

            this.mboundView5.setOnClickListener(mCallback83);
            this.mboundView6.setOnClickListener(mCallback84);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // mboundView5 is bound twice: the dismiss click listener above and this visibility
            // from the view model.
            sk.aldatra.utils.ViewBindingAdaptersKt.visibility(this.mboundView5, viewModelDismissButtonVisibilityDataGetUnboxInt0);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // setButtonUiState receives null when the view model, its flow or the flow's value is
            // null.
            sk.aldatra.applicationmigration.presentation.ApplicationMigrationBindingAdapterKt.setButtonUiState(this.mboundView6, viewModelButtonStateDataGetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.unsentDocumentsViewAnimator.setDisplayedChild(viewModelUnsentDocumentsTaskStateDataGetInt0);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        sk.aldatra.applicationmigration.presentation.ApplicationMigrationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelNull = false;



        // sourceId tells which listener fired: 2 comes from mCallback84 on mboundView6 and calls
        // onActionButtonClick; 1 comes from mCallback83 on mboundView5 and calls
        // onDismissButtonClick. mViewModel is read once into a local so the null check and the
        // call use the same instance. With no view model, a click does nothing.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelNull = (viewModel) != (null);
                if (viewModelNull) {




                    viewModel.onActionButtonClick();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelNull = (viewModel) != (null);
                if (viewModelNull) {




                    viewModel.onDismissButtonClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.buttonState
        flag 1 (0x2L): viewModel.withdrawalsTaskState
        flag 2 (0x4L): viewModel.closureTaskState
        flag 3 (0x8L): viewModel.distributionDocumentsTaskState
        flag 4 (0x10L): viewModel.dismissButtonVisibility
        flag 5 (0x20L): viewModel.unsentDocumentsTaskState
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
