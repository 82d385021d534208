/*
 * Binds the customization_group_tab layout to typed view references. inflate builds the view tree,
 * then bind looks up seven child views by id and hands them to the private constructor. Both
 * inflate overloads end in bind, so a binding exists only once every required child was found, and
 * its public fields are then non-null. The root must be a ConstraintLayout, and getRoot returns it
 * so the caller can attach or show it.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class CustomizationGroupTabBinding {
  private final ConstraintLayout rootView;

  public final LottieAnimationView bogoAnimation;

  public final ImageView bogoDiscountedItemImage;

  public final CustomTextView layoutFreeTag;

  public final ConstraintLayout tab;

  public final SimpleDraweeView tabImage;

  public final CardView tabImageCard;

  public final TextView tabText;

  /**
   * Private, so instances come only from bind, which passes nothing it has not already
   * null-checked.
   */
  private CustomizationGroupTabBinding(ConstraintLayout rootView,
      LottieAnimationView bogoAnimation, ImageView bogoDiscountedItemImage,
      CustomTextView layoutFreeTag, ConstraintLayout tab, SimpleDraweeView tabImage,
      CardView tabImageCard, TextView tabText) {
    this.rootView = rootView;
    this.bogoAnimation = bogoAnimation;
    this.bogoDiscountedItemImage = bogoDiscountedItemImage;
    this.layoutFreeTag = layoutFreeTag;
    this.tab = tab;
    this.tabImage = tabImage;
    this.tabImageCard = tabImageCard;
    this.tabText = tabText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CustomizationGroupTabBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  public static CustomizationGroupTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and calling addView below lets the inflater use parent to build layout
    // params for the root, while attachment stays under attachToParent. When attachToParent is
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.customization_group_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomizationGroupTabBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup writes its id before searching, so after a break id holds exactly the id that
    // failed. For example, if tab_image is missing, the four earlier views are found, id is left
    // at R.id.tab_image and the three later lookups never run.
    missingId: {
      id = R.id.bogo_animation;
      // The cast is unchecked at build time, so a view with this id but another class throws
      // ClassCastException instead of the missing-view error.
      LottieAnimationView bogoAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (bogoAnimation == null) {
        break missingId;
      }

      id = R.id.bogo_discounted_item_image;
      ImageView bogoDiscountedItemImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bogoDiscountedItemImage == null) {
        break missingId;
      }

      id = R.id.layout_free_tag;
      CustomTextView layoutFreeTag = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (layoutFreeTag == null) {
        break missingId;
      }

      id = R.id.tab;
      ConstraintLayout tab = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tab_image;
      SimpleDraweeView tabImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (tabImage == null) {
        break missingId;
      }

      id = R.id.tab_image_card;
      CardView tabImageCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (tabImageCard == null) {
        break missingId;
      }

      id = R.id.tab_text;
      TextView tabText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      // rootView itself must be a ConstraintLayout, or this cast throws.
      return new CustomizationGroupTabBinding((ConstraintLayout) rootView, bogoAnimation,
          bogoDiscountedItemImage, layoutFreeTag, tab, tabImage, tabImageCard, tabText);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
