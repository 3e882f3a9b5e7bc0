/*
 * Declares typed view fields and a bindable ParkedDocumentSummary for the
 * document_summary_list_item layout. It also offers static inflate and bind entry points for that
 * layout. The constructor stores the views a subclass passes in, and the subclass must implement
 * setDocumentSummary. Overloads without a component pass DataBindingUtil's default component to
 * their component-taking variants, which call the data binding runtime with the layout id.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;
import com.zallador.a3pos.cashdesk.parkeddocuments.model.ParkedDocumentSummary;

public abstract class DocumentSummaryListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView dropIconImageView;

  @NonNull
  public final LinearLayout leftStripLinearLayout;

  @NonNull
  public final ImageView pictogramImageView;

  @NonNull
  public final LinearLayout rightLinearLayout;

  @NonNull
  public final CheckBox selectCheckbox;

  @NonNull
  public final TextView totalSumTextView;

  /**
   * Holds the last summary given to setDocumentSummary and is null until the first call; the
   * subclass reads it during binding.
   */
  @Bindable
  protected ParkedDocumentSummary mDocumentSummary;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks, and
   * every view argument is stored as given.
   */
  protected DocumentSummaryListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionTextView, TextView descriptionTextView, ImageView dropIconImageView,
      LinearLayout leftStripLinearLayout, ImageView pictogramImageView,
      LinearLayout rightLinearLayout, CheckBox selectCheckbox, TextView totalSumTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionTextView = actionTextView;
    this.descriptionTextView = descriptionTextView;
    this.dropIconImageView = dropIconImageView;
    this.leftStripLinearLayout = leftStripLinearLayout;
    this.pictogramImageView = pictogramImageView;
    this.rightLinearLayout = rightLinearLayout;
    this.selectCheckbox = selectCheckbox;
    this.totalSumTextView = totalSumTextView;
  }

  /**
   * The implementation stores the summary, marks it dirty and schedules a rebind.
   */
  public abstract void setDocumentSummary(@Nullable ParkedDocumentSummary documentSummary);

  @Nullable
  public ParkedDocumentSummary getDocumentSummary() {
    return mDocumentSummary;
  }

  @NonNull
  public static DocumentSummaryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through, so with true the inflated row is added to root during the
    // call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocumentSummaryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so every inflate path yields a binding for
    // document_summary_list_item.
    return ViewDataBinding.<DocumentSummaryListItemBinding>inflateInternal(inflater, R.layout.document_summary_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static DocumentSummaryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocumentSummaryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row's root layout parameters are not resolved against any container and
    // nothing is attached.
    return ViewDataBinding.<DocumentSummaryListItemBinding>inflateInternal(inflater, R.layout.document_summary_list_item, null, false, component);
  }

  @NonNull
  public static DocumentSummaryListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocumentSummaryListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the runtime returning this type for document_summary_list_item when view
    // is that layout's root.
    return (DocumentSummaryListItemBinding)bind(component, view, R.layout.document_summary_list_item);
  }
}
