/*
 * Declares the data-binding shape of the document_detail_list_item layout: a single
 * detailsTextView plus a bindable ParkedDocumentDetail that the layout's expressions read. The
 * setter is abstract and supplied by DocumentDetailListItemBindingImpl, which records the change
 * and schedules a rebind, while the getter only returns the stored field. The static inflate and
 * bind overloads create or attach a binding through ViewDataBinding, the non-deprecated ones
 * passing DataBindingUtil's default component.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;
import com.zallador.a3pos.cashdesk.parkeddocuments.model.ParkedDocumentDetail;

public abstract class DocumentDetailListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView detailsTextView;

  /**
   * Written by the subclass setter; set it through setDocumentDetail so the view is rebound, since
   * assigning the field alone marks nothing dirty and leaves the text unchanged.
   */
  @Bindable
  protected ParkedDocumentDetail mDocumentDetail;

  protected DocumentDetailListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView detailsTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailsTextView = detailsTextView;
  }

  public abstract void setDocumentDetail(@Nullable ParkedDocumentDetail documentDetail);

  @Nullable
  public ParkedDocumentDetail getDocumentDetail() {
    return mDocumentDetail;
  }

  @NonNull
  public static DocumentDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so both inflate paths share inflateInternal with this
    // layout's resource ID.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocumentDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DocumentDetailListItemBinding>inflateInternal(inflater, R.layout.document_detail_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static DocumentDetailListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocumentDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DocumentDetailListItemBinding>inflateInternal(inflater, R.layout.document_detail_list_item, null, false, component);
  }

  public static DocumentDetailListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocumentDetailListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type; the cast assumes view holds this layout's root.
    return (DocumentDetailListItemBinding)bind(component, view, R.layout.document_detail_list_item);
  }
}
