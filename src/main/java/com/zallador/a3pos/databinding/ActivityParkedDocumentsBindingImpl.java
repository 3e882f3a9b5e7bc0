/*
 * Keeps the parked-documents screen in step with a ParkedDocumentsViewModel. Four flows of the
 * view model (bulk-print permission, formatted selected sum, search query and loading state) are
 * observed in local slots 0 to 3. A change in any of them, or a new view model, sets bits in
 * mDirtyFlags and requests a rebind; executeBindings later reads only what those bits select and
 * pushes the values into the views. Text typed in the search field is written back to the
 * searchQuery flow by an inverse listener, and four click listeners route through
 * _internalCallbackOnClick to view-model handlers.
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zallador.a3pos.R;
import com.zallador.a3pos.cashdesk.parkeddocuments.ParkedDocumentsViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

public class ActivityParkedDocumentsBindingImpl extends ActivityParkedDocumentsBinding implements com.zallador.a3pos.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * There are no included layouts. sViewsWithIds lists the three views that have an id but no
     * binding expression and pins them to slots 9, 10 and 11 of the bindings array, which the
     * constructor casts by those indices.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_documents_toolbar, 9);
        sViewsWithIds.put(R.id.content_frame_layout, 10);
        sViewsWithIds.put(R.id.bottom_linear_layout, 11);
    }
    /**
     * Views held only by this class are filled from bindings slots 0 to 7 in the constructor; slot
     * 8 is the cancel button exposed by the parent class.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView3;
    @NonNull
    private final sk.aldatra.kit.feature.commonbinding.view.ExtendedRecyclerView mboundView4;
    @NonNull
    private final android.widget.ProgressBar mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.Button mboundView7;
    /**
     * These are the numbers passed at construction: mCallback48 is 1, mCallback49 is 2,
     * mCallback50 is 3 and mCallback51 is 4, so the suffix does not give the switch case in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback49;
    @Nullable
    private final android.view.View.OnClickListener mCallback50;
    @Nullable
    private final android.view.View.OnClickListener mCallback48;
    @Nullable
    private final android.view.View.OnClickListener mCallback51;
    /**
     * Installed on the search field in the invalidate-all pass; it carries typed text back to the
     * view model.
     */
    @Nullable
    private final androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged;

    public ActivityParkedDocumentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 12-slot array, with 0 to 8 for
        // views with expressions and 9 to 11 for the id-only views; the private constructor then
        // casts the entries by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityParkedDocumentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields, matching slots 0 to 3 in onFieldChange; slot 8
        // becomes the cancel button exposed by the parent class.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[8]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (android.widget.FrameLayout) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            );
        // Reads the field's current text and sets it on searchQuery; if the view model or its flow
        // is null, the edit is not stored anywhere.
        this.mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of activityViewModel.searchQuery
                String activityViewModelSearchQuery = TextViewBindingAdapter.getTextString(ActivityParkedDocumentsBindingImpl.this.mboundView1);
                // activityViewModel
                ParkedDocumentsViewModel activityViewModel = mActivityViewModel;
                // activityViewModel != null
                boolean activityViewModelJavaLangObjectNull = false;
                // activityViewModel.searchQuery
                MutableStateFlow<java.lang.String> activityViewModelSearchQuery1 = null;
                // activityViewModel.searchQuery != null
                boolean activityViewModelSearchQueryJavaLangObjectNull = false;

                activityViewModelJavaLangObjectNull = (activityViewModel) != (null);
                if (activityViewModelJavaLangObjectNull) {

                    activityViewModelSearchQuery1 = activityViewModel.getSearchQuery();

                    activityViewModelSearchQueryJavaLangObjectNull = (activityViewModelSearchQuery1) != (null);
                    if (activityViewModelSearchQueryJavaLangObjectNull) {

                        activityViewModelSearchQuery1.setValue(((java.lang.String) (activityViewModelSearchQuery)));
                    }
                }
            }
        };
        // Every bit is set while the views are being wired; invalidateAll at the end replaces this
        // with 0x20 alone.
        this.mDirtyFlags = -1L;
        // Views were located through their binding tags; clearing the tags leaves them free for
        // other use.
        this.bottomButtonCancel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (sk.aldatra.kit.feature.commonbinding.view.ExtendedRecyclerView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        // Each listener gets this binding, as its Listener, and the number that
        // _internalCallbackOnClick switches on.
        this.mCallback49 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 2);
        this.mCallback50 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 3);
        this.mCallback48 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 1);
        this.mCallback51 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 4);
        // Schedules the first pass; every expression mask in executeBindings contains 0x20, so all
        // values are computed and all listeners attached then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: bit 0x20 alone already enables every branch of
                // executeBindings, so any other pending bit would add nothing.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a flow or the view model changed since executeBindings last cleared
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 maps to activityViewModel; any other id leaves the binding unchanged and
        // returns false. A value under id 1 that is not a ParkedDocumentsViewModel fails the cast.
        if (1 == variableId) {
            setActivityViewModel((ParkedDocumentsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivityViewModel(@Nullable ParkedDocumentsViewModel ActivityViewModel) {
        // The field is written before the bit is set under the lock, so a pass that sees the bit
        // also reads the new view model.
        this.mActivityViewModel = ActivityViewModel;
        synchronized(this) {
            // 0x10 is part of every expression mask (0x31, 0x32, 0x30, 0x34, 0x38), so the next
            // pass re-reads all four flows and the adapter and registers the flows of the new view
            // model.
            mDirtyFlags |= 0x10L;
        }
        // Notifies property observers of this binding that variable 1 changed, then schedules the
        // rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateStateFlowRegistration calls in executeBindings. Each
        // handler reacts only to fieldId 0, a change of the flow's whole value, sets its bit and
        // returns true, which tells the library a rebind is needed; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeActivityViewModelIsPrintDocumentsInBulkAllowedWithSelectedReceipts((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeActivityViewModelSumOfSelectedReceiptsWithCurrency((kotlinx.coroutines.flow.StateFlow<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeActivityViewModelSearchQuery((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeActivityViewModelIsLoading((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityViewModelIsPrintDocumentsInBulkAllowedWithSelectedReceipts(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ActivityViewModelIsPrintDocumentsInBulkAllowedWithSelectedReceipts, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivityViewModelSumOfSelectedReceiptsWithCurrency(kotlinx.coroutines.flow.StateFlow<java.lang.String> ActivityViewModelSumOfSelectedReceiptsWithCurrency, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivityViewModelSearchQuery(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> ActivityViewModelSearchQuery, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivityViewModelIsLoading(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ActivityViewModelIsLoading, int fieldId) {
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
        // Flags are copied and cleared in one locked step, so a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String activityViewModelGetSumOfSelectedReceiptsWithCurrencyGetValue = null;
        java.lang.String activityViewModelSearchQueryGetValue = null;
        java.lang.Boolean activityViewModelIsDataLoadingGetValue = null;
        boolean activityViewModelIsPrintDocumentsInBulkAllowedWithSelectedReceiptsGetValueSafeUnboxActivityViewModelIsPrintDocumentsInBulkAllowedWithSelectedReceiptsGetValue = false;
        int activityViewModelSearchQueryIsEmptyBooleanVISIBLEBooleanGONE = 0;
        boolean activityViewModelIsDataLoadingGetValueNot = false;
        boolean activityViewModelIsDataLoadingGetValueSafeUnboxActivityViewModelIsDataLoadingGetValue = false;
        java.lang.String stringFormatStringResSumWithValueResourcesGetStringIdActivityViewModelGetSumOfSelectedReceiptsWithCurrencyGetValue = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.String> activityViewModelSumOfSelectedReceiptsWithCurrency = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> activityViewModelSearchQuery = null;
        boolean activityViewModelSearchQueryIsEmpty = false;
        com.zallador.a3pos.cashdesk.parkeddocuments.ParkedDocumentAdapter activityViewModelAdapter = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> activityViewModelIsPrintDocumentsInBulkAllowedWithSelectedReceipts = null;
        // The view model is read once and all expressions below use this snapshot; when it is
        // null, every flow stays null and every value falls back to null or false.
        com.zallador.a3pos.cashdesk.parkeddocuments.ParkedDocumentsViewModel activityViewModel = mActivityViewModel;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> activityViewModelIsDataLoading = null;

        // 0x3f covers bits 0 to 5, which are the only bits that require reading the view model.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: only the bulk-print flow emitted, so dirtyFlags is 0x1; 0x1 & 0x31 is
            // non-zero, so this branch and the final pair of visibility calls run, while the 0x32,
            // 0x30, 0x34 and 0x38 branches are skipped.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (activityViewModel != null) {
                        // read activityViewModel.isPrintDocumentsInBulkAllowedWithSelectedReceipts
                        activityViewModelIsPrintDocumentsInBulkAllowedWithSelectedReceipts = activityViewModel.isPrintDocumentsInBulkAllowedWithSelectedReceipts();
                    }
                    // Moves slot 0 onto the current flow, so a flow from a replaced view model
                    // stops being observed; passing null only unregisters. safeUnbox below turns a
                    // null value into false.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, activityViewModelIsPrintDocumentsInBulkAllowedWithSelectedReceipts);


                    // read StateFlow<Boolean>.getValue()
                    activityViewModelIsPrintDocumentsInBulkAllowedWithSelectedReceiptsGetValueSafeUnboxActivityViewModelIsPrintDocumentsInBulkAllowedWithSelectedReceiptsGetValue = androidx.databinding.ViewDataBinding.safeUnbox((activityViewModelIsPrintDocumentsInBulkAllowedWithSelectedReceipts != null) ? (java.lang.Boolean) activityViewModelIsPrintDocumentsInBulkAllowedWithSelectedReceipts.getValue() : (java.lang.Boolean) null);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    // The label text is built here, before any view is touched, by formatting
                    // total_sum_with_value with mboundView6's resources and the flow's value as
                    // its one argument.
                    if (activityViewModel != null) {
                        // read activityViewModel.sumOfSelectedReceiptsWithCurrency
                        activityViewModelSumOfSelectedReceiptsWithCurrency = activityViewModel.getSumOfSelectedReceiptsWithCurrency();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, activityViewModelSumOfSelectedReceiptsWithCurrency);

                    // read StateFlow<String>.getValue()
                    activityViewModelGetSumOfSelectedReceiptsWithCurrencyGetValue = (activityViewModelSumOfSelectedReceiptsWithCurrency != null) ? (java.lang.String) activityViewModelSumOfSelectedReceiptsWithCurrency.getValue() : (java.lang.String) null;

                    // read @string/total_sum_with_value(String)
                    stringFormatStringResSumWithValueResourcesGetStringIdActivityViewModelGetSumOfSelectedReceiptsWithCurrencyGetValue = mboundView6.getResources().getString(R.string.total_sum_with_value, activityViewModelGetSumOfSelectedReceiptsWithCurrencyGetValue);
            }
            // The adapter is a plain getter, not a flow, so it is read again only when the view
            // model changes or everything is invalidated, never after a flow emission.
            if (((dirtyFlags & 0x30L) != 0) && (activityViewModel != null)) {
                // read activityViewModel.adapter
                activityViewModelAdapter = activityViewModel.getAdapter();
            }
            // Example: "" gives GONE for mboundView2 and "ab" gives VISIBLE; a null query also
            // gives VISIBLE, because isEmpty is only called on a non-null string.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (activityViewModel != null) {
                        // read activityViewModel.searchQuery
                        activityViewModelSearchQuery = activityViewModel.getSearchQuery();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, activityViewModelSearchQuery);


                    // read MutableStateFlow<String>.getValue()
                    activityViewModelSearchQueryGetValue = (activityViewModelSearchQuery != null) ? (java.lang.String) activityViewModelSearchQuery.getValue() : (java.lang.String) null;

                    // read MutableStateFlow<String>.getValue().isEmpty()
                    activityViewModelSearchQueryIsEmpty = (activityViewModelSearchQueryGetValue) != null ? ((activityViewModelSearchQueryGetValue).isEmpty()) : false;
                if((dirtyFlags & 0x34L) != 0) {
                    if(activityViewModelSearchQueryIsEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // searchQuery.isEmpty() ? View.GONE : View.VISIBLE
                activityViewModelSearchQueryIsEmptyBooleanVISIBLEBooleanGONE = ((activityViewModelSearchQueryIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // One loading value feeds two views in opposite senses: the list gets the negation and
            // the progress bar the value itself. With null treated as false, the list gets true
            // and the bar false.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (activityViewModel != null) {
                        // read activityViewModel.isLoading
                        activityViewModelIsDataLoading = activityViewModel.isLoading();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 3, activityViewModelIsDataLoading);


                    // read StateFlow<Boolean>.getValue()
                    activityViewModelIsDataLoadingGetValue = (activityViewModelIsDataLoading != null) ? (java.lang.Boolean) activityViewModelIsDataLoading.getValue() : (java.lang.Boolean) null;

                    activityViewModelIsDataLoadingGetValueSafeUnboxActivityViewModelIsDataLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(activityViewModelIsDataLoadingGetValue);

                    // read !isLoading.getValue()
                    activityViewModelIsDataLoadingGetValueNot = !activityViewModelIsDataLoadingGetValueSafeUnboxActivityViewModelIsDataLoadingGetValue;

                    activityViewModelIsDataLoadingGetValueNot = androidx.databinding.ViewDataBinding.safeUnbox(activityViewModelIsDataLoadingGetValueNot);
            }
        }
        // Runs only on the invalidate-all pass, so listeners and fixed settings are attached once
        // rather than on every value change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.bottomButtonCancel.setOnClickListener(mCallback51);
            // The three plain text callbacks are null; only the inverse listener is hooked in, so
            // each edit writes back to searchQuery.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            this.mboundView2.setOnClickListener(mCallback48);
            this.mboundView3.setOnClickListener(mCallback49);

            this.mboundView4.setHasFixedSize(true);
            this.mboundView7.setOnClickListener(mCallback50);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // setText skips the write when the content is unchanged, so a query that came from
            // typing is not set back into the field and the cursor stays put.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, activityViewModelSearchQueryGetValue);
            this.mboundView2.setVisibility(activityViewModelSearchQueryIsEmptyBooleanVISIBLEBooleanGONE);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.mboundView4.setAdapter(activityViewModelAdapter);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            sk.aldatra.utils.ViewBindingAdaptersKt.visibility(this.mboundView4, activityViewModelIsDataLoadingGetValueNot);
            sk.aldatra.utils.ViewBindingAdaptersKt.visibility(this.mboundView5, activityViewModelIsDataLoadingGetValueSafeUnboxActivityViewModelIsDataLoadingGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, stringFormatStringResSumWithValueResourcesGetStringIdActivityViewModelGetSumOfSelectedReceiptsWithCurrencyGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // One boolean drives both the total label and mboundView7, the button that calls
            // onPayButtonClick, so both always receive the same value.
            sk.aldatra.utils.ViewBindingAdaptersKt.visibility(this.mboundView6, activityViewModelIsPrintDocumentsInBulkAllowedWithSelectedReceiptsGetValueSafeUnboxActivityViewModelIsPrintDocumentsInBulkAllowedWithSelectedReceiptsGetValue);
            sk.aldatra.utils.ViewBindingAdaptersKt.visibility(this.mboundView7, activityViewModelIsPrintDocumentsInBulkAllowedWithSelectedReceiptsGetValueSafeUnboxActivityViewModelIsPrintDocumentsInBulkAllowedWithSelectedReceiptsGetValue);
        }
    }
    /**
     * sourceId picks the handler: 1 is clear (mboundView2), 2 barcode (mboundView3), 3 pay
     * (mboundView7) and 4 cancel (bottomButtonCancel). The view model is read at click time, so a
     * click while it is null does nothing, and an unknown id falls through without effect.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // activityViewModel != null
                boolean activityViewModelJavaLangObjectNull = false;
                // activityViewModel
                com.zallador.a3pos.cashdesk.parkeddocuments.ParkedDocumentsViewModel activityViewModel = mActivityViewModel;


                activityViewModelJavaLangObjectNull = (activityViewModel) != (null);
                if (activityViewModelJavaLangObjectNull) {


                    activityViewModel.onClearButtonClick();
                }
                break;
            }
            case 2: {
                // activityViewModel
                com.zallador.a3pos.cashdesk.parkeddocuments.ParkedDocumentsViewModel activityViewModel = mActivityViewModel;
                // activityViewModel != null
                boolean activityViewModelJavaLangObjectNull = false;



                activityViewModelJavaLangObjectNull = (activityViewModel) != (null);
                if (activityViewModelJavaLangObjectNull) {


                    activityViewModel.onBarcodeButtonClick();
                }
                break;
            }
            case 3: {
                // activityViewModel != null
                boolean activityViewModelJavaLangObjectNull = false;
                // activityViewModel
                com.zallador.a3pos.cashdesk.parkeddocuments.ParkedDocumentsViewModel activityViewModel = mActivityViewModel;


                activityViewModelJavaLangObjectNull = (activityViewModel) != (null);
                if (activityViewModelJavaLangObjectNull) {


                    activityViewModel.onPayButtonClick();
                }
                break;
            }
            case 4: {
                // activityViewModel != null
                boolean activityViewModelJavaLangObjectNull = false;
                // activityViewModel
                com.zallador.a3pos.cashdesk.parkeddocuments.ParkedDocumentsViewModel activityViewModel = mActivityViewModel;


                activityViewModelJavaLangObjectNull = (activityViewModel) != (null);
                if (activityViewModelJavaLangObjectNull) {


                    activityViewModel.onCancelButtonClick();
                }
                break;
            }
        }
    }
    /**
     * Pending-change bits; outside the constructor, every read and write happens inside
     * synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activityViewModel.isPrintDocumentsInBulkAllowedWithSelectedReceipts
        flag 1 (0x2L): activityViewModel.sumOfSelectedReceiptsWithCurrency
        flag 2 (0x4L): activityViewModel.searchQuery
        flag 3 (0x8L): activityViewModel.isLoading
        flag 4 (0x10L): activityViewModel
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): searchQuery not empty
        flag 7 (0x80L): searchQuery empty
    flag mapping end*/
}
