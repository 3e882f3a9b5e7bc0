/*
 * Concrete binding for the documents overview layout. It finds the five named views by id and the
 * root by index, and passes them to the abstract parent. Setting the view model marks a dirty bit
 * and schedules a pass, but executeBindings writes nothing to the views. View state therefore
 * comes from code outside this binding.
 */
package com.zallador.a3pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.zallador.a3pos.R;

/**
 * Binding of layout/fragment_documents_overview_0: the views are found by id; the viewModel variable carries no expression.
 */
public class FragmentDocumentsOverviewBindingImpl extends FragmentDocumentsOverviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id and no binding expression, found by id.
        sViewsWithIds = new SparseIntArray();
        // Id-to-index map used by mapBindings. Indexes 1 to 5 match the constructor's argument
        // order, and 0 is the root.
        sViewsWithIds.put(R.id.bottom_button_cancel, 1);
        sViewsWithIds.put(R.id.elv_doc_result_list, 2);
        sViewsWithIds.put(R.id.et_search_doc, 3);
        sViewsWithIds.put(R.id.iv_scan_doc_search_param, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDocumentsOverviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentDocumentsOverviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields: the view model flows read by the expressions below.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.ExpandableListView) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's binding tag once it has been captured.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x3 sets bit 0x1, which setViewModel also sets, and bit 0x2, which only this
                // method sets; either bit makes hasPendingBindings return true.
                mDirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 15 is accepted, as the view model; any other id returns false.
        if (15 == variableId) {
            setViewModel((sk.aldatra.documents.DocumentsOverviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable sk.aldatra.documents.DocumentsOverviewViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 is set even when the same model is passed again, so every call schedules a
            // pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        sk.aldatra.documents.DocumentsOverviewViewModel viewModel = mViewModel;
        // The pass only clears the flags.
        if (dirtyFlags == 0) {
            return;
        }
    }

}
