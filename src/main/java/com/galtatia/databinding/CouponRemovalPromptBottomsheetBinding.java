/*
 * Binds the coupon_removal_prompt_bottomsheet layout: a ConstraintLayout root with heading,
 * description, alternate and proceed text views, a close image and a proceed card. inflate builds
 * the tree, and bind resolves the six children in a fixed order, alternateTextView first and
 * proceedTextView last. A missing child stops the search and raises a NullPointerException naming
 * that id; otherwise all six are stored in final fields.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class CouponRemovalPromptBottomsheetBinding {
  private final ConstraintLayout rootView;

  public final CustomTextView alternateTextView;

  public final ImageView closeButtonView;

  public final CustomTextView descriptionTextView;

  public final CustomTextView headingTextView;

  /**
   * A CardView held separately from proceedTextView, which is looked up under its own id.
   */
  public final CardView proceedButtonView;

  public final CustomTextView proceedTextView;

  private CouponRemovalPromptBottomsheetBinding(ConstraintLayout rootView,
      CustomTextView alternateTextView, ImageView closeButtonView,
      CustomTextView descriptionTextView, CustomTextView headingTextView,
      CardView proceedButtonView, CustomTextView proceedTextView) {
    this.rootView = rootView;
    this.alternateTextView = alternateTextView;
    this.closeButtonView = closeButtonView;
    this.descriptionTextView = descriptionTextView;
    this.headingTextView = headingTextView;
    this.proceedButtonView = proceedButtonView;
    this.proceedTextView = proceedTextView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): detached, with no parent layout params.
   */
  public static CouponRemovalPromptBottomsheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CouponRemovalPromptBottomsheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.coupon_removal_prompt_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which id is reported. If closeButtonView and headingTextView are
   * both missing, the message names closeButtonView because it is searched first.
   */
  public static CouponRemovalPromptBottomsheetBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.alternateTextView;
      CustomTextView alternateTextView = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (alternateTextView == null) {
        break missingId;
      }

      id = R.id.closeButtonView;
      ImageView closeButtonView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButtonView == null) {
        break missingId;
      }

      // This id comes from com.galtatia.R.Ids, not the R imported here; the error path below
      // still resolves it through rootView's resources, so it must exist there for the name to
      // print.
      id = com.galtatia.R.id.descriptionTextView;
      CustomTextView descriptionTextView = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.headingTextView;
      CustomTextView headingTextView = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (headingTextView == null) {
        break missingId;
      }

      id = R.id.proceedButtonView;
      CardView proceedButtonView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (proceedButtonView == null) {
        break missingId;
      }

      id = R.id.proceedTextView;
      // The last lookup; passing it means every field is non-null.
      CustomTextView proceedTextView = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (proceedTextView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have passed.
      return new CouponRemovalPromptBottomsheetBinding((ConstraintLayout) rootView,
          alternateTextView, closeButtonView, descriptionTextView, headingTextView,
          proceedButtonView, proceedTextView);
    }
    // getResourceName turns the failing id into a name of the form package:type/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
