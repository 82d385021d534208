/*
 * View binding for the order-now layout. inflate builds the view tree, attaches it to the parent
 * only when asked, and passes it to bind. bind looks up three required children by id and wraps
 * them with the root, throwing if any child is missing.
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

public final class LayoutOrderNowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutOrdernow;

  @NonNull
  public final ImageView referralImage;

  @NonNull
  public final CustomTextView textPleaseOrderYourFirstMeal;

  private LayoutOrderNowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutOrdernow, @NonNull ImageView referralImage,
      @NonNull CustomTextView textPleaseOrderYourFirstMeal) {
    this.rootView = rootView;
    this.layoutOrdernow = layoutOrdernow;
    this.referralImage = referralImage;
    this.textPleaseOrderYourFirstMeal = textPleaseOrderYourFirstMeal;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderNowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.layout_order_now, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Before each lookup, the id is recorded, so when a view is missing the break leaves id pointing
   * at that view. For example, if referral_image is absent, id holds R.id.referral_image and the
   * message carries its resource name.
   */
  @NonNull
  public static LayoutOrderNowBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    missingId: {
      id = R.id.layout_ordernow;
      LinearLayout layoutOrdernow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_ordernow);
      if (layoutOrdernow == null) {
        break missingId;
      }

      id = R.id.referral_image;
      ImageView referralImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.referral_image);
      if (referralImage == null) {
        break missingId;
      }

      id = R.id.text_please_order_your_first_meal;
      CustomTextView textPleaseOrderYourFirstMeal = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.text_please_order_your_first_meal);
      if (textPleaseOrderYourFirstMeal == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new LayoutOrderNowBinding((ConstraintLayout) rootView, layoutOrdernow, referralImage,
          textPleaseOrderYourFirstMeal);
    }
    // Reached only through a break, so id always names the first required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
