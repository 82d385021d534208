/*
 * Binds a product list row layout to twelve typed fields, including a nested binding for a small
 * button layout. The inflate overloads build the row from R.layout.up_selling_product_list_view
 * and pass it to bind. bind looks each child up by ID in a fixed order. The instance is built only
 * after every lookup succeeds, so a row that lacks any child yields an exception instead of a
 * half-filled binding. Callers keep the result and read its fields instead of calling
 * findViewById.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class UpSellingProductListViewBinding {
  /**
   * The row root, which must be a RelativeLayout because bind casts it; getRoot hands it out, for
   * example for an adapter's view holder.
   */
  private final RelativeLayout rootView;

  public final ImageView imageDummy;

  public final ImageView imageNonveg;

  /**
   * Typed as the image library's SimpleDraweeView rather than ImageView, so a layout that declares
   * a plain ImageView under this ID fails the cast in bind.
   */
  public final SimpleDraweeView imageProduct;

  public final ImageView imageVeg;

  public final LinearLayout layoutPrice;

  public final LinearLayout linearAdd;

  /**
   * Not a View but the binding of the included button layout, built from the view found under
   * R.id.linear_buttons.
   */
  public final LayoutButtonSmallBinding linearButtons;

  public final LinearLayout linearSelector;

  public final TextView textName;

  public final TextView textPrice;

  /**
   * textnotcater and txtadd keep their names as they stand because each field's name follows its
   * view ID.
   */
  public final TextView textnotcater;

  public final TextView txtadd;

  private UpSellingProductListViewBinding(RelativeLayout rootView,
      ImageView imageDummy, ImageView imageNonveg,
      SimpleDraweeView imageProduct, ImageView imageVeg,
      LinearLayout layoutPrice, LinearLayout linearAdd,
      LayoutButtonSmallBinding linearButtons, LinearLayout linearSelector,
      TextView textName, TextView textPrice, TextView textnotcater,
      TextView txtadd) {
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
    this.textnotcater = textnotcater;
    this.txtadd = txtadd;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static UpSellingProductListViewBinding inflate(LayoutInflater inflater) {
    // Shorthand for a detached row with no parent; the returned root still has to be added
    // somewhere by the caller.
    return inflate(inflater, null, false);
  }

  public static UpSellingProductListViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false is always passed so that the inflater returns the row root; the parent only shapes the
    // layout params.
    View root = inflater.inflate(R.layout.up_selling_product_list_view, parent, false);
    // parent must be non-null when attachToParent is true; addView is called before bind, so a
    // bind failure can leave a row already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UpSellingProductListViewBinding bind(View rootView) {
    // Looks up each required child; the first one missing ends in an exception naming its ID.
    int id;
    missingId: {
      // Each step stores the ID first, so a break at any step leaves id pointing at the failing
      // view. For example, if image_veg is absent, the message names image_veg, not image_product.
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

      id = R.id.linear_add;
      LinearLayout linearAdd = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearAdd == null) {
        break missingId;
      }

      // Fetched as a plain View because it is not stored directly; it is only passed on to the
      // nested binding.
      id = R.id.linear_buttons;
      View linearButtons = ViewBindings.findChildViewById(rootView, id);
      if (linearButtons == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null.
      LayoutButtonSmallBinding binding_linearButtons = LayoutButtonSmallBinding.bind(linearButtons);

      id = R.id.linear_selector;
      LinearLayout linearSelector = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearSelector == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.textnotcater;
      TextView textnotcater = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textnotcater == null) {
        break missingId;
      }

      id = R.id.txtadd;
      TextView txtadd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtadd == null) {
        break missingId;
      }

      // The cast to RelativeLayout fails with ClassCastException if rootView has another type.
      return new UpSellingProductListViewBinding((RelativeLayout) rootView, imageDummy, imageNonveg,
          imageProduct, imageVeg, layoutPrice, linearAdd, binding_linearButtons, linearSelector,
          textName, textPrice, textnotcater, txtadd);
    }
    // Only a break reaches this point. The NullPointerException carries the resource name of the
    // first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
