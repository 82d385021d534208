/*
 * Binds the customisation_collapsing_header layout, a ConstraintLayout with name and price text
 * views and a veg-mark image, to an object exposing each as a typed field. The inflate overloads
 * create the tree and hand it to bind. bind looks up each child in turn and reaches the private
 * constructor only when all three exist. Otherwise it throws a NullPointerException naming the
 * first id it could not find.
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

public final class CustomisationCollapsingHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView itemNameHeader;

  @NonNull
  public final CustomTextView itemPriceHeader;

  /**
   * Typed ImageView, so the view with id veg_mark_header must be an ImageView or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView vegMarkHeader;

  /**
   * Called only by bind after its three lookups succeed, which is what makes the NonNull
   * annotations hold.
   */
  private CustomisationCollapsingHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView itemNameHeader, @NonNull CustomTextView itemPriceHeader,
      @NonNull ImageView vegMarkHeader) {
    this.rootView = rootView;
    this.itemNameHeader = itemNameHeader;
    this.itemPriceHeader = itemPriceHeader;
    this.vegMarkHeader = vegMarkHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomisationCollapsingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomisationCollapsingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. parent only shapes the root's layout parameters, and addView
    // attaches it afterwards, needing a non-null parent in that case.
    View root = inflater.inflate(R.layout.customisation_collapsing_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomisationCollapsingHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run name, price, then veg mark. If item_name_header and veg_mark_header are both
    // missing, the loop of checks stops at the first, and the exception names item_name_header.
    missingId: {
      id = R.id.item_name_header;
      CustomTextView itemNameHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemNameHeader == null) {
        break missingId;
      }

      id = R.id.item_price_header;
      CustomTextView itemPriceHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceHeader == null) {
        break missingId;
      }

      id = R.id.veg_mark_header;
      ImageView vegMarkHeader = ViewBindings.findChildViewById(rootView, id);
      if (vegMarkHeader == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new CustomisationCollapsingHeaderBinding((ConstraintLayout) rootView, itemNameHeader,
          itemPriceHeader, vegMarkHeader);
    }
    // Builds a message with the full resource name, such as com.galtatia:id/item_price_header,
    // instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
