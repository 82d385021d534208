/*
 * Binds a skeleton cart-address layout: a LinearLayout root with seventeen required child views,
 * five named checkbox1 to checkbox5 and twelve named view1 to view25, all held as plain View.
 * inflate creates R.layout.skeleton_cart_address and passes it to bind. bind checks the ids one
 * after another and builds the binding only when every one is found. The first absent id is
 * reported by name in a NullPointerException.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class SkeletonCartAddressBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every child here is a plain View, so lookups never cast and a wrong view type under an id
   * cannot cause an error.
   */
  @NonNull
  public final View checkbox1;

  @NonNull
  public final View checkbox2;

  @NonNull
  public final View checkbox3;

  @NonNull
  public final View checkbox4;

  @NonNull
  public final View checkbox5;

  @NonNull
  public final View view1;

  @NonNull
  public final View view11;

  @NonNull
  public final View view14;

  @NonNull
  public final View view2;

  @NonNull
  public final View view22;

  @NonNull
  public final View view25;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  @NonNull
  public final View view7;

  @NonNull
  public final View view8;

  /**
   * The seventeen parameters must be passed in exactly this order; bind's final call follows it.
   */
  private SkeletonCartAddressBinding(@NonNull LinearLayout rootView, @NonNull View checkbox1,
      @NonNull View checkbox2, @NonNull View checkbox3, @NonNull View checkbox4,
      @NonNull View checkbox5, @NonNull View view1, @NonNull View view11, @NonNull View view14,
      @NonNull View view2, @NonNull View view22, @NonNull View view25, @NonNull View view3,
      @NonNull View view4, @NonNull View view5, @NonNull View view6, @NonNull View view7,
      @NonNull View view8) {
    this.rootView = rootView;
    this.checkbox1 = checkbox1;
    this.checkbox2 = checkbox2;
    this.checkbox3 = checkbox3;
    this.checkbox4 = checkbox4;
    this.checkbox5 = checkbox5;
    this.view1 = view1;
    this.view11 = view11;
    this.view14 = view14;
    this.view2 = view2;
    this.view22 = view22;
    this.view25 = view25;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonCartAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonCartAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root. With attachToParent set, it is
    // added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.skeleton_cart_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonCartAddressBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The checkbox ids are checked first, then the view ids in the order view1, view11, view14,
      // view2, view22, view25, view3 to view8. If checkbox4 and view7 were both missing, checkbox4
      // would be reported.
      id = R.id.checkbox1;
      View checkbox1 = ViewBindings.findChildViewById(rootView, R.id.checkbox1);
      if (checkbox1 == null) {
        break missingId;
      }

      id = R.id.checkbox2;
      View checkbox2 = ViewBindings.findChildViewById(rootView, R.id.checkbox2);
      if (checkbox2 == null) {
        break missingId;
      }

      id = R.id.checkbox3;
      View checkbox3 = ViewBindings.findChildViewById(rootView, R.id.checkbox3);
      if (checkbox3 == null) {
        break missingId;
      }

      id = R.id.checkbox4;
      View checkbox4 = ViewBindings.findChildViewById(rootView, R.id.checkbox4);
      if (checkbox4 == null) {
        break missingId;
      }

      id = R.id.checkbox5;
      View checkbox5 = ViewBindings.findChildViewById(rootView, R.id.checkbox5);
      if (checkbox5 == null) {
        break missingId;
      }

      // From here the order follows the sorted names rather than the numbers, so view11 and view14
      // are checked before view2.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, R.id.view1);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view11;
      View view11 = ViewBindings.findChildViewById(rootView, R.id.view11);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.view14;
      View view14 = ViewBindings.findChildViewById(rootView, R.id.view14);
      if (view14 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, R.id.view2);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view22;
      View view22 = ViewBindings.findChildViewById(rootView, R.id.view22);
      if (view22 == null) {
        break missingId;
      }

      id = R.id.view25;
      View view25 = ViewBindings.findChildViewById(rootView, R.id.view25);
      if (view25 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, R.id.view3);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, R.id.view4);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, R.id.view5);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, R.id.view6);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, R.id.view7);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view8;
      View view8 = ViewBindings.findChildViewById(rootView, R.id.view8);
      if (view8 == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The root cast requires the layout's top
      // view to be a LinearLayout.
      return new SkeletonCartAddressBinding((LinearLayout) rootView, checkbox1, checkbox2,
          checkbox3, checkbox4, checkbox5, view1, view11, view14, view2, view22, view25, view3, view4,
          view5, view6, view7, view8);
    }
    // id still holds the value set just before the failed lookup, so this resolves the name of
    // that missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
