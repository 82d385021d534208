/*
 * Binds the navigation strip layout. It exposes the close image, three text views, two nested
 * constraint layouts and a Lottie animation view, plus the ConstraintLayout root. inflate inflates
 * detached, adds the root to parent only on request and delegates to bind. bind resolves seven
 * children one after another. The first one not found stops the search and its id is reported in a
 * NullPointerException, so the checks run in the order the fields are declared.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutNavigationStripBinding {
  private final ConstraintLayout rootView;

  public final ImageView imageCross;

  /**
   * layoutStrip is a child found by id, not the root, so it and getRoot refer to different views.
   */
  public final ConstraintLayout layoutStrip;

  public final CustomTextView stripButton;

  public final CustomTextView stripDescription;

  public final CustomTextView stripHeader;

  public final ConstraintLayout stripHeaderAndDesc;

  /**
   * The lookup's result type is inferred from this field, so a view with this id of another type
   * fails with ClassCastException at the assignment.
   */
  public final LottieAnimationView stripIcon;

  private LayoutNavigationStripBinding(ConstraintLayout rootView,
      ImageView imageCross, ConstraintLayout layoutStrip,
      CustomTextView stripButton, CustomTextView stripDescription,
      CustomTextView stripHeader, ConstraintLayout stripHeaderAndDesc,
      LottieAnimationView stripIcon) {
    this.rootView = rootView;
    this.imageCross = imageCross;
    this.layoutStrip = layoutStrip;
    this.stripButton = stripButton;
    this.stripDescription = stripDescription;
    this.stripHeader = stripHeader;
    this.stripHeaderAndDesc = stripHeaderAndDesc;
    this.stripIcon = stripIcon;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutNavigationStripBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutNavigationStripBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_navigation_strip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutNavigationStripBinding bind(View rootView) {
    // Breaking out of missingId reports the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.image_cross;
      ImageView imageCross = ViewBindings.findChildViewById(rootView, id);
      if (imageCross == null) {
        break missingId;
      }

      id = R.id.layout_strip;
      ConstraintLayout layoutStrip = ViewBindings.findChildViewById(rootView, id);
      if (layoutStrip == null) {
        break missingId;
      }

      id = R.id.strip_button;
      CustomTextView stripButton = ViewBindings.findChildViewById(rootView, id);
      if (stripButton == null) {
        break missingId;
      }

      id = R.id.strip_description;
      CustomTextView stripDescription = ViewBindings.findChildViewById(rootView, id);
      if (stripDescription == null) {
        break missingId;
      }

      id = R.id.strip_header;
      CustomTextView stripHeader = ViewBindings.findChildViewById(rootView, id);
      if (stripHeader == null) {
        break missingId;
      }

      // This view is searched for from rootView like the others, because findChildViewById walks
      // the whole subtree under each child of the root.
      id = R.id.strip_header_and_desc;
      ConstraintLayout stripHeaderAndDesc = ViewBindings.findChildViewById(rootView, id);
      if (stripHeaderAndDesc == null) {
        break missingId;
      }

      id = R.id.strip_icon;
      LottieAnimationView stripIcon = ViewBindings.findChildViewById(rootView, id);
      if (stripIcon == null) {
        break missingId;
      }

      return new LayoutNavigationStripBinding((ConstraintLayout) rootView, imageCross, layoutStrip,
          stripButton, stripDescription, stripHeader, stripHeaderAndDesc, stripIcon);
    }
    // For example, if strip_button and strip_icon are both missing, id still holds strip_button
    // when the block is left, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
