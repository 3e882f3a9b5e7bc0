/*
 * Fills the store status dialog from its view model: the product name, the PLU text, the table
 * adapter, an animator index flow and an error text flow. The seven views are held here rather
 * than passed to the base class. The two flows are observed as local fields 0 and 1, bit 2 marks a
 * new view model, and bit 3, raised by invalidateAll, attaches the close button listener. Each
 * pass re-registers both flows, then writes every view whose value is available. A close click
 * reaches _internalCallbackOnClick with source id 6.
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
import com.zallador.a3pos.generated.callback.OnClickListener;

/**
 * Binds the store status dialog: product name and PLU, the progress/table/error animator, the table adapter, the error text and the close button.
 */
public class LayoutStoreStatusDialogBindingImpl extends LayoutStoreStatusDialogBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no views found only by id; every view in the layout is bound by an expression
        // and held in a field below.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ViewAnimator mboundView3;
    @NonNull
    private final com.evrencoskun.tableview.TableView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.Button mboundView6;
    @Nullable
    private final View.OnClickListener mCallback6;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutStoreStatusDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots, 0 to 6, one for each view field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 2 observed fields and no views to the base class; the seven views are taken from
     * their slots here instead.
     */
    private LayoutStoreStatusDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed local fields: the view model flows read by the expressions below.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ViewAnimator) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.evrencoskun.tableview.TableView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 6);
        // Raises all four bits and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0xf: bit 0 is the animator index flow, bit 1 the error text flow, bit 2 the view
                // model and bit 3 attaching the listener.
                mDirtyFlags = 0xfL;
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
        // 15 is the variable id for the view model; other ids return false.
        if (15 == variableId) {
            setViewModel((com.zallador.a3pos.common.storestatus.StoreStatusDialogFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zallador.a3pos.common.storestatus.StoreStatusDialogFragmentViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 2 is set, which forces a full pass because no single bit is tested except the
            // listener bit.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every observed flow feeds the expressions, so any change reruns executeBindings.
        if (localFieldId >= 0 && localFieldId < 2) {
            synchronized(this) {
                // For example, an emission of the error text on field 1 sets 1L << 1 = 0x2.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a flow that emits during the pass
        // triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zallador.a3pos.common.storestatus.StoreStatusDialogFragmentViewModel viewModel = mViewModel;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> viewModelViewAnimatorIndex = viewModel != null ? viewModel.getViewAnimatorIndex() : null;
        // Field 0 here must be the same as bit 0 in onFieldChange and invalidateAll.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelViewAnimatorIndex);
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> viewModelErrorText = viewModel != null ? viewModel.getErrorText() : null;
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelErrorText);
        // Both flows stay registered even when there is nothing to write.
        if (dirtyFlags == 0) {
            return;
        }
        // The name, PLU and adapter are set only while a view model exists, so after
        // setViewModel(null) these views keep their last values; they are also reapplied on passes
        // caused only by a flow.
        if (viewModel != null) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModel.getProductName());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModel.getPluText());
            com.zallador.a3pos.common.storestatus.StoreStatusBindingAdapterKt.setTableViewAdapter(this.mboundView4, viewModel.getAdapter());
        }
        // For example, if the index flow holds 2, the animator shows its child at index 2; a null
        // value leaves the shown child as it is.
        if (viewModelViewAnimatorIndex != null && viewModelViewAnimatorIndex.getValue() != null) {
            this.mboundView3.setDisplayedChild(viewModelViewAnimatorIndex.getValue());
        }
        // Unlike the index, the error text is written whenever the flow exists, even when its
        // value is null.
        if (viewModelErrorText != null) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelErrorText.getValue());
        }
        // listeners are set on the first pass only
        if ((dirtyFlags & 0x8L) != 0) {
            // Bit 3 comes only from invalidateAll, so later passes do not reattach the listener.
            this.mboundView6.setOnClickListener(mCallback6);
        }
    }

    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 6: {
                com.zallador.a3pos.common.storestatus.StoreStatusDialogFragmentViewModel viewModel = mViewModel;
                // With no view model, the close click does nothing.
                if (viewModel != null) {
                    viewModel.onCloseClick();
                }
                break;
            }
        }
    }

}
