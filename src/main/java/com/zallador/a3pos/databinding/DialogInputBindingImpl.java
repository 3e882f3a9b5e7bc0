/*
 * Concrete binding for dialog_input: it locates seven views, passes six to the base constructor
 * and routes clicks on the scan button to BarcodeScannerViewModel.startScan. mDirtyFlags uses two
 * bits, 0x1 from setViewModel and 0x2 from invalidateAll. executeBindings acts only on 0x2, and
 * then only to attach the single click listener. Nothing is observed, so onFieldChange never asks
 * for a rebind, and the view model is read only when the button is clicked.
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;

public class DialogInputBindingImpl extends DialogInputBinding implements com.zallador.a3pos.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps resource ids to slots 2 to 6 of the bindings array; slot 0 (the root) and slot 1
        // (btnScanning) are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headline, 2);
        sViewsWithIds.put(R.id.inputEditText, 3);
        sViewsWithIds.put(R.id.itemsRV, 4);
        sViewsWithIds.put(R.id.btnClose, 5);
        sViewsWithIds.put(R.id.btnKeyEnter, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback45;

    public DialogInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, matching slots 0 to 6 read in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange has nothing to handle. The slots
        // map to btnClose 5, btnKeyEnter 6, btnScanning 1, headline 2, inputEditText 3 and itemsRV
        // 4.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.btnScanning.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback45 = new com.zallador.a3pos.generated.callback.OnClickListener(this, 1);
        // Leaves 0x2 set so the first pass attaches the scan listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 and overwrites a pending 0x1; since executeBindings does nothing for
                // 0x1 alone, no work is lost.
                mDirtyFlags = 0x2L;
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
        // Only variable id 15 reaches setViewModel; any other id returns false.
        if (15 == variableId) {
            setViewModel((sk.aldatra.scanning.BarcodeScannerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable sk.aldatra.scanning.BarcodeScannerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // executeBindings never checks 0x1, so replacing the view model updates no view. The
            // scan listener simply uses the new value at its next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no field is registered for observation.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so bits set during this pass start
            // a fresh pass.
            mDirtyFlags = 0;
        }
        sk.aldatra.scanning.BarcodeScannerViewModel viewModel = mViewModel;
        // Only the invalidate flag matters. After setViewModel alone, dirtyFlags is 0x1 and 0x1 &
        // 0x2 = 0, so nothing is touched.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnScanning.setOnClickListener(mCallback45);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        sk.aldatra.scanning.BarcodeScannerViewModel viewModel = mViewModel;



        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // There is only one callback source, so sourceId is not consulted; a click while no view
        // model is set is ignored.
        if (viewModelJavaLangObjectNull) {


            viewModel.startScan();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
