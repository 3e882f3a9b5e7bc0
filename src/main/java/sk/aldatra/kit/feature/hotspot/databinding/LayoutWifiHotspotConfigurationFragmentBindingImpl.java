/*
 * Connects a layout with a FrameLayout root, a LinearLayout holding an included components layout,
 * and a Button to a WifiHotspotConfigurationFragmentViewModel. Setting the view model raises dirty
 * bit 0x1 and requests a rebind. executeBindings later takes and clears the dirty bits under a
 * lock, passes the view model to the included binding as its components delegate, and attaches the
 * button's click listener. A button click goes through mCallback1 into _internalCallbackOnClick,
 * which calls onBackButtonClick on whatever view model is current. Pending work is reported for
 * this binding and the included one together.
 */
package sk.aldatra.kit.feature.hotspot.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sk.aldatra.kit.feature.hotspot.BR;

public class LayoutWifiHotspotConfigurationFragmentBindingImpl extends LayoutWifiHotspotConfigurationFragmentBinding implements sk.aldatra.kit.feature.hotspot.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four binding slots in all. The included components layout sits inside the view in slot 1
        // (the LinearLayout), and its binding is stored in slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"layout_wifi_hotspot_configuration_components"},
            new int[] {3},
            new int[] {sk.aldatra.kit.feature.hotspot.R.layout.layout_wifi_hotspot_configuration_components});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final sk.aldatra.kit.feature.hotspot.databinding.LayoutWifiHotspotConfigurationComponentsBinding mboundView11;
    @NonNull
    private final android.widget.Button mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LayoutWifiHotspotConfigurationFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array, which the private constructor reads as 0 frame, 1
        // linear layout, 2 button and 3 included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutWifiHotspotConfigurationFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            );
        // All bits start set, so nothing is skipped before invalidateAll narrows the flags.
        this.mDirtyFlags = 0xffffffffffffffffL;

        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (sk.aldatra.kit.feature.hotspot.databinding.LayoutWifiHotspotConfigurationComponentsBinding) bindings[3];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new sk.aldatra.kit.feature.hotspot.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the flags rather than OR-ing them. That is still enough, because
                // 0x2 & 0x3 is nonzero, so executeBindings sets the delegate and also attaches the
                // listener through the 0x2 test.
                mDirtyFlags = 0x2L;
        }
        // The included layout is refreshed as well, otherwise its views would keep stale values.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending when either this binding's flags are nonzero or the included binding has work.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only fragmentViewModel is accepted; any other id returns false.
        if (BR.fragmentViewModel == variableId) {
            setFragmentViewModel((sk.aldatra.kit.feature.hotspot.ui.WifiHotspotConfigurationFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragmentViewModel(@Nullable sk.aldatra.kit.feature.hotspot.ui.WifiHotspotConfigurationFragmentViewModel FragmentViewModel) {
        this.mFragmentViewModel = FragmentViewModel;
        synchronized(this) {
            // With only 0x1 set, 0x1 & 0x3 is nonzero, so the delegate is pushed, while 0x1 & 0x2
            // is zero, so the listener is not reattached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragmentViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot-and-clear under the lock means bits set during this pass trigger a new one
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        sk.aldatra.kit.feature.hotspot.ui.WifiHotspotConfigurationFragmentViewModel fragmentViewModel = mFragmentViewModel;
        if ((dirtyFlags & 0x3L) != 0) {

                // A null view model is passed on as is.
                this.mboundView11.setComponentsDelegate(fragmentViewModel);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Attaching once is enough because each click reads mFragmentViewModel afresh.
            this.mboundView2.setOnClickListener(mCallback1);
        }
        // Runs the included binding after its delegate has been set.
        executeBindingsOn(mboundView11);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragmentViewModel != null
        boolean fragmentViewModelJavaLangObjectNull = false;
        // fragmentViewModel
        sk.aldatra.kit.feature.hotspot.ui.WifiHotspotConfigurationFragmentViewModel fragmentViewModel = mFragmentViewModel;



        // A click arriving before any view model is set does nothing.
        fragmentViewModelJavaLangObjectNull = (fragmentViewModel) != (null);
        if (fragmentViewModelJavaLangObjectNull) {



            fragmentViewModel.onBackButtonClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragmentViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
