/*
 * Binds the item_item_details layout: a ConstraintLayout root holding a nested ConstraintLayout,
 * three ImageViews, a LinearLayout and three CustomTextViews. inflate builds the tree and hands
 * its root to bind, which looks up all eight children in field order. It then either passes them
 * to the private constructor or throws naming the first id it could not find. All eight views are
 * required, including both vegIcon and nonVegIcon, so a layout missing either one cannot be bound.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ItemItemDetailsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by id, distinct from the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout iconsLayout;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView nonVegIcon;

  /**
   * Typed as LinearLayout despite its name, so only container methods, not TextView ones, can be
   * called on it.
   */
  @NonNull
  public final LinearLayout textItemCustomizations;

  @NonNull
  public final CustomTextView textItemName;

  @NonNull
  public final CustomTextView textPrice;

  @NonNull
  public final CustomTextView textQuantity;

  @NonNull
  public final ImageView vegIcon;

  private ItemItemDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout iconsLayout, @NonNull ImageView imageClose,
      @NonNull ImageView nonVegIcon, @NonNull LinearLayout textItemCustomizations,
      @NonNull CustomTextView textItemName, @NonNull CustomTextView textPrice,
      @NonNull CustomTextView textQuantity, @NonNull ImageView vegIcon) {
    this.rootView = rootView;
    this.iconsLayout = iconsLayout;
    this.imageClose = imageClose;
    this.nonVegIcon = nonVegIcon;
    this.textItemCustomizations = textItemCustomizations;
    this.textItemName = textItemName;
    this.textPrice = textPrice;
    this.textQuantity = textQuantity;
    this.vegIcon = vegIcon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemItemDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; attaching is manual and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_item_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemItemDetailsBinding bind(@NonNull View rootView) {
    // Set before each of the eight lookups, so a break leaves the failing id here.
    int id;
    // The block's only normal exit is the return at its end, and any break jumps to the throw.
    // Lookups run in field order: with non_veg_icon and veg_icon both absent, the break comes at
    // non_veg_icon, third in order, and that is the id reported.
    missingId: {
      id = R.id.icons_layout;
      ConstraintLayout iconsLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconsLayout == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.non_veg_icon;
      ImageView nonVegIcon = ViewBindings.findChildViewById(rootView, id);
      if (nonVegIcon == null) {
        break missingId;
      }

      id = R.id.text_item_customizations;
      LinearLayout textItemCustomizations = ViewBindings.findChildViewById(rootView, id);
      if (textItemCustomizations == null) {
        break missingId;
      }

      id = R.id.text_item_name;
      CustomTextView textItemName = ViewBindings.findChildViewById(rootView, id);
      if (textItemName == null) {
        break missingId;
      }

      id = R.id.text_price;
      CustomTextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_quantity;
      CustomTextView textQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textQuantity == null) {
        break missingId;
      }

      id = R.id.veg_icon;
      ImageView vegIcon = ViewBindings.findChildViewById(rootView, id);
      if (vegIcon == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemItemDetailsBinding((ConstraintLayout) rootView, iconsLayout, imageClose,
          nonVegIcon, textItemCustomizations, textItemName, textPrice, textQuantity, vegIcon);
    }
    // The failing id is turned into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that want to catch a missing view must catch that
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
