/*
 * Inflates the items_excluded_from_sampling_bottomsheet_layout resource and binds its
 * ConstraintLayout root, one ImageView, three CustomTextView headers and a RecyclerView into final
 * fields. inflate always ends in bind, and bind is the only caller of the private constructor, so
 * an instance exists only when all five children were found. bind stops at the first absent ID and
 * throws, so a partly filled binding is never returned.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ItemsExcludedFromSamplingBottomsheetLayoutBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView crossButton;

  /**
   * Typed as the project's CustomTextView; bind casts to it, so the element in the layout must be
   * that class or a subclass.
   */
  @NonNull
  public final CustomTextView excludedBrandsHeader;

  @NonNull
  public final CustomTextView excludedItemsBottomsheetHeader;

  @NonNull
  public final CustomTextView excludedItemsInCurrentBrandHeader;

  /**
   * Only the RecyclerView itself is bound; nothing in this class sets an adapter or layout
   * manager, so the caller must.
   */
  @NonNull
  public final RecyclerView excludedItemsRecyclerview;

  private ItemsExcludedFromSamplingBottomsheetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView crossButton, @NonNull CustomTextView excludedBrandsHeader,
      @NonNull CustomTextView excludedItemsBottomsheetHeader,
      @NonNull CustomTextView excludedItemsInCurrentBrandHeader,
      @NonNull RecyclerView excludedItemsRecyclerview) {
    this.rootView = rootView;
    this.crossButton = crossButton;
    this.excludedBrandsHeader = excludedBrandsHeader;
    this.excludedItemsBottomsheetHeader = excludedItemsBottomsheetHeader;
    this.excludedItemsInCurrentBrandHeader = excludedItemsInCurrentBrandHeader;
    this.excludedItemsRecyclerview = excludedItemsRecyclerview;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent; the returned root has to be added to a container by the
   * caller.
   */
  @NonNull
  public static ItemsExcludedFromSamplingBottomsheetLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemsExcludedFromSamplingBottomsheetLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate returning the layout root instead of parent, which bind needs
    // in order to cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.items_excluded_from_sampling_bottomsheet_layout, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemsExcludedFromSamplingBottomsheetLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.cross_button;
      // Lookups run in field order; if cross_button and excluded_items_recyclerview are both
      // absent, the exception names cross_button.
      ImageView crossButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.cross_button);
      if (crossButton == null) {
        break missingId;
      }

      id = R.id.excluded_brands_header;
      CustomTextView excludedBrandsHeader = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.excluded_brands_header);
      if (excludedBrandsHeader == null) {
        break missingId;
      }

      id = R.id.excluded_items_bottomsheet_header;
      CustomTextView excludedItemsBottomsheetHeader = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.excluded_items_bottomsheet_header);
      if (excludedItemsBottomsheetHeader == null) {
        break missingId;
      }

      id = R.id.excluded_items_in_current_brand_header;
      CustomTextView excludedItemsInCurrentBrandHeader = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.excluded_items_in_current_brand_header);
      if (excludedItemsInCurrentBrandHeader == null) {
        break missingId;
      }

      id = R.id.excluded_items_recyclerview;
      RecyclerView excludedItemsRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.excluded_items_recyclerview);
      if (excludedItemsRecyclerview == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all five
      // lookups have succeeded.
      return new ItemsExcludedFromSamplingBottomsheetLayoutBinding((ConstraintLayout) rootView,
          crossButton, excludedBrandsHeader, excludedItemsBottomsheetHeader,
          excludedItemsInCurrentBrandHeader, excludedItemsRecyclerview);
    }
    // Reached only through a break; id is the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
