/*
 * Abstract binding for the fragment_customer_account_panel layout that holds a
 * CustomerAccountPanelFragmentViewModel; a subclass supplies setViewModel. The static inflate and
 * bind methods all end in ViewDataBinding calls with this layout's id, the shorter overloads
 * passing DataBindingUtil's default component.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;
import com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPanelFragmentViewModel;

public abstract class FragmentCustomerAccountPanelBinding extends ViewDataBinding {
  /**
   * Exposed through getViewModel; marked bindable so changes to it can be observed.
   */
  @Bindable
  protected CustomerAccountPanelFragmentViewModel mViewModel;

  protected FragmentCustomerAccountPanelBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // _localFieldCount is how many observed fields the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable CustomerAccountPanelFragmentViewModel viewModel);

  @Nullable
  public CustomerAccountPanelFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCustomerAccountPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot decides whether the inflated view is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCustomerAccountPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCustomerAccountPanelBinding>inflateInternal(inflater, R.layout.fragment_customer_account_panel, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCustomerAccountPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCustomerAccountPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is inflated unattached.
    return ViewDataBinding.<FragmentCustomerAccountPanelBinding>inflateInternal(inflater, R.layout.fragment_customer_account_panel, null, false, component);
  }

  public static FragmentCustomerAccountPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCustomerAccountPanelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast fails if the view was not inflated from this layout.
    return (FragmentCustomerAccountPanelBinding)bind(component, view, R.layout.fragment_customer_account_panel);
  }
}
