/*
 * Holds typed references to the views of the fragment_closures layout, whose root is a ScrollView.
 * Either inflate overload builds the layout and passes its root to bind. bind looks up 25 child
 * views by ID in a fixed order and hands them to the private constructor, so a binding exists only
 * when every view was found. The first absent ID stops the lookup and ends in a
 * NullPointerException that names it. The public final fields let callers reach each view straight
 * off the binding once it is created.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class FragmentClosuresBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCoinage;

  @NonNull
  public final Button btnIntervalClosure;

  @NonNull
  public final Button btnMakeCashierClosure;

  @NonNull
  public final Button btnMakePluClosure;

  @NonNull
  public final Button btnMakeZReportClosure;

  /**
   * Typed as TextView, not Button, so only TextView methods are available through this field
   * despite its name.
   */
  @NonNull
  public final TextView btnPlu;

  @NonNull
  public final Button btnSendXReport;

  /**
   * editDateFrom and editDateTo are exposed as EditText so callers read the entered text directly;
   * this class neither reads nor checks what is typed.
   */
  @NonNull
  public final EditText editDateFrom;

  @NonNull
  public final EditText editDateTo;

  @NonNull
  public final ImageView imgCashier;

  @NonNull
  public final ImageView imgCoinage;

  @NonNull
  public final ImageView imgDaily;

  @NonNull
  public final ImageView imgInterval;

  @NonNull
  public final ImageView imgPlu;

  @NonNull
  public final ImageView imgXreport;

  @NonNull
  public final LinearLayout layoutIntervals;

  @NonNull
  public final RelativeLayout relCashierClosure;

  @NonNull
  public final RelativeLayout relCoinageClosure;

  @NonNull
  public final RelativeLayout relIntervalClosure;

  @NonNull
  public final RelativeLayout relPluClosure;

  @NonNull
  public final TextView txtCashier;

  @NonNull
  public final TextView txtCoinage;

  @NonNull
  public final TextView txtDaily;

  @NonNull
  public final TextView txtInterval;

  @NonNull
  public final TextView txtXreport;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument. Many
   * parameters share a type, so a swapped pair in the call from bind would still compile; the
   * order here must match that call exactly.
   */
  private FragmentClosuresBinding(@NonNull ScrollView rootView, @NonNull Button btnCoinage,
      @NonNull Button btnIntervalClosure, @NonNull Button btnMakeCashierClosure,
      @NonNull Button btnMakePluClosure, @NonNull Button btnMakeZReportClosure,
      @NonNull TextView btnPlu, @NonNull Button btnSendXReport, @NonNull EditText editDateFrom,
      @NonNull EditText editDateTo, @NonNull ImageView imgCashier, @NonNull ImageView imgCoinage,
      @NonNull ImageView imgDaily, @NonNull ImageView imgInterval, @NonNull ImageView imgPlu,
      @NonNull ImageView imgXreport, @NonNull LinearLayout layoutIntervals,
      @NonNull RelativeLayout relCashierClosure, @NonNull RelativeLayout relCoinageClosure,
      @NonNull RelativeLayout relIntervalClosure, @NonNull RelativeLayout relPluClosure,
      @NonNull TextView txtCashier, @NonNull TextView txtCoinage, @NonNull TextView txtDaily,
      @NonNull TextView txtInterval, @NonNull TextView txtXreport) {
    // Each field is assigned once here and, being final, never changes afterwards.
    this.rootView = rootView;
    this.btnCoinage = btnCoinage;
    this.btnIntervalClosure = btnIntervalClosure;
    this.btnMakeCashierClosure = btnMakeCashierClosure;
    this.btnMakePluClosure = btnMakePluClosure;
    this.btnMakeZReportClosure = btnMakeZReportClosure;
    this.btnPlu = btnPlu;
    this.btnSendXReport = btnSendXReport;
    this.editDateFrom = editDateFrom;
    this.editDateTo = editDateTo;
    this.imgCashier = imgCashier;
    this.imgCoinage = imgCoinage;
    this.imgDaily = imgDaily;
    this.imgInterval = imgInterval;
    this.imgPlu = imgPlu;
    this.imgXreport = imgXreport;
    this.layoutIntervals = layoutIntervals;
    this.relCashierClosure = relCashierClosure;
    this.relCoinageClosure = relCoinageClosure;
    this.relIntervalClosure = relIntervalClosure;
    this.relPluClosure = relPluClosure;
    this.txtCashier = txtCashier;
    this.txtCoinage = txtCoinage;
    this.txtDaily = txtDaily;
    this.txtInterval = txtInterval;
    this.txtXreport = txtXreport;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClosuresBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClosuresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params suited to
    // parent and leaves attachment to the explicit addView below. When attachToParent is true,
    // parent must be non-null, since it is used without a check.
    View root = inflater.inflate(R.layout.fragment_closures, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the ID checks on the fresh root, so a layout lacking any required view fails here
    // rather than at some later use.
    return bind(root);
  }

  @NonNull
  public static FragmentClosuresBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the ID of the first view that was not found.
    int id;
    // The labelled block lets each failed lookup break past the return straight to the throw
    // below, so the return runs only when all 25 lookups succeed.
    missingId: {
      // Each step sets id before looking up its view. Example: if btnCoinage is found but
      // btnIntervalClosure is not, the break at the second check leaves id equal to
      // R.id.btnIntervalClosure, and the message names that view.
      id = R.id.btnCoinage;
      // findChildViewById returns null when no view under rootView carries the ID. Its result is
      // assigned without an explicit cast, so a view of another type under that ID throws
      // ClassCastException here instead of taking the missing-view path.
      Button btnCoinage = ViewBindings.findChildViewById(rootView, id);
      if (btnCoinage == null) {
        break missingId;
      }

      id = R.id.btnIntervalClosure;
      Button btnIntervalClosure = ViewBindings.findChildViewById(rootView, id);
      if (btnIntervalClosure == null) {
        break missingId;
      }

      id = R.id.btnMakeCashierClosure;
      Button btnMakeCashierClosure = ViewBindings.findChildViewById(rootView, id);
      if (btnMakeCashierClosure == null) {
        break missingId;
      }

      id = R.id.btnMakePluClosure;
      Button btnMakePluClosure = ViewBindings.findChildViewById(rootView, id);
      if (btnMakePluClosure == null) {
        break missingId;
      }

      id = R.id.btnMakeZReportClosure;
      Button btnMakeZReportClosure = ViewBindings.findChildViewById(rootView, id);
      if (btnMakeZReportClosure == null) {
        break missingId;
      }

      id = R.id.btnPlu;
      TextView btnPlu = ViewBindings.findChildViewById(rootView, id);
      if (btnPlu == null) {
        break missingId;
      }

      id = R.id.btnSendXReport;
      Button btnSendXReport = ViewBindings.findChildViewById(rootView, id);
      if (btnSendXReport == null) {
        break missingId;
      }

      id = R.id.editDateFrom;
      EditText editDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (editDateFrom == null) {
        break missingId;
      }

      id = R.id.editDateTo;
      EditText editDateTo = ViewBindings.findChildViewById(rootView, id);
      if (editDateTo == null) {
        break missingId;
      }

      id = R.id.imgCashier;
      ImageView imgCashier = ViewBindings.findChildViewById(rootView, id);
      if (imgCashier == null) {
        break missingId;
      }

      id = R.id.imgCoinage;
      ImageView imgCoinage = ViewBindings.findChildViewById(rootView, id);
      if (imgCoinage == null) {
        break missingId;
      }

      id = R.id.imgDaily;
      ImageView imgDaily = ViewBindings.findChildViewById(rootView, id);
      if (imgDaily == null) {
        break missingId;
      }

      id = R.id.imgInterval;
      ImageView imgInterval = ViewBindings.findChildViewById(rootView, id);
      if (imgInterval == null) {
        break missingId;
      }

      id = R.id.imgPlu;
      ImageView imgPlu = ViewBindings.findChildViewById(rootView, id);
      if (imgPlu == null) {
        break missingId;
      }

      id = R.id.imgXreport;
      ImageView imgXreport = ViewBindings.findChildViewById(rootView, id);
      if (imgXreport == null) {
        break missingId;
      }

      id = R.id.layoutIntervals;
      LinearLayout layoutIntervals = ViewBindings.findChildViewById(rootView, id);
      if (layoutIntervals == null) {
        break missingId;
      }

      id = R.id.relCashierClosure;
      RelativeLayout relCashierClosure = ViewBindings.findChildViewById(rootView, id);
      if (relCashierClosure == null) {
        break missingId;
      }

      id = R.id.relCoinageClosure;
      RelativeLayout relCoinageClosure = ViewBindings.findChildViewById(rootView, id);
      if (relCoinageClosure == null) {
        break missingId;
      }

      id = R.id.relIntervalClosure;
      RelativeLayout relIntervalClosure = ViewBindings.findChildViewById(rootView, id);
      if (relIntervalClosure == null) {
        break missingId;
      }

      id = R.id.relPluClosure;
      RelativeLayout relPluClosure = ViewBindings.findChildViewById(rootView, id);
      if (relPluClosure == null) {
        break missingId;
      }

      id = R.id.txtCashier;
      TextView txtCashier = ViewBindings.findChildViewById(rootView, id);
      if (txtCashier == null) {
        break missingId;
      }

      id = R.id.txtCoinage;
      TextView txtCoinage = ViewBindings.findChildViewById(rootView, id);
      if (txtCoinage == null) {
        break missingId;
      }

      id = R.id.txtDaily;
      TextView txtDaily = ViewBindings.findChildViewById(rootView, id);
      if (txtDaily == null) {
        break missingId;
      }

      id = R.id.txtInterval;
      TextView txtInterval = ViewBindings.findChildViewById(rootView, id);
      if (txtInterval == null) {
        break missingId;
      }

      id = R.id.txtXreport;
      TextView txtXreport = ViewBindings.findChildViewById(rootView, id);
      if (txtXreport == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a ScrollView, even
      // after every child lookup has passed.
      return new FragmentClosuresBinding((ScrollView) rootView, btnCoinage, btnIntervalClosure,
          btnMakeCashierClosure, btnMakePluClosure, btnMakeZReportClosure, btnPlu, btnSendXReport,
          editDateFrom, editDateTo, imgCashier, imgCoinage, imgDaily, imgInterval, imgPlu,
          imgXreport, layoutIntervals, relCashierClosure, relCoinageClosure, relIntervalClosure,
          relPluClosure, txtCashier, txtCoinage, txtDaily, txtInterval, txtXreport);
    }
    // Gives the full resource name in "package:type/entry" form, for example
    // "com.zallador.a3pos:id/btnCoinage".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID is reported, even when several views are absent, because the block
    // is left at the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
