/*
 * Binds the top image component: a SimpleDraweeView for the referral image inside a
 * ConstraintLayout that is also the layout root. inflate builds the view detached and passes it to
 * bind, which finds the image by id. If the image is absent, bind throws with its resource name.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;

public final class LayoutTopImageComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView referralImage;

  @NonNull
  public final ConstraintLayout topImageComponent;

  private LayoutTopImageComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView referralImage, @NonNull ConstraintLayout topImageComponent) {
    this.rootView = rootView;
    this.referralImage = referralImage;
    this.topImageComponent = topImageComponent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopImageComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopImageComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so bind receives this layout's root; the parent, if given, only
    // supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_top_image_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopImageComponentBinding bind(@NonNull View rootView) {
    int id;
    // Only referral_image is searched, so a break here always reports that id.
    missingId: {
      id = R.id.referral_image;
      SimpleDraweeView referralImage = ViewBindings.findChildViewById(rootView, id);
      if (referralImage == null) {
        break missingId;
      }

      // topImageComponent is no child lookup; it is the root view itself, so it and getRoot return
      // the same object.
      ConstraintLayout topImageComponent = (ConstraintLayout) rootView;

      // Both casts require rootView to be a ConstraintLayout, or a ClassCastException is thrown.
      return new LayoutTopImageComponentBinding((ConstraintLayout) rootView, referralImage,
          topImageComponent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
