/*
 * Binds the hotspot configuration dialog layout, whose root LinearLayout includes the components
 * layout as a nested binding. When the view model is set or everything is invalidated,
 * executeBindings hands the view model to the nested binding as its components delegate. It then
 * runs that binding's pending work in the same pass. Invalidation, pending-work checks and the
 * lifecycle owner are passed on to the nested binding, which registers the observable flows; this
 * binding registers none.
 */
package sk.aldatra.kit.feature.hotspot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import sk.aldatra.kit.feature.hotspot.BR;
import sk.aldatra.kit.feature.hotspot.R;

public class LayoutWifiHotspotConfigurationDialogFragmentBindingImpl extends LayoutWifiHotspotConfigurationDialogFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root at index 0 holds one include, the components layout, whose binding mapBindings
        // stores at index 1. The 2 is the number of binding slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"layout_wifi_hotspot_configuration_components"},
            new int[] {1},
            new int[] {R.layout.layout_wifi_hotspot_configuration_components});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    /**
     * Despite its name, this is the included binding taken from bindings[1]; the root view is
     * mboundView01.
     */
    @Nullable
    private final sk.aldatra.kit.feature.hotspot.databinding.LayoutWifiHotspotConfigurationComponentsBinding mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public LayoutWifiHotspotConfigurationDialogFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutWifiHotspotConfigurationDialogFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local observable slots, since this layout observes nothing itself.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (sk.aldatra.kit.feature.hotspot.databinding.LayoutWifiHotspotConfigurationComponentsBinding) bindings[1];
        // Marking the included binding as contained means a rebind it requests is run through this
        // binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting 0x2 forces the view model to be forwarded again. The included binding is invalidated
     * too, so both redo everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if either this binding or the included one has unset flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((sk.aldatra.kit.feature.hotspot.ui.WifiHotspotConfigurationDialogFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x1, so the next pass hands the new view model, or null, to the included binding.
     */
    public void setViewModel(@Nullable sk.aldatra.kit.feature.hotspot.ui.WifiHotspotConfigurationDialogFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    /**
     * The included binding's flow registrations depend on a lifecycle owner, so the same owner is
     * passed down.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Nothing is registered here, so no field change ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        sk.aldatra.kit.feature.hotspot.ui.WifiHotspotConfigurationDialogFragmentViewModel viewModel = mViewModel;

        // 0x3 covers a new view model (0x1) and a full invalidate (0x2). The view model is passed
        // where a components delegate is expected, so its type must be one.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setComponentsDelegate(viewModel);
        }
        // Runs the included binding's pending bindings now, so the delegate just set is applied in
        // this same pass.
        executeBindingsOn(mboundView0);
    }
}
