/*
 * Holds typed references to the children of one inflated layout whose root is a RelativeLayout:
 * four ImageViews, a SimpleDraweeView, a LinearLayout, two CustomTextViews and a nested
 * LayoutAddRemoveButtonsBinding. Both inflate overloads build the view tree from the layout
 * resource and pass it to bind. A caller can also call bind directly on an existing view of this
 * layout. bind resolves every child by id in a fixed order, then either builds the object through
 * the private constructor or throws. Every reference is final and set once, so a binding always
 * reflects the tree it was built from.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ListItemRecommendedSquareLayoutBinding {
  /**
   * The inflated root. It is the same object as linearSelector, because bind casts the root itself
   * for that field.
   */
  private final RelativeLayout rootView;

  public final ImageView imageDummy;

  public final ImageView imageNonveg;

  public final SimpleDraweeView imageProduct;

  public final ImageView imageVeg;

  public final LinearLayout layoutPrice;

  /**
   * Not a child lookup: bind assigns the root view here, so this field and getRoot() return the
   * same RelativeLayout.
   */
  public final RelativeLayout linearSelector;

  /**
   * A nested binding built over the subview with id relative_buttons, rather than the raw view.
   */
  public final LayoutAddRemoveButtonsBinding relativeButtons;

  public final CustomTextView textName;

  public final CustomTextView textPrice;

  private ListItemRecommendedSquareLayoutBinding(RelativeLayout rootView,
      ImageView imageDummy, ImageView imageNonveg,
      SimpleDraweeView imageProduct, ImageView imageVeg,
      LinearLayout layoutPrice, RelativeLayout linearSelector,
      LayoutAddRemoveButtonsBinding relativeButtons, CustomTextView textName,
      CustomTextView textPrice) {
    this.rootView = rootView;
    this.imageDummy = imageDummy;
    this.imageNonveg = imageNonveg;
    this.imageProduct = imageProduct;
    this.imageVeg = imageVeg;
    this.layoutPrice = layoutPrice;
    this.linearSelector = linearSelector;
    this.relativeButtons = relativeButtons;
    this.textName = textName;
    this.textPrice = textPrice;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no container to build layout params from, so layout_
   * attributes on the root element are not applied.
   */
  public static ListItemRecommendedSquareLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemRecommendedSquareLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent only supplies layout params for the
    // root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.list_item_recommended_square_layout, parent, false);
    // Passing true with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only once the root is already inside
    // the parent.
    return bind(root);
  }

  public static ListItemRecommendedSquareLayoutBinding bind(View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // Labeled block: each lookup that returns null breaks out with id still holding that lookup's
    // id, which the code after the block turns into a name. Reaching the return means every lookup
    // succeeded.
    missingId: {
      id = R.id.image_dummy;
      ImageView imageDummy = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageDummy == null) {
        break missingId;
      }

      id = R.id.image_nonveg;
      ImageView imageNonveg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageNonveg == null) {
        break missingId;
      }

      id = R.id.image_product;
      SimpleDraweeView imageProduct = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (imageProduct == null) {
        break missingId;
      }

      id = R.id.image_veg;
      ImageView imageVeg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageVeg == null) {
        break missingId;
      }

      id = R.id.layout_price;
      LinearLayout layoutPrice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this throws ClassCastException instead of a
      // missing-id error, and only after the five earlier lookups have passed.
      RelativeLayout linearSelector = (RelativeLayout) rootView;

      id = R.id.relative_buttons;
      // Fetched as a plain View because the next step wraps it in its own binding class.
      View relativeButtons = ViewBindings.findChildViewById(rootView, id);
      if (relativeButtons == null) {
        break missingId;
      }
      // Built before text_name and text_price are checked, so this work happens even when a later
      // lookup then fails.
      LayoutAddRemoveButtonsBinding binding_relativeButtons = LayoutAddRemoveButtonsBinding.bind(relativeButtons);

      id = R.id.text_name;
      CustomTextView textName = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_price;
      CustomTextView textPrice = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      return new ListItemRecommendedSquareLayoutBinding((RelativeLayout) rootView, imageDummy,
          imageNonveg, imageProduct, imageVeg, layoutPrice, linearSelector, binding_relativeButtons,
          textName, textPrice);
    }
    // Reached only through a break. For example, if image_dummy is found but image_nonveg is not,
    // id is R.id.image_nonveg, its package:type/entry name goes into the message, and later ids
    // are never examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
