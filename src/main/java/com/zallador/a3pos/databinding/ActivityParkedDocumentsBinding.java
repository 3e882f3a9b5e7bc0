/*
 * Declares the binding for the activity_parked_documents layout: four views the caller can reach
 * directly and one bindable variable holding a ParkedDocumentsViewModel. The inflate and bind
 * methods pass this layout id to the data-binding library, which creates the concrete subclass
 * tied to it. The caller then supplies the view model through setActivityViewModel so the subclass
 * can refresh the views.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;
import com.zallador.a3pos.cashdesk.parkeddocuments.ParkedDocumentsViewModel;

public abstract class ActivityParkedDocumentsBinding extends ViewDataBinding {
  @NonNull
  public final Button bottomButtonCancel;

  @NonNull
  public final LinearLayoutCompat bottomLinearLayout;

  @NonNull
  public final FrameLayout contentFrameLayout;

  @NonNull
  public final Toolbar searchDocumentsToolbar;

  /**
   * Current view model, null until set; the subclass reads it on every rebind, click and text
   * edit.
   */
  @Bindable
  protected ParkedDocumentsViewModel mActivityViewModel;

  protected ActivityParkedDocumentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button bottomButtonCancel, LinearLayoutCompat bottomLinearLayout,
      FrameLayout contentFrameLayout, Toolbar searchDocumentsToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButtonCancel = bottomButtonCancel;
    this.bottomLinearLayout = bottomLinearLayout;
    this.contentFrameLayout = contentFrameLayout;
    this.searchDocumentsToolbar = searchDocumentsToolbar;
  }

  /**
   * Implemented by the subclass, which stores the value, marks all view-model expressions dirty
   * and schedules a rebind.
   */
  public abstract void setActivityViewModel(@Nullable ParkedDocumentsViewModel activityViewModel);

  @Nullable
  public ParkedDocumentsViewModel getActivityViewModel() {
    return mActivityViewModel;
  }

  @NonNull
  public static ActivityParkedDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads use the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityParkedDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityParkedDocumentsBinding>inflateInternal(inflater, R.layout.activity_parked_documents, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityParkedDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityParkedDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityParkedDocumentsBinding>inflateInternal(inflater, R.layout.activity_parked_documents, null, false, component);
  }

  @NonNull
  public static ActivityParkedDocumentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @Nullable
  public static ActivityParkedDocumentsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to create for the view; the result is
    // cast to this abstract type.
    return (ActivityParkedDocumentsBinding)bind(component, view, R.layout.activity_parked_documents);
  }
}
