/*
 * Holds typed references to the views of the fragment_cashdesk layout so callers avoid repeated id
 * lookups. Both inflate overloads produce the root view and pass it to bind. bind looks up each
 * required child by id in a fixed order. On the first one not found, it throws a
 * NullPointerException naming that id's resource. One view, actionStripe, is looked up without a
 * check and may be null, and the root itself also fills the cashdeskContainer slot.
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
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;
import com.zallador.a3pos.widgets.CustomViewPager;

import sk.aldatra.kit.feature.commonbinding.view.ExtendedViewAnimator;

/**
 * Instances come only from bind, since the constructor is private; holding a binding keeps its
 * whole view tree reachable.
 */
public final class FragmentCashdeskBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Public fields are read directly by callers; after bind succeeds, each one except actionStripe
   * refers to a found view.
   */
  @NonNull
  public final TextView abAmount;

  @NonNull
  public final ImageView abDelete;

  @NonNull
  public final TextView abDiscount;

  @NonNull
  public final TextView abMinus;

  @NonNull
  public final TextView abPlus;

  @NonNull
  public final ImageView abReturning;

  @NonNull
  public final ImageView abScan;

  @NonNull
  public final ImageView abSearch;

  @NonNull
  public final LinearLayout actionButtons;

  /**
   * Nullable because bind stores whatever the lookup returns without checking it; code using this
   * field must handle null.
   */
  @Nullable
  public final RelativeLayout actionStripe;

  @NonNull
  public final ExtendedViewAnimator backgroundExtendedViewAnimator;

  @NonNull
  public final FragmentContainerView cashDeskControlPanelFragmentContainerView;

  /**
   * Not looked up by id: bind passes rootView here, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final View cashdeskContainer;

  @NonNull
  public final LinearLayout darkStripe1;

  @NonNull
  public final LinearLayout darkStripe2;

  @NonNull
  public final TextView foreignCurrencyInfoTextView;

  @NonNull
  public final LinearLayout foreignCurrencyLinearLayout;

  @NonNull
  public final TextView foreignCurrencyValueTextView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ViewFlipper headerFlipper;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ExtendedViewAnimator keyboardExtendedViewAnimator;

  @NonNull
  public final RecyclerView listItems;

  @NonNull
  public final LinearLayout measureUnitCountLinearLayout;

  @NonNull
  public final TextView measureUnitCountTextView;

  @NonNull
  public final CustomViewPager pager;

  @NonNull
  public final RelativeLayout parkingObjectPanel;

  @NonNull
  public final LinearLayout selectedCustomerLinearLayout;

  @NonNull
  public final TextView selectedCustomerTextView;

  @NonNull
  public final LinearLayout totalPrice;

  @NonNull
  public final TextView txtParkingObject;

  @NonNull
  public final TextView txtParkingObjectInfo;

  @NonNull
  public final TextView txtProductsCount;

  @NonNull
  public final TextView txtProductsCountInfo;

  @NonNull
  public final TextView txtProductsDiscount;

  @NonNull
  public final TextView txtProductsDiscountInfo;

  @NonNull
  public final TextView txtTotalBeforeDiscount;

  @NonNull
  public final TextView txtTotalBeforeDiscountInfo;

  @NonNull
  public final TextView txtTotalSum;

  /**
   * Arguments are matched by position to the call in bind. Many parameters share a type, so
   * swapping two TextViews would still compile but would wire the wrong views.
   */
  private FragmentCashdeskBinding(@NonNull View rootView, @NonNull TextView abAmount,
      @NonNull ImageView abDelete, @NonNull TextView abDiscount, @NonNull TextView abMinus,
      @NonNull TextView abPlus, @NonNull ImageView abReturning, @NonNull ImageView abScan,
      @NonNull ImageView abSearch, @NonNull LinearLayout actionButtons,
      @Nullable RelativeLayout actionStripe,
      @NonNull ExtendedViewAnimator backgroundExtendedViewAnimator,
      @NonNull FragmentContainerView cashDeskControlPanelFragmentContainerView,
      @NonNull View cashdeskContainer, @NonNull LinearLayout darkStripe1,
      @NonNull LinearLayout darkStripe2, @NonNull TextView foreignCurrencyInfoTextView,
      @NonNull LinearLayout foreignCurrencyLinearLayout,
      @NonNull TextView foreignCurrencyValueTextView, @NonNull FrameLayout frame,
      @NonNull ViewFlipper headerFlipper, @NonNull ImageView imgLogo,
      @NonNull ExtendedViewAnimator keyboardExtendedViewAnimator, @NonNull RecyclerView listItems,
      @NonNull LinearLayout measureUnitCountLinearLayout,
      @NonNull TextView measureUnitCountTextView, @NonNull CustomViewPager pager,
      @NonNull RelativeLayout parkingObjectPanel,
      @NonNull LinearLayout selectedCustomerLinearLayout,
      @NonNull TextView selectedCustomerTextView, @NonNull LinearLayout totalPrice,
      @NonNull TextView txtParkingObject, @NonNull TextView txtParkingObjectInfo,
      @NonNull TextView txtProductsCount, @NonNull TextView txtProductsCountInfo,
      @NonNull TextView txtProductsDiscount, @NonNull TextView txtProductsDiscountInfo,
      @NonNull TextView txtTotalBeforeDiscount, @NonNull TextView txtTotalBeforeDiscountInfo,
      @NonNull TextView txtTotalSum) {
    // Only references are stored; the views remain children of rootView.
    this.rootView = rootView;
    this.abAmount = abAmount;
    this.abDelete = abDelete;
    this.abDiscount = abDiscount;
    this.abMinus = abMinus;
    this.abPlus = abPlus;
    this.abReturning = abReturning;
    this.abScan = abScan;
    this.abSearch = abSearch;
    this.actionButtons = actionButtons;
    this.actionStripe = actionStripe;
    this.backgroundExtendedViewAnimator = backgroundExtendedViewAnimator;
    this.cashDeskControlPanelFragmentContainerView = cashDeskControlPanelFragmentContainerView;
    this.cashdeskContainer = cashdeskContainer;
    this.darkStripe1 = darkStripe1;
    this.darkStripe2 = darkStripe2;
    this.foreignCurrencyInfoTextView = foreignCurrencyInfoTextView;
    this.foreignCurrencyLinearLayout = foreignCurrencyLinearLayout;
    this.foreignCurrencyValueTextView = foreignCurrencyValueTextView;
    this.frame = frame;
    this.headerFlipper = headerFlipper;
    this.imgLogo = imgLogo;
    this.keyboardExtendedViewAnimator = keyboardExtendedViewAnimator;
    this.listItems = listItems;
    this.measureUnitCountLinearLayout = measureUnitCountLinearLayout;
    this.measureUnitCountTextView = measureUnitCountTextView;
    this.pager = pager;
    this.parkingObjectPanel = parkingObjectPanel;
    this.selectedCustomerLinearLayout = selectedCustomerLinearLayout;
    this.selectedCustomerTextView = selectedCustomerTextView;
    this.totalPrice = totalPrice;
    this.txtParkingObject = txtParkingObject;
    this.txtParkingObjectInfo = txtParkingObjectInfo;
    this.txtProductsCount = txtProductsCount;
    this.txtProductsCountInfo = txtProductsCountInfo;
    this.txtProductsDiscount = txtProductsDiscount;
    this.txtProductsDiscountInfo = txtProductsDiscountInfo;
    this.txtTotalBeforeDiscount = txtTotalBeforeDiscount;
    this.txtTotalBeforeDiscountInfo = txtTotalBeforeDiscountInfo;
    this.txtTotalSum = txtTotalSum;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view handed to bind, which is the top of the inflated layout and also
    // cashdeskContainer.
    return rootView;
  }

  @NonNull
  public static FragmentCashdeskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashdeskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent; passing parent still lets it derive layout params. When attachToParent is true,
    // parent must be non-null or the addView call below throws.
    View root = inflater.inflate(R.layout.fragment_cashdesk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing, the exception leaves the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCashdeskBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. After a break it still names the view that was missing, and
    // the message below uses it.
    int id;
    // Each required lookup breaks out of this labelled block on null and skips construction, so
    // only a complete set of required views reaches the return. For example, if abAmount and
    // abDelete are both absent, the first break happens at abAmount, and only that id is reported.
    missingId: {
      id = R.id.abAmount;
      TextView abAmount = ViewBindings.findChildViewById(rootView, id);
      if (abAmount == null) {
        break missingId;
      }

      id = R.id.abDelete;
      ImageView abDelete = ViewBindings.findChildViewById(rootView, id);
      if (abDelete == null) {
        break missingId;
      }

      id = R.id.abDiscount;
      TextView abDiscount = ViewBindings.findChildViewById(rootView, id);
      if (abDiscount == null) {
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

      id = R.id.abReturning;
      ImageView abReturning = ViewBindings.findChildViewById(rootView, id);
      if (abReturning == null) {
        break missingId;
      }

      id = R.id.abScan;
      ImageView abScan = ViewBindings.findChildViewById(rootView, id);
      if (abScan == null) {
        break missingId;
      }

      id = R.id.abSearch;
      ImageView abSearch = ViewBindings.findChildViewById(rootView, id);
      if (abSearch == null) {
        break missingId;
      }

      id = R.id.actionButtons;
      // Last check before the optional view; the unconditional lookup that follows does not touch
      // id.
      LinearLayout actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      RelativeLayout actionStripe = ViewBindings.findChildViewById(rootView, R.id.actionStripe);

      // Checking resumes after actionStripe, and id is set again first so that a miss here reports
      // this view rather than actionButtons.
      id = R.id.backgroundExtendedViewAnimator;
      ExtendedViewAnimator backgroundExtendedViewAnimator = ViewBindings.findChildViewById(rootView, id);
      if (backgroundExtendedViewAnimator == null) {
        break missingId;
      }

      id = R.id.cashDeskControlPanelFragmentContainerView;
      FragmentContainerView cashDeskControlPanelFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (cashDeskControlPanelFragmentContainerView == null) {
        break missingId;
      }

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

      id = R.id.foreignCurrencyInfoTextView;
      TextView foreignCurrencyInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (foreignCurrencyInfoTextView == null) {
        break missingId;
      }

      id = R.id.foreignCurrencyLinearLayout;
      LinearLayout foreignCurrencyLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (foreignCurrencyLinearLayout == null) {
        break missingId;
      }

      id = R.id.foreignCurrencyValueTextView;
      TextView foreignCurrencyValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (foreignCurrencyValueTextView == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.headerFlipper;
      ViewFlipper headerFlipper = ViewBindings.findChildViewById(rootView, id);
      if (headerFlipper == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.keyboardExtendedViewAnimator;
      ExtendedViewAnimator keyboardExtendedViewAnimator = ViewBindings.findChildViewById(rootView, id);
      if (keyboardExtendedViewAnimator == null) {
        break missingId;
      }

      id = R.id.listItems;
      // The declared type is not verified by the lookup itself. A view of another class carrying
      // this id would fail at this assignment with a ClassCastException, not with the missing-view
      // exception.
      RecyclerView listItems = ViewBindings.findChildViewById(rootView, id);
      if (listItems == null) {
        break missingId;
      }

      id = R.id.measureUnitCountLinearLayout;
      LinearLayout measureUnitCountLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (measureUnitCountLinearLayout == null) {
        break missingId;
      }

      id = R.id.measureUnitCountTextView;
      TextView measureUnitCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (measureUnitCountTextView == null) {
        break missingId;
      }

      id = R.id.pager;
      // As with the other views, only presence is tested here; the CustomViewPager type is
      // enforced by the cast on assignment.
      CustomViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.parkingObjectPanel;
      RelativeLayout parkingObjectPanel = ViewBindings.findChildViewById(rootView, id);
      if (parkingObjectPanel == null) {
        break missingId;
      }

      id = R.id.selectedCustomerLinearLayout;
      LinearLayout selectedCustomerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedCustomerLinearLayout == null) {
        break missingId;
      }

      id = R.id.selectedCustomerTextView;
      TextView selectedCustomerTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedCustomerTextView == null) {
        break missingId;
      }

      id = R.id.totalPrice;
      LinearLayout totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.txtParkingObject;
      TextView txtParkingObject = ViewBindings.findChildViewById(rootView, id);
      if (txtParkingObject == null) {
        break missingId;
      }

      id = R.id.txtParkingObjectInfo;
      TextView txtParkingObjectInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtParkingObjectInfo == null) {
        break missingId;
      }

      id = R.id.txtProductsCount;
      TextView txtProductsCount = ViewBindings.findChildViewById(rootView, id);
      if (txtProductsCount == null) {
        break missingId;
      }

      id = R.id.txtProductsCountInfo;
      TextView txtProductsCountInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtProductsCountInfo == null) {
        break missingId;
      }

      id = R.id.txtProductsDiscount;
      TextView txtProductsDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtProductsDiscount == null) {
        break missingId;
      }

      id = R.id.txtProductsDiscountInfo;
      TextView txtProductsDiscountInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtProductsDiscountInfo == null) {
        break missingId;
      }

      id = R.id.txtTotalBeforeDiscount;
      TextView txtTotalBeforeDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalBeforeDiscount == null) {
        break missingId;
      }

      id = R.id.txtTotalBeforeDiscountInfo;
      TextView txtTotalBeforeDiscountInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalBeforeDiscountInfo == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means every checked id was found.
      id = R.id.txtTotalSum;
      TextView txtTotalSum = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalSum == null) {
        break missingId;
      }

      // rootView appears twice, first as the binding root and again in the cashdeskContainer
      // position, so no separate lookup is made for that view.
      return new FragmentCashdeskBinding(rootView, abAmount, abDelete, abDiscount, abMinus, abPlus,
          abReturning, abScan, abSearch, actionButtons, actionStripe, backgroundExtendedViewAnimator,
          cashDeskControlPanelFragmentContainerView, rootView, darkStripe1, darkStripe2,
          foreignCurrencyInfoTextView, foreignCurrencyLinearLayout, foreignCurrencyValueTextView,
          frame, headerFlipper, imgLogo, keyboardExtendedViewAnimator, listItems,
          measureUnitCountLinearLayout, measureUnitCountTextView, pager, parkingObjectPanel,
          selectedCustomerLinearLayout, selectedCustomerTextView, totalPrice, txtParkingObject,
          txtParkingObjectInfo, txtProductsCount, txtProductsCountInfo, txtProductsDiscount,
          txtProductsDiscountInfo, txtTotalBeforeDiscount, txtTotalBeforeDiscountInfo, txtTotalSum);
    }
    // Worked case: if abDelete is absent, id still equals R.id.abDelete, and getResourceName
    // yields a string of the form package:id/abDelete. The message is then the fixed prefix
    // followed by that string.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break above; an absent actionStripe never leads here because its
    // lookup has no check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
