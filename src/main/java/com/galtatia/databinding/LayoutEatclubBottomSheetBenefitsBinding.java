/*
 * Binds the eat-club bottom-sheet benefits layout, an ImageView icon and a CustomTextView heading
 * inside a ConstraintLayout root. Both inflate overloads inflate
 * R.layout.layout_eatclub_bottom_sheet_benefits and pass the root to bind, which requires both
 * children.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class LayoutEatclubBottomSheetBenefitsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView heading;

  @NonNull
  public final ImageView icon;

  private LayoutEatclubBottomSheetBenefitsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView heading, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.heading = heading;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached; callers add getRoot to a container afterward.
   */
  @NonNull
  public static LayoutEatclubBottomSheetBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEatclubBottomSheetBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does when attachToParent is true, and it throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.layout_eatclub_bottom_sheet_benefits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEatclubBottomSheetBenefitsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // heading is checked before icon, so with both missing the error names heading.
      id = R.id.heading;
      CustomTextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new LayoutEatclubBottomSheetBenefitsBinding((ConstraintLayout) rootView, heading,
          icon);
    }
    // The id left by the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
