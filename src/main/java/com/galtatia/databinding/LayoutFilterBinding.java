/*
 * Gives typed access to the filter panel's buttons, chip groups, texts and spacer views, with a
 * FrameLayout as root. inflate always creates the layout unattached and then optionally adds it to
 * the parent, so bind always gets the layout's own root. bind requires all ten children and throws
 * naming the first one it cannot find.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutFilterBinding {
  private final FrameLayout rootView;

  /**
   * Every field is non-null once bind has returned, because bind throws instead of building a
   * partial binding.
   */
  public final Button buttonApplyFilters;

  public final Button buttonCancelFilter;

  public final ChipGroup chipGroupDeactivatedTags;

  public final ChipGroup chipgroupVegNonveg;

  public final TextView clearFilters;

  /**
   * divider and filterBg are typed as plain View, so they carry no assumption about their concrete
   * class.
   */
  public final View divider;

  public final View filterBg;

  public final CustomTextView filterHeader;

  public final LinearLayout linearOpenTags;

  public final CustomTextView textTypeOfFood;

  private LayoutFilterBinding(FrameLayout rootView, Button buttonApplyFilters,
      Button buttonCancelFilter, ChipGroup chipGroupDeactivatedTags,
      ChipGroup chipgroupVegNonveg, TextView clearFilters, View divider,
      View filterBg, CustomTextView filterHeader,
      LinearLayout linearOpenTags, CustomTextView textTypeOfFood) {
    this.rootView = rootView;
    this.buttonApplyFilters = buttonApplyFilters;
    this.buttonCancelFilter = buttonCancelFilter;
    this.chipGroupDeactivatedTags = chipGroupDeactivatedTags;
    this.chipgroupVegNonveg = chipgroupVegNonveg;
    this.clearFilters = clearFilters;
    this.divider = divider;
    this.filterBg = filterBg;
    this.filterHeader = filterHeader;
    this.linearOpenTags = linearOpenTags;
    this.textTypeOfFood = textTypeOfFood;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static LayoutFilterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutFilterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root. With true, LayoutInflater
    // would return the parent, and bind would then cast the parent and search the wrong tree.
    View root = inflater.inflate(R.layout.layout_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ten lookups run in declaration order. For example, if chipgroup_veg_nonveg is missing, the
   * first three succeed and the error names chipgroup_veg_nonveg, even if later views are also
   * absent.
   */
  public static LayoutFilterBinding bind(View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block; falling past its end happens only on
    // failure, and then id still holds the id that failed.
    missingId: {
      id = R.id.button_apply_filters;
      Button buttonApplyFilters = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonApplyFilters == null) {
        break missingId;
      }

      id = R.id.button_cancel_filter;
      Button buttonCancelFilter = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelFilter == null) {
        break missingId;
      }

      id = R.id.chip_group_deactivated_tags;
      ChipGroup chipGroupDeactivatedTags = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (chipGroupDeactivatedTags == null) {
        break missingId;
      }

      id = R.id.chipgroup_veg_nonveg;
      ChipGroup chipgroupVegNonveg = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (chipgroupVegNonveg == null) {
        break missingId;
      }

      id = R.id.clear_filters;
      TextView clearFilters = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (clearFilters == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.filter_bg;
      View filterBg = ViewBindings.findChildViewById(rootView, id);
      if (filterBg == null) {
        break missingId;
      }

      id = R.id.filter_header;
      CustomTextView filterHeader = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (filterHeader == null) {
        break missingId;
      }

      id = R.id.linear_open_tags;
      LinearLayout linearOpenTags = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearOpenTags == null) {
        break missingId;
      }

      id = R.id.text_type_of_food;
      CustomTextView textTypeOfFood = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTypeOfFood == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root must be a FrameLayout or the cast
      // throws.
      return new LayoutFilterBinding((FrameLayout) rootView, buttonApplyFilters, buttonCancelFilter,
          chipGroupDeactivatedTags, chipgroupVegNonveg, clearFilters, divider, filterBg,
          filterHeader, linearOpenTags, textTypeOfFood);
    }
    // Converts the numeric id into its resource name so the exception message names the view
    // instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
