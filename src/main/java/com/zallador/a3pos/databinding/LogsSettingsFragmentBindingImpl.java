/*
 * Keeps a logging-level settings screen in sync with its view model. A radio group shows the level
 * held in the view model's loggingLevel state flow, the user's picks are written back into that
 * flow, and two buttons forward their clicks to the view model. Setters and flow changes only OR
 * bits into mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the object lock and updates only the views each bit covers. Bit 0x1 means the flow
 * changed, 0x2 means a new view model, and 0x4 means everything must be redone.
 */
package com.zallador.a3pos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.RadioGroupBindingAdapter;

import com.zallador.a3pos.R;
import com.zallador.a3pos.fragments.settings.logs.LoggingLevelConverter;
import com.zallador.a3pos.fragments.settings.logs.LogsSettingsFragmentViewModel;
import com.zallador.a3pos.generated.callback.OnClickListener;

import kotlinx.coroutines.flow.MutableStateFlow;

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey;

/**
 * Implements OnClickListener.Listener so the two click callbacks made in the constructor come back
 * here through _internalCallbackOnClick with their source ids.
 */
public class LogsSettingsFragmentBindingImpl extends LogsSettingsFragmentBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of the header text and the four radio buttons to slots 4 to 8 of the array
        // mapBindings builds; the constructor reads slots 0 to 3 for the root, the radio group and
        // the two buttons.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sectionHeaderTV, 4);
        sViewsWithIds.put(R.id.offLoggingRadioButton, 5);
        sViewsWithIds.put(R.id.criticalLoggingRadioButton, 6);
        sViewsWithIds.put(R.id.verboseLoggingRadioButton, 7);
        sViewsWithIds.put(R.id.AllLoggingRadioButton, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final View.OnClickListener mCallback18;
    @Nullable
    private final View.OnClickListener mCallback17;
    // listeners
    private LogsSettingsFragmentBindingImpl.OnCheckedChangeListenerImpl mViewModelOnLoggingLevelChangedAndroidWidgetRadioGroupOnCheckedChangeListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener loggingLevelRadioGroupandroidCheckedButtonAttrChanged = new InverseBindingListener() {
            // Runs when the checked button changes and turns the checked id back into a level
            // option stored in the flow, the reverse of the forward binding; nothing is written
            // when the view model or its flow is null, so a change made before setViewModel is
            // dropped.
            @Override
            public void onChange() {
                // Inverse of LoggingLevelConverter.toButtonId(viewModel.loggingLevel.getValue())
                //         is viewModel.loggingLevel.setValue(LoggingLevelConverter.toLoggingLevelOption(loggingLevelRadioGroup.checkedRadioButtonId))
                int loggingLevelRadioGroupCheckedRadioButtonId = loggingLevelRadioGroup.getCheckedRadioButtonId();
                LogsSettingsFragmentViewModel viewModel = mViewModel;
                // variable_boolean = (viewModel != null)
                boolean viewModelJavaLangObjectNull = (viewModel != null);
                MutableStateFlow<RemoteSettingKey.LoggingLevel.Option> viewModelLoggingLevel = null;
                // variable_boolean = (viewModel.loggingLevel != null)
                boolean viewModelLoggingLevelJavaLangObjectNull = false;

                if (viewModelJavaLangObjectNull) {
                    viewModelLoggingLevel = viewModel.getLoggingLevel();
                    viewModelLoggingLevelJavaLangObjectNull = (viewModelLoggingLevel != null);

                    if (viewModelLoggingLevelJavaLangObjectNull) {
                        LoggingLevelConverter.toLoggingLevelOption(loggingLevelRadioGroupCheckedRadioButtonId);

                        viewModelLoggingLevel.setValue(LoggingLevelConverter.toLoggingLevelOption(loggingLevelRadioGroupCheckedRadioButtonId));
                    }
                }
            }
        };

    public LogsSettingsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 9 slots, indices 0 to 8, which covers the highest index put into sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LogsSettingsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class to keep one observable slot, which onFieldChange later sees
        // as localFieldId 0 for the loggingLevel flow.
        super(bindingComponent, root, 1
            , (RadioButton) bindings[8]
            , (Button) bindings[3]
            , (Button) bindings[2]
            , (RadioButton) bindings[6]
            , (RadioGroup) bindings[1]
            , (RadioButton) bindings[5]
            , (TextView) bindings[4]
            , (RadioButton) bindings[7]
            );
        // Clearing the tags removes the binding markers mapBindings used to locate these views.
        this.backB.setTag(null);
        this.buttonExportLogs.setTag(null);
        this.loggingLevelRadioGroup.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new OnClickListener(this, 1);
        // Source ids 1 and 2 choose the branch in _internalCallbackOnClick: 1 for the export
        // button, 2 for the back button.
        mCallback18 = new OnClickListener(this, 2);
        // Sets bit 0x4 so the first executeBindings attaches the click listeners and reads the
        // whole view-model state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which is enough because 0x4 alone passes every flag
                // check in executeBindings.
                mDirtyFlags = 0x4L;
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
        // 15 is the id this binding uses for its viewModel variable; any other id is left alone
        // and reported with false.
        if (15 == variableId) {
            setViewModel((LogsSettingsFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LogsSettingsFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read the flow, set the checked button again and
            // rebuild the checked-change listener, but it does not reset the click listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is registered, so any other localFieldId reports no change.
                return onChangeViewModelLoggingLevel((MutableStateFlow<RemoteSettingKey.LoggingLevel.Option>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoggingLevel(MutableStateFlow<RemoteSettingKey.LoggingLevel.Option> ViewModelLoggingLevel, int fieldId) {
        // fieldId 0 stands for a change of the whole value; returning true tells the base class a
        // rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock keeps any bits a setter adds during
            // this pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel::onLoggingLevelChanged
        LogsSettingsFragmentBindingImpl.OnCheckedChangeListenerImpl viewModelOnLoggingLevelChangedAndroidWidgetRadioGroupOnCheckedChangeListener = null;
        // viewModel.loggingLevel
        MutableStateFlow<RemoteSettingKey.LoggingLevel.Option> viewModelLoggingLevel = null;
        // LoggingLevelConverter.toButtonId(viewModel.loggingLevel.getValue())
        int viewModelLoggingLevelToButtonId = 0;
        // viewModel.loggingLevel.getValue()
        RemoteSettingKey.LoggingLevel.Option viewModelLoggingLeveToButtonIdIntValue = null;

        LogsSettingsFragmentViewModel viewModel = mViewModel;

        // Example: a flow change alone gives 0x1, so only the level read and the checked-button
        // update run; a new view model gives 0x2, which also passes the 0x6 checks below but not
        // the 0x4 check.
        if (((dirtyFlags & 0x7L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.loggingLevel
                    viewModelLoggingLevel = viewModel.getLoggingLevel();
                }
                // Moves the slot 0 subscription to the current flow, or drops it when the flow is
                // null, so changes in an earlier view model's flow no longer mark this binding
                // dirty.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelLoggingLevel);

                if (viewModelLoggingLevel != null) {
                    // read viewModel.loggingLevel.getValue()
                    viewModelLoggingLeveToButtonIdIntValue = viewModelLoggingLevel.getValue();
                }

                // read LoggingLevelConverter.toButtonId(viewModel.loggingLevel.getValue())
                viewModelLoggingLevelToButtonId = LoggingLevelConverter.toButtonId(viewModelLoggingLeveToButtonIdIntValue);
            // The holder object is made once and reused, with only its view model swapped; when
            // the view model is null the listener passed to setListeners stays null.
            if((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::onLoggingLevelChanged
                        viewModelOnLoggingLevelChangedAndroidWidgetRadioGroupOnCheckedChangeListener = (((mViewModelOnLoggingLevelChangedAndroidWidgetRadioGroupOnCheckedChangeListener == null) ? (mViewModelOnLoggingLevelChangedAndroidWidgetRadioGroupOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mViewModelOnLoggingLevelChangedAndroidWidgetRadioGroupOnCheckedChangeListener).setValue(viewModel));
                    }
            }
        }
        // Only a full invalidation sets 0x4, so the click listeners are attached once; they read
        // mViewModel at click time and need no update when the view model changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.backB.setOnClickListener(mCallback18);
            this.buttonExportLogs.setOnClickListener(mCallback17);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            RadioGroupBindingAdapter.setCheckedButton(this.loggingLevelRadioGroup, viewModelLoggingLevelToButtonId);
        }
        // Both the view model's handler and the inverse listener go to the radio group, so one
        // pick reaches onLoggingLevelChanged and is also written back into the flow.
        if ((dirtyFlags & 0x6L) != 0) {
            RadioGroupBindingAdapter.setListeners(this.loggingLevelRadioGroup, viewModelOnLoggingLevelChangedAndroidWidgetRadioGroupOnCheckedChangeListener, loggingLevelRadioGroupandroidCheckedButtonAttrChanged);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        LogsSettingsFragmentViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        switch(sourceId) {
            // Each case reads mViewModel again and does nothing when it is null, so clicks before
            // setViewModel are ignored.
            case 2: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onGoBackClick()
                    viewModel.onGoBackClick();
                }
                break;
            }
            case 1: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onExportLogsClick()
                    viewModel.onExportLogsClick();
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class OnCheckedChangeListenerImpl implements RadioGroup.OnCheckedChangeListener{
        private LogsSettingsFragmentViewModel value;
        public OnCheckedChangeListenerImpl setValue(LogsSettingsFragmentViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the caller install no listener at all,
            // rather than one with nothing to call.
            return this.value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(RadioGroup arg0,int arg1)
        {
            this.value.onLoggingLevelChanged(arg0,arg1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loggingLevel
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
