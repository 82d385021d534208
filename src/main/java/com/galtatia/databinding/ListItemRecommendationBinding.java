/*
 * Binds a recommendation item whose root is a RelativeLayout and exposes its children as public
 * final fields. inflate creates R.layout.list_item_recommendation and hands the root to bind. bind
 * resolves each child ID beneath the root in a fixed order and wraps the included button block in
 * a LayoutButtonsBinding. It builds an instance only when nothing is missing, and otherwise throws
 * naming the first absent ID.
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

public final class ListItemRecommendationBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView imageDummy;

  public final ImageView imageNonveg;

  public final SimpleDraweeView imageProduct;

  public final ImageView imageVeg;

  public final LinearLayout layoutPrice;

  public final LinearLayout linearAdd;

  /**
   * A nested binding over the view with ID linear_buttons; that block's children are reached
   * through this object.
   */
  public final LayoutButtonsBinding linearButtons;

  /**
   * Unlike linearSelector in the product-rectangle and recommended-square bindings, this one is a
   * child found by ID, not the root itself.
   */
  public final LinearLayout linearSelector;

  public final TextView textName;

  public final TextView textPrice;

  public final TextView txtadd;

  private ListItemRecommendationBinding(RelativeLayout rootView,
      ImageView imageDummy, ImageView imageNonveg,
      SimpleDraweeView imageProduct, ImageView imageVeg,
      LinearLayout layoutPrice, LinearLayout linearAdd,
      LayoutButtonsBinding linearButtons, LinearLayout linearSelector,
      TextView textName, TextView textPrice, TextView txtadd) {
    this.rootView = rootView;
    this.imageDummy = imageDummy;
    this.imageNonveg = imageNonveg;
    this.imageProduct = imageProduct;
    this.imageVeg = imageVeg;
    this.layoutPrice = layoutPrice;
    this.linearAdd = linearAdd;
    this.linearButtons = linearButtons;
    this.linearSelector = linearSelector;
    this.textName = textName;
    this.textPrice = textPrice;
    this.txtadd = txtadd;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListItemRecommendationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemRecommendationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, comes back for bind; parent
    // only shapes the root's layout params.
    View root = inflater.inflate(R.layout.list_item_recommendation, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemRecommendationBinding bind(View rootView) {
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

      id = R.id.linear_add;
      LinearLayout linearAdd = ViewBindings.findChildViewById(rootView, id);
      if (linearAdd == null) {
        break missingId;
      }

      id = R.id.linear_buttons;
      // Fetched as a plain View, null-checked first, and then handed to LayoutButtonsBinding.bind,
      // which therefore never sees null.
      View linearButtons = ViewBindings.findChildViewById(rootView, id);
      if (linearButtons == null) {
        break missingId;
      }
      LayoutButtonsBinding binding_linearButtons = LayoutButtonsBinding.bind(linearButtons);

      id = R.id.linear_selector;
      // Only views below the root are searched, so this lookup succeeds only if some descendant
      // carries linear_selector.
      LinearLayout linearSelector = ViewBindings.findChildViewById(rootView, id);
      if (linearSelector == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.txtadd;
      TextView txtadd = ViewBindings.findChildViewById(rootView, id);
      if (txtadd == null) {
        break missingId;
      }

      // Every child is known to be non-null at this point; the root cast throws ClassCastException
      // if the root is not a RelativeLayout.
      return new ListItemRecommendationBinding((RelativeLayout) rootView, imageDummy, imageNonveg,
          imageProduct, imageVeg, layoutPrice, linearAdd, binding_linearButtons, linearSelector,
          textName, textPrice, txtadd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the full resource name of the first ID that failed, so the missing view can
    // be found in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
