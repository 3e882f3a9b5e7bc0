/*
 * Declares the data-binding shape of the document_item_list_item layout: five TextViews, one
 * ImageView and one LinearLayout, plus a bindable ParkedDocumentItem. setItem is abstract and left
 * to a subclass, while getItem returns whatever was last stored in mItem. The static inflate and
 * bind overloads create or attach a binding through ViewDataBinding, the non-deprecated ones using
 * DataBindingUtil's default component.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;
import com.zallador.a3pos.cashdesk.parkeddocuments.model.ParkedDocumentItem;

public abstract class DocumentItemListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView codeTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView quantityTextView;

  @NonNull
  public final ImageView returnMarkImageView;

  @NonNull
  public final LinearLayout stripMarkLinearLayout;

  @NonNull
  public final TextView totalTextView;

  @NonNull
  public final TextView unitPriceTextView;

  /**
   * Written by the subclass's setItem; assigning the field directly marks nothing for rebinding.
   */
  @Bindable
  protected ParkedDocumentItem mItem;

  /**
   * Receives its seven views already resolved in this parameter order; _localFieldCount is
   * forwarded to ViewDataBinding unchanged.
   */
  protected DocumentItemListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView codeTextView, TextView nameTextView, TextView quantityTextView,
      ImageView returnMarkImageView, LinearLayout stripMarkLinearLayout, TextView totalTextView,
      TextView unitPriceTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeTextView = codeTextView;
    this.nameTextView = nameTextView;
    this.quantityTextView = quantityTextView;
    this.returnMarkImageView = returnMarkImageView;
    this.stripMarkLinearLayout = stripMarkLinearLayout;
    this.totalTextView = totalTextView;
    this.unitPriceTextView = unitPriceTextView;
  }

  public abstract void setItem(@Nullable ParkedDocumentItem item);

  @Nullable
  public ParkedDocumentItem getItem() {
    return mItem;
  }

  @NonNull
  public static DocumentItemListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so both paths share inflateInternal with this layout's
    // resource ID; attachToRoot true adds the row to root immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocumentItemListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DocumentItemListItemBinding>inflateInternal(inflater, R.layout.document_item_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static DocumentItemListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocumentItemListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach leave the row detached, with no parent layout params.
    return ViewDataBinding.<DocumentItemListItemBinding>inflateInternal(inflater, R.layout.document_item_list_item, null, false, component);
  }

  public static DocumentItemListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocumentItemListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding, so the cast assumes view's root came from
    // document_item_list_item.
    return (DocumentItemListItemBinding)bind(component, view, R.layout.document_item_list_item);
  }
}
