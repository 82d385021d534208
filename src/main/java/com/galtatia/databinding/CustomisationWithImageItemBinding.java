/*
 * Binds customisation_with_image_item, a ConstraintLayout with a product image, a tick image and
 * name and price text views, to an object with one typed field per view. The inflate overloads
 * create the tree and delegate to bind. bind requires all four children before constructing the
 * binding. When a child is absent, bind throws a NullPointerException naming the first missing id
 * instead of returning.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class CustomisationWithImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed SimpleDraweeView, so the view with id image_product must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView imageProduct;

  @NonNull
  public final ImageView imageTick;

  @NonNull
  public final CustomTextView itemName;

  @NonNull
  public final CustomTextView itemPrice;

  /**
   * Private, so each instance comes from bind with all four views confirmed non-null.
   */
  private CustomisationWithImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView imageProduct, @NonNull ImageView imageTick,
      @NonNull CustomTextView itemName, @NonNull CustomTextView itemPrice) {
    this.rootView = rootView;
    this.imageProduct = imageProduct;
    this.imageTick = imageTick;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomisationWithImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomisationWithImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters. addView performs any attaching and needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.customisation_with_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomisationWithImageItemBinding bind(@NonNull View rootView) {
    int id;
    // Search order is image_product, image_tick, item_name, item_price. If image_tick is missing,
    // the two text views are never looked up and image_tick is named.
    missingId: {
      id = R.id.image_product;
      SimpleDraweeView imageProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageProduct == null) {
        break missingId;
      }

      id = R.id.image_tick;
      ImageView imageTick = ViewBindings.findChildViewById(rootView, id);
      if (imageTick == null) {
        break missingId;
      }

      id = R.id.item_name;
      CustomTextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_price;
      CustomTextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new CustomisationWithImageItemBinding((ConstraintLayout) rootView, imageProduct,
          imageTick, itemName, itemPrice);
    }
    // Uses the full resource name, such as com.galtatia:id/item_price, in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
