/*
 * Typed data-binding handle for the dialog_store_status layout: it exposes the layout's views as
 * final fields and holds the bindable ArticleStockStatus shown in the dialog. The static inflate
 * and bind overloads all end in ViewDataBinding.inflateInternal or bind with that layout id; the
 * non-deprecated ones supply DataBindingUtil's default component. setArticle is abstract, so the
 * concrete subclass decides how a new article reaches the views.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zallador.a3pos.R;
import com.zallador.a3pos.api.models.ArticleStockStatus;

public abstract class DialogStoreStatusBinding extends ViewDataBinding {
  @NonNull
  public final TextView articleName;

  @NonNull
  public final TextView characterics1;

  @NonNull
  public final TextView characterics2;

  @NonNull
  public final TextView characterics3;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ProgressBar loadingPB;

  @NonNull
  public final RecyclerView storeList;

  /**
   * getArticle returns this field as is, so it is null until an article is set.
   */
  @Bindable
  protected ArticleStockStatus mArticle;

  /**
   * _localFieldCount tells the base how many observable fields the binding watches; the view
   * arguments arrive already looked up by the subclass.
   */
  protected DialogStoreStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView articleName, TextView characterics1, TextView characterics2,
      TextView characterics3, Button closeButton, LinearLayout header, TextView headline,
      ProgressBar loadingPB, RecyclerView storeList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleName = articleName;
    this.characterics1 = characterics1;
    this.characterics2 = characterics2;
    this.characterics3 = characterics3;
    this.closeButton = closeButton;
    this.header = header;
    this.headline = headline;
    this.loadingPB = loadingPB;
    this.storeList = storeList;
  }

  public abstract void setArticle(@Nullable ArticleStockStatus article);

  @Nullable
  public ArticleStockStatus getArticle() {
    return mArticle;
  }

  @NonNull
  public static DialogStoreStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component; when attachToRoot is true,
    // the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogStoreStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogStoreStatusBinding>inflateInternal(inflater, R.layout.dialog_store_status, root, attachToRoot, component);
  }

  @NonNull
  public static DialogStoreStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogStoreStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogStoreStatusBinding>inflateInternal(inflater, R.layout.dialog_store_status, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout instead of inflating a new one.
   */
  public static DialogStoreStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogStoreStatusBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogStoreStatusBinding)bind(component, view, R.layout.dialog_store_status);
  }
}
