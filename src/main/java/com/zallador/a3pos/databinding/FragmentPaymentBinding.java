/*
 * Gives typed access to the payment screen layout, including text and layout action controls, a
 * RecyclerView, a CustomViewPager and a nested PaymentHeaderBinding. inflate builds the tree and
 * passes its root to bind, which checks each required child in order and throws
 * NullPointerException naming the first one missing. actionStripe and paymentInfoHeader are
 * optional and may be null. When the header view exists, its own binding is built from that
 * subtree and stored in place of the raw view. The root stays a plain View, and cashdeskContainer
 * refers to that same root.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;
import com.zallador.a3pos.widgets.CustomViewPager;

public final class FragmentPaymentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView abAmount;

  @NonNull
  public final LinearLayout abDelete;

  @NonNull
  public final TextView abDiscount;

  @NonNull
  public final LinearLayout abLoyaltyCard;

  @NonNull
  public final TextView abMinus;

  @NonNull
  public final TextView abPlus;

  @NonNull
  public final LinearLayout actionButtons;

  /**
   * Null when the layout has no view with this id; bind never rejects its absence.
   */
  @Nullable
  public final RelativeLayout actionStripe;

  /**
   * Points at the same object as rootView, so getRoot and cashdeskContainer return one and the
   * same view.
   */
  @NonNull
  public final View cashdeskContainer;

  @NonNull
  public final LinearLayout darkStripe1;

  @NonNull
  public final LinearLayout darkStripe2;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final RecyclerView listItems;

  @NonNull
  public final CustomViewPager pagerPaymentFrag;

  /**
   * A nested binding over the header subtree, or null when the layout has no view with that id.
   */
  @Nullable
  public final PaymentHeaderBinding paymentInfoHeader;

  private FragmentPaymentBinding(@NonNull View rootView, @NonNull TextView abAmount,
      @NonNull LinearLayout abDelete, @NonNull TextView abDiscount,
      @NonNull LinearLayout abLoyaltyCard, @NonNull TextView abMinus, @NonNull TextView abPlus,
      @NonNull LinearLayout actionButtons, @Nullable RelativeLayout actionStripe,
      @NonNull View cashdeskContainer, @NonNull LinearLayout darkStripe1,
      @NonNull LinearLayout darkStripe2, @NonNull FrameLayout frame, @NonNull ImageView imgLogo,
      @NonNull RecyclerView listItems, @NonNull CustomViewPager pagerPaymentFrag,
      @Nullable PaymentHeaderBinding paymentInfoHeader) {
    this.rootView = rootView;
    this.abAmount = abAmount;
    this.abDelete = abDelete;
    this.abDiscount = abDiscount;
    this.abLoyaltyCard = abLoyaltyCard;
    this.abMinus = abMinus;
    this.abPlus = abPlus;
    this.actionButtons = actionButtons;
    this.actionStripe = actionStripe;
    this.cashdeskContainer = cashdeskContainer;
    this.darkStripe1 = darkStripe1;
    this.darkStripe2 = darkStripe2;
    this.frame = frame;
    this.imgLogo = imgLogo;
    this.listItems = listItems;
    this.pagerPaymentFrag = pagerPaymentFrag;
    this.paymentInfoHeader = paymentInfoHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching, if requested, happens afterwards, so bind
    // always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing id is reported.
    int id;
    // id is overwritten before each required lookup, so when a null check breaks out it still
    // identifies the failing view; optional lookups never touch id.
    missingId: {
      id = R.id.abAmount;
      TextView abAmount = ViewBindings.findChildViewById(rootView, id);
      if (abAmount == null) {
        break missingId;
      }

      id = R.id.abDelete;
      LinearLayout abDelete = ViewBindings.findChildViewById(rootView, id);
      if (abDelete == null) {
        break missingId;
      }

      id = R.id.abDiscount;
      TextView abDiscount = ViewBindings.findChildViewById(rootView, id);
      if (abDiscount == null) {
        break missingId;
      }

      id = R.id.abLoyaltyCard;
      LinearLayout abLoyaltyCard = ViewBindings.findChildViewById(rootView, id);
      if (abLoyaltyCard == null) {
        break missingId;
      }

      id = R.id.abMinus;
      TextView abMinus = ViewBindings.findChildViewById(rootView, id);
      if (abMinus == null) {
        break missingId;
      }

      id = R.id.abPlus;
      TextView abPlus = ViewBindings.findChildViewById(rootView, id);
      if (abPlus == null) {
        break missingId;
      }

      id = R.id.actionButtons;
      LinearLayout actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      RelativeLayout actionStripe = ViewBindings.findChildViewById(rootView, R.id.actionStripe);

      // The root is reused for this field, so it needs no lookup and cannot be missing.
      View cashdeskContainer = rootView;

      id = R.id.darkStripe1;
      LinearLayout darkStripe1 = ViewBindings.findChildViewById(rootView, id);
      if (darkStripe1 == null) {
        break missingId;
      }

      id = R.id.darkStripe2;
      LinearLayout darkStripe2 = ViewBindings.findChildViewById(rootView, id);
      if (darkStripe2 == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.listItems;
      RecyclerView listItems = ViewBindings.findChildViewById(rootView, id);
      if (listItems == null) {
        break missingId;
      }

      id = R.id.pagerPaymentFrag;
      CustomViewPager pagerPaymentFrag = ViewBindings.findChildViewById(rootView, id);
      if (pagerPaymentFrag == null) {
        break missingId;
      }

      // Looked up without a check, and only a found view is passed to PaymentHeaderBinding.bind,
      // so a missing header yields a null field rather than an exception at this step.
      View paymentInfoHeader = ViewBindings.findChildViewById(rootView, R.id.paymentInfoHeader);
      PaymentHeaderBinding paymentInfoHeaderBinding = paymentInfoHeader == null ? null : PaymentHeaderBinding.bind(paymentInfoHeader);

      // Reached only when all thirteen required lookups succeed; the two optional values are
      // passed through as found.
      return new FragmentPaymentBinding(rootView, abAmount, abDelete, abDiscount, abLoyaltyCard,
          abMinus, abPlus, actionButtons, actionStripe, cashdeskContainer, darkStripe1,
          darkStripe2, frame, imgLogo, listItems, pagerPaymentFrag, paymentInfoHeaderBinding);
    }
    // For example, if frame and imgLogo are both absent, the break at frame comes first, so the
    // message names only frame's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
