/*
 * Inflates layout_add_tip_for_rider and binds its ConstraintLayout root and seven children, a
 * header and a description TextView, a plain separator View and four tip amount TextViews, into
 * final fields. Both inflate overloads funnel into bind, which is the only caller of the private
 * constructor, so each instance has every reference set. A missing child stops bind with an
 * exception naming that view's resource ID.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutAddTipForRiderBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addTipDesc;

  @NonNull
  public final TextView addTipHeader;

  /**
   * Declared as plain View, so bind takes it without a cast and any view class carrying this ID is
   * accepted.
   */
  @NonNull
  public final View separator;

  /**
   * The four tip fields are separate views with separate IDs; nothing here groups them, so code
   * that handles all four must name each field.
   */
  @NonNull
  public final TextView tipAmount10;

  @NonNull
  public final TextView tipAmount20;

  @NonNull
  public final TextView tipAmount30;

  @NonNull
  public final TextView tipAmount50;

  private LayoutAddTipForRiderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addTipDesc, @NonNull TextView addTipHeader, @NonNull View separator,
      @NonNull TextView tipAmount10, @NonNull TextView tipAmount20, @NonNull TextView tipAmount30,
      @NonNull TextView tipAmount50) {
    this.rootView = rootView;
    this.addTipDesc = addTipDesc;
    this.addTipHeader = addTipHeader;
    this.separator = separator;
    this.tipAmount10 = tipAmount10;
    this.tipAmount20 = tipAmount20;
    this.tipAmount30 = tipAmount30;
    this.tipAmount50 = tipAmount50;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddTipForRiderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and its XML layout params are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddTipForRiderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens below, so inflate still returns the layout
    // root for bind.
    View root = inflater.inflate(R.layout.layout_add_tip_for_rider, parent, false);
    // A null parent with attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddTipForRiderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.add_tip_desc;
      TextView addTipDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.add_tip_desc);
      if (addTipDesc == null) {
        break missingId;
      }

      id = R.id.add_tip_header;
      TextView addTipHeader = (TextView) ViewBindings.findChildViewById(rootView, R.id.add_tip_header);
      if (addTipHeader == null) {
        break missingId;
      }

      id = R.id.separator;
      // No cast here, unlike the other lookups, because the field type is View.
      View separator = ViewBindings.findChildViewById(rootView, R.id.separator);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tip_amount_10;
      TextView tipAmount10 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tip_amount_10);
      if (tipAmount10 == null) {
        break missingId;
      }

      id = R.id.tip_amount_20;
      TextView tipAmount20 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tip_amount_20);
      if (tipAmount20 == null) {
        break missingId;
      }

      id = R.id.tip_amount_30;
      TextView tipAmount30 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tip_amount_30);
      if (tipAmount30 == null) {
        break missingId;
      }

      id = R.id.tip_amount_50;
      TextView tipAmount50 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tip_amount_50);
      if (tipAmount50 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new LayoutAddTipForRiderBinding((ConstraintLayout) rootView, addTipDesc, addTipHeader,
          separator, tipAmount10, tipAmount20, tipAmount30, tipAmount50);
    }
    // If tip_amount_30 is the first ID in lookup order to come back null, id holds it and the
    // message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
