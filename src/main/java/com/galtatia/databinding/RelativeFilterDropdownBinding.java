/*
 * Binds the relative_filter_dropdown layout, which holds filter buttons, two chip groups, a
 * toolbar and a spacer inside a RelativeLayout root. inflate creates the tree and passes it to
 * bind. bind looks up nine children in a fixed order, and after the linear_open_tags check it
 * takes rlLayout from the root instead of looking it up. bind returns the holder only when every
 * child is present; otherwise it throws a NullPointerException that names the first id missing.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.chip.ChipGroup;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class RelativeFilterDropdownBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonApplyFilters;

  @NonNull
  public final Button buttonBackIcon;

  @NonNull
  public final LinearLayout buttonHideFilters;

  @NonNull
  public final ChipGroup chipgroupDeactiveTags;

  @NonNull
  public final ChipGroup chipgroupVegNonveg;

  @NonNull
  public final LinearLayout linearOpenTags;

  /**
   * Refers to the same object as the root view that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final CustomTextView textFeedbackTitle;

  @NonNull
  public final RelativeLayout toolBar;

  /**
   * Kept as a plain View, so no type is assumed for it and no cast can fail on it.
   */
  @NonNull
  public final View viewTopSpacer;

  private RelativeFilterDropdownBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonApplyFilters, @NonNull Button buttonBackIcon,
      @NonNull LinearLayout buttonHideFilters, @NonNull ChipGroup chipgroupDeactiveTags,
      @NonNull ChipGroup chipgroupVegNonveg, @NonNull LinearLayout linearOpenTags,
      @NonNull RelativeLayout rlLayout, @NonNull CustomTextView textFeedbackTitle,
      @NonNull RelativeLayout toolBar, @NonNull View viewTopSpacer) {
    this.rootView = rootView;
    this.buttonApplyFilters = buttonApplyFilters;
    this.buttonBackIcon = buttonBackIcon;
    this.buttonHideFilters = buttonHideFilters;
    this.chipgroupDeactiveTags = chipgroupDeactiveTags;
    this.chipgroupVegNonveg = chipgroupVegNonveg;
    this.linearOpenTags = linearOpenTags;
    this.rlLayout = rlLayout;
    this.textFeedbackTitle = textFeedbackTitle;
    this.toolBar = toolBar;
    this.viewTopSpacer = viewTopSpacer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeFilterDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeFilterDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams; attaching is done by hand below
    // when it is requested.
    View root = inflater.inflate(R.layout.relative_filter_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeFilterDropdownBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the id of the first missing one is reported.
    int id;
    missingId: {
      // Each id is assigned just before its lookup, so a null result leaves id naming the view
      // that was not found.
      id = R.id.button_apply_filters;
      Button buttonApplyFilters = (Button) ViewBindings.findChildViewById(rootView, R.id.button_apply_filters);
      if (buttonApplyFilters != null) {
        id = R.id.button_back_icon;
        Button buttonBackIcon = (Button) ViewBindings.findChildViewById(rootView, R.id.button_back_icon);
        if (buttonBackIcon != null) {
          id = R.id.button_hide_filters;
          LinearLayout buttonHideFilters = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.button_hide_filters);
          if (buttonHideFilters != null) {
            id = R.id.chipgroup_deactive_tags;
            ChipGroup chipgroupDeactiveTags = (ChipGroup) ViewBindings.findChildViewById(rootView, R.id.chipgroup_deactive_tags);
            if (chipgroupDeactiveTags != null) {
              id = R.id.chipgroup_veg_nonveg;
              ChipGroup chipgroupVegNonveg = (ChipGroup) ViewBindings.findChildViewById(rootView, R.id.chipgroup_veg_nonveg);
              if (chipgroupVegNonveg != null) {
                id = R.id.linear_open_tags;
                LinearLayout linearOpenTags = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linear_open_tags);
                if (linearOpenTags != null) {
                  // rlLayout is not looked up by id. The root view itself fills that role, so this
                  // cast requires a RelativeLayout root, and it is made only after the first six
                  // lookups succeed.
                  RelativeLayout rlLayout = (RelativeLayout) rootView;
                  id = R.id.text_feedback_title;
                  CustomTextView textFeedbackTitle = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.text_feedback_title);
                  if (textFeedbackTitle != null) {
                    id = R.id.toolBar;
                    RelativeLayout toolBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.toolBar);
                    if (toolBar != null) {
                      id = R.id.view_top_spacer;
                      // No cast here, so any view type with this id satisfies the check.
                      View viewTopSpacer = ViewBindings.findChildViewById(rootView, R.id.view_top_spacer);
                      if (viewTopSpacer != null) {
                        // rootView and rlLayout are the same instance, which is passed as two
                        // separate constructor arguments.
                        return new RelativeFilterDropdownBinding((RelativeLayout) rootView, buttonApplyFilters, buttonBackIcon, buttonHideFilters, chipgroupDeactiveTags, chipgroupVegNonveg, linearOpenTags, rlLayout, textFeedbackTitle, toolBar, viewTopSpacer);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    // Reached only after a lookup returned null; getResourceName then builds the readable id that
    // is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
