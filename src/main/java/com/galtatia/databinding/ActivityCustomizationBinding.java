/*
 * Binds the customization screen's layout to typed fields. inflate loads the layout resource,
 * optionally attaches it to a parent, and hands the root to bind. bind looks up seventeen required
 * child views by id and builds the instance through the private constructor. Two of the fields
 * wrap included layouts in their own binding objects rather than exposing raw views. The first id
 * that cannot be found stops the lookups and raises a NullPointerException naming that id, so a
 * returned binding always has every field set.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds one final reference per required view. Instances come only from bind, since the
 * constructor is private, and the fields are never reassigned afterward.
 */
public final class ActivityCustomizationBinding {
  /**
   * Typed as a CoordinatorLayout because bind casts the view it receives to that class; a layout
   * whose root is another class makes bind throw ClassCastException instead of returning.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView backButton;

  /**
   * Wrapper binding for an included layout, created from the included view only after that view
   * passed its null check, so its own bind is never handed null.
   */
  @NonNull
  public final LayoutBogoBottomStripBinding bogoBottomStripLayout;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ConstraintLayout bottomSection;

  @NonNull
  public final FragmentContainerView chatBubble;

  @NonNull
  public final ImageView ctaButton;

  @NonNull
  public final TextView ctaText;

  @NonNull
  public final ImageView ctaTextIcon;

  @NonNull
  public final TextView groupStatusCount;

  @NonNull
  public final TextView itemsAddedTextview;

  @NonNull
  public final TextView productLabel;

  @NonNull
  public final LayoutIndeterminateCircularLoaderBinding progressLoader;

  @NonNull
  public final TextView subheading;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only stores its arguments; every lookup and null check happens in bind before this runs.
   */
  private ActivityCustomizationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView amount, @NonNull AppBarLayout appbar, @NonNull ImageView backButton,
      @NonNull LayoutBogoBottomStripBinding bogoBottomStripLayout,
      @NonNull ConstraintLayout bottomBar, @NonNull ConstraintLayout bottomSection,
      @NonNull FragmentContainerView chatBubble, @NonNull ImageView ctaButton,
      @NonNull TextView ctaText, @NonNull ImageView ctaTextIcon,
      @NonNull TextView groupStatusCount, @NonNull TextView itemsAddedTextview,
      @NonNull TextView productLabel, @NonNull LayoutIndeterminateCircularLoaderBinding progressLoader,
      @NonNull TextView subheading, @NonNull TabLayout tabs, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.amount = amount;
    this.appbar = appbar;
    this.backButton = backButton;
    this.bogoBottomStripLayout = bogoBottomStripLayout;
    this.bottomBar = bottomBar;
    this.bottomSection = bottomSection;
    this.chatBubble = chatBubble;
    this.ctaButton = ctaButton;
    this.ctaText = ctaText;
    this.ctaTextIcon = ctaTextIcon;
    this.groupStatusCount = groupStatusCount;
    this.itemsAddedTextview = itemsAddedTextview;
    this.productLabel = productLabel;
    this.progressLoader = progressLoader;
    this.subheading = subheading;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same view bind was given, which is the layout's top view and not any parent it was
   * attached to.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the inflater drops the root's own layout attributes and the
   * caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ActivityCustomizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView keeps the returned view as the layout root, since
    // inflating with attach set to true would return the parent instead; a given parent still
    // supplies layout parameters for the root.
    View root = inflater.inflate(com.galtatia.R.layout.activity_customization, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose hierarchy came from this layout. Each id is searched among the root's
   * descendants, and each cast assumes the id sits on a view of the declared class, otherwise
   * ClassCastException is thrown instead of the missing-view error.
   */
  @NonNull
  public static ActivityCustomizationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // The lookups run in field order, so if several views are absent only the earliest one,
    // starting with amount, is reported.
    missingId: {
      // This id comes from the imported R class, while every other lookup here uses com.galtatia.R.
      id = R.id.amount;
      TextView amount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = com.galtatia.R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = com.galtatia.R.id.back_button;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = com.galtatia.R.id.bogo_bottom_strip_layout;
      // Fetched as a plain View because the included layout is handed to its own binding class
      // rather than cast here.
      View bogoBottomStripLayout = ViewBindings.findChildViewById(rootView, id);
      if (bogoBottomStripLayout == null) {
        break missingId;
      }
      LayoutBogoBottomStripBinding binding_bogoBottomStripLayout = LayoutBogoBottomStripBinding.bind(bogoBottomStripLayout);

      id = com.galtatia.R.id.bottom_bar;
      ConstraintLayout bottomBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = com.galtatia.R.id.bottom_section;
      ConstraintLayout bottomSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }

      id = com.galtatia.R.id.chat_bubble;
      FragmentContainerView chatBubble = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (chatBubble == null) {
        break missingId;
      }

      id = com.galtatia.R.id.cta_button;
      ImageView ctaButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = com.galtatia.R.id.cta_text;
      TextView ctaText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ctaText == null) {
        break missingId;
      }

      id = com.galtatia.R.id.cta_text_icon;
      ImageView ctaTextIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ctaTextIcon == null) {
        break missingId;
      }

      id = com.galtatia.R.id.group_status_count;
      TextView groupStatusCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (groupStatusCount == null) {
        break missingId;
      }

      id = com.galtatia.R.id.items_added_textview;
      TextView itemsAddedTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemsAddedTextview == null) {
        break missingId;
      }

      id = com.galtatia.R.id.product_label;
      TextView productLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productLabel == null) {
        break missingId;
      }

      id = com.galtatia.R.id.progress_loader;
      View progressLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }
      LayoutIndeterminateCircularLoaderBinding binding_progressLoader = LayoutIndeterminateCircularLoaderBinding.bind(progressLoader);

      id = com.galtatia.R.id.subheading;
      TextView subheading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subheading == null) {
        break missingId;
      }

      id = com.galtatia.R.id.tabs;
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = com.galtatia.R.id.view_pager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the root cast to CoordinatorLayout is
      // the last step that can still fail.
      return new ActivityCustomizationBinding((CoordinatorLayout) rootView, amount, appbar,
          backButton, binding_bogoBottomStripLayout, bottomBar, bottomSection, chatBubble, ctaButton,
          ctaText, ctaTextIcon, groupStatusCount, itemsAddedTextview, productLabel,
          binding_progressLoader, subheading, tabs, viewPager);
    }
    // Java accepts reading id here because every break follows an assignment to it.
    // getResourceName yields the full package:type/entry name, such as one ending in id/view_pager
    // when only the pager is missing, and throws Resources.NotFoundException for an id the
    // resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers can never receive a partly bound screen.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
