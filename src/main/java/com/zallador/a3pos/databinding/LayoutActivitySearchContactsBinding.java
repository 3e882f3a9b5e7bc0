/*
 * Exposes the search-contacts screen layout as a typed binding object. The static inflate and bind
 * methods either load layout_activity_search_contacts or attach to a view already inflated from
 * it. Each returns an instance whose public fields point at the input field, the result list and
 * the toolbar. The activity view model is held in a bindable field that a concrete subclass fills
 * through setActivityViewModel, and getActivityViewModel returns it as is, so it stays null until
 * a model is set.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;

import sk.aldatra.kit.feature.commonbinding.view.ExtendedRecyclerView;
import sk.aldatra.search.SearchContactsActivityViewModel;

/**
 * Declares bindings for generated binding classes.
 */
public abstract class LayoutActivitySearchContactsBinding extends ViewDataBinding {
  /**
   * Written by the concrete setActivityViewModel before it requests a rebind, so expressions
   * evaluated afterwards read the new model.
   */
  @Bindable
  protected SearchContactsActivityViewModel mActivityViewModel;

  public final AppCompatEditText searchContactsInputEditText;

  public final ExtendedRecyclerView searchContactsRecyclerView;

  public final Toolbar searchContactsToolbar;

  /**
   * The caller resolves the three views and passes them in; _localFieldCount tells the base class
   * how many observed fields this binding tracks.
   */
  protected LayoutActivitySearchContactsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText searchContactsInputEditText,
      ExtendedRecyclerView searchContactsRecyclerView, Toolbar searchContactsToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchContactsInputEditText = searchContactsInputEditText;
    this.searchContactsRecyclerView = searchContactsRecyclerView;
    this.searchContactsToolbar = searchContactsToolbar;
  }

  /**
   * Implementations store the model and schedule a rebind; null is accepted and leaves the views
   * bound to empty values.
   */
  public abstract void setActivityViewModel(@Nullable SearchContactsActivityViewModel activityViewModel);

  @Nullable
  public SearchContactsActivityViewModel getActivityViewModel() {
    return mActivityViewModel;
  }

  /**
   * Uses the default binding component; with attachToRoot true the inflated root is added to root,
   * as with LayoutInflater.
   */
  @NonNull
  public static LayoutActivitySearchContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutActivitySearchContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutActivitySearchContactsBinding>inflateInternal(inflater, R.layout.layout_activity_search_contacts, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the result is a detached view tree the
   * caller must add itself.
   */
  @NonNull
  public static LayoutActivitySearchContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutActivitySearchContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutActivitySearchContactsBinding>inflateInternal(inflater, R.layout.layout_activity_search_contacts, null, false, component);
  }

  /**
   * Binds to an existing view of this layout instead of inflating a new tree.
   */
  @NonNull
  public static LayoutActivitySearchContactsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutActivitySearchContactsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from layout_activity_search_contacts, the
    // layout id the base bind resolves against.
    return (LayoutActivitySearchContactsBinding)bind(component, view, R.layout.layout_activity_search_contacts);
  }
}
