/*
 * Inflates the fragment_settings_data_update layout and exposes its ConstraintLayout root together
 * with ten of its views: a radio group, four radio buttons, a checkbox, two buttons and two text
 * views. Either inflate overload ends in bind, which resolves each id in a fixed order and throws
 * at the first one not found. Only when all ten resolve does the private constructor store them.
 * The fields are final, so a binding stays tied to the tree it was created from.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class FragmentSettingsDataUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup autoDataUpdateRadioGroup;

  @NonNull
  public final TextView autoDataUpdateSectionHeaderTV;

  @NonNull
  public final Button backB;

  @NonNull
  public final TextView dataUpdateSectionHeaderTextView;

  @NonNull
  public final RadioButton rbAutoDataUpdateInInterval;

  @NonNull
  public final RadioButton rbAutoDataUpdateOnStart;

  @NonNull
  public final RadioButton rbAutoDataUpdateOnTime;

  @NonNull
  public final RadioButton rbNoAutoDataUpdate;

  @NonNull
  public final CheckBox refreshDataButtonBehaviorOverrideCheckbox;

  @NonNull
  public final Button setAutomaticUpdateTimeButton;

  private FragmentSettingsDataUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup autoDataUpdateRadioGroup,
      @NonNull TextView autoDataUpdateSectionHeaderTV, @NonNull Button backB,
      @NonNull TextView dataUpdateSectionHeaderTextView,
      @NonNull RadioButton rbAutoDataUpdateInInterval,
      @NonNull RadioButton rbAutoDataUpdateOnStart,
      @NonNull RadioButton rbAutoDataUpdateOnTime, @NonNull RadioButton rbNoAutoDataUpdate,
      @NonNull CheckBox refreshDataButtonBehaviorOverrideCheckbox,
      @NonNull Button setAutomaticUpdateTimeButton) {
    // There are no null checks here because bind rejects missing views before calling, and the
    // private constructor leaves bind as the only caller.
    this.rootView = rootView;
    this.autoDataUpdateRadioGroup = autoDataUpdateRadioGroup;
    this.autoDataUpdateSectionHeaderTV = autoDataUpdateSectionHeaderTV;
    this.backB = backB;
    this.dataUpdateSectionHeaderTextView = dataUpdateSectionHeaderTextView;
    this.rbAutoDataUpdateInInterval = rbAutoDataUpdateInInterval;
    this.rbAutoDataUpdateOnStart = rbAutoDataUpdateOnStart;
    this.rbAutoDataUpdateOnTime = rbAutoDataUpdateOnTime;
    this.rbNoAutoDataUpdate = rbNoAutoDataUpdate;
    this.refreshDataButtonBehaviorOverrideCheckbox = refreshDataButtonBehaviorOverrideCheckbox;
    this.setAutomaticUpdateTimeButton = setAutomaticUpdateTimeButton;
  }

  /**
   * The covariant return type gives callers the ConstraintLayout directly, with no cast needed.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsDataUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_ attributes are not turned
    // into layout params, and the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsDataUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached with the parent supplied lets LayoutInflater build matching layout
    // params. The addView below then attaches it, while bind still works on this root; inflating
    // with attachToRoot true would hand back the parent instead.
    View root = inflater.inflate(R.layout.fragment_settings_data_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsDataUpdateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // Lookups go in this order and stop at the first null. If backB and
      // setAutomaticUpdateTimeButton were both absent, only backB would be named.
      id = R.id.autoDataUpdateRadioGroup;
      // Only the root's children are searched, and a non-ViewGroup root makes every lookup return
      // null. A view found with this id but of another class fails with ClassCastException on
      // assignment, not with the missing-view error.
      RadioGroup autoDataUpdateRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (autoDataUpdateRadioGroup == null) {
        break missingId;
      }

      id = R.id.autoDataUpdateSectionHeaderTV;
      TextView autoDataUpdateSectionHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (autoDataUpdateSectionHeaderTV == null) {
        break missingId;
      }

      id = R.id.backB;
      Button backB = ViewBindings.findChildViewById(rootView, id);
      if (backB == null) {
        break missingId;
      }

      id = R.id.dataUpdateSectionHeaderTextView;
      TextView dataUpdateSectionHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (dataUpdateSectionHeaderTextView == null) {
        break missingId;
      }

      id = R.id.rbAutoDataUpdateInInterval;
      RadioButton rbAutoDataUpdateInInterval = ViewBindings.findChildViewById(rootView, id);
      if (rbAutoDataUpdateInInterval == null) {
        break missingId;
      }

      id = R.id.rbAutoDataUpdateOnStart;
      RadioButton rbAutoDataUpdateOnStart = ViewBindings.findChildViewById(rootView, id);
      if (rbAutoDataUpdateOnStart == null) {
        break missingId;
      }

      id = R.id.rbAutoDataUpdateOnTime;
      RadioButton rbAutoDataUpdateOnTime = ViewBindings.findChildViewById(rootView, id);
      if (rbAutoDataUpdateOnTime == null) {
        break missingId;
      }

      id = R.id.rbNoAutoDataUpdate;
      RadioButton rbNoAutoDataUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rbNoAutoDataUpdate == null) {
        break missingId;
      }

      id = R.id.refreshDataButtonBehaviorOverrideCheckbox;
      CheckBox refreshDataButtonBehaviorOverrideCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (refreshDataButtonBehaviorOverrideCheckbox == null) {
        break missingId;
      }

      id = R.id.setAutomaticUpdateTimeButton;
      Button setAutomaticUpdateTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (setAutomaticUpdateTimeButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes all ten lookups and then fails at this cast
      // with ClassCastException.
      return new FragmentSettingsDataUpdateBinding((ConstraintLayout) rootView,
          autoDataUpdateRadioGroup, autoDataUpdateSectionHeaderTV, backB,
          dataUpdateSectionHeaderTextView, rbAutoDataUpdateInInterval, rbAutoDataUpdateOnStart,
          rbAutoDataUpdateOnTime, rbNoAutoDataUpdate, refreshDataButtonBehaviorOverrideCheckbox,
          setAutomaticUpdateTimeButton);
    }
    // For a missing backB this yields "com.zallador.a3pos:id/backB" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see NullPointerException rather than a dedicated type, with the resource name as the
    // only detail of which view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
