/*
 * Holds references to the views of the activity_pass layout: two RecyclerView lists, several
 * RelativeLayout groups, text views with arrow images beside them, and an included toolbar stored
 * as its own binding. inflate builds the tree from the layout and passes the root to bind, which
 * checks 16 child ids in a fixed order and hands the found views to the private constructor. The
 * root CoordinatorLayout fills two fields, rootView and coordinateLayout. Nothing changes after
 * construction, and the views stay part of the tree returned by getRoot.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ActivityPassBinding {
  /**
   * Private top of the tree, returned by getRoot; coordinateLayout refers to the same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CoordinatorLayout coordinateLayout;

  @NonNull
  public final ImageView imageAvailableArrow;

  @NonNull
  public final ImageView imagePurchasedArrow;

  @NonNull
  public final LinearLayout linearPass;

  @NonNull
  public final RecyclerView listAvailablePasses;

  @NonNull
  public final RecyclerView listPurchasedPasses;

  @NonNull
  public final RelativeLayout relativeAvailablePasses;

  @NonNull
  public final RelativeLayout relativeNoAvailablePass;

  @NonNull
  public final RelativeLayout relativeNoPurchasedPass;

  @NonNull
  public final RelativeLayout relativeNoResult;

  @NonNull
  public final RelativeLayout relativePurchasedPasses;

  @NonNull
  public final CustomTextView textAvailable;

  @NonNull
  public final CustomTextView textNoPass;

  @NonNull
  public final CustomTextView textPurchased;

  /**
   * A nested binding built from the toolBar view, not the view itself.
   */
  @NonNull
  public final ToolbarWithTrackOrderDetailsBinding toolBar;

  @NonNull
  public final View viewSeparator;

  /**
   * Private; bind is the only caller, and it has already found every argument.
   */
  private ActivityPassBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout container, @NonNull CoordinatorLayout coordinateLayout,
      @NonNull ImageView imageAvailableArrow, @NonNull ImageView imagePurchasedArrow,
      @NonNull LinearLayout linearPass, @NonNull RecyclerView listAvailablePasses,
      @NonNull RecyclerView listPurchasedPasses, @NonNull RelativeLayout relativeAvailablePasses,
      @NonNull RelativeLayout relativeNoAvailablePass,
      @NonNull RelativeLayout relativeNoPurchasedPass, @NonNull RelativeLayout relativeNoResult,
      @NonNull RelativeLayout relativePurchasedPasses, @NonNull CustomTextView textAvailable,
      @NonNull CustomTextView textNoPass, @NonNull CustomTextView textPurchased,
      @NonNull ToolbarWithTrackOrderDetailsBinding toolBar, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.container = container;
    this.coordinateLayout = coordinateLayout;
    this.imageAvailableArrow = imageAvailableArrow;
    this.imagePurchasedArrow = imagePurchasedArrow;
    this.linearPass = linearPass;
    this.listAvailablePasses = listAvailablePasses;
    this.listPurchasedPasses = listPurchasedPasses;
    this.relativeAvailablePasses = relativeAvailablePasses;
    this.relativeNoAvailablePass = relativeNoAvailablePass;
    this.relativeNoPurchasedPass = relativeNoPurchasedPass;
    this.relativeNoResult = relativeNoResult;
    this.relativePurchasedPasses = relativePurchasedPasses;
    this.textAvailable = textAvailable;
    this.textNoPass = textNoPass;
    this.textPurchased = textPurchased;
    this.toolBar = toolBar;
    this.viewSeparator = viewSeparator;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater make the root's layout parameters for
    // that parent without adding it; addView below does the adding and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPassBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing ends in the exception below.
    int id;
    // id is updated before each lookup, so breaking out of this block leaves the id of the view
    // that was not found, which the lines after the block turn into the message.
    missingId: {
      id = R.id.container;
      RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is cast, not searched for; since container is checked first, a missing container
      // is reported before a root of the wrong type would throw ClassCastException here.
      CoordinatorLayout coordinateLayout = (CoordinatorLayout) rootView;

      id = R.id.image_available_arrow;
      ImageView imageAvailableArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageAvailableArrow == null) {
        break missingId;
      }

      id = R.id.image_purchased_arrow;
      ImageView imagePurchasedArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagePurchasedArrow == null) {
        break missingId;
      }

      id = R.id.linear_pass;
      LinearLayout linearPass = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearPass == null) {
        break missingId;
      }

      // The cast assumes list_available_passes is declared as a RecyclerView; any other widget
      // type fails with ClassCastException rather than the missing-view message.
      id = R.id.list_available_passes;
      RecyclerView listAvailablePasses = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listAvailablePasses == null) {
        break missingId;
      }

      id = R.id.list_purchased_passes;
      RecyclerView listPurchasedPasses = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listPurchasedPasses == null) {
        break missingId;
      }

      id = R.id.relative_available_passes;
      RelativeLayout relativeAvailablePasses = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeAvailablePasses == null) {
        break missingId;
      }

      id = R.id.relative_no_available_pass;
      RelativeLayout relativeNoAvailablePass = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeNoAvailablePass == null) {
        break missingId;
      }

      id = R.id.relative_no_purchased_pass;
      RelativeLayout relativeNoPurchasedPass = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeNoPurchasedPass == null) {
        break missingId;
      }

      id = R.id.relative_no_result;
      RelativeLayout relativeNoResult = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeNoResult == null) {
        break missingId;
      }

      id = R.id.relative_purchased_passes;
      RelativeLayout relativePurchasedPasses = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativePurchasedPasses == null) {
        break missingId;
      }

      id = R.id.text_available;
      CustomTextView textAvailable = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textAvailable == null) {
        break missingId;
      }

      id = R.id.text_no_pass;
      CustomTextView textNoPass = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textNoPass == null) {
        break missingId;
      }

      id = R.id.text_purchased;
      CustomTextView textPurchased = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textPurchased == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // The included toolbar is bound as soon as its root is found, before view_separator is
      // checked, so an error from that binding comes first.
      ToolbarWithTrackOrderDetailsBinding binding_toolBar = ToolbarWithTrackOrderDetailsBinding.bind(toolBar);

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Reached only when all 16 lookups succeeded; rootView goes in twice, cast once more for the
      // private root and already cast as coordinateLayout.
      return new ActivityPassBinding((CoordinatorLayout) rootView, container, coordinateLayout,
          imageAvailableArrow, imagePurchasedArrow, linearPass, listAvailablePasses,
          listPurchasedPasses, relativeAvailablePasses, relativeNoAvailablePass,
          relativeNoPurchasedPass, relativeNoResult, relativePurchasedPasses, textAvailable,
          textNoPass, textPurchased, binding_toolBar, viewSeparator);
    }
    // Resolves the last assigned id to its resource name, e.g.
    // com.galtatia:id/list_available_passes, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is named: with both text_no_pass and
    // view_separator absent, the message names text_no_pass. getResourceName throws
    // Resources.NotFoundException if id has no resource entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
