/*
 * Base binding for a contacts search list item, exposing its title, detail and action text views,
 * a drop-down image and a constraint barrier as typed fields. The inflate and bind methods all
 * reach inflateInternal or the base bind with this layout's resource id, supplying the default
 * binding component when none is given. A subclass fills the fields through the protected
 * constructor.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;

public abstract class LayoutSearchContactsListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView searchContactsListItemActionButton;

  @NonNull
  public final Barrier searchContactsListItemBarrier;

  @NonNull
  public final TextView searchContactsListItemDetailTextView;

  @NonNull
  public final AppCompatImageView searchContactsListItemDropDownImageView;

  @NonNull
  public final TextView searchContactsListItemTitleTextView;

  /**
   * The barrier argument is stored as searchContactsListItemBarrier; each view is assigned once
   * here, and the fields are final.
   */
  protected LayoutSearchContactsListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView searchContactsListItemActionButton, Barrier barrier,
      TextView searchContactsListItemDetailTextView,
      AppCompatImageView searchContactsListItemDropDownImageView,
      TextView searchContactsListItemTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchContactsListItemActionButton = searchContactsListItemActionButton;
    this.searchContactsListItemBarrier = barrier;
    this.searchContactsListItemDetailTextView = searchContactsListItemDetailTextView;
    this.searchContactsListItemDropDownImageView = searchContactsListItemDropDownImageView;
    this.searchContactsListItemTitleTextView = searchContactsListItemTitleTextView;
  }

  @NonNull
  public static LayoutSearchContactsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSearchContactsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSearchContactsListItemBinding>inflateInternal(inflater, R.layout.layout_search_contacts_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSearchContactsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSearchContactsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is not added to any view group.
    return ViewDataBinding.<LayoutSearchContactsListItemBinding>inflateInternal(inflater, R.layout.layout_search_contacts_list_item, null, false, component);
  }

  @NonNull
  public static LayoutSearchContactsListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSearchContactsListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding class for this layout id, and the cast assumes that class
    // extends this one.
    return (LayoutSearchContactsListItemBinding)bind(component, view, R.layout.layout_search_contacts_list_item);
  }
}
