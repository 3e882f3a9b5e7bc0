/*
 * Abstract binding type for the documents overview layout. It exposes the search field, scan icon,
 * progress bar, expandable result list and cancel button as final fields, and it holds the view
 * model reference. The static inflate and bind overloads forward to their deprecated twins with
 * the default component. Those twins pass this layout's resource id to ViewDataBinding. A concrete
 * subclass supplies the located views to the constructor and implements setViewModel.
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

/**
 * Binding for fragment_documents_overview: the search field and scan button, the progress bar, the documents list and the cancel button of the popup mode. The fragment drives the views itself.
 */
public abstract class FragmentDocumentsOverviewBinding extends ViewDataBinding {
  /**
   * These view fields are assigned once by the constructor and never replaced, so callers may keep
   * references for the binding's lifetime.
   */
  @NonNull
  public final android.widget.Button bottomButtonCancel;

  @NonNull
  public final android.widget.ExpandableListView elvDocResultList;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText etSearchDoc;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivScanDocSearchParam;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  /**
   * Set through the subclass's setViewModel and null until then.
   */
  @Bindable
  protected sk.aldatra.documents.DocumentsOverviewViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; the views arrive
   * already cast by the subclass.
   */
  protected FragmentDocumentsOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button bottomButtonCancel, android.widget.ExpandableListView elvDocResultList, androidx.appcompat.widget.AppCompatEditText etSearchDoc, androidx.appcompat.widget.AppCompatImageView ivScanDocSearchParam, android.widget.ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButtonCancel = bottomButtonCancel;
    this.elvDocResultList = elvDocResultList;
    this.etSearchDoc = etSearchDoc;
    this.ivScanDocSearchParam = ivScanDocSearchParam;
    this.progressBar = progressBar;
  }

  /**
   * The subclass stores the model, marks it dirty and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable sk.aldatra.documents.DocumentsOverviewViewModel viewModel);

  @Nullable
  public sk.aldatra.documents.DocumentsOverviewViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDocumentsOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated root is also added to root; otherwise root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocumentsOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDocumentsOverviewBinding>inflateInternal(inflater, R.layout.fragment_documents_overview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDocumentsOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocumentsOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentDocumentsOverviewBinding>inflateInternal(inflater, R.layout.fragment_documents_overview, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_documents_overview, using the default component.
   */
  public static FragmentDocumentsOverviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDocumentsOverviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDocumentsOverviewBinding)bind(component, view, R.layout.fragment_documents_overview);
  }
}
