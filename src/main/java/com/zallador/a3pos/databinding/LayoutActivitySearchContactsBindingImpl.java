/*
 * Connects a search-contacts view model to its views. The search text flows both ways between a
 * MutableStateFlow and the input field. A progress flag and the emptiness of the text each drive a
 * visibility, the model supplies the list adapter, and the clear icon's click calls back into the
 * model. Each change sets bits in mDirtyFlags under a lock, and executeBindings later takes and
 * clears that mask and updates only the views whose bits are set. Flow registrations in slots 0
 * and 1 route emissions to onFieldChange, while setActivityViewModel and invalidateAll set their
 * own bits and request a rebind.
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Also serves as the click target: the listener built with source id 1 forwards clicks to
 * _internalCallbackOnClick.
 */
public class LayoutActivitySearchContactsBindingImpl extends LayoutActivitySearchContactsBinding implements com.zallador.a3pos.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 5 is found by id for the toolbar, which has no bound expression; slots 0 to 4 hold
        // the views this class updates.
        sViewsWithIds.put(com.zallador.a3pos.R.id.searchContactsToolbar, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;
    @NonNull
    private final android.widget.ProgressBar mboundView4;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback44;

    public LayoutActivitySearchContactsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, covering slots 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutActivitySearchContactsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 reserves two observed-field slots: 0 for the search string flow and 1 for the progress
        // flag flow.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (sk.aldatra.kit.feature.commonbinding.view.ExtendedRecyclerView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.searchContactsInputEditText.setTag(null);
        this.searchContactsRecyclerView.setTag(null);
        // Tags the root with this binding so a later bind on the same view can return this
        // instance.
        setRootTag(root);
        // listeners
        mCallback44 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass so the one-time setup and all expression values are
        // applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough for a full pass because every group mask in executeBindings
                // (0xd, 0xe, 0xc) includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits set while a pass is running.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the activity view model, is accepted; any other id returns false so
        // the caller knows nothing was stored.
        if (1 == variableId) {
            setActivityViewModel((sk.aldatra.search.SearchContactsActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivityViewModel(@Nullable sk.aldatra.search.SearchContactsActivityViewModel ActivityViewModel) {
        // The field is written before the bit is set, so the requested rebind reads the new model.
        this.mActivityViewModel = ActivityViewModel;
        synchronized(this) {
            // 0x4 is in all three masks, so a new model re-reads the search string, progress flag
            // and adapter and re-registers both flows.
            mDirtyFlags |= 0x4L;
        }
        // Tells property-change listeners on this binding that the model variable changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateStateFlowRegistration: 0 for the search string,
        // 1 for the progress flag.
        switch (localFieldId) {
            case 0 :
                return onChangeActivityViewModelSearchString((MutableStateFlow<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeActivityViewModelProgressBarVisible((StateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityViewModelSearchString(MutableStateFlow<java.lang.String> ActivityViewModelSearchString, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and reports the change as handled; other ids leave the flags
        // unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivityViewModelProgressBarVisible(StateFlow<java.lang.Boolean> ActivityViewModelProgressBarVisible, int fieldId) {
        // Same rule as for the search string, but it sets bit 0x2 so only the progress-bar group
        // reruns.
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
        int activityViewModelProgressBarVisibleGoneInt = 0;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> activityViewModelProgressBarVisible = null;
        java.lang.String activityViewModelSearchStringValue = null;
        int boolean1GoneInt = 0;
        MutableStateFlow<java.lang.String> activityViewModelSearchString1 = null;
        sk.aldatra.search.SearchContactsActivityViewModel activityViewModel = mActivityViewModel;
        java.lang.Boolean activityViewModelProgressBarVisibleValue = null;
        boolean boolean1 = false;
        sk.aldatra.search.SearchContactsAdapter activityViewModelAdapter = null;

        synchronized(this) {
            // Taking and clearing the mask in one locked step means a change that arrives while
            // views update sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0xf covers the four source bits; a pass that has none of them skips all reads.
        if ((dirtyFlags & 0xfL) != 0) {


            // Runs on a search-string change (0x1), a new model (0x4) or a full pass (0x8).
            if ((dirtyFlags & 0xdL) != 0) {

                    if (activityViewModel != null) {
                        // read activityViewModel.searchString
                        activityViewModelSearchString1 = activityViewModel.getSearchString();
                    }
                    // Re-registering slot 0 keeps the observed flow matched to the current model;
                    // with no model, null is passed.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, activityViewModelSearchString1);


                    // A null flow leaves the value null, and TextUtils.isEmpty treats null like
                    // "", so the clear icon becomes GONE; a value of "ab" makes it VISIBLE.
                    if (activityViewModelSearchString1 != null) {
                        // read activityViewModel.searchString.getValue()
                        activityViewModelSearchStringValue = activityViewModelSearchString1.getValue();
                    }


                    // read !TextUtils.isEmpty(activityViewModel.searchString.getValue())
                    boolean1 = !android.text.TextUtils.isEmpty(activityViewModelSearchStringValue);
                if((dirtyFlags & 0xdL) != 0) {
                    if(boolean1) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read !TextUtils.isEmpty(activityViewModel.searchString.getValue()) ? View.VISIBLE : View.GONE
                    boolean1GoneInt = boolean1 ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Runs on 0x2, 0x4 or 0x8; boolean1 is reused here, which is why the search result was
            // already turned into boolean1GoneInt above.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (activityViewModel != null) {
                        // read activityViewModel.progressBarVisible
                        activityViewModelProgressBarVisible = activityViewModel.getProgressBarVisible();
                    }
                    // Slot 1 tracks the progress flag flow of the current model, or null when
                    // there is none.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, activityViewModelProgressBarVisible);


                    // safeUnbox turns a null Boolean into false, so a missing model, flow or value
                    // hides the progress bar.
                    if (activityViewModelProgressBarVisible != null) {
                        // read activityViewModel.progressBarVisible.getValue()
                        activityViewModelProgressBarVisibleValue = activityViewModelProgressBarVisible.getValue();
                    }


                    // read safeUnbox(activityViewModel.progressBarVisible.getValue())
                    boolean1 = androidx.databinding.ViewDataBinding.safeUnbox(activityViewModelProgressBarVisibleValue);
                if((dirtyFlags & 0xeL) != 0) {
                    if(boolean1) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read safeUnbox(activityViewModel.progressBarVisible.getValue()) ? View.VISIBLE : View.GONE
                    activityViewModelProgressBarVisibleGoneInt = boolean1 ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // The adapter is read only on a new model or a full pass; flow emissions never replace
            // it.
            if (((dirtyFlags & 0xcL) != 0)) {
                    if (activityViewModel != null) {
                        // read activityViewModel.Adapter
                        activityViewModelAdapter = activityViewModel.getAdapter();
                    }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only on 0x8, so the click listener, text watcher and fixed-size setting are not
            // repeated on ordinary rebinds.
            this.mboundView2.setOnClickListener(mCallback44);
            // Only the after-change slot is filled, with the inverse listener, so user edits are
            // written back into the search flow.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchContactsInputEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, searchContactsInputEditTextandroidTextAttrChanged);
            this.searchContactsRecyclerView.setHasFixedSize(true);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView2.setVisibility(boolean1GoneInt);
            // setText from TextViewBindingAdapter skips equal text, which keeps the value written
            // back by the inverse listener from resetting the cursor in a loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchContactsInputEditText, activityViewModelSearchStringValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView4.setVisibility(activityViewModelProgressBarVisibleGoneInt);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // With no model the adapter is null and the list is cleared.
            this.searchContactsRecyclerView.setAdapter(activityViewModelAdapter);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // activityViewModel
        sk.aldatra.search.SearchContactsActivityViewModel activityViewModel = mActivityViewModel;
        // activityViewModel != null
        boolean activityViewModelJavaLangObjectNull = false;



        // A click is dropped when no model is bound.
        activityViewModelJavaLangObjectNull = (activityViewModel) != (null);
        if (activityViewModelJavaLangObjectNull) {




            activityViewModel.onClearButtonClick();
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener searchContactsInputEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the field's current text into the model's search flow, skipping the write if the
        // model or flow is null; the emission then comes back through slot 0 and a rebind.
        @Override
        public void onChange() {
            // activityViewModel.searchString.setValue(text of searchContactsInputEditText)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchContactsInputEditText);
            // activityViewModel
            sk.aldatra.search.SearchContactsActivityViewModel activityViewModel = mActivityViewModel;
            // activityViewModel != null
            boolean activityViewModelJavaLangObjectNull = false;
            // activityViewModel.SearchString
            MutableStateFlow<java.lang.String> activityViewModelSearchString = null;
            // activityViewModel.SearchString != null
            boolean activityViewModelSearchStringJavaLangObjectNull = false;



            activityViewModelJavaLangObjectNull = (activityViewModel) != (null);
            if (activityViewModelJavaLangObjectNull) {




                activityViewModelSearchString = activityViewModel.getSearchString();

                activityViewModelSearchStringJavaLangObjectNull = (activityViewModelSearchString) != (null);
                if (activityViewModelSearchStringJavaLangObjectNull) {




                    activityViewModelSearchString.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activityViewModel.SearchString
        flag 1 (0x2L): activityViewModel.ProgressBarVisible
        flag 2 (0x4L): activityViewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): safeUnbox(activityViewModel.progressBarVisible.getValue()) ? View.VISIBLE : View.GONE
        flag 5 (0x20L): safeUnbox(activityViewModel.progressBarVisible.getValue()) ? View.VISIBLE : View.GONE
        flag 6 (0x40L): !TextUtils.isEmpty(activityViewModel.searchString.getValue()) ? View.VISIBLE : View.GONE
        flag 7 (0x80L): !TextUtils.isEmpty(activityViewModel.searchString.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
