/*
 * Binds one column header of the store status table: a root LinearLayout and four TextViews that
 * receive the header's EAN and three characteristics. setColumnHeader, or setVariable with id 4,
 * stores the header, sets dirty bit 0 and requests a rebind. executeBindings then takes and clears
 * the dirty flags under the object lock and writes the four texts through setColumnHeaderText.
 * Changing fields inside the header object sets no dirty bit, so setColumnHeader or invalidateAll
 * must be called before the new values are written.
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
 * Writes the EAN and characteristics of columnHeader through the columnHeaderText adapter (a dash for blank values).
 */
public class LayoutStoreStatusTableViewColumnHeaderBindingImpl extends LayoutStoreStatusTableViewColumnHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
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
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings collects 5 views, the root plus the four TextViews, into bindings[0..4] in the
     * order the private constructor casts them.
     */
    public LayoutStoreStatusTableViewColumnHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutStoreStatusTableViewColumnHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields: the view model flows read by the expressions below.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate each view, so the views carry no binding
        // marker afterwards.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, so the views are filled
        // once a header is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 tracks columnHeader and bit 1 stands for a full invalidation; any nonzero
                // value makes hasPendingBindings return true until executeBindings runs.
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
        // Id 4 is the only variable this binding accepts; any other id leaves everything untouched
        // and returns false.
        if (4 == variableId) {
            setColumnHeader((com.zallador.a3pos.common.storestatus.model.ArticleStockStatusColumnHeader) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setColumnHeader(@Nullable com.zallador.a3pos.common.storestatus.model.ArticleStockStatusColumnHeader columnHeader) {
        this.mColumnHeader = columnHeader;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses to read and clear the flags,
            // so a concurrent pass cannot lose it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and reset in one locked step; a change arriving after this point
            // sets a fresh bit and triggers another pass.
            mDirtyFlags = 0;
        }
        com.zallador.a3pos.common.storestatus.model.ArticleStockStatusColumnHeader columnHeader = mColumnHeader;
        if (dirtyFlags == 0) {
            return;
        }
        // With a null header nothing is written, so the four TextViews keep whatever text they
        // last showed.
        if (columnHeader != null) {
            com.zallador.a3pos.common.storestatus.StoreStatusBindingAdapterKt.setColumnHeaderText(this.mboundView1, columnHeader.getEan());
            com.zallador.a3pos.common.storestatus.StoreStatusBindingAdapterKt.setColumnHeaderText(this.mboundView2, columnHeader.getCharacteristic1());
            com.zallador.a3pos.common.storestatus.StoreStatusBindingAdapterKt.setColumnHeaderText(this.mboundView3, columnHeader.getCharacteristic2());
            com.zallador.a3pos.common.storestatus.StoreStatusBindingAdapterKt.setColumnHeaderText(this.mboundView4, columnHeader.getCharacteristic3());
        }
    }

}
