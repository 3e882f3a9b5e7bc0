/*
 * Keeps the customer verification dialog's views in step with its view model. Three state flows
 * are observed, and each change sets a dirty bit and schedules executeBindings. That pass pushes
 * the current values into the page animator, the code field and both timer texts. Text typed into
 * the code field goes back to the view model through an inverse binding listener. Four click
 * callbacks route by source id into _internalCallbackOnClick. mDirtyFlags is the state shared by
 * the setter, the flow callbacks and the pass, and it is only read or written under this object's
 * lock.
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
 * Binds the page animator to customerVerificationDialogViewAnimatorIndex, the code field two-way to verificationCode, the send-again texts to verificationCommandTimer (verificationTimerText) and the buttons to verify, sendNativeVerificationRequest and dismiss.
 */
public class DialogFragmentCustomerVerificationBindingImpl extends DialogFragmentCustomerVerificationBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no included layouts and no views found by id alone: every view index comes
        // from binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Views follow their index in the mapped array: 1 is the page animator, 2 the code field, 3
     * and 5 the two timer texts, and 4 and 6 the two buttons.
     */
    @NonNull
    private final android.widget.ViewAnimator mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.Button mboundView6;
    /**
     * Each callback carries a source id from 3 to 6 that matches the index of the view it is set
     * on; _internalCallbackOnClick switches on that id.
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback6;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each edit of the code field and copies the current text into the
        // verificationCode flow. The model is read at call time, so with no model or no flow the
        // edit is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.getVerificationCode().getValue() is viewModel.getVerificationCode().setValue(text)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            com.zallador.a3pos.fragments.dialogs.verification.CustomerVerificationDialogFragmentViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getVerificationCode() != null) {
                viewModel.getVerificationCode().setValue(callbackArg_0);
            }
        }
    };
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Maps seven views, indexes 0 to 6, from their binding tags and hands the array to the private
     * constructor.
     */
    public DialogFragmentCustomerVerificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogFragmentCustomerVerificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed local fields: the view model flows read by the expressions below.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each setTag(null) clears the binding tag once the view has been captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ViewAnimator) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        // Marks the root as belonging to this binding.
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        mCallback5 = new OnClickListener(this, 5);
        mCallback6 = new OnClickListener(this, 6);
        // Marks everything dirty, so the first pass sets values, listeners and the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1f sets bits 0 to 4: the three flows (0x1, 0x2, 0x4), the view model (0x8),
                // and 0x10, which only this method sets and which gates listener setup.
                mDirtyFlags = 0x1fL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the only id accepted, and it goes to setViewModel; any other id returns false and
        // changes nothing.
        if (15 == variableId) {
            setViewModel((com.zallador.a3pos.fragments.dialogs.verification.CustomerVerificationDialogFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zallador.a3pos.fragments.dialogs.verification.CustomerVerificationDialogFragmentViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x8 marks the model dirty, so the next pass re-reads all three flows from the new
            // model.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers registered for property id 15, then schedules the pass.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every observed flow feeds the expressions, so any change reruns executeBindings.
        if (localFieldId >= 0 && localFieldId < 3) {
            synchronized(this) {
                // The bit equals the local field id: 0 is the animator index, 1 the code and 2 the
                // timer. For example, a timer change arrives with id 2 and sets 0x4. Returning
                // true makes ViewDataBinding request a rebind.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        // Ids outside 0 to 2 are not watched here, so they cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock. Changes that arrive during the pass
            // then set fresh bits and schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zallador.a3pos.fragments.dialogs.verification.CustomerVerificationDialogFragmentViewModel viewModel = mViewModel;
        // Registrations are refreshed before the dirty check, so slots 0, 1 and 2 always follow
        // the current model's flows; a null model leaves all three slots with no flow.
        kotlinx.coroutines.flow.StateFlow<java.lang.Integer> viewModelCustomerVerificationDialogViewAnimatorIndex = viewModel != null ? viewModel.getCustomerVerificationDialogViewAnimatorIndex() : null;
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelCustomerVerificationDialogViewAnimatorIndex);
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> viewModelVerificationCode = viewModel != null ? viewModel.getVerificationCode() : null;
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelVerificationCode);
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Long> viewModelVerificationCommandTimer = viewModel != null ? viewModel.getVerificationCommandTimer() : null;
        ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelVerificationCommandTimer);
        // Past this point every value is applied on any dirty bit, not per bit.
        if (dirtyFlags == 0) {
            return;
        }
        Long verificationTimer = viewModelVerificationCommandTimer != null ? viewModelVerificationCommandTimer.getValue() : null;
        // A missing flow or a null value counts as 0. For example, with no model both texts get
        // verificationTimerText(view, 0).
        long verificationTimerValue = verificationTimer != null ? verificationTimer : 0L;
        com.zallador.a3pos.fragments.dialogs.verification.CustomerVerificationDialogBindingAdapterKt.verificationTimerText(this.mboundView3, verificationTimerValue);
        // Both timer texts receive the same value.
        com.zallador.a3pos.fragments.dialogs.verification.CustomerVerificationDialogBindingAdapterKt.verificationTimerText(this.mboundView5, verificationTimerValue);
        Integer animatorIndex = viewModelCustomerVerificationDialogViewAnimatorIndex != null ? viewModelCustomerVerificationDialogViewAnimatorIndex.getValue() : null;
        // The page only changes when the index differs from the child already shown; a null index
        // keeps the current page.
        if (animatorIndex != null && this.mboundView1.getDisplayedChild() != animatorIndex) {
            this.mboundView1.setDisplayedChild(animatorIndex);
        }
        // A missing flow passes null text to the code field.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelVerificationCode != null ? viewModelVerificationCode.getValue() : null);
        // listeners are set on the first pass only
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView3.setOnClickListener(mCallback3);
            this.mboundView4.setOnClickListener(mCallback4);
            this.mboundView5.setOnClickListener(mCallback5);
            this.mboundView6.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Installs mboundView2androidTextAttrChanged as the after-change hook, which makes the
            // code field two-way. Like the click listeners, it is only set on a pass that carries
            // 0x10, that is after invalidateAll.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        }
    }

    /**
     * Ids 3 and 5 call sendNativeVerificationRequest, 4 calls verify and 6 calls dismiss. Each
     * case reads mViewModel at click time and ignores the click while it is null; any other id
     * does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 3: {
                com.zallador.a3pos.fragments.dialogs.verification.CustomerVerificationDialogFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.sendNativeVerificationRequest();
                }
                break;
            }
            case 4: {
                com.zallador.a3pos.fragments.dialogs.verification.CustomerVerificationDialogFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.verify();
                }
                break;
            }
            case 5: {
                com.zallador.a3pos.fragments.dialogs.verification.CustomerVerificationDialogFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.sendNativeVerificationRequest();
                }
                break;
            }
            case 6: {
                com.zallador.a3pos.fragments.dialogs.verification.CustomerVerificationDialogFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.dismiss();
                }
                break;
            }
        }
    }

}
