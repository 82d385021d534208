/*
 * Binds a square recommended-item layout whose root is a RelativeLayout, exposing its children as
 * public final fields. inflate creates R.layout.list_item_recommended_square and passes the root
 * to bind, or bind is called on an existing tree. bind checks each child ID in order and nests a
 * LayoutAddRemoveButtonsBinding for the button block. It then builds an instance or throws naming
 * the first missing ID.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemRecommendedSquareBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView imageDummy;

  public final ImageView imageNonveg;

  public final SimpleDraweeView imageProduct;

  public final ImageView imageVeg;

  public final LinearLayout layoutPrice;

  /**
   * Holds the root view itself, so this field and getRoot are the same RelativeLayout object.
   */
  public final RelativeLayout linearSelector;

  /**
   * A nested binding built over the view with ID relative_buttons, so the buttons' own views are
   * reached through it.
   */
  public final LayoutAddRemoveButtonsBinding relativeButtons;

  public final TextView textName;

  public final TextView textPrice;

  private ListItemRecommendedSquareBinding(RelativeLayout rootView,
      ImageView imageDummy, ImageView imageNonveg,
      SimpleDraweeView imageProduct, ImageView imageVeg,
      LinearLayout layoutPrice, RelativeLayout linearSelector,
      LayoutAddRemoveButtonsBinding relativeButtons, TextView textName,
      TextView textPrice) {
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

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListItemRecommendedSquareBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemRecommendedSquareBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root itself is returned for bind; attaching, if requested,
    // happens just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_recommended_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemRecommendedSquareBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one aborts with its resource name.
    int id;
    missingId: {
      id = R.id.image_dummy;
      ImageView imageDummy = ViewBindings.findChildViewById(rootView, id);
      if (imageDummy == null) {
        break missingId;
      }

      id = R.id.image_nonveg;
      ImageView imageNonveg = ViewBindings.findChildViewById(rootView, id);
      if (imageNonveg == null) {
        break missingId;
      }

      id = R.id.image_product;
      SimpleDraweeView imageProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageProduct == null) {
        break missingId;
      }

      id = R.id.image_veg;
      ImageView imageVeg = ViewBindings.findChildViewById(rootView, id);
      if (imageVeg == null) {
        break missingId;
      }

      id = R.id.layout_price;
      LinearLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      // Taken directly because lookups search only below the root; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout linearSelector = (RelativeLayout) rootView;

      id = R.id.relative_buttons;
      // Null-checked before the nested bind, so LayoutAddRemoveButtonsBinding.bind never receives
      // null.
      View relativeButtons = ViewBindings.findChildViewById(rootView, id);
      if (relativeButtons == null) {
        break missingId;
      }
      LayoutAddRemoveButtonsBinding binding_relativeButtons = LayoutAddRemoveButtonsBinding.bind(relativeButtons);

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_price;
      // Lookups run in a fixed order, so if both text_name and text_price are absent the message
      // names text_name.
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      // This root cast cannot fail, because the same cast already succeeded for linearSelector.
      return new ListItemRecommendedSquareBinding((RelativeLayout) rootView, imageDummy, imageNonveg,
          imageProduct, imageVeg, layoutPrice, linearSelector, binding_relativeButtons, textName,
          textPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never see an instance with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
