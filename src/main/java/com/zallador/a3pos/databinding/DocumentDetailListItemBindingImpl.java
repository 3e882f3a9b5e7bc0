/*
 * Implements the bound document detail row with a dirty-flag bitmask that is marked when the
 * detail changes or everything is invalidated, after which a rebind is requested. When the rebind
 * runs, executeBindings reads documentDetail.detailGroup.details null-safely and writes the result
 * to detailsTextView. The bitmask is read and written under the object's lock, so setters and the
 * binding pass agree on what is pending.
 */
package com.zallador.a3pos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zallador.a3pos.cashdesk.parkeddocuments.model.ParkedDocumentDetail;

import sk.aldatra.documents.model.DocumentDetailGroup;

public class DocumentDetailListItemBindingImpl extends DocumentDetailListItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public DocumentDetailListItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills a two-slot array from the root's tagged views: slot 0 is the root
    // LinearLayout, slot 1 the details TextView; both the include and id tables are null here.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private DocumentDetailListItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        );
    this.detailsTextView.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers this binding on the root after the mapping tags are cleared, so the views' own
    // tags are free for other use.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs: flag 0x2 alone marks a full rebind, and the 0x3 mask in
      // executeBindings treats it the same as a changed detail.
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
    // Only variable id 8 is accepted and routed to the typed setter; any other id leaves the
    // binding unchanged and returns false.
    if (8 == variableId) {
      setDocumentDetail((ParkedDocumentDetail) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDocumentDetail(@Nullable ParkedDocumentDetail DocumentDetail) {
    this.mDocumentDetail = DocumentDetail;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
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
      // Snapshot and clear together under the lock, so a setter running during this pass sets new
      // bits for a later pass instead of being lost. Example: after construction flags are 0x2,
      // setDocumentDetail makes them 0x3, and this pass reads 0x3, binds, and leaves 0.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ParkedDocumentDetail documentDetail = mDocumentDetail;
    String documentDetailDetailGroupDetails = null;
    DocumentDetailGroup documentDetailDetailGroup = null;

    if ((dirtyFlags & 0x3L) != 0) {



                    // read documentDetail.detailGroup
                    documentDetailDetailGroup = (documentDetail) != null ? documentDetail.getDetailGroup() : null;


                    // A null detail or a null detailGroup leaves the value null, and TextView
                    // shows null as empty text instead of throwing.
                    if (documentDetailDetailGroup != null) {
                        // read documentDetail.detailGroup.details
                        documentDetailDetailGroupDetails = documentDetailDetailGroup.getDetails();
                    }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        TextViewBindingAdapter.setText(this.detailsTextView, documentDetailDetailGroupDetails);
    }
  }
  /* flag mapping
      flag 0 (0x1L): documentDetail
      flag 1 (0x2L): null
    flag mapping end*/
}
