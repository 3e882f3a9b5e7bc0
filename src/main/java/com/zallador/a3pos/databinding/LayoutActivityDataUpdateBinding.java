/*
 * Provides the typed view holder for the data update screen: it exposes the screen's title, a text
 * view and view animator per download category, a ConstraintLayout group, and the bound view
 * model. The static inflate overloads inflate R.layout.layout_activity_data_update, and the bind
 * overloads attach to a view that already holds that layout; the overloads without a component
 * pass DataBindingUtil.getDefaultComponent() to their component-taking counterparts. A concrete
 * subclass implements setViewModel and is expected to store the value in mViewModel, which
 * getViewModel reads back.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;

import sk.aldatra.kit.feature.commonbinding.view.ExtendedViewAnimator;
import sk.aldatra.update.viewmodel.DataUpdateActivityViewModel;

public abstract class LayoutActivityDataUpdateBinding extends ViewDataBinding {
  @NonNull
  public final TextView dataUpdateTitle;

  @NonNull
  public final TextView downloadingCompanyContactsTextView;

  @NonNull
  public final ExtendedViewAnimator downloadingCompanyContactsViewAnimator;

  @NonNull
  public final TextView downloadingConfigurationTextView;

  @NonNull
  public final ExtendedViewAnimator downloadingConfigurationViewAnimator;

  @NonNull
  public final TextView downloadingContactsTextView;

  @NonNull
  public final ExtendedViewAnimator downloadingContactsViewAnimator;

  @NonNull
  public final TextView downloadingOthersTextView;

  @NonNull
  public final ExtendedViewAnimator downloadingOthersViewAnimator;

  /**
   * A ConstraintLayout Group, so one visibility change applies to every view it references at
   * once.
   */
  @NonNull
  public final Group downloadingParkedDocumentsGroup;

  @NonNull
  public final TextView downloadingParkedDocumentsTextView;

  @NonNull
  public final ExtendedViewAnimator downloadingParkedDocumentsViewAnimator;

  @NonNull
  public final TextView downloadingProductsTextView;

  @NonNull
  public final ExtendedViewAnimator downloadingProductsViewAnimator;

  @Bindable
  protected DataUpdateActivityViewModel mViewModel;

  /**
   * Every view arrives already resolved from the inflated layout, so the fields are final and can
   * never be reassigned; _localFieldCount tells the base class how many observable slots the
   * subclass will register (the implementation passes 9).
   */
  protected LayoutActivityDataUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dataUpdateTitle, TextView downloadingCompanyContactsTextView,
      ExtendedViewAnimator downloadingCompanyContactsViewAnimator,
      TextView downloadingConfigurationTextView,
      ExtendedViewAnimator downloadingConfigurationViewAnimator,
      TextView downloadingContactsTextView, ExtendedViewAnimator downloadingContactsViewAnimator,
      TextView downloadingOthersTextView, ExtendedViewAnimator downloadingOthersViewAnimator,
      Group downloadingParkedDocumentsGroup, TextView downloadingParkedDocumentsTextView,
      ExtendedViewAnimator downloadingParkedDocumentsViewAnimator,
      TextView downloadingProductsTextView, ExtendedViewAnimator downloadingProductsViewAnimator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataUpdateTitle = dataUpdateTitle;
    this.downloadingCompanyContactsTextView = downloadingCompanyContactsTextView;
    this.downloadingCompanyContactsViewAnimator = downloadingCompanyContactsViewAnimator;
    this.downloadingConfigurationTextView = downloadingConfigurationTextView;
    this.downloadingConfigurationViewAnimator = downloadingConfigurationViewAnimator;
    this.downloadingContactsTextView = downloadingContactsTextView;
    this.downloadingContactsViewAnimator = downloadingContactsViewAnimator;
    this.downloadingOthersTextView = downloadingOthersTextView;
    this.downloadingOthersViewAnimator = downloadingOthersViewAnimator;
    this.downloadingParkedDocumentsGroup = downloadingParkedDocumentsGroup;
    this.downloadingParkedDocumentsTextView = downloadingParkedDocumentsTextView;
    this.downloadingParkedDocumentsViewAnimator = downloadingParkedDocumentsViewAnimator;
    this.downloadingProductsTextView = downloadingProductsTextView;
    this.downloadingProductsViewAnimator = downloadingProductsViewAnimator;
  }

  /**
   * Implementations must also schedule a rebind, otherwise the views keep showing the previous
   * model's state until some other change triggers a pass.
   */
  public abstract void setViewModel(@Nullable DataUpdateActivityViewModel viewModel);

  @Nullable
  public DataUpdateActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutActivityDataUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach flag, so the root view is created without parent layout
    // params and the caller must add it to the hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutActivityDataUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the inflated view is added to root; with false,
    // root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutActivityDataUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the sibling below, so the layout id appears in just
    // these two calls plus the bind call.
    return ViewDataBinding.<LayoutActivityDataUpdateBinding>inflateInternal(inflater, R.layout.layout_activity_data_update, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutActivityDataUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to inflating with a null parent and attachToRoot false.
    return ViewDataBinding.<LayoutActivityDataUpdateBinding>inflateInternal(inflater, R.layout.layout_activity_data_update, null, false, component);
  }

  public static LayoutActivityDataUpdateBinding bind(@NonNull View view) {
    // The given view must be the root of layout_activity_data_update, because the cast below
    // assumes that layout's binding class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutActivityDataUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind helper creating a binding for this layout id, so a view of
    // another layout cannot yield this type here.
    return (LayoutActivityDataUpdateBinding)bind(component, view, R.layout.layout_activity_data_update);
  }
}
