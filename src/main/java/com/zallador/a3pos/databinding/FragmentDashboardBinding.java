/*
 * Holds direct references to a dashboard layout's ScrollView root and its 28 named child views:
 * seven RelativeLayouts, seven ImageViews and fourteen TextViews. Callers get an instance through
 * inflate or bind, and inflate always ends in bind. bind looks up every view by id and throws
 * before construction if one is absent, so the private constructor only ever receives non-null
 * views. Every field is final, so nothing is reassigned after construction.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

/**
 * Implements ViewBinding, so code that holds only that interface can still reach the root through
 * getRoot.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * rootView is exposed only through getRoot; the cast in bind requires the layout's root to be a
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The RelativeLayout fields come first, then the ImageViews and TextViews, in the same order in
   * which bind looks them up and passes them to the constructor.
   */
  @NonNull
  public final RelativeLayout btnCashdesk;

  @NonNull
  public final RelativeLayout btnClosures;

  @NonNull
  public final RelativeLayout btnFinancialOperations;

  @NonNull
  public final RelativeLayout btnReceipts;

  @NonNull
  public final RelativeLayout btnReceiptsNew;

  @NonNull
  public final RelativeLayout btnReturns;

  @NonNull
  public final RelativeLayout btnSettings;

  /**
   * Each field holds the live view object found inside the root, so reading a field later sees
   * that view's current state.
   */
  @NonNull
  public final ImageView imgCashdeskPay;

  @NonNull
  public final ImageView imgClosures;

  @NonNull
  public final ImageView imgFinancialOperations;

  @NonNull
  public final ImageView imgReceipts;

  @NonNull
  public final ImageView imgReceiptsNew;

  @NonNull
  public final ImageView imgReturns;

  @NonNull
  public final ImageView imgSettings;

  @NonNull
  public final TextView txtCashdeskSubtitle;

  @NonNull
  public final TextView txtCashdeskTitle;

  @NonNull
  public final TextView txtClosuresSubtitle;

  @NonNull
  public final TextView txtClosuresTitle;

  @NonNull
  public final TextView txtFinancialOperationSubtitle;

  @NonNull
  public final TextView txtFinancialOperationTitle;

  @NonNull
  public final TextView txtReceiptSubtitle;

  @NonNull
  public final TextView txtReceiptSubtitleNew;

  @NonNull
  public final TextView txtReceiptsTitle;

  @NonNull
  public final TextView txtReceiptsTitleNew;

  @NonNull
  public final TextView txtReturnsSubtitle;

  @NonNull
  public final TextView txtReturnsTitle;

  @NonNull
  public final TextView txtSettingsSubtitle;

  @NonNull
  public final TextView txtSettingsTitle;

  /**
   * Only bind calls this constructor, after every lookup succeeded. Arguments are positional and
   * many share a type, so any reordering here must be matched in bind's call or views would be
   * silently swapped.
   */
  private FragmentDashboardBinding(@NonNull ScrollView rootView, @NonNull RelativeLayout btnCashdesk,
      @NonNull RelativeLayout btnClosures, @NonNull RelativeLayout btnFinancialOperations,
      @NonNull RelativeLayout btnReceipts, @NonNull RelativeLayout btnReceiptsNew,
      @NonNull RelativeLayout btnReturns, @NonNull RelativeLayout btnSettings,
      @NonNull ImageView imgCashdeskPay, @NonNull ImageView imgClosures,
      @NonNull ImageView imgFinancialOperations, @NonNull ImageView imgReceipts,
      @NonNull ImageView imgReceiptsNew, @NonNull ImageView imgReturns,
      @NonNull ImageView imgSettings, @NonNull TextView txtCashdeskSubtitle,
      @NonNull TextView txtCashdeskTitle, @NonNull TextView txtClosuresSubtitle,
      @NonNull TextView txtClosuresTitle, @NonNull TextView txtFinancialOperationSubtitle,
      @NonNull TextView txtFinancialOperationTitle, @NonNull TextView txtReceiptSubtitle,
      @NonNull TextView txtReceiptSubtitleNew, @NonNull TextView txtReceiptsTitle,
      @NonNull TextView txtReceiptsTitleNew, @NonNull TextView txtReturnsSubtitle,
      @NonNull TextView txtReturnsTitle, @NonNull TextView txtSettingsSubtitle,
      @NonNull TextView txtSettingsTitle) {
    this.rootView = rootView;
    this.btnCashdesk = btnCashdesk;
    this.btnClosures = btnClosures;
    this.btnFinancialOperations = btnFinancialOperations;
    this.btnReceipts = btnReceipts;
    this.btnReceiptsNew = btnReceiptsNew;
    this.btnReturns = btnReturns;
    this.btnSettings = btnSettings;
    this.imgCashdeskPay = imgCashdeskPay;
    this.imgClosures = imgClosures;
    this.imgFinancialOperations = imgFinancialOperations;
    this.imgReceipts = imgReceipts;
    this.imgReceiptsNew = imgReceiptsNew;
    this.imgReturns = imgReturns;
    this.imgSettings = imgSettings;
    this.txtCashdeskSubtitle = txtCashdeskSubtitle;
    this.txtCashdeskTitle = txtCashdeskTitle;
    this.txtClosuresSubtitle = txtClosuresSubtitle;
    this.txtClosuresTitle = txtClosuresTitle;
    this.txtFinancialOperationSubtitle = txtFinancialOperationSubtitle;
    this.txtFinancialOperationTitle = txtFinancialOperationTitle;
    this.txtReceiptSubtitle = txtReceiptSubtitle;
    this.txtReceiptSubtitleNew = txtReceiptSubtitleNew;
    this.txtReceiptsTitle = txtReceiptsTitle;
    this.txtReceiptsTitleNew = txtReceiptsTitleNew;
    this.txtReturnsSubtitle = txtReturnsSubtitle;
    this.txtReturnsTitle = txtReturnsTitle;
    this.txtSettingsSubtitle = txtSettingsSubtitle;
    this.txtSettingsTitle = txtSettingsTitle;
  }

  /**
   * Returns the same ScrollView that was passed to bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Behaves as inflate(inflater, null, false): the root is created detached, and with no parent
   * its XML layout parameters are not applied.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the returned view is the layout's root
    // rather than the parent; attaching is done separately below. attachToParent true with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if any required view is absent, so a layout lacking one id fails here even after
    // it was added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all 28 ids, but rootView itself must be a ScrollView or
   * the final cast throws ClassCastException.
   */
  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets each failed lookup jump straight past the constructor call. id is
    // assigned before each search, so after a break it holds the id that failed.
    missingId: {
      id = R.id.btnCashdesk;
      // findChildViewById searches below rootView. A view of another type under that id fails the
      // cast with ClassCastException instead of reaching the null check.
      RelativeLayout btnCashdesk = ViewBindings.findChildViewById(rootView, id);
      if (btnCashdesk == null) {
        break missingId;
      }

      id = R.id.btnClosures;
      RelativeLayout btnClosures = ViewBindings.findChildViewById(rootView, id);
      if (btnClosures == null) {
        break missingId;
      }

      id = R.id.btnFinancialOperations;
      RelativeLayout btnFinancialOperations = ViewBindings.findChildViewById(rootView, id);
      if (btnFinancialOperations == null) {
        break missingId;
      }

      id = R.id.btnReceipts;
      RelativeLayout btnReceipts = ViewBindings.findChildViewById(rootView, id);
      if (btnReceipts == null) {
        break missingId;
      }

      id = R.id.btnReceiptsNew;
      RelativeLayout btnReceiptsNew = ViewBindings.findChildViewById(rootView, id);
      if (btnReceiptsNew == null) {
        break missingId;
      }

      id = R.id.btnReturns;
      RelativeLayout btnReturns = ViewBindings.findChildViewById(rootView, id);
      if (btnReturns == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      RelativeLayout btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are absent, the one reported is the
      // earliest in this sequence, for example btnCashdesk before any ImageView.
      id = R.id.imgCashdeskPay;
      ImageView imgCashdeskPay = ViewBindings.findChildViewById(rootView, id);
      if (imgCashdeskPay == null) {
        break missingId;
      }

      id = R.id.imgClosures;
      ImageView imgClosures = ViewBindings.findChildViewById(rootView, id);
      if (imgClosures == null) {
        break missingId;
      }

      id = R.id.imgFinancialOperations;
      ImageView imgFinancialOperations = ViewBindings.findChildViewById(rootView, id);
      if (imgFinancialOperations == null) {
        break missingId;
      }

      id = R.id.imgReceipts;
      ImageView imgReceipts = ViewBindings.findChildViewById(rootView, id);
      if (imgReceipts == null) {
        break missingId;
      }

      id = R.id.imgReceiptsNew;
      ImageView imgReceiptsNew = ViewBindings.findChildViewById(rootView, id);
      if (imgReceiptsNew == null) {
        break missingId;
      }

      id = R.id.imgReturns;
      ImageView imgReturns = ViewBindings.findChildViewById(rootView, id);
      if (imgReturns == null) {
        break missingId;
      }

      id = R.id.imgSettings;
      ImageView imgSettings = ViewBindings.findChildViewById(rootView, id);
      if (imgSettings == null) {
        break missingId;
      }

      id = R.id.txtCashdeskSubtitle;
      TextView txtCashdeskSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCashdeskSubtitle == null) {
        break missingId;
      }

      id = R.id.txtCashdeskTitle;
      TextView txtCashdeskTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCashdeskTitle == null) {
        break missingId;
      }

      id = R.id.txtClosuresSubtitle;
      TextView txtClosuresSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtClosuresSubtitle == null) {
        break missingId;
      }

      id = R.id.txtClosuresTitle;
      TextView txtClosuresTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtClosuresTitle == null) {
        break missingId;
      }

      id = R.id.txtFinancialOperationSubtitle;
      TextView txtFinancialOperationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFinancialOperationSubtitle == null) {
        break missingId;
      }

      id = R.id.txtFinancialOperationTitle;
      TextView txtFinancialOperationTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFinancialOperationTitle == null) {
        break missingId;
      }

      id = R.id.txtReceiptSubtitle;
      TextView txtReceiptSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiptSubtitle == null) {
        break missingId;
      }

      id = R.id.txtReceiptSubtitleNew;
      TextView txtReceiptSubtitleNew = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiptSubtitleNew == null) {
        break missingId;
      }

      id = R.id.txtReceiptsTitle;
      TextView txtReceiptsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiptsTitle == null) {
        break missingId;
      }

      id = R.id.txtReceiptsTitleNew;
      TextView txtReceiptsTitleNew = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiptsTitleNew == null) {
        break missingId;
      }

      id = R.id.txtReturnsSubtitle;
      TextView txtReturnsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtReturnsSubtitle == null) {
        break missingId;
      }

      id = R.id.txtReturnsTitle;
      TextView txtReturnsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtReturnsTitle == null) {
        break missingId;
      }

      id = R.id.txtSettingsSubtitle;
      TextView txtSettingsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSettingsSubtitle == null) {
        break missingId;
      }

      id = R.id.txtSettingsTitle;
      TextView txtSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSettingsTitle == null) {
        break missingId;
      }

      // Reached only when all 28 lookups returned non-null. The argument order must match the
      // constructor's parameter list exactly.
      return new FragmentDashboardBinding((ScrollView) rootView, btnCashdesk, btnClosures,
          btnFinancialOperations, btnReceipts, btnReceiptsNew, btnReturns, btnSettings,
          imgCashdeskPay, imgClosures, imgFinancialOperations, imgReceipts, imgReceiptsNew,
          imgReturns, imgSettings, txtCashdeskSubtitle, txtCashdeskTitle, txtClosuresSubtitle,
          txtClosuresTitle, txtFinancialOperationSubtitle, txtFinancialOperationTitle,
          txtReceiptSubtitle, txtReceiptSubtitleNew, txtReceiptsTitle, txtReceiptsTitleNew,
          txtReturnsSubtitle, txtReturnsTitle, txtSettingsSubtitle, txtSettingsTitle);
    }
    // getResourceName gives the package-qualified name of the failed id for the message. It throws
    // Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Reporting the gap as an unchecked NullPointerException means callers need no try block, but
    // a layout that lacks a view fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
