/*
 * Fills one status text view from the view model and turns the confirm button's click into a view
 * model call. setViewModel marks bit 0x1 dirty and asks for a rebind. executeBindings then takes
 * and clears the flags under the lock, writes the message, and attaches the click listener when
 * bit 0x2 is set. Bit 0x2 is set by invalidateAll, which the constructor calls, so the first pass
 * wires the button. Clicks reach _internalCallbackOnClick, which reads the view model at the
 * moment of the click.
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
 * Shows viewModel.fiscalModuleStatusMessage and sends the button click to onContinueButtonClick.
 */
public class ActivityFiscalModuleStatusBindingImpl extends ActivityFiscalModuleStatusBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no views looked up by id alone, mapBindings finds just the
        // three tagged views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback1;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityFiscalModuleStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the root layout, 1 the button, 2 the message text, matching the casts in
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityFiscalModuleStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields: the view model flows read by the expressions below.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.confirmButton.setTag(null);
        this.dialogMessage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 stands for the view model and 0x2 for a full refresh that also attaches the
                // listener.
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
        // Id 15 is the one routed to setViewModel. Any other id returns false and leaves the
        // binding unchanged.
        if (15 == variableId) {
            setViewModel((sk.aldatra.fiscal.presentation.FiscalModuleStatusDialogActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable sk.aldatra.fiscal.presentation.FiscalModuleStatusDialogActivityViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed (the local field count is 0), so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under one lock means a setViewModel arriving during
            // this pass sets fresh bits for the next pass instead of being wiped.
            mDirtyFlags = 0;
        }
        sk.aldatra.fiscal.presentation.FiscalModuleStatusDialogActivityViewModel viewModel = mViewModel;
        if (dirtyFlags == 0) {
            return;
        }
        // With no view model, the adapter receives null instead of a message.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dialogMessage, viewModel != null ? viewModel.getFiscalModuleStatusMessage() : null);
        // listeners are set on the first pass only
        if ((dirtyFlags & 0x2L) != 0) {
            this.confirmButton.setOnClickListener(mCallback1);
        }
    }

    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // The view model is read at click time. A click after it was replaced goes to the
                // new one, and a click with none set does nothing.
                sk.aldatra.fiscal.presentation.FiscalModuleStatusDialogActivityViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onContinueButtonClick();
                }
                break;
            }
        }
    }

}
