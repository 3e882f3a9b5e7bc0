/*
 * Abstract data binding for the application migration screen. It exposes a title text view and
 * four pairs of a TextView and an ExtendedViewAnimator as public fields, plus a bindable view
 * model. The static inflate and bind overloads delegate to ViewDataBinding, and the overloads
 * without a component pass DataBindingUtil's default binding component.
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

import sk.aldatra.applicationmigration.presentation.ApplicationMigrationViewModel;
import sk.aldatra.kit.feature.commonbinding.view.ExtendedViewAnimator;

public abstract class ActivityApplicationMigrationBinding extends ViewDataBinding {
  @NonNull
  public final TextView applicationMigrationTitleTextView;

  @NonNull
  public final TextView closureTextView;

  @NonNull
  public final ExtendedViewAnimator closureViewAnimator;

  @NonNull
  public final TextView distributionDocumentsTextView;

  @NonNull
  public final ExtendedViewAnimator distributionDocumentsViewAnimator;

  @NonNull
  public final TextView doWithdrawalsTextView;

  @NonNull
  public final ExtendedViewAnimator doWithdrawalsViewAnimator;

  @NonNull
  public final TextView unsentDocumentsTextView;

  @NonNull
  public final ExtendedViewAnimator unsentDocumentsViewAnimator;

  @Bindable
  protected ApplicationMigrationViewModel mViewModel;

  protected ActivityApplicationMigrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView applicationMigrationTitleTextView, TextView closureTextView,
      ExtendedViewAnimator closureViewAnimator, TextView distributionDocumentsTextView,
      ExtendedViewAnimator distributionDocumentsViewAnimator, TextView doWithdrawalsTextView,
      ExtendedViewAnimator doWithdrawalsViewAnimator, TextView unsentDocumentsTextView,
      ExtendedViewAnimator unsentDocumentsViewAnimator) {
    // The binding component, root view and local field count are handed to ViewDataBinding, which
    // holds them from here.
    super(_bindingComponent, _root, _localFieldCount);
    this.applicationMigrationTitleTextView = applicationMigrationTitleTextView;
    this.closureTextView = closureTextView;
    this.closureViewAnimator = closureViewAnimator;
    this.distributionDocumentsTextView = distributionDocumentsTextView;
    this.distributionDocumentsViewAnimator = distributionDocumentsViewAnimator;
    this.doWithdrawalsTextView = doWithdrawalsTextView;
    this.doWithdrawalsViewAnimator = doWithdrawalsViewAnimator;
    this.unsentDocumentsTextView = unsentDocumentsTextView;
    this.unsentDocumentsViewAnimator = unsentDocumentsViewAnimator;
  }

  /**
   * Left to the concrete subclass; the annotation allows passing null.
   */
  public abstract void setViewModel(@Nullable ApplicationMigrationViewModel viewModel);

  @Nullable
  public ApplicationMigrationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityApplicationMigrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApplicationMigrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both the attach and no-attach paths end in inflateInternal with the migration layout id, and
    // the component argument is forwarded unchanged.
    return ViewDataBinding.<ActivityApplicationMigrationBinding>inflateInternal(inflater, R.layout.activity_application_migration, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityApplicationMigrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApplicationMigrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach flag mean the view is created detached from any container.
    return ViewDataBinding.<ActivityApplicationMigrationBinding>inflateInternal(inflater, R.layout.activity_application_migration, null, false, component);
  }

  @NonNull
  public static ActivityApplicationMigrationBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApplicationMigrationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The superclass bind is given the layout id, and the cast assumes the binding it returns is
    // of this type.
    return (ActivityApplicationMigrationBinding)bind(component, view, R.layout.activity_application_migration);
  }
}
