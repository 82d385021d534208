/*
 * Binds the filter layout. inflate loads it and optionally attaches it to a parent. bind then
 * finds the apply button, three FlowLayout tag containers, two LinearLayouts, the toolbar include
 * and a spacer view by id, and reuses the root as rlLayout. Lookups stop at the first missing id
 * with a NullPointerException naming it, so every field of a returned binding is non-null.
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

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Fields are final and set once by the private constructor, which only bind calls.
 */
public final class ActivityFilterBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonApply;

  /**
   * FlowLayout comes from the org.apmem.tools.layouts library, so the view carrying this id must
   * be that class or a subclass for the cast in bind to succeed.
   */
  @NonNull
  public final FlowLayout gridviewActiveTags;

  @NonNull
  public final FlowLayout gridviewDeactiveTags;

  @NonNull
  public final LinearLayout linearOpenTags;

  @NonNull
  public final LinearLayout linearSelectedTags;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final FlowLayout tabVegnonveg;

  @NonNull
  public final ToolbarWithBackButtonBinding toolBar;

  /**
   * Held as a plain View, so any view class may carry this id.
   */
  @NonNull
  public final View viewTopSpacer;

  private ActivityFilterBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonApply,
      @NonNull FlowLayout gridviewActiveTags, @NonNull FlowLayout gridviewDeactiveTags,
      @NonNull LinearLayout linearOpenTags, @NonNull LinearLayout linearSelectedTags,
      @NonNull RelativeLayout rlLayout, @NonNull FlowLayout tabVegnonveg,
      @NonNull ToolbarWithBackButtonBinding toolBar, @NonNull View viewTopSpacer) {
    this.rootView = rootView;
    this.buttonApply = buttonApply;
    this.gridviewActiveTags = gridviewActiveTags;
    this.gridviewDeactiveTags = gridviewDeactiveTags;
    this.linearOpenTags = linearOpenTags;
    this.linearSelectedTags = linearSelectedTags;
    this.rlLayout = rlLayout;
    this.tabVegnonveg = tabVegnonveg;
    this.toolBar = toolBar;
    this.viewTopSpacer = viewTopSpacer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_filter, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_apply;
      Button buttonApply = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.gridview_active_tags;
      FlowLayout gridviewActiveTags = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (gridviewActiveTags == null) {
        break missingId;
      }

      id = R.id.gridview_deactive_tags;
      FlowLayout gridviewDeactiveTags = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (gridviewDeactiveTags == null) {
        break missingId;
      }

      id = R.id.linear_open_tags;
      LinearLayout linearOpenTags = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearOpenTags == null) {
        break missingId;
      }

      id = R.id.linear_selected_tags;
      LinearLayout linearSelectedTags = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearSelectedTags == null) {
        break missingId;
      }

      // The rlLayout field is the root itself, so it is taken by cast rather than searched among
      // descendants. This cast happens mid-sequence, so a root that is not a RelativeLayout fails
      // here before tab_vegnonveg is checked.
      RelativeLayout rlLayout = (RelativeLayout) rootView;

      id = R.id.tab_vegnonveg;
      FlowLayout tabVegnonveg = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabVegnonveg == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // The included toolbar is wrapped only after its view passed the null check.
      ToolbarWithBackButtonBinding binding_toolBar = ToolbarWithBackButtonBinding.bind(toolBar);

      id = R.id.view_top_spacer;
      // Only nullness is checked, since a plain View needs no cast.
      View viewTopSpacer = ViewBindings.findChildViewById(rootView, id);
      if (viewTopSpacer == null) {
        break missingId;
      }

      return new ActivityFilterBinding((RelativeLayout) rootView, buttonApply, gridviewActiveTags,
          gridviewDeactiveTags, linearOpenTags, linearSelectedTags, rlLayout, tabVegnonveg,
          binding_toolBar, viewTopSpacer);
    }
    // For example, if only view_top_spacer is absent, every earlier lookup passes and the message
    // names view_top_spacer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
