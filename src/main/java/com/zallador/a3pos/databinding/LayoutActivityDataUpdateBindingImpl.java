/*
 * Keeps the data update screen's views in step with its view model: each of nine observed
 * StateFlows (seven task states and three progress values, under local slots 0 to 8) sets its own
 * dirty bit when it emits, setViewModel sets bit 9, and invalidateAll sets bit 10. executeBindings
 * takes those bits, re-reads only the affected flows, re-registers listeners on them, and then
 * pushes animator child indices, progress bar values, a group's visibility and a title text into
 * the views. All flag reads and writes go through mDirtyFlags under the object's lock, so
 * emissions arriving during a pass are kept for the next one.
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.zallador.a3pos.R;

public class LayoutActivityDataUpdateBindingImpl extends LayoutActivityDataUpdateBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no binding expressions, mapped to array slots 12 to 17 so
     * mapBindings can find them by id instead of by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 11 hold views found by binding tag and slots 12 to 17 hold the id-only views
        // below, which gives the array size of 18 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dataUpdateTitle, 12);
        sViewsWithIds.put(R.id.downloadingConfigurationTextView, 13);
        sViewsWithIds.put(R.id.downloadingCompanyContactsTextView, 14);
        sViewsWithIds.put(R.id.downloadingContactsTextView, 15);
        sViewsWithIds.put(R.id.downloadingParkedDocumentsTextView, 16);
        sViewsWithIds.put(R.id.downloadingOthersTextView, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The three progress bars have no ids, so they are only reachable through these fields: slot 4
     * shows products progress, 6 company contacts progress and 8 contacts progress.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView4;
    @NonNull
    private final android.widget.ProgressBar mboundView6;
    @NonNull
    private final android.widget.ProgressBar mboundView8;

    /**
     * Resolves every bound view into an 18-slot array in one scan of the root, then hands that
     * array to the private constructor.
     */
    public LayoutActivityDataUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * The count 9 matches local field slots 0 to 8, one per observed StateFlow in onFieldChange
     * and executeBindings.
     */
    private LayoutActivityDataUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not array order, so for example
        // bindings[5] becomes the company contacts animator and bindings[1] the configuration
        // animator.
        super(bindingComponent, root, 9
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (sk.aldatra.kit.feature.commonbinding.view.ExtendedViewAnimator) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (sk.aldatra.kit.feature.commonbinding.view.ExtendedViewAnimator) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (sk.aldatra.kit.feature.commonbinding.view.ExtendedViewAnimator) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (sk.aldatra.kit.feature.commonbinding.view.ExtendedViewAnimator) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (sk.aldatra.kit.feature.commonbinding.view.ExtendedViewAnimator) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (sk.aldatra.kit.feature.commonbinding.view.ExtendedViewAnimator) bindings[3]
            );
        // Once each tagged view is held in its field, its tag is cleared so the view carries no
        // binding marker afterwards.
        this.downloadingCompanyContactsViewAnimator.setTag(null);
        this.downloadingConfigurationViewAnimator.setTag(null);
        this.downloadingContactsViewAnimator.setTag(null);
        this.downloadingOthersViewAnimator.setTag(null);
        this.downloadingParkedDocumentsGroup.setTag(null);
        this.downloadingParkedDocumentsViewAnimator.setTag(null);
        this.downloadingProductsTextView.setTag(null);
        this.downloadingProductsViewAnimator.setTag(null);
        // The root ConstraintLayout sits in slot 0 and is also tagged, so it is captured and
        // cleared like the others.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.ProgressBar) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.ProgressBar) bindings[8];
        this.mboundView8.setTag(null);
        // Links the root view back to this binding so a later bind on the same view can find it.
        setRootTag(root);
        // Ensures the first executeBindings runs a full pass even before any view model has been
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier single bits are dropped; that is
                // harmless because 0x400 is part of every mask in executeBindings, so each view is
                // refreshed anyway.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // A nonzero value means at least one change has been recorded but no executeBindings pass
        // has consumed it yet.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other id so callers know this layout has no variable under that
        // id; a wrongly typed value for id 15 fails at the cast.
        boolean variableSet = true;
        // 15: id of the viewModel variable
        if (15 == variableId) {
            setViewModel((sk.aldatra.update.viewmodel.DataUpdateActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable sk.aldatra.update.viewmodel.DataUpdateActivityViewModel ViewModel) {
        // The field is stored before the flag is set, so a pass triggered by the flag always reads
        // the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 9 (0x200) is in every mask from 0x601 to 0x700 and in 0x600, so replacing the
            // model re-reads all nine flows and the two plain properties.
            mDirtyFlags |= 0x200L;
        }
        // Tells observers of this binding that the viewModel property changed, using the same id
        // 15 as setVariable.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateStateFlowRegistration in executeBindings; slot n
        // always maps to dirty bit 1 shifted left by n, for example slot 4 to 0x10 for the parked
        // documents state.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOthersTaskState((kotlinx.coroutines.flow.StateFlow<sk.aldatra.update.viewmodel.DataUpdateActivityViewModel.TaskState>) object, fieldId);
            case 1 :
                return onChangeViewModelProductsTaskProgress((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelContactsTaskState((kotlinx.coroutines.flow.StateFlow<sk.aldatra.update.viewmodel.DataUpdateActivityViewModel.TaskState>) object, fieldId);
            case 3 :
                return onChangeViewModelProductsTaskState((kotlinx.coroutines.flow.StateFlow<sk.aldatra.update.viewmodel.DataUpdateActivityViewModel.TaskState>) object, fieldId);
            case 4 :
                return onChangeViewModelParkedDocumentsTaskState((kotlinx.coroutines.flow.StateFlow<sk.aldatra.update.viewmodel.DataUpdateActivityViewModel.TaskState>) object, fieldId);
            case 5 :
                return onChangeViewModelCompanyContactsTaskState((kotlinx.coroutines.flow.StateFlow<sk.aldatra.update.viewmodel.DataUpdateActivityViewModel.TaskState>) object, fieldId);
            case 6 :
                return onChangeViewModelContactsTaskProgress((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelCompanyContactsTaskProgress((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelConfigurationGroupTaskState((kotlinx.coroutines.flow.StateFlow<sk.aldatra.update.viewmodel.DataUpdateActivityViewModel.TaskState>) object, fieldId);
        }
        // Slots outside 0 to 8 are never registered, so reporting no change for them keeps them
        // from scheduling a rebind.
        return false;
    }
    /**
     * Each onChange handler follows this same pattern: only fieldId 0, the flow's own value, marks
     * the bit, and returning true tells the base class to schedule a rebind.
     */
    private boolean onChangeViewModelOthersTaskState(kotlinx.coroutines.flow.StateFlow<sk.aldatra.update.viewmodel.DataUpdateActivityViewModel.TaskState> ViewModelOthersTaskState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProductsTaskProgress(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> ViewModelProductsTaskProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContactsTaskState(kotlinx.coroutines.flow.StateFlow<sk.aldatra.update.viewmodel.DataUpdateActivityViewModel.TaskState> ViewModelContactsTaskState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProductsTaskState(kotlinx.coroutines.flow.StateFlow<sk.aldatra.update.viewmodel.DataUpdateActivityViewModel.TaskState> ViewModelProductsTaskState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelParkedDocumentsTaskState(kotlinx.coroutines.flow.StateFlow<sk.aldatra.update.viewmodel.DataUpdateActivityViewModel.TaskState> ViewModelParkedDocumentsTaskState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCompanyContactsTaskState(kotlinx.coroutines.flow.StateFlow<sk.aldatra.update.viewmodel.DataUpdateActivityViewModel.TaskState> ViewModelCompanyContactsTaskState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContactsTaskProgress(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> ViewModelContactsTaskProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCompanyContactsTaskProgress(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> ViewModelCompanyContactsTaskProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 is the highest registered slot, which is why its mask 0x700 combines bit 8 with bits
     * 9 and 10.
     */
    private boolean onChangeViewModelConfigurationGroupTaskState(kotlinx.coroutines.flow.StateFlow<sk.aldatra.update.viewmodel.DataUpdateActivityViewModel.TaskState> ViewModelConfigurationGroupTaskState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared in one locked step, so an emission arriving while the views
        // are being updated sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelProductsTitleText = null;
        int viewModelConfigurationGroupTaskStateInt0valueViewAnimator0 = 0;
        int viewModelCompanyContactsTaskStateInt0valueViewAnimator0 = 0;
        boolean viewModelCompanyContactsTaskProgressBoxInt0BooleanTrueViewModelCompanyContactsTaskProgressBoxInt0BooleanFalse1 = false;
        int viewModelParkedDocumentsTaskStateInt0valueViewAnimator0 = 0;
        int viewModelContactsTaskStateInt0valueViewAnimator0 = 0;
        kotlinx.coroutines.flow.StateFlow<java.lang.Integer> viewModelCompanyContactsTaskProgress = null;
        java.lang.Integer viewModelCompanyContactsTaskProgressBoxInt0 = null;
        int viewModelProductsTaskStateInt0valueViewAnimator0 = 0;
        boolean viewModelProductsTaskProgressBoxInt0BooleanTrueViewModelProductsTaskProgressBoxInt0BooleanFalse1 = false;
        kotlinx.coroutines.flow.StateFlow<java.lang.Integer> viewModelProductsTaskProgress = null;
        java.lang.Integer viewModelProductsTaskProgressBoxInt0 = null;
        boolean viewModelContactsTaskProgressBoxInt0BooleanTrueViewModelContactsTaskProgressBoxInt0BooleanFalse1 = false;
        kotlinx.coroutines.flow.StateFlow<java.lang.Integer> viewModelContactsTaskProgress = null;
        java.lang.Integer viewModelContactsTaskProgressBoxInt0 = null;
        kotlinx.coroutines.flow.StateFlow<sk.aldatra.update.viewmodel.DataUpdateActivityViewModel.TaskState> viewModelProductsTaskState = null;
        sk.aldatra.update.viewmodel.DataUpdateActivityViewModel.TaskState viewModelProductsTaskStateValueC = null;
        // A local copy is used because mViewModel may be replaced from another thread during the
        // pass; every read below goes through this snapshot.
        sk.aldatra.update.viewmodel.DataUpdateActivityViewModel viewModel = mViewModel;
        kotlinx.coroutines.flow.StateFlow<sk.aldatra.update.viewmodel.DataUpdateActivityViewModel.TaskState> viewModelContactsTaskState = null;
        sk.aldatra.update.viewmodel.DataUpdateActivityViewModel.TaskState viewModelContactsTaskStateValueC = null;
        kotlinx.coroutines.flow.StateFlow<sk.aldatra.update.viewmodel.DataUpdateActivityViewModel.TaskState> viewModelOthersTaskState = null;
        sk.aldatra.update.viewmodel.DataUpdateActivityViewModel.TaskState viewModelOthersTaskStateValueC = null;
        boolean viewModelParkedDocumentsGroupVisible = false;
        kotlinx.coroutines.flow.StateFlow<sk.aldatra.update.viewmodel.DataUpdateActivityViewModel.TaskState> viewModelCompanyContactsTaskState = null;
        sk.aldatra.update.viewmodel.DataUpdateActivityViewModel.TaskState viewModelCompanyContactsTaskStateValueC = null;
        kotlinx.coroutines.flow.StateFlow<sk.aldatra.update.viewmodel.DataUpdateActivityViewModel.TaskState> viewModelConfigurationGroupTaskState = null;
        sk.aldatra.update.viewmodel.DataUpdateActivityViewModel.TaskState viewModelConfigurationGroupTaskStateValueC = null;
        int viewModelParkedDocumentsGroupVisibleInt8Int0 = 0;
        kotlinx.coroutines.flow.StateFlow<sk.aldatra.update.viewmodel.DataUpdateActivityViewModel.TaskState> viewModelParkedDocumentsTaskState = null;
        sk.aldatra.update.viewmodel.DataUpdateActivityViewModel.TaskState viewModelParkedDocumentsTaskStateValueC = null;
        int viewModelOthersTaskStateInt0valueViewAnimator0 = 0;

        // 0x7ff covers bits 0 to 10, which are all the bits anything outside this method sets, so
        // the whole computation block is skipped when nothing changed.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Runs when the others flow emitted (0x1), the model changed (0x200) or everything was
            // invalidated (0x400).
            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.othersTaskState
                        viewModelOthersTaskState = viewModel.getOthersTaskState();
                    }
                    // Registration happens even when the flow is null, which unregisters the old
                    // flow in slot 0, so a replaced view model stops driving the view.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelOthersTaskState);


                    // With a null flow or a null state, safeUnbox turns the missing value into 0,
                    // so the animator falls back to child index 0.
                    if (viewModelOthersTaskState != null) {
                        // read viewModel.othersTaskState.getValue()
                        viewModelOthersTaskStateValueC = viewModelOthersTaskState.getValue();
                    }


                    // read (viewModel.othersTaskState.getValue())?.value
                    viewModelOthersTaskStateInt0valueViewAnimator0 = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelOthersTaskStateValueC != null ? viewModelOthersTaskStateValueC.getValue() : null));
            }
            // Products progress drives both the progress value and whether the bar is
            // indeterminate, as worked out in the block below.
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.productsTaskProgress
                        viewModelProductsTaskProgress = viewModel.getProductsTaskProgress();
                    }
                    // Slot 1 pairs with bit 0x2, matching onChangeViewModelProductsTaskProgress.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelProductsTaskProgress);


                    if (viewModelProductsTaskProgress != null) {
                        // read viewModel.productsTaskProgress.getValue()
                        viewModelProductsTaskProgressBoxInt0 = viewModelProductsTaskProgress.getValue();
                    }


                    // read viewModel.productsTaskProgress.getValue() > 0 ? true : false
                    viewModelProductsTaskProgressBoxInt0BooleanTrueViewModelProductsTaskProgressBoxInt0BooleanFalse1 = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelProductsTaskProgressBoxInt0))> (0)) ? (true) : ((false));
                if((dirtyFlags & 0x602L) != 0) {
                    if(viewModelProductsTaskProgressBoxInt0BooleanTrueViewModelProductsTaskProgressBoxInt0BooleanFalse1) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                    // read !viewModelProductsTaskProgressBoxInt0BooleanTrueViewModelProductsTaskProgressBoxInt0BooleanFalse1
                    viewModelProductsTaskProgressBoxInt0BooleanTrueViewModelProductsTaskProgressBoxInt0BooleanFalse1 = !viewModelProductsTaskProgressBoxInt0BooleanTrueViewModelProductsTaskProgressBoxInt0BooleanFalse1;
            }
            // Contacts state follows the same read, register and unbox steps as the others state,
            // under slot 2.
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.contactsTaskState
                        viewModelContactsTaskState = viewModel.getContactsTaskState();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelContactsTaskState);


                    if (viewModelContactsTaskState != null) {
                        // read viewModel.contactsTaskState.getValue()
                        viewModelContactsTaskStateValueC = viewModelContactsTaskState.getValue();
                    }


                    // read (viewModel.contactsTaskState.getValue())?.value
                    viewModelContactsTaskStateInt0valueViewAnimator0 = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelContactsTaskStateValueC != null ? viewModelContactsTaskStateValueC.getValue() : null));
            }
            // Products state uses slot 3 and bit 0x8; its unboxed value becomes the products
            // animator child index.
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.productsTaskState
                        viewModelProductsTaskState = viewModel.getProductsTaskState();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelProductsTaskState);


                    if (viewModelProductsTaskState != null) {
                        // read viewModel.productsTaskState.getValue()
                        viewModelProductsTaskStateValueC = viewModelProductsTaskState.getValue();
                    }


                    // read (viewModel.productsTaskState.getValue())?.value
                    viewModelProductsTaskStateInt0valueViewAnimator0 = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelProductsTaskStateValueC != null ? viewModelProductsTaskStateValueC.getValue() : null));
            }
            // Parked documents state uses slot 4 and bit 0x10 and drives only the parked documents
            // animator, not the group's visibility.
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.parkedDocumentsTaskState
                        viewModelParkedDocumentsTaskState = viewModel.getParkedDocumentsTaskState();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelParkedDocumentsTaskState);


                    if (viewModelParkedDocumentsTaskState != null) {
                        // read viewModel.parkedDocumentsTaskState.getValue()
                        viewModelParkedDocumentsTaskStateValueC = viewModelParkedDocumentsTaskState.getValue();
                    }


                    // read (viewModel.parkedDocumentsTaskState.getValue())?.value
                    viewModelParkedDocumentsTaskStateInt0valueViewAnimator0 = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelParkedDocumentsTaskStateValueC != null ? viewModelParkedDocumentsTaskStateValueC.getValue() : null));
            }
            // Company contacts state uses slot 5 and bit 0x20.
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.companyContactsTaskState
                        viewModelCompanyContactsTaskState = viewModel.getCompanyContactsTaskState();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelCompanyContactsTaskState);


                    if (viewModelCompanyContactsTaskState != null) {
                        // read viewModel.companyContactsTaskState.getValue()
                        viewModelCompanyContactsTaskStateValueC = viewModelCompanyContactsTaskState.getValue();
                    }


                    // read (viewModel.companyContactsTaskState.getValue())?.value
                    viewModelCompanyContactsTaskStateInt0valueViewAnimator0 = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelCompanyContactsTaskStateValueC != null ? viewModelCompanyContactsTaskStateValueC.getValue() : null));
            }
            // Contacts progress uses slot 6 and bit 0x40 and, like products progress, yields both
            // a progress value and an indeterminate flag.
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.contactsTaskProgress
                        viewModelContactsTaskProgress = viewModel.getContactsTaskProgress();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 6, viewModelContactsTaskProgress);


                    if (viewModelContactsTaskProgress != null) {
                        // read viewModel.contactsTaskProgress.getValue()
                        viewModelContactsTaskProgressBoxInt0 = viewModelContactsTaskProgress.getValue();
                    }


                    // read viewModel.contactsTaskProgress.getValue() > 0 ? true : false
                    viewModelContactsTaskProgressBoxInt0BooleanTrueViewModelContactsTaskProgressBoxInt0BooleanFalse1 = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelContactsTaskProgressBoxInt0))> (0)) ? (true) : ((false));
                if((dirtyFlags & 0x640L) != 0) {
                    if(viewModelContactsTaskProgressBoxInt0BooleanTrueViewModelContactsTaskProgressBoxInt0BooleanFalse1) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                    // read !viewModelContactsTaskProgressBoxInt0BooleanTrueViewModelContactsTaskProgressBoxInt0BooleanFalse1
                    viewModelContactsTaskProgressBoxInt0BooleanTrueViewModelContactsTaskProgressBoxInt0BooleanFalse1 = !viewModelContactsTaskProgressBoxInt0BooleanTrueViewModelContactsTaskProgressBoxInt0BooleanFalse1;
            }
            // Company contacts progress uses slot 7 and bit 0x80, with the same progress handling
            // as the two progress flows above.
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.companyContactsTaskProgress
                        viewModelCompanyContactsTaskProgress = viewModel.getCompanyContactsTaskProgress();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 7, viewModelCompanyContactsTaskProgress);


                    if (viewModelCompanyContactsTaskProgress != null) {
                        // read viewModel.companyContactsTaskProgress.getValue()
                        viewModelCompanyContactsTaskProgressBoxInt0 = viewModelCompanyContactsTaskProgress.getValue();
                    }


                    // read viewModel.companyContactsTaskProgress.getValue() > 0 ? true : false
                    viewModelCompanyContactsTaskProgressBoxInt0BooleanTrueViewModelCompanyContactsTaskProgressBoxInt0BooleanFalse1 = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelCompanyContactsTaskProgressBoxInt0))> (0)) ? (true) : ((false));
                if((dirtyFlags & 0x680L) != 0) {
                    if(viewModelCompanyContactsTaskProgressBoxInt0BooleanTrueViewModelCompanyContactsTaskProgressBoxInt0BooleanFalse1) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                    // read !viewModelCompanyContactsTaskProgressBoxInt0BooleanTrueViewModelCompanyContactsTaskProgressBoxInt0BooleanFalse1
                    viewModelCompanyContactsTaskProgressBoxInt0BooleanTrueViewModelCompanyContactsTaskProgressBoxInt0BooleanFalse1 = !viewModelCompanyContactsTaskProgressBoxInt0BooleanTrueViewModelCompanyContactsTaskProgressBoxInt0BooleanFalse1;
            }
            // Configuration state uses slot 8 and bit 0x100; its value selects the configuration
            // animator's child.
            if ((dirtyFlags & 0x700L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.configurationGroupTaskState
                        viewModelConfigurationGroupTaskState = viewModel.getConfigurationGroupTaskState();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 8, viewModelConfigurationGroupTaskState);


                    if (viewModelConfigurationGroupTaskState != null) {
                        // read viewModel.configurationGroupTaskState.getValue()
                        viewModelConfigurationGroupTaskStateValueC = viewModelConfigurationGroupTaskState.getValue();
                    }


                    // read (viewModel.configurationGroupTaskState.getValue())?.value
                    viewModelConfigurationGroupTaskStateInt0valueViewAnimator0 = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelConfigurationGroupTaskStateValueC != null ? viewModelConfigurationGroupTaskStateValueC.getValue() : null));
            }
            // The title text and group visibility are plain properties, not flows, so they are
            // refreshed only when the model is replaced or everything is invalidated; a later
            // change inside the model does not reach the views.
            if ((dirtyFlags & 0x600L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.productsTitleText
                        viewModelProductsTitleText = viewModel.getProductsTitleText();
                        // read viewModel.parkedDocumentsGroupVisible
                        viewModelParkedDocumentsGroupVisible = viewModel.getParkedDocumentsGroupVisible();
                    }
                if((dirtyFlags & 0x600L) != 0) {
                    if(viewModelParkedDocumentsGroupVisible) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read viewModel.parkedDocumentsGroupVisible ? View.VISIBLE : View.GONE
                    viewModelParkedDocumentsGroupVisibleInt8Int0 = ((!viewModelParkedDocumentsGroupVisible) ? (8) : (0));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x620L) != 0) {

            // Each task state's unboxed value is used directly as a child index, so the animator's
            // children must be ordered to match the values the state type reports.
            this.downloadingCompanyContactsViewAnimator.setDisplayedChild(viewModelCompanyContactsTaskStateInt0valueViewAnimator0);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            this.downloadingConfigurationViewAnimator.setDisplayedChild(viewModelConfigurationGroupTaskStateInt0valueViewAnimator0);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            this.downloadingContactsViewAnimator.setDisplayedChild(viewModelContactsTaskStateInt0valueViewAnimator0);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            this.downloadingOthersViewAnimator.setDisplayedChild(viewModelOthersTaskStateInt0valueViewAnimator0);
        }
        if ((dirtyFlags & 0x600L) != 0) {

            // The value is 0 (View.VISIBLE) when parkedDocumentsGroupVisible is true and 8
            // (View.GONE) when it is false, and a null model counts as false, so the group is
            // hidden.
            this.downloadingParkedDocumentsGroup.setVisibility(viewModelParkedDocumentsGroupVisibleInt8Int0);
            // A null model gives a null title, which the adapter passes on to the text view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.downloadingProductsTextView, viewModelProductsTitleText);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            this.downloadingParkedDocumentsViewAnimator.setDisplayedChild(viewModelParkedDocumentsTaskStateInt0valueViewAnimator0);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            this.downloadingProductsViewAnimator.setDisplayedChild(viewModelProductsTaskStateInt0valueViewAnimator0);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            // The flag was negated after the comparison, so the bar is indeterminate whenever
            // progress is not above zero: progress 0 or a null value gives an indeterminate bar,
            // while 42 gives a determinate bar at 42.
            this.mboundView4.setIndeterminate(viewModelProductsTaskProgressBoxInt0BooleanTrueViewModelProductsTaskProgressBoxInt0BooleanFalse1);
            // A null progress value unboxes to 0, matching the indeterminate case set just above.
            this.mboundView4.setProgress(androidx.databinding.ViewDataBinding.safeUnbox(viewModelProductsTaskProgressBoxInt0));
        }
        if ((dirtyFlags & 0x680L) != 0) {

            // Same rule for company contacts: indeterminate until progress exceeds zero, then it
            // shows the reported value.
            this.mboundView6.setIndeterminate(viewModelCompanyContactsTaskProgressBoxInt0BooleanTrueViewModelCompanyContactsTaskProgressBoxInt0BooleanFalse1);
            this.mboundView6.setProgress(androidx.databinding.ViewDataBinding.safeUnbox(viewModelCompanyContactsTaskProgressBoxInt0));
        }
        if ((dirtyFlags & 0x640L) != 0) {

            // Same rule for contacts progress on the third bar, driven by bit 0x40 together with
            // the model and invalidate bits.
            this.mboundView8.setIndeterminate(viewModelContactsTaskProgressBoxInt0BooleanTrueViewModelContactsTaskProgressBoxInt0BooleanFalse1);
            this.mboundView8.setProgress(androidx.databinding.ViewDataBinding.safeUnbox(viewModelContactsTaskProgressBoxInt0));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.othersTaskState
        flag 1 (0x2L): viewModel.productsTaskProgress
        flag 2 (0x4L): viewModel.contactsTaskState
        flag 3 (0x8L): viewModel.productsTaskState
        flag 4 (0x10L): viewModel.parkedDocumentsTaskState
        flag 5 (0x20L): viewModel.companyContactsTaskState
        flag 6 (0x40L): viewModel.contactsTaskProgress
        flag 7 (0x80L): viewModel.companyContactsTaskProgress
        flag 8 (0x100L): viewModel.configurationGroupTaskState
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): invalidateAll
        flag 11 (0x800L): viewModel.productsTaskProgress.getValue() > 0 is false
        flag 12 (0x1000L): viewModel.productsTaskProgress.getValue() > 0 is true
        flag 13 (0x2000L): viewModel.contactsTaskProgress.getValue() > 0 is false
        flag 14 (0x4000L): viewModel.contactsTaskProgress.getValue() > 0 is true
        flag 15 (0x8000L): viewModel.parkedDocumentsGroupVisible is false
        flag 16 (0x10000L): viewModel.parkedDocumentsGroupVisible is true
        flag 17 (0x20000L): viewModel.companyContactsTaskProgress.getValue() > 0 is false
        flag 18 (0x40000L): viewModel.companyContactsTaskProgress.getValue() > 0 is true
    flag mapping end*/
}
