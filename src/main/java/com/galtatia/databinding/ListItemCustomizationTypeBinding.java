/*
 * Binds the list_item_customization_type layout: a label, a RecyclerView for customization rows,
 * and three filter buttons with their LinearLayout, all under a ConstraintLayout root. inflate
 * builds the view tree and passes its root to bind. bind resolves the six children by ID in a
 * fixed order and fails on the first one that is absent. The resulting object keeps the views in
 * final fields, so callers can set text, attach an adapter or listen to the buttons without
 * further lookups.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemCustomizationTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView custTypeLabel;

  /**
   * The binding only exposes this RecyclerView; nothing here sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView customizations;

  @NonNull
  public final Button filterBoth;

  /**
   * The container and each of the three buttons inside it are bound as separate fields, so the
   * buttons can be reached without going through the container.
   */
  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final Button filterNonveg;

  @NonNull
  public final Button filterVeg;

  private ListItemCustomizationTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView custTypeLabel, @NonNull RecyclerView customizations,
      @NonNull Button filterBoth, @NonNull LinearLayout filterLayout,
      @NonNull Button filterNonveg, @NonNull Button filterVeg) {
    this.rootView = rootView;
    this.custTypeLabel = custTypeLabel;
    this.customizations = customizations;
    this.filterBoth = filterBoth;
    this.filterLayout = filterLayout;
    this.filterNonveg = filterNonveg;
    this.filterVeg = filterVeg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCustomizationTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomizationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root for bind; when
    // attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.list_item_customization_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomizationTypeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Checks run in the written order, so only the first absent view is reported. For example, if
    // both cust_type_label and filter_veg are missing, the message names cust_type_label because
    // it is looked up first.
    missingId: {
      id = R.id.cust_type_label;
      TextView custTypeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (custTypeLabel == null) {
        break missingId;
      }

      id = R.id.customizations;
      RecyclerView customizations = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (customizations == null) {
        break missingId;
      }

      id = R.id.filter_both;
      // Each cast assumes the layout declares that ID with a compatible type; a mismatch throws
      // ClassCastException rather than reaching the missing-view message.
      Button filterBoth = (Button) ViewBindings.findChildViewById(rootView, id);
      if (filterBoth == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      LinearLayout filterLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.filter_nonveg;
      Button filterNonveg = (Button) ViewBindings.findChildViewById(rootView, id);
      if (filterNonveg == null) {
        break missingId;
      }

      id = R.id.filter_veg;
      Button filterVeg = (Button) ViewBindings.findChildViewById(rootView, id);
      if (filterVeg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ListItemCustomizationTypeBinding((ConstraintLayout) rootView, custTypeLabel,
          customizations, filterBoth, filterLayout, filterNonveg, filterVeg);
    }
    // id is left at the failed lookup's value, and its resource name identifies the absent view in
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
