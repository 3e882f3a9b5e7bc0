/*
 * Concrete binding for the progress-indicator layout, with no variables and no observed fields.
 * mapBindings collects the four views into an array by index, and the constructor hands them to
 * the base class. A single dirty bit records whether an invalidation is pending. executeBindings
 * clears that bit without writing to any view, so the binding stays pending only until the next
 * rebind.
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;

public class CommonProgressIndicatorWithTextBindingImpl extends CommonProgressIndicatorWithTextBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Maps view IDs to array slots 1 to 3; slot 0 is the root container, which is why the array
    // size passed to mapBindings is 4.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.commonCircularProgressIndicator, 1);
    sViewsWithIds.put(R.id.commonProgressIndicatorText, 2);
    sViewsWithIds.put(R.id.cancelButton, 3);
  }

  public CommonProgressIndicatorWithTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private CommonProgressIndicatorWithTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, which matches onFieldChange never reporting a change.
    super(bindingComponent, root, 0
      , (android.widget.Button) bindings[3]
      , (android.widget.ProgressBar) bindings[1]
      , (android.widget.TextView) bindings[2]
      , (android.widget.FrameLayout) bindings[0]
      );
    this.commonProgressIndicatorWithTextContainer.setTag(null);
    // Stores this binding on the root view, so it can later be retrieved from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the only flag in use, replacing the all-ones starting value of mDirtyFlags with 1.
        mDirtyFlags = 0x1L;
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
    // Stores nothing and returns true for every variableId.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flag makes hasPendingBindings return false until invalidateAll runs again.
        mDirtyFlags = 0;
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
